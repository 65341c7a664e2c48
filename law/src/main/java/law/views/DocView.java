package law.views;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.DefaultCaret;

import law.Kit;
import law.data.w.Doc;
import law.data.w.WForm;

import util.opt.Options;

public class DocView extends AbstractCtxView {

  private Kit mKit;
  private Doc mDoc;
  
  public DocView() {
    // Only the user moves the caret: a new text must not select the form at the caret.
    ((DefaultCaret) getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
    addCaretListener(
      new CaretListener() {
        public void caretUpdate(CaretEvent e) {
          // Every caret move, not only a double click, asks the navigator to select the form at
          // the caret.
          caretToForm(e.getDot());
        }});

  }
  
  @Override
  public void config(Kit aKit, Options aOptions) {
    setWrapStyleWord(true);
    mKit = aKit;
  }

  @Override
  public void selectWord() {
    WForm wform = mCurForm.getWForm();
    // Forms without a word form leave the old highlight.
    if (wform == null) return;
    // The text is reloaded only when the form comes from another document.
    if (mCurForm.getDoc() != null && mDoc != mCurForm.getDoc()) {
      mDoc = mCurForm.getDoc();
      setText(mDoc.getDocStr());
    }
    int start = wform.getDocOffset();
    int len = wform.getToken().length();
    select(start, len);
  }

  /**
   * Makes the form at the given offset of the doc the current form.
   */
  void caretToForm(int aDocOffset) {
    mKit.getNavigator().selectForm(mDoc, aDocOffset);
  }

}
