package law.views;

import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wraps a LawView in a JScrollPane. The view's component is added
 * to the scroll pane, the scroll pane to this component. The dock key
 * is delegated to the wrapped view.
 */
public class DockableScrollPane extends JPanel implements Dockable {

  JScrollPane mScrollPane;
  LawView mLawView;

  /**
   * Creates this component, encompassing the component given.
   * Initializes the scroll panes policies to the values given.
   */
  public DockableScrollPane(LawView aView,
                            int vsbPolicy,
                            int hsbPolicy) {
    setLayout(new BorderLayout());
    mLawView = aView;
    // The policies go straight to JScrollPane and must be its vertical and horizontal constants.
    // The view's component is sized by the viewport.
    mScrollPane = new JScrollPane(mLawView.getComponent(), vsbPolicy, hsbPolicy);
    add(mScrollPane, BorderLayout.CENTER);
  }

  /**
   * Creates this component, encompassing the output component,
   * and initializing the scroll pane with the default 'as needed' policy
   * for both vertical and horizontal scroll bars.
   */
  public DockableScrollPane(LawView aView) {
    this(aView,
         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }

  /* "Dockable" interface */

  /**
   * Sets the key at the wrapped view.
   */
  public void setKey(DockKey aKey) {
    // The key lives in the wrapped view, so wrapper and view share one dock key.
    mLawView.setKey(aKey);
  }

  /**
   * Gets the key of the wrapped view.
   */
  public DockKey getDockKey() {
    return mLawView.getDockKey();
  }

  public Component getComponent() {
    // Docking gets this panel, scroll pane included, not the wrapped view's component.
    return this;
  }
  

  /**
   * @return the law view wrapped by this object.
   */
  public LawView getLawView() {
    return mLawView;
  }
}
