package law.views;

import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;

import java.awt.Component;
import java.util.Map;

import law.Kit;
import law.navigator.NavigatorListener;

import util.SAction;
import util.opt.Options;

/**
 * A dockable view that listens to the navigator. This interface
 * aggregates various interfaces that the views must implement.
 */
public interface LawView
  extends NavigatorListener, Dockable {

  void config(Kit aKit, Options aOptions);

  /**
   * May return null; TextAreaView does so when a view has no extra actions.
   */
  Map<String, SAction> getXActions();

  /**
   * True when the view must be wrapped, as DockableScrollPane does.
   */
  boolean needsScrollPane();

  /** For docking. */
  void setKey(DockKey aKey);
  /** For docking. */
  DockKey getDockKey();

  Component getComponent();
}
