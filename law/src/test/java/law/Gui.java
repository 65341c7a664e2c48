package law;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import util.io.Encoding;
import util.io.XFile;

/**
 * Test helper: starts the program as its main method does, opens files as File > Open does,
 * and answers the dialogs the program shows, as a user would.
 */
public final class Gui {
  private Gui() {}

  private static File sHome;

  /**
   * Starts the program through Law.main with the option user=tester and the given key=value
   * options, and waits until its window shows. Saved settings go to a temporary home folder.
   */
  public static Law start(String... aArgs) throws Exception {
    if (sHome == null) {
      sHome = Files.createTempDirectory("law-home").toFile();
      System.setProperty("user.home", sHome.getPath());
    }
    final Law old = Law.getLaw();
    if (old != null) edt(old::dispose);
    String[] args = new String[aArgs.length + 1];
    args[0] = "user=tester";
    System.arraycopy(aArgs, 0, args, 1, aArgs.length);
    Law.main(args);
    waitFor(() -> Law.getLaw() != old && Law.getLaw().isShowing());
    idle();
    return Law.getLaw();
  }

  /** The user's saved settings file. */
  public static File userSettings() {
    return new File(sHome, ".law.properties");
  }

  /** A new folder holding copies of the sample files (sample-w.pml, sample-m.pml, ...). */
  public static File data() throws Exception {
    File dir = Files.createTempDirectory("law-data").toFile();
    for (String name : new String[] {"sample-w.pml", "sample-m.pml"}) {
      try (InputStream in = Gui.class.getResourceAsStream(name)) {
        Files.copy(in, new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    return dir;
  }

  /** The file as File > Open gives it without the import box: PML in UTF-8. */
  public static XFile pml(File aFile) {
    return new XFile(aFile, Encoding.cUtf8, G.cPml);
  }

  /** Opens the file as File > Open does, and waits until its views are built. */
  public static void open(Law aLaw, XFile aFile) throws Exception {
    later(() -> aLaw.cmdFileOpen(aFile));
    waitLoaded(aLaw);
  }

  /** Waits until the loading thread is done and the views it queued are built. */
  public static void waitLoaded(Law aLaw) throws Exception {
    Thread.sleep(100);
    waitFor(() -> !aLaw.mPane.isVisible());
    idle();
  }

  /** The frame's kit, null while no file is open. */
  public static Kit kit(Law aLaw) throws Exception {
    Field field = Law.class.getDeclaredField("mKit");
    field.setAccessible(true);
    return (Kit) field.get(aLaw);
  }

  /** Runs the code on the event thread and waits for it. */
  public static void edt(Runnable aCode) throws Exception {
    SwingUtilities.invokeAndWait(aCode);
  }

  /** Computes the value on the event thread and waits for it. */
  public static <T> T get(Callable<T> aCode) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> error = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try { result.set(aCode.call()); } catch (Exception e) { error.set(e); }
    });
    if (error.get() != null) throw error.get();
    return result.get();
  }

  /** Runs the code on the event thread without waiting: it may show a modal dialog. */
  public static void later(Runnable aCode) {
    SwingUtilities.invokeLater(aCode);
  }

  /** Lets the event thread run what is queued, twice over (tasks queue further tasks). */
  public static void idle() throws Exception {
    for (int i = 0; i < 3; i++) edt(() -> {});
  }

  /** Waits up to 10 s for the condition, checked on the event thread. */
  public static void waitFor(BooleanSupplier aCond) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!get(aCond::getAsBoolean)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(50);
    }
  }

  /** Waits for a showing dialog whose title contains aTitle and returns it. */
  public static JDialog dialog(String aTitle) throws Exception {
    AtomicReference<JDialog> found = new AtomicReference<>();
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().contains(aTitle)) {
          found.set((JDialog) w);
          return true;
        }
      return false;
    });
    return found.get();
  }

  /** Clicks the button whose text is aText in the dialog titled aTitle, and waits till it closes. */
  public static void answer(String aTitle, String aText) throws Exception {
    JDialog dlg = dialog(aTitle);
    AbstractButton button = get(() -> find(dlg, AbstractButton.class, aText));
    if (button == null) throw new AssertionError("no button " + aText + " in " + aTitle);
    edt(() -> button.doClick());
    waitFor(() -> !dlg.isShowing());
    idle();
  }

  /** Approves aFile in the file chooser dialog titled aTitle. */
  public static void choose(String aTitle, File aFile) throws Exception {
    JDialog dlg = dialog(aTitle);
    edt(() -> {
      JFileChooser fc = find(dlg, JFileChooser.class, null);
      fc.setSelectedFile(aFile);
      fc.approveSelection();
    });
    waitFor(() -> !dlg.isShowing());
    idle();
  }

  /** The first component of the class in the tree, with the text aText if that is not null. */
  public static <T extends Component> T find(Component aRoot, Class<T> aClass, String aText) {
    if (aClass.isInstance(aRoot)
        && (aText == null || aRoot instanceof AbstractButton && aText.equals(((AbstractButton) aRoot).getText())))
      return aClass.cast(aRoot);
    if (aRoot instanceof Container)
      for (Component child : ((Container) aRoot).getComponents()) {
        T found = find(child, aClass, aText);
        if (found != null) return found;
      }
    return null;
  }

  /** The menu item labelled aItem in the menu labelled aMenu of the frame's menu bar. */
  public static JMenuItem menu(Law aLaw, String aMenu, String aItem) throws Exception {
    return get(() -> {
      for (int i = 0; i < aLaw.getJMenuBar().getMenuCount(); i++) {
        JMenu menu = aLaw.getJMenuBar().getMenu(i);
        if (!menu.getText().equals(aMenu)) continue;
        for (int j = 0; j < menu.getItemCount(); j++)
          if (menu.getItem(j) != null && menu.getItem(j).getText().equals(aItem)) return menu.getItem(j);
      }
      return null;
    });
  }

  /** Clicks the menu item without waiting, as it may show a modal dialog. */
  public static void click(Law aLaw, String aMenu, String aItem) throws Exception {
    JMenuItem item = menu(aLaw, aMenu, aItem);
    if (item == null) throw new AssertionError("no menu item " + aMenu + " > " + aItem);
    later(item::doClick);
  }
}
