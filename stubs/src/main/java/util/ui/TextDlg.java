// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window showing a read-only text, scrollable, with a Close button.
 */
public class TextDlg extends JDialog {

  public TextDlg(String aTitle, String aText) {
    setTitle(aTitle);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    JTextArea area = new JTextArea(aText, 25, 80);
    area.setEditable(false);
    getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);

    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(close);
    getContentPane().add(buttons, BorderLayout.SOUTH);

    pack();
    setLocationRelativeTo(null);
  }
}
