package law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import law.data.MergedForm;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MLayer;
import law.navigator.Navigator;
import law.navigator.WList;
import law.views.CompareMLayersPanel;
import law.views.DaPanel;
import law.views.LTDisamb.GrouppingList;
import law.views.LTDisamb.HelpPanel;
import law.views.LTDisamb.TList;
import law.views.LTDisamb.XInsertDlg;

import util.col.pred.FilterTextField;
import util.ui.list.SingleSelectionList;

/**
 * The jobs of the main window, the navigator and the DA panel, through Law and Kit as the program
 * joins them: each test starts the program, opens the sample text and acts as a
 * user would.
 */
public class UiJobsTest {

  @Test
  public void helpAboutAndCurrentConfigurationShowTheirTexts() throws Exception {
    Law law = Gui.start();
    Gui.click(law, "Help", "Help");
    String help = message("Help");
    assertTrue(help, help.startsWith("Lexical Annotation Workbench") && help.contains("File > Open"));
    Gui.click(law, "Help", "About");
    assertEquals("Lexical Annotation Workbench\nVersion 1.0", message("About LAW"));
    Gui.click(law, "Help", "Current Configuration");
    JDialog conf = Gui.dialog("Current Configuration");
    String text = Gui.get(() -> Gui.find(conf, JTextArea.class, null).getText());
    assertTrue(text.contains("version.tool = 1.0\n") && text.contains("user = tester\n"));
    Gui.answer("Current Configuration", "Close");
  }

  /** The quick filter of a word list: form, lemma (L) and tag (T), on Enter, through QFilter. */
  @Test
  public void quickFilterByFormLemmaAndTag() throws Exception {
    Law law = openSample();
    Component all = tab(law, "All");
    WList list = Gui.find(all, WList.class, null);
    FilterTextField field = Gui.find(all, FilterTextField.class, null);
    // Not filtering continuously by default: the text counts on Enter only.
    Gui.edt(() -> field.setText("l"));
    assertEquals("Praha leží na Vltavě .", rows(list));
    filter(field, "l");
    assertEquals("leží", rows(list));
    Gui.edt(() -> Gui.find(all, AbstractButton.class, "L").doClick());
    filter(field, "Praha_");
    assertEquals("Praha", rows(list));
    Gui.edt(() -> Gui.find(all, AbstractButton.class, "T").doClick());
    filter(field, "RR--4");
    assertEquals("na", rows(list));
    // A final $ matches the whole tag, not a prefix.
    filter(field, "RR--4$");
    assertEquals("", rows(list));
    filter(field, "");
    assertEquals("Praha leží na Vltavě .", rows(list));
  }

  /**
   * A check toggled in the DA panel (Space, a click on the box) goes to MLayer.select; the visible
   * "Ambi" list loses the word once disambiguated and gets it back when it is ambiguous again.
   */
  @Test
  public void ambiListFollowsTheChecksOfTheDaPanel() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    MLayer m = kit.getData().getMLayer("M");
    Navigator nav = kit.getNavigator();
    Gui.edt(() -> nav.setSelectedIndex(nav.indexOfTab("Ambi M")));
    WList ambi = Gui.find(tab(law, "Ambi M"), WList.class, null);
    assertEquals("leží na", rows(ambi));
    Gui.edt(() -> ambi.setCur(0));
    assertEquals("leží", Gui.get(() -> nav.getCurrentItem().getWForm().getToken()));
    TList tlist = Gui.find(kit.getPrimaryDaPanel().getComponent(), TList.class, null);
    LT first = lts(kit, 1, m).getChildren().get(0);
    assertEquals("VB-S---3P-AA--- VB-P---3P-AA---", items(tlist));

    Gui.edt(() -> tlist.setCur(0));
    key(tlist, KeyEvent.VK_SPACE, 0);
    assertFalse(first.isSelected());
    assertTrue(m.isModified());
    assertEquals("na", rows(ambi));

    Gui.edt(() -> {
      Rectangle row = tlist.getCellBounds(0, 0);
      tlist.dispatchEvent(new MouseEvent(tlist, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
          InputEvent.BUTTON1_DOWN_MASK, row.x + 3, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
    });
    Gui.idle();
    assertTrue(first.isSelected());
    assertEquals("leží na", rows(ambi));
  }

  /** The groups popup adds a grouping by Number; choosing a group filters the analyses. */
  @Test
  public void daPanelGroupsTheAnalyses() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    WList all = Gui.find(tab(law, "All"), WList.class, null);
    Gui.edt(() -> all.setCur(1));
    Gui.idle();
    Component da = kit.getPrimaryDaPanel().getComponent();
    GrouppingList groups = Gui.find(da, GrouppingList.class, null);
    TList tlist = Gui.find(da, TList.class, null);
    assertEquals("(All) Lemmas ležet", items(groups));
    assertEquals("VB-S---3P-AA--- VB-P---3P-AA---", items(tlist));

    popup(groups, "Number");
    assertEquals("(All) Lemmas ležet Number P S", items(groups));
    Gui.edt(() -> groups.setCur(5));
    Gui.idle();
    assertEquals("VB-S---3P-AA---", items(tlist));
    Rectangle row = Gui.get(() -> groups.getCellBounds(5, 5));
    assertEquals("All items with Number = singular", Gui.get(() -> groups.getToolTipText(
        new MouseEvent(groups, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 2, row.y + 2, 0, false))));
  }

  /**
   * From a group of one analysis, Enter keeps that analysis alone and walks on to the next word;
   * the help pane follows the current analysis when another group is chosen and after Edit.
   */
  @Test
  public void enterOnAOneAnalysisGroupSelectsItAndWalksOn() throws Exception {
    Law law = Gui.start();
    File mFile = new File(Gui.data(), "sample-m.pml");
    String text = new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8);
    Files.write(mFile.toPath(), text.replaceFirst("ležet(</lemma>\\s*<tag>VB-P)", "ležet-1$1").getBytes(StandardCharsets.UTF_8));
    Gui.open(law, Gui.pml(mFile));
    Kit kit = Gui.kit(law);
    MLayer m = kit.getData().getMLayer("M");
    WList all = Gui.find(tab(law, "All"), WList.class, null);
    Gui.edt(() -> all.setCur(1));
    Component da = kit.getPrimaryDaPanel().getComponent();
    GrouppingList groups = Gui.find(da, GrouppingList.class, null);
    HelpPanel help = Gui.find(da, HelpPanel.class, null);
    assertEquals("(All) Lemmas ležet ležet-1", items(groups));
    Gui.click(law, "Go", "Groups");
    Gui.waitFor(groups::isFocusOwner);
    Gui.edt(() -> groups.setCur(3));
    assertTrue(Gui.get(help::getText).startsWith("ležet-1\n\nVB-P"));
    Gui.edt(() -> groups.setCur(2));
    key(groups, KeyEvent.VK_ENTER, 0);
    Gui.idle();
    List<LT> lezi = lts(kit, 1, m).getChildren();
    assertEquals("true false", lezi.get(0).isSelected() + " " + lezi.get(1).isSelected());
    assertEquals("na", Gui.get(() -> kit.getNavigator().getCurrentItem().getWForm().getToken()));

    TList tlist = Gui.find(da, TList.class, null);
    Gui.later(() -> key(tlist, KeyEvent.VK_F4, 0));
    JDialog dlg = Gui.dialog("Enter Lemma & Tag");
    Gui.edt(() -> {
      Gui.find(dlg, AbstractButton.class, "Use Lemma").doClick();
      Gui.find(dlg, FilterTextField.class, null).setText("RR--2");
    });
    Gui.answer("Enter Lemma & Tag", "OK");
    assertEquals("RR--2----------", lts(kit, 2, m).getChildren().get(0).getTag());
    assertTrue(Gui.get(help::getText).startsWith("na\n\nRR--2"));
  }

  /**
   * Insert (the key on the analyses) opens the dialog; OK needs a lemma and a tag, then adds the
   * analysis. Edit (F4) on a word left with no analysis opens no dialog.
   */
  @Test
  public void insertDialogAddsAnAnalysis() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    MLayer m = kit.getData().getMLayer("M");
    TList tlist = Gui.find(kit.getPrimaryDaPanel().getComponent(), TList.class, null);
    Gui.later(() -> key(tlist, KeyEvent.VK_INSERT, 0));
    JDialog dlg = Gui.dialog("Enter Lemma & Tag");
    AbstractButton ok = Gui.get(() -> Gui.find(dlg, AbstractButton.class, "OK"));
    Gui.later(ok::doClick);
    Gui.answer("Error", "OK");
    assertTrue(Gui.get(dlg::isShowing));
    Gui.edt(() -> {
      Gui.find(dlg, AbstractButton.class, "Use Lemma").doClick();
      Gui.find(dlg, AbstractButton.class, "Enter other tag:").doClick();
    });
    Gui.later(ok::doClick);
    Gui.answer("Error", "OK");
    assertTrue(Gui.get(dlg::isShowing));

    Gui.edt(() -> {
      Gui.find(dlg, AbstractButton.class, "Enter other tag:").doClick();
      Gui.find(dlg, AbstractButton.class, "Use Tag").doClick();
      Gui.find(dlg, AbstractButton.class, "Use Lemma").doClick();
      Gui.find(dlg, AbstractButton.class, "Use Form").doClick();
      Gui.find(dlg, FilterTextField.class, null).setText("NNFS2");
    });
    Gui.answer("Enter Lemma & Tag", "OK");
    List<LT> lts = lts(kit, 0, m).getChildren();
    assertEquals(2, lts.size());
    LT added = lts.get(1);
    assertEquals("Praha NNFS2-----A---- true", added.getLemma() + " " + added.getTag() + " " + added.isSelected());
    assertEquals(added, Gui.get(tlist::getCurItem));
    assertTrue(m.isModified());

    Gui.edt(() -> { for (LT lt : lts) m.select(lt, false); m.removeUnselected(); });
    Gui.later(() -> key(tlist, KeyEvent.VK_F4, 0));
    Gui.idle();
    for (java.awt.Window w : java.awt.Window.getWindows()) assertFalse(w.isShowing() && w instanceof XInsertDlg);
  }

  /** View > New DA Panel: none to add at first; after a Duplicate, a panel for the copy. */
  @Test
  public void newDaPanelForALayerWithoutOne() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    Gui.click(law, "View", "New DA Panel ...");
    assertEquals("All layers have their DA panel", message("Message"));

    duplicate(law, "M2");
    Gui.click(law, "View", "New DA Panel ...");
    Gui.answer("Layer Selection", "OK");
    MLayer m2 = kit.getData().getMLayer("M2");
    DaPanel panel = kit.mViewMngr.mDaPanels.get(m2);
    assertNotNull(panel);
    assertTrue(Gui.get(() -> law.getDesk().getDockableState(panel).isDocked()));
    assertTrue(Gui.get(() -> kit.getNavigator().indexOfTab("Ambi M2")) != -1);
    assertEquals("M", kit.getPrimaryDaPanel().getLayer().getId());
  }

  /** Layers > Compare hands the chosen layers and checks to MLayer.compare; its result is a tab. */
  @Test
  public void compareListsTheDifferingWordsInANewTab() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    duplicate(law, "M2");
    MLayer m = kit.getData().getMLayer("M");
    MLayer m2 = kit.getData().getMLayer("M2");
    Gui.edt(() -> m2.select(lts(kit, 1, m2).getChildren().get(0), false));

    Gui.click(law, "Layers", "Compare ...");
    JDialog dlg = Gui.dialog("Select Layers to Compare");
    Gui.edt(() -> {
      CompareMLayersPanel panel = Gui.find(dlg, CompareMLayersPanel.class, null);
      List<SingleSelectionList<?>> lists = new ArrayList<>();
      collect(panel, lists);
      lists.get(0).setSelectedValue(m2, false);
      lists.get(1).setSelectedValue(m, false);
      Gui.find(panel, AbstractButton.class, "B misses").setSelected(false);
      Gui.find(panel, JTextField.class, null).setText("Diff");
    });
    Gui.answer("Select Layers to Compare", "OK");
    // M has an analysis selected that M2 lacks: "B has extra" with A = M2, B = M.
    assertEquals("leží", rows(Gui.find(tab(law, "Diff"), WList.class, null)));
  }

  /** File > Close asks about the modified layers: Cancel keeps them, Yes saves and empties. */
  @Test
  public void closeAsksToSaveModifiedLayersAndLeavesAnEmptyDesktop() throws Exception {
    Law law = Gui.start();
    File mFile = new File(Gui.data(), "sample-m.pml");
    Gui.open(law, Gui.pml(mFile));
    Kit kit = Gui.kit(law);
    MLayer m = kit.getData().getMLayer("M");
    Gui.edt(() -> m.select(lts(kit, 1, m).getChildren().get(0), false));

    Gui.click(law, "File", "Close");
    Gui.answer("Warning", "Cancel");
    assertNotNull(Gui.kit(law));
    Gui.click(law, "File", "Close");
    Gui.answer("Warning", "Yes");
    assertNull(Gui.kit(law));
    assertEquals(2, new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8)
        .split("<selected>0</selected>", -1).length - 1);
    assertEquals(0, (int) Gui.get(() -> law.getDesk().getDockables().length));
    assertEquals("LAW (current user: tester)", law.getTitle());
    assertFalse(Gui.menu(law, "File", "Save").isEnabled());
  }

  /** Exit saves the remembered settings (a list option, the recent files); the next start reads them. */
  @Test
  public void exitSavesTheSettingsThatTheNextStartReads() throws Exception {
    File settings = Gui.userSettings();
    settings.delete();
    try {
      Law law = Gui.start();
      File mFile = new File(Gui.data(), "sample-m.pml");
      Gui.open(law, Gui.pml(mFile));
      Component all = tab(law, "All");
      Gui.edt(() -> optionItem(all, "Filter continuously").doClick());
      assertTrue(Gui.get(law::windowClosing));
      assertNull(Gui.kit(law));

      Law next = Gui.start();
      assertTrue(next.getOptions().getString("x.mruFiles").contains(mFile.getPath()));
      Gui.open(next, Gui.pml(mFile));
      Component nextAll = tab(next, "All");
      // Filters as the text is typed, without Enter.
      Gui.edt(() -> Gui.find(nextAll, FilterTextField.class, null).setText("V"));
      assertEquals("Vltavě", rows(Gui.find(nextAll, WList.class, null)));
    } finally {
      settings.delete();
    }
  }

  // ---------------------------------------------------------------------------------------------

  /** Starts the program and opens the sample text with its m-layer. */
  private static Law openSample() throws Exception {
    Law law = Gui.start();
    Gui.open(law, Gui.pml(new File(Gui.data(), "sample-m.pml")));
    return law;
  }

  /** The message of the option pane titled aTitle, which is then closed with OK. */
  private static String message(String aTitle) throws Exception {
    JDialog dlg = Gui.dialog(aTitle);
    String msg = Gui.get(() -> String.valueOf(Gui.find(dlg, JOptionPane.class, null).getMessage()));
    Gui.answer(aTitle, "OK");
    return msg;
  }

  /** The panel of the navigator's tab. */
  private static Component tab(Law aLaw, String aTitle) throws Exception {
    Navigator nav = Gui.kit(aLaw).getNavigator();
    return Gui.get(() -> nav.getComponentAt(nav.indexOfTab(aTitle)));
  }

  /** The tokens of the words a list shows. */
  private static String rows(WList aList) throws Exception {
    return Gui.get(() -> {
      List<String> tokens = new ArrayList<>();
      for (MergedForm form : aList.getModel().getFilteredItems()) tokens.add(form.getWForm().getToken());
      return String.join(" ", tokens);
    });
  }

  /** The rows of a list: analyses by their tags, groups and separators by their names. */
  private static String items(JList<?> aList) throws Exception {
    return Gui.get(() -> {
      List<String> items = new ArrayList<>();
      for (int i = 0; i < aList.getModel().getSize(); i++) {
        Object item = aList.getModel().getElementAt(i);
        items.add(item instanceof LT ? ((LT) item).getTag() : item.toString());
      }
      return String.join(" ", items);
    });
  }

  private static LTs lts(Kit aKit, int aForm, MLayer aLayer) {
    return aKit.getData().getForms().get(aForm).getMForm(aLayer).getParent();
  }

  /** Types the text into the quick-filter field and presses Enter. */
  private static void filter(FilterTextField aField, String aText) throws Exception {
    Gui.edt(() -> aField.setText(aText));
    Gui.edt(aField::requestFocusInWindow);
    Gui.waitFor(aField::isFocusOwner);
    key(aField, KeyEvent.VK_ENTER, 0);
  }

  /** Presses the key on the component, through its key bindings. */
  private static void key(Component aComp, int aKey, int aMods) {
    Runnable press = () -> aComp.dispatchEvent(new KeyEvent(aComp, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), aMods, aKey, KeyEvent.CHAR_UNDEFINED));
    try {
      if (javax.swing.SwingUtilities.isEventDispatchThread()) press.run();
      else Gui.edt(press);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Right-clicks the list and clicks the popup menu's item labelled aItem. */
  private static void popup(JList<?> aList, String aItem) throws Exception {
    Gui.edt(() -> aList.dispatchEvent(new MouseEvent(aList, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
        InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    Gui.edt(() -> {
      JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      for (Component item : menu.getComponents())
        if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(aItem)) ((JMenuItem) item).doClick();
      menu.setVisible(false);
    });
    Gui.idle();
  }

  /** The item of the word list's "Options" menu. */
  private static JMenuItem optionItem(Component aTab, String aItem) {
    JMenu menu = Gui.find(aTab, JMenu.class, "Options");
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i).getText().equals(aItem)) return menu.getItem(i);
    throw new AssertionError(aItem);
  }

  /** Layers > Duplicate of the primary layer under the id. */
  private static void duplicate(Law aLaw, String aId) throws Exception {
    Gui.click(aLaw, "Layers", "Duplicate ...");
    JDialog dlg = Gui.dialog("Duplicate Layer");
    Gui.edt(() -> Gui.find(dlg, JTextField.class, null).setText(aId));
    Gui.answer("Duplicate Layer", "OK");
  }

  private static void collect(Component aRoot, List<SingleSelectionList<?>> aLists) {
    if (aRoot instanceof SingleSelectionList) aLists.add((SingleSelectionList<?>) aRoot);
    if (aRoot instanceof java.awt.Container)
      for (Component c : ((java.awt.Container) aRoot).getComponents()) collect(c, aLists);
  }
}
