package law;

import com.vlsolutions.swing.docking.DockingDesktop;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import law.data.Layer;
import law.ui.LawFileChooser;
import law.util.lt.LtInfo;

import util.SAction;
import util.err.Log;
import util.io.FormatRegistry;
import util.io.XFile;
import util.opt.HelpEtc;
import util.opt.OptParsers;
import util.str.pp.Pp;
import util.ui.Frame;
import util.ui.TextDlg;

/**
   Main class implementing the Lexical Annotation Workbench (LAW).

   <p> <code>DockingDesktop</code> is a class responsible for the layout of the windows (see also <code>Kit</code>).
*/
public class Law extends Frame {
  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                           FIELDS                                   //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  /** Desktop manager. */
  private DockingDesktop mDesk;
  /**
   * Null while no file is open. openFile creates it, and cmdFileClose and the out-of-memory
   * handler set it back to null.
   */
  private Kit mKit;	//< Created when the first file is opened
  /** Name of the current login user */
  private String mLoginName;

  /** Exception handler for LAW */
  public static class LawExceptionHandler extends Frame.DefaultExceptionHandler {
    Law mLaw;

    LawExceptionHandler(Law aLaw) { mLaw = aLaw; }

    /**
     * On OutOfMemoryError the frame drops its kit before requesting gc. Afterwards the application
     * behaves as if no file is open.
     */
    @Override public void uncaughtException(Thread t, Throwable e) {
      if (e instanceof OutOfMemoryError) {
	mLaw.mKit = null;
	System.gc();
      }
      super.uncaughtException(t, e);
      // In case of AWT and Swing exception, it may happen we catch it while
      // busy cursor is enabled (since long operation is run)
      if (mLaw.mPane.isVisible()) mLaw.endLong();
    }
  }

  /**
   * This holds the same registry object as G.cFormats, and getFormats returns that same object.
   */
  private final FormatRegistry mFormats = G.cFormats;
  private final LtInfo ltInfo = new LtInfo();


  /////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                                         //
  //                                    CLASS METHODS, MAIN                                                  //
  //                                                                                                         //
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
     Get the application instance.
  */
  public static Law getLaw() { return instance; }
  /** Instance used in getLaw() */
  private static Law instance;

  /**
     Main method.

     Creates the app and runs it.
  */
  public static void main (final String[] aCmdLineArgs) throws IOException {
    // Tooltips appear after 750 ms. The setting is process-wide because ToolTipManager is shared.
    ToolTipManager.sharedInstance().setInitialDelay(750);
    // The whole frame is created and set up on the event dispatch thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
	// This must come before the frame is constructed, because it only affects JFrames created
	// afterwards.
	JFrame.setDefaultLookAndFeelDecorated(true);
	// Assigned before the handler and init so that getLaw() returns the frame during the rest of
	// the setup.
	instance = new Law();
	// Set default exception handler
	Thread.setDefaultUncaughtExceptionHandler(new LawExceptionHandler(instance));
	// Initialize the frame and open provided files
	instance.init(aCmdLineArgs);
	// Register our preprocessing
	register();
	// Show the window in the normal state
	instance.setExtendedState(JFrame.NORMAL);
	// Size is applied after the NORMAL state is set, and the frame is shown last so it first
	// appears at 1000x600.
	instance.setSize(1000,600);
	instance.setVisible(true);
      } } );
  } // main

  /**
   * Captures the id value in double quotes, single quotes, or unquoted up to whitespace or '>'.
   * Examples: id = "a b" x gives group 1 "a b"; id='q' gives group 2 "q"; id=abc> gives group 3
   * "abc".
   */
  Pattern p = Pattern.compile("id\\s*=\\s*(?:\"(.*?)\"|'(.*?)'|(?:(.*?)[\\s>])).*");

  /** Print the first non-null group of the match, or that the match failed */
  public static void matches(Pattern aP, String aStr) {
    // matches() must cover the whole string, so text before "id" makes the match fail.
    Matcher m = aP.matcher(aStr);
    System.out.print("Matching " + aStr + " ");
    if (m.matches()) {
      // Groups are 1-based, so the loop runs from 1 to groupCount inclusive. Only one alternative
      // takes part in a match, so the other groups are null.
      for (int i =1; i< m.groupCount()+1; i++) {
	String s = m.group(i);
	if (s !=null) {
	  System.out.println("ok " + s);
	  return;
	}
      }
      return;
    }
    System.out.println("failed");
  }

  /** Register various data structures for preprocessing */
  public static void register() {
    // Register a placeholder parser for layers
    OptParsers.registerParser(Layer.class, new Pp() {
      // Always returns null, so a Layer cannot be built from an option string.
      public Object fromString(String aStr) { return null; }
      // The extra argument is ignored.
      public Object fromString(String aStr, Object aAdd) { return fromString(aStr); }
      // A non-Layer argument fails the cast with ClassCastException. Any layer gives the same
      // fixed text.
      public String toString(Object aObj) {
	Layer layer = (Layer) aObj;
	return "@todo";
      }
    });
  } // register

  /** Init the frame and load the LT info. */
  @Override public void init(String[] aCmdLineArgs) {
    // The base init runs first. The LT info is then loaded from the "ltInfo" options subtree.
    super.init(aCmdLineArgs);

    // Lt info
    ltInfo.load(mOptions.getSubtree("ltInfo"));
  }


  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                                           //
  //                                        GETTERS AND SETTERS                                                //
  //                                                                                                           //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

  public FormatRegistry getFormats() { return mFormats; }

  public DockingDesktop getDesk() { return mDesk; }
  public String getLoginName() { return mLoginName; }

  /** Set the frame title to the specified file */
  public void setTitle(XFile aFile) {
    // A null file leaves only the user part. For example, file /d/x.xml gives "LAW (current user:
    // <login>) /d/x.xml".
    String fileName = aFile == null ? "" : aFile.file().toString();
    String title = String.format("LAW (current user: %s) %s", mLoginName, fileName);
    setTitle(title);
  }

  public LtInfo getLtInfo() { return ltInfo; }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                                           //
  //                                      ACTION COMMANDS                                                      //
  //                                                                                                           //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

  // File ---------------------------------------------------------------------------------------------------------
  public void cmdFileOpen() {
    // A null result opens nothing.
    XFile file = LawFileChooser.open(this, mOptions.getSubtree("x.dlg.openfile"), mFormats.getFormats());
    if (file != null) cmdFileOpen(file);
  }

  /** Progress pane displayed as the glass pane during long operations. */
  final HiPerfInfiniteProgressPanel mPane = new HiPerfInfiniteProgressPanel(false);

  /** Start long waiting. Set the frame glass pane and starts a thread */
  public void startLong(Thread aThread) {
    // The glass pane is shown before the thread starts. The thread is expected to call endLong
    // itself.
    startLong();
    aThread.start();
  }

  /** Start long waiting. Set the frame glass pane */
  public void startLong() {
    // Installed on every call, so mPane is the glass pane whenever it becomes visible.
    setGlassPane(mPane);
    mPane.setVisible(true);
  }

  /** End long waiting. */
  public void endLong() { mPane.setVisible(false); }

  /**
   * Returns before loading finishes, because openFile works on a separate thread.
   */
  public void cmdFileOpen(XFile aFile) {
    Log.fine("opening: %s", aFile);
    openFile(aFile);
  }

  /** Close the current file.
      <p> Replaces the whole desktop by a new one, making the window
      ready for loading a new file.
   */
  protected boolean cmdFileClose() {
    // Requires an open kit; windowClosing checks this. If the kit refuses to close, nothing
    // changes and false is returned.
    if (!mKit.close()) return false;

    // Without a kit, the next open creates a fresh one on the new desktop.
    mKit = null;

    // Replace the desktop
    getContentPane().remove(mDesk);
    mDesk = null;
    // A fresh desktop discards every dockable of the closed file.
    mDesk = new DockingDesktop();
    getContentPane().add(mDesk, BorderLayout.CENTER);

    // Actions are reset and the frame revalidated so the new desktop gets laid out.
    resetActions();
    validate();

    // Same text as setTitle(XFile) with a null file, minus the trailing space.
    setTitle("LAW (current user: " + mLoginName + ")");

    return true;
  } // cmdFileClose

  /**
   * Exits with status 0 only when windowClosing agrees.
   */
  public void cmdFileExit() { if (windowClosing()) System.exit(0); }

  // Tools ----------------------------------------------------------------------------------------------------------
  public void cmdToolsOptions() {}


  public void cmdToolsSaveSettings() { mOptions.saveSettings(); }

  // Help ----------------------------------------------------------------------------------------------------------
  protected void cmdHelpHelp() {
    String helpStr = getOptions().getString("str.help");
    JOptionPane.showMessageDialog(this, helpStr, "Help", JOptionPane.INFORMATION_MESSAGE);
  }

  protected void cmdHelpCur() {
    String confStr = new HelpEtc(mOptions).curConfStr();
    TextDlg dlg = new TextDlg("Current Configuration", confStr);
    dlg.setVisible(true);
  }

  protected void cmdHelpAbout() {
    String versionStr = getOptions().getString("version.tool");
    String aboutStr = String.format("Lexical Annotation Workbench\nVersion %s", versionStr);
    JOptionPane.showMessageDialog(this, aboutStr, "About LAW", JOptionPane.INFORMATION_MESSAGE);
  }

  /** Display result via the info bar */
  public void displayResult(String actionDescription) {
    mInfoBar.add(actionDescription);
  } // displayResult

  /** Display result via the info bar */
  public void displayResult(String actionDescription, ActionEvent e) {
    // For example: "A-event: <description>, src: <source's toString>".
    mInfoBar.add(String.format("A-event: %s, src: %s", actionDescription, e.getSource()));
  } // displayResult

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                                           //
  //                                              CHANGING FILES                                               //
  //                                                                                                           //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
     Bind the info handler and create the desktop panel.
   */
  protected void beforeVisible() {
    // Bind info handlers
    Log.getUserLogger().addHandler(new InfoHandler(mInfoBar));

    setResizable(true);

    // Create the desktop panel
    mDesk = new DockingDesktop();
    getContentPane().add(mDesk, BorderLayout.CENTER);
  } // beforeVisible

  /** Login and open the startup file */
  protected void afterVisible() {
    // Login runs first, so the user name is known (or the app has exited) before any file opens.
    login();
    openOnStartup();
  } // afterVisible

  /** Get the user's name, either from the user option, or via the user dialog. */
  protected void login() {
    // Get acquainted with the user's name
    mLoginName = mOptions.getString("user", null);
    // The "user" option takes precedence; the dialog appears only when it is absent.
    if (mLoginName == null) {
      mLoginName = JOptionPane.showInputDialog(null, "Enter you login name", null);
    }
    // A cancelled dialog returns null and ends the process with status -1. An empty name is not
    // null, so it is accepted.
    if (mLoginName == null) System.exit(-1);
    setTitle("LAW (current user: " + mLoginName + ")");
  }

  /** Open the debug.file or the startup.file option -- whichever is provided. */
  protected void openOnStartup() {
    // When both options are present, debug.file wins.
    if (mOptions.containsDebugKey("debug.file")) {
      XFile file = mOptions.getFile("debug.file", null);
      cmdFileOpen(file);
    } else if (mOptions.containsKey("startup.file")) {
      XFile file = mOptions.getFile("startup.file", null);
      cmdFileOpen(file);
    }
  }

  /** Open the file in the separate thread.
      @param aFile File to be open, assumed not to be null
  */
  protected void openFile(final XFile aFile) {
    // Remembers whether this call created the kit. A failed first open drops the kit; a failed
    // open on an existing kit keeps it.
    final boolean firstLayers = mKit == null;	// If the layers were not created so far, create them now
    if (firstLayers) mKit = new Kit(this, mDesk);

    Thread thread = new Thread(new Runnable() {
      public void run() {
	boolean ok = mKit.openFile(aFile);
	if (!ok && firstLayers) {
	  // The failed kit stops listening to the desk, so the next kit's views are closed only once.
	  mKit.mViewMngr.unregisterDockables();
	  mKit = null;
	}
	// If openFile throws, this line is skipped, and the uncaught-exception handler hides the
	// visible pane instead.
	endLong();
      } } );
    // Shows the pane, then starts the worker.
    startLong(thread);
  }


  /** Catch the closing operation, close the current file and save the settings */
  protected boolean windowClosing() {
    Log.fine("closing");

    // Closing the file can be refused, and a refusal cancels the whole window close.
    if (mKit != null) {
      if (!cmdFileClose()) return false;
    }

    // Settings are saved only after any open file has closed.
    cmdToolsSaveSettings();

    // No more info after this point
    Log.closeLoggers();

    return true;
  } // windowClosing

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                                           //
  //                                                ACTIONS                                                    //
  //                                                                                                           //
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

  @Override protected void addActions() {
    // Base actions are registered before these.
    super.addActions();
    // File
    addAction("", "FileOpen", new SAction() { public void a() { cmdFileOpen(); }} );
    addAction("", "FileExit", new SAction() { public void a() { cmdFileExit(); }} );
    // Tools
    addAction("", "ToolsSaveSettings", new SAction() { public void a() { cmdToolsSaveSettings(); }} );
    addAction("", "ToolsOptions", new SAction() { public void a() { cmdToolsOptions(); }} );
    // Help
    addAction("", "HelpHelp", new SAction() { public void a() { cmdHelpHelp(); }} );
    addAction("", "HelpCur", new SAction() { public void a() { cmdHelpCur(); }} );
    addAction("", "HelpAbout", new SAction() { public void a() { cmdHelpAbout(); }} );
  } // addActions
} // Law
