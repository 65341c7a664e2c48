package law.views;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import law.Kit;
import law.data.MergedForm;
import law.data.event.AmbiEvent;
import law.data.event.BasicLayerEvent;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.navigator.CurrentFormChangedEvent;

import util.opt.Options;

/**
 * Parent of views used as context. It follows the current form
 * and highlights a short stretch of text at that form's position.
 *
 * <p>Subclasses must still provide some code.</p>
 */
public abstract class AbstractCtxView
  extends TextAreaView
  implements CtxView{

  MergedForm mCurForm;

  Highlighter.HighlightPainter myHighlightPainter;
  
  protected AbstractCtxView() {
    // Alpha 200 of 255 keeps the red highlight partly transparent.
    myHighlightPainter =
      new MyHighlightPainter(new Color(255, 0, 0, 200));
  }

  public void config(Kit aKit, Options aOptions) {
    setWrapStyleWord(true);
  }

  /**
   * Remembers the new current form and, if there is one,
   * makes the selection visible and highlights the form.
   */
  public void currentFormChanged(CurrentFormChangedEvent e) {
    // A null form is stored too, but then the old highlight stays.
    mCurForm = e.getForm();
    if (mCurForm != null) {
      getCaret().setSelectionVisible(true);
      selectWord();
    }
  }

  public void basicUpdate(BasicLayerEvent aE) {
  }

  public void selectUpdate(SelectEvent aE) {
    selectWord();
  }

  public void ambiUpdate(AmbiEvent aE) {
    selectWord();
  }
  
  public void ssChangeUpdate(SsChangeEvent aE) {
    selectWord();
  }
  
  /**
   * Subclasses find the current form's stretch and usually pass it to select.
   */
  public abstract void selectWord();
  

  /* Highlights the given stretch instead of selecting it and scrolls to it;
   very short words get one extra character on each side. */
  @Override
  public void select(int aStart, int aLen) {
    // Example: start 10, length 2 gives end 12, widened to 9..13 when both sides have room.
    int end = aStart + aLen;
    if (aLen < 3) { // for very short words, take some extra space around
      if (aStart > 0) aStart--;            // room before
      // Widens only while end is below length minus one, so end never passes the last index.
      if (end < getDocument().getLength() - 1) end++; // room after
    }
    highlight(aStart, end);
    try {
      // Scrolls so the end of the stretch is visible; a bad offset is ignored, and so is a view
      // not laid out yet (its first current form comes as it is registered, before layout).
      Rectangle rect = modelToView(end);
      if (rect != null) scrollRectToVisible(rect);
    }
    catch (BadLocationException e) { }
  }
  
  public void highlight(int aStart, int aEnd) {
    // Only one stretch is highlighted at a time.
    removeOldHighlight();
    try {
      Highlighter hiliter = getHighlighter();
      hiliter.addHighlight(aStart, aEnd, myHighlightPainter);
    } catch (BadLocationException e) {
      System.out.println("Bad location");
    }
  }

  public void removeOldHighlight() {
    Highlighter hiliter = getHighlighter();
    for (Highlighter.Highlight hilite : hiliter.getHighlights()) {
      // Only this painter's highlights are removed, so others, such as the selection, stay.
      if (hilite.getPainter() instanceof MyHighlightPainter)
        hiliter.removeHighlight(hilite);
    }
  }
}
