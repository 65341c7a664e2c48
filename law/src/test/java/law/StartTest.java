package law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Start and open, through Law and Kit as the program joins them. */
public class StartTest {

  @Test
  public void startsWithTheShippedSettingsAndMenus() throws Exception {
    Law law = Gui.start();
    assertEquals("LAW (current user: tester)", law.getTitle());
    assertEquals(6, law.getJMenuBar().getMenuCount());
    assertTrue(Gui.menu(law, "File", "Open ...").isEnabled());
    // The kit's actions come with the first file.
    assertFalse(Gui.menu(law, "File", "Save").isEnabled());
  }

  /** The file named by startup.file opens at start, as File > Open would open it. */
  @Test
  public void openingAFileDocksTheViews() throws Exception {
    File dir = Gui.data();
    Law law = Gui.start("startup.file=" + new File(dir, "sample-m.pml"));
    Gui.waitLoaded(law);
    Kit kit = Gui.kit(law);
    assertNotNull(kit.getNavigator());
    assertNotNull(kit.getPrimaryDaPanel());
    // The shipped desktop.wviews and desktop.mviews: the document and log views, the layer's DA panel.
    for (String key : new String[] {"navigator", "doc", "log", "da M"})
      assertTrue(key, Gui.get(() -> law.getDesk().getDockableState(kit.mViewMngr.mDockables.get(key)).isDocked()));
    assertEquals(kit.mViewMngr.mDockables.get("da M"), kit.getPrimaryDaPanel());
    assertTrue(law.getTitle().endsWith("sample-w.pml"));
    assertTrue(Gui.menu(law, "File", "Save").isEnabled());
    assertEquals("Praha", kit.getNavigator().getCurrentItem().getWForm().getToken());
  }

  /** A startup.file that is missing leaves nothing behind: the next file opens and closes as usual. */
  @Test
  public void closeWorksAfterAMissingStartupFileAndAnOpen() throws Exception {
    File dir = Gui.data();
    Law law = Gui.start("startup.file=" + new File(dir, "missing-m.pml"));
    Gui.waitLoaded(law);
    assertNull(Gui.kit(law));
    Gui.open(law, Gui.pml(new File(dir, "sample-m.pml")));
    assertNotNull(Gui.kit(law).getPrimaryDaPanel());
    assertTrue(Gui.get(law::cmdFileClose));
    assertNull(Gui.kit(law));
    assertEquals(0, law.getDesk().getDockables().length);
  }
}
