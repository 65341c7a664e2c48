package law.util.ui;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import util.SAction;

public class StdDlgFrame extends JFrame {

  public static enum PressedButton {
    nothing,
    ok,
    cancel;

    public boolean ok() { return this == ok; }
    public boolean cancel() { return this == cancel; }
    public boolean nothing() { return this == nothing; }
  }
  
  /**
   * Stays nothing until OK or Cancel is taken, and is not reset when the frame is shown again.
   */
  protected PressedButton mPressedButton = PressedButton.nothing;
  
  /**
   * Shows the frame, waits until it is hidden again (a frame is not modal) and returns true only
   * if OK is the recorded button.
   */
  public boolean accepted() {
    final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    ComponentAdapter hidden = new ComponentAdapter() {
      public void componentHidden(ComponentEvent e) { loop.exit(); }
    };
    addComponentListener(hidden);
    setVisible(true);
    loop.enter();
    removeComponentListener(hidden);
    return getPressedButton().ok();
  }

  public PressedButton getPressedButton() {
    return mPressedButton;
  }
  

  // **************** Actions ****************

  SAction mOkAction = new SAction("OK") {
    public void perform() {
      cmdOk();
    }
  };

  SAction mCancelAction = new SAction("Cancel") {
    public void perform() {
      cmdCancel();
    }
  };

  SAction mHelpAction = new SAction("Help") {
    public void perform() {
      cmdHelp();
    }
  };

  /**
   * Binds Enter, Escape and F1 anywhere in the window to OK, Cancel and Help.
   */
  protected void prepareActions() {
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("actOk", mOkAction);
    actionMap.put("actCancel", mCancelAction);
    actionMap.put("actHelp", mHelpAction);

    InputMap inputMap =
      rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                 "actOk");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                 "actCancel");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                 "actHelp");
  }

  protected void cmdOk() {
    // Invalid input keeps the frame open and leaves the recorded button unchanged.
    if (!validateInput()) return;
    mPressedButton = PressedButton.ok;
    // Runs only after validation succeeded, so subclasses may assume valid input here.
    retrieveInput();
    setVisible(false);
  }

  protected void cmdCancel() {
    // Cancel skips both validation and retrieval.
    mPressedButton = PressedButton.cancel;
    setVisible(false);
  }

  protected void cmdHelp() {
  }
  
  // **************** Input handling ****************

  /** 
   * Validates the input in the visual elements of the dialog.
   * Default implementation accepts all input and returns true.
   */
  protected boolean validateInput() {
    return true;
  }

  /** 
   * Copies input from the visual elements to the properties of this dialog.
   * Default implementation copies nothing.
   */
  protected void retrieveInput() { }

}
