package law;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Progress pane displayed as the glass pane during long operations.
 *
 * <p> While visible it takes the mouse and key input meant for the frame beneath and turns a small
 * ring of bars in its centre. A timer tick repaints only the ring, so the frame itself is not
 * painted again. It may be shown or hidden from any thread; the change is made on the event
 * dispatch thread.
 */
public class HiPerfInfiniteProgressPanel extends JComponent implements ActionListener {
  /** Number of bars in the ring. */
  private static final int cBars = 12;
  /** Radius of the ring in pixels; the bars run from half of it to all of it. */
  private static final int cRadius = 20;

  /** Index of the brightest bar, advanced on each tick. */
  private int mStep;
  /** Drives the animation while the pane is visible. */
  private final Timer mTimer = new Timer(80, this);

  /**
   * @param aVeil accepted for the caller, which passes false: no veil is painted over the frame
   */
  public HiPerfInfiniteProgressPanel(boolean aVeil) {
    setOpaque(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Listeners make the pane the target of all mouse events, so nothing beneath gets them.
    MouseAdapter blocker = new MouseAdapter() {};
    addMouseListener(blocker);
    addMouseMotionListener(blocker);
    addMouseWheelListener(blocker);
    // The pane takes the focus when shown; consumed keys reach neither the frame's components nor
    // its menu accelerators.
    setFocusable(true);
    setFocusTraversalKeysEnabled(false);
    addKeyListener(new KeyAdapter() {
      @Override public void keyPressed(KeyEvent e) { e.consume(); }
      @Override public void keyReleased(KeyEvent e) { e.consume(); }
      @Override public void keyTyped(KeyEvent e) { e.consume(); }
    });
    // Hidden until a long operation starts.
    super.setVisible(false);
  }

  /** Shows or hides the pane, starting or stopping the animation; callable from any thread. */
  @Override public void setVisible(final boolean aVisible) {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() { setVisible(aVisible); }
      });
      return;
    }
    super.setVisible(aVisible);
    if (aVisible) {
      mTimer.start();
      requestFocusInWindow();
    } else {
      mTimer.stop();
    }
  }

  /** Timer tick: advance the ring and repaint its square only. */
  public void actionPerformed(ActionEvent e) {
    mStep = (mStep + 1) % cBars;
    repaint(getWidth() / 2 - cRadius - 2, getHeight() / 2 - cRadius - 2, 2 * cRadius + 4, 2 * cRadius + 4);
  }

  @Override protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.translate(getWidth() / 2, getHeight() / 2);
    // The bar at mStep is darkest, the ones behind it fade out.
    for (int i = 0; i < cBars; i++) {
      int age = (mStep - i + cBars) % cBars;
      g2.setColor(new Color(60, 60, 60, 255 - age * 200 / cBars));
      g2.fillRoundRect(cRadius / 2, -2, cRadius / 2, 4, 4, 4);
      g2.rotate(2 * Math.PI / cBars);
    }
    g2.dispose();
  }
}
