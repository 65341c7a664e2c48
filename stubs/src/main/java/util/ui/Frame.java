// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import util.SAction;
import util.err.Err;
import util.err.Log;
import util.io.XFile;
import util.opt.Options;
import util.opt.RootOptions;

/**
 * The application's main window and its life cycle. init loads the settings, creates the info
 * bar, registers the actions (addActions), lets the subclass build its content (beforeVisible)
 * and builds the menu bar; afterVisible runs once the window has been shown; the window's close
 * button closes it only when windowClosing agrees.
 *
 * <p> Settings: the defaults <code>&lt;name&gt;.properties</code> in the application's folder
 * (name = the simple class name of the frame, lower-cased), then the user's
 * <code>~/.&lt;name&gt;.properties</code>, then the command line's <code>key=value</code>
 * arguments. The menu bar is <code>menubar</code> (menu names); a menu <code>m</code> has
 * <code>menu.m.label</code>, optional <code>menu.m.mnemonic</code>, and its items
 * <code>menu.m</code> (action ids, <code>-</code> for a separator); an action id has
 * <code>action.id.label</code>, optional <code>action.id.mnemonic</code> and
 * <code>action.id.accel</code> (a KeyStroke string). Items of ids not registered yet are
 * disabled.
 */
public class Frame extends JFrame {
  /** The settings. */
  protected RootOptions mOptions;
  /** The status bar, at the bottom of the window. */
  protected InfoBar mInfoBar;

  /** Group -> (action id -> action), in the order of registration */
  private final Map<String, Map<String, SAction>> mActions = new LinkedHashMap<>();
  /** Groups added by addActions(group, map), dropped by resetActions */
  private final Set<String> mResetGroups = new HashSet<>();

  public Frame() {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  /** Reports an uncaught exception to the user (user log and a message box); does not exit. */
  public static class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override public void uncaughtException(Thread aThread, final Throwable aE) {
      Log.getUserLogger().log(Level.SEVERE, "Unexpected error", aE);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          JOptionPane.showMessageDialog(null, aE.toString(), "Unexpected error", JOptionPane.ERROR_MESSAGE);
        }
      });
    }
  }

  /** Sets the frame up; see the class comment. */
  public void init(String[] aCmdLineArgs) {
    String name = getClass().getSimpleName().toLowerCase() + ".properties";
    File userFile = new File(System.getProperty("user.home"), "." + name);
    mOptions = new RootOptions();
    mOptions.setUserFile(userFile);
    for (File file : new File[] {new File(getAppDir(), name), userFile}) {
      try {
        mOptions.load(file);
      } catch (IOException e) {
        Err.err(e, "Cannot read the settings %s", file);
      }
    }
    mOptions.parseArgs(aCmdLineArgs);

    mInfoBar = new InfoBar();
    getContentPane().add(mInfoBar, BorderLayout.SOUTH);

    addActions();
    beforeVisible();
    buildMenuBar();

    addWindowListener(new WindowAdapter() {
      @Override public void windowOpened(WindowEvent e) {
        afterVisible();
      }
      @Override public void windowClosing(WindowEvent e) {
        if (Frame.this.windowClosing()) System.exit(0);
      }
    });
  }

  public Options getOptions() { return mOptions; }

  // **************** Hooks ****************

  /** Registers the frame's actions (addAction); the base registers none. */
  protected void addActions() { }

  /** Builds the window's content; called by init after the info bar and actions exist. */
  protected void beforeVisible() { }

  /** Called once, when the window has been shown for the first time. */
  protected void afterVisible() { }

  /** Called when the user closes the window; false keeps it open. */
  protected boolean windowClosing() { return true; }

  // **************** Actions ****************

  /** Registers the action under the id, with its label, mnemonic and accelerator from the settings. */
  protected void addAction(String aGroup, String aId, SAction aAction) {
    Map<String, SAction> group = mActions.get(aGroup);
    if (group == null) mActions.put(aGroup, group = new LinkedHashMap<>());
    group.put(aId, aAction);

    aAction.putValue(Action.NAME, mOptions.getString("action." + aId + ".label", aId));
    String mnemonic = mOptions.getString("action." + aId + ".mnemonic");
    if (mnemonic != null) aAction.putValue(Action.MNEMONIC_KEY, keyCode(mnemonic));
    String accel = mOptions.getString("action." + aId + ".accel");
    if (accel != null) aAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(accel));
  }

  /** Registers the actions of a group (e.g. a document's); resetActions drops them again. */
  public void addActions(String aGroup, Map<String, SAction> aActions) {
    mResetGroups.add(aGroup);
    for (Map.Entry<String, SAction> e : aActions.entrySet()) {
      addAction(aGroup, e.getKey(), e.getValue());
    }
    buildMenuBar();
  }

  /** Re-reads the enabled state of every action. */
  public void updateActions() {
    for (Map<String, SAction> group : mActions.values()) {
      for (SAction action : group.values()) action.updateEnabled();
    }
  }

  /** Drops the groups added by addActions(group, map). */
  protected void resetActions() {
    mActions.keySet().removeAll(mResetGroups);
    mResetGroups.clear();
    buildMenuBar();
  }

  private SAction getAction(String aId) {
    for (Map<String, SAction> group : mActions.values()) {
      SAction action = group.get(aId);
      if (action != null) return action;
    }
    return null;
  }

  /** (Re)builds the menu bar from the settings over the registered actions. */
  private void buildMenuBar() {
    JMenuBar bar = new JMenuBar();
    for (String menuName : mOptions.getStrings("menubar")) {
      JMenu menu = new JMenu(mOptions.getString("menu." + menuName + ".label", menuName));
      String mnemonic = mOptions.getString("menu." + menuName + ".mnemonic");
      if (mnemonic != null) menu.setMnemonic(keyCode(mnemonic));
      for (String id : mOptions.getStrings("menu." + menuName)) {
        if (id.equals("-")) {
          menu.addSeparator();
          continue;
        }
        SAction action = getAction(id);
        if (action != null) {
          menu.add(new JMenuItem(action));
        } else {
          JMenuItem item = new JMenuItem(mOptions.getString("action." + id + ".label", id));
          item.setEnabled(false);
          menu.add(item);
        }
      }
      bar.add(menu);
    }
    setJMenuBar(bar);
    getRootPane().revalidate();
  }

  private static int keyCode(String aMnemonic) {
    return KeyEvent.getExtendedKeyCodeForChar(aMnemonic.trim().charAt(0));
  }

  // **************** Application folder ****************

  /** The class folder the frame's classes are loaded from. */
  private File getAppDir() {
    try {
      return new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
    } catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A file with a relative path is taken as relative to the application's folder. */
  public XFile putIntoAppDir(XFile aFile) {
    if (aFile.file().isAbsolute()) return aFile;
    return new XFile(new File(getAppDir(), aFile.file().getPath()), aFile.enc(), aFile.format());
  }
}
