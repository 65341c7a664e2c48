// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import util.SAction;

/**
 * A dialog with a main panel and OK and Cancel buttons (Enter = OK, Esc = Cancel).
 *
 * <p> The constructors do not build the dialog: a subclass sets the fields its createMainPanel
 * reads and then calls initUi. OK takes effect only when validateInput agrees; it then records
 * ok, calls retrieveInput and hides the dialog. Cancel records cancel and hides it.
 */
public abstract class StdDialog extends JDialog {

  public static enum PressedButton {
    nothing,
    ok,
    cancel;

    public boolean ok() { return this == ok; }
  }

  /** Stays nothing until OK or Cancel is taken, e.g. when the dialog is closed by its frame. */
  private PressedButton mPressedButton = PressedButton.nothing;

  protected StdDialog(Frame aOwner, String aTitle, boolean aModal) {
    super(aOwner, aTitle, aModal);
  }

  protected StdDialog(Dialog aOwner, String aTitle, boolean aModal) {
    super(aOwner, aTitle, aModal);
  }

  /** The panel with the dialog's own controls; called once, by initUi. */
  protected abstract JPanel createMainPanel();

  /**
   * Lays out the main panel above the OK and Cancel buttons, binds Enter and Esc, packs the
   * dialog and centres it on its owner.
   */
  protected void initUi() {
    JButton ok = new JButton(new SAction("OK") {
      public void perform() { cmdOk(); }
    });
    SAction cancelAction = new SAction("Cancel") {
      public void perform() { cmdCancel(); }
    };
    JButton cancel = new JButton(cancelAction);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(createMainPanel(), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);

    getRootPane().setDefaultButton(ok);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
      .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "actCancel");
    getRootPane().getActionMap().put("actCancel", cancelAction);

    pack();
    setLocationRelativeTo(getOwner());
  }

  /** Shows the dialog and returns true if it was closed by OK. */
  public boolean accepted() {
    setVisible(true);
    return getPressedButton().ok();
  }

  public PressedButton getPressedButton() {
    return mPressedButton;
  }

  private void cmdOk() {
    // Invalid input keeps the dialog open and leaves the recorded button unchanged.
    if (!validateInput()) return;
    mPressedButton = PressedButton.ok;
    retrieveInput();
    setVisible(false);
  }

  private void cmdCancel() {
    mPressedButton = PressedButton.cancel;
    setVisible(false);
  }

  /** Checks the input in the controls; false keeps the dialog open. Accepts all by default. */
  protected boolean validateInput() {
    return true;
  }

  /** Copies the input from the controls once it is valid. Copies nothing by default. */
  protected void retrieveInput() { }
}
