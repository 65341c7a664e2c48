/*
 * Drives the whole Swing program end to end: each test starts its own Law window, opens sample PML
 * or tab-separated files, then clicks menus, answers dialogs, sends key and mouse events and
 * checks what the navigator, the DA panel, the views and the saved files show. Widgets are located
 * by class and label with Gui.find, read through Gui.get and changed through Gui.edt, so Swing
 * state is only touched inside those calls. A synthetic key press is usually followed by
 * waitFocus, because focus moves after the handlers run and asserting at once could see the old
 * owner.
 */
package law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import law.data.MergedForm;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MLayer;
import law.navigator.WList;
import law.views.DocView;
import law.views.LTDisamb.GrouppingList;
import law.views.LTDisamb.TList;
import law.views.LimitedCtxView;
import law.views.LawView;

import util.col.pred.FilterTextField;
import util.io.Encoding;
import util.io.XFile;

/** The wiring of the navigator, the DA panel, the views and Save As / Open. */
public class WiringTest {
  /**
   * Two lines of token, tab, tag; written to .tt files and opened with G.cTnt, and compared byte
   * for byte after Save As to show the imported file is not overwritten.
   */
  private static final String TNT = "Praha\tNNFS1-----A----\nleží\tVB-S---3P-AA---\n";

  @Test
  public void enterWalksFromTheWordListIntoTheDaPanelAndOn() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    WList all = allList(kit);
    // Index 1 of the "All" list is the sample's second word, "leží", which has one lemma and two
    // analyses.
    Gui.edt(() -> all.setSelectedIndex(1));
    assertEquals("leží", cur(kit));
    Component tags = Gui.get(() -> Gui.find((Component) kit.getPrimaryDaPanel(), TList.class, null));
    // One lemma, two analyses: Enter in "All" goes straight to the analyses; Enter there keeps only
    // the current one and moves on to the next word.
    key(all, KeyEvent.VK_ENTER, 0);
    // The focus change is asynchronous, so the second Enter is sent only once the tag list really
    // owns the focus.
    waitFocus(tags);
    key(tags, KeyEvent.VK_ENTER, 0);
    // After the Enter the navigator has moved on one word: index 2, "na".
    assertEquals("na", cur(kit));
    MergedForm lezi = Gui.get(() -> all.getModel().getElementAt(1));
    // Counts the selected analyses of "leží" in the primary layer: two before the Enter, one
    // after.
    assertEquals(1, selected(lezi, kit.getPrimaryLayer()));
  }

  @Test
  public void arrowsMoveBetweenTheDaPanelLists() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    Component panel = (Component) kit.getPrimaryDaPanel();
    Component groups = Gui.get(() -> Gui.find(panel, GrouppingList.class, null));
    Component tags = Gui.get(() -> Gui.find(panel, TList.class, null));
    // Go > Tags puts the focus on the analyses list; from there Ctrl+Left goes to the groups list,
    // Right comes back, and Left in the groups list leaves the panel for the word list.
    Gui.click(law, "Go", "Tags");
    waitFocus(tags);
    key(tags, KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
    waitFocus(groups);
    key(groups, KeyEvent.VK_RIGHT, 0);
    waitFocus(tags);
    key(tags, KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
    waitFocus(groups);
    key(groups, KeyEvent.VK_LEFT, 0);
    waitFocus(allList(kit));
  }

  @Test
  public void choosePrimaryNeedsADaPanelAndMovesThePrimary() throws Exception {
    Law law = Gui.start();
    File dir = Gui.data();
    Gui.open(law, Gui.pml(new File(dir, "sample-w.pml")));
    // With only a w-layer loaded there is no m-layer and so no DA panel, and the menu item stays
    // disabled until sample-m.pml is opened.
    assertFalse(Gui.menu(law, "View", "Choose Primary ...").isEnabled());
    Gui.open(law, Gui.pml(new File(dir, "sample-m.pml")));
    assertTrue(Gui.menu(law, "View", "Choose Primary ...").isEnabled());

    // D is duplicated with its DA panel and E without, so the primary chooser below offers M and D
    // but not E.
    duplicate(law, "D", true);
    Kit kit = Gui.kit(law);
    MLayer copy = kit.getData().getMLayer("D");
    assertEquals("D", copy.getId());
    duplicate(law, "E", false);

    Gui.click(law, "View", "Choose Primary ...");
    JDialog choose = Gui.dialog("Layer Selection");
    // Only the layers with a DA panel are offered: not E.
    assertEquals(2, (int) Gui.get(() -> Gui.find(choose, JComboBox.class, null).getItemCount()));
    // Choosing the copy in the combo and pressing OK must make it the primary layer and rename its
    // dock title.
    Gui.edt(() -> Gui.find(choose, JComboBox.class, null).setSelectedItem(copy));
    Gui.answer("Layer Selection", "OK");
    assertEquals(copy, kit.getPrimaryLayer());
    assertTrue(kit.getPrimaryDaPanel().getDockKey().getName().endsWith("(Primary)"));
  }

  @Test
  public void layersInfoShowsTheTextOfEveryLayerAtFullSize() throws Exception {
    Law law = openSample();
    Gui.click(law, "Layers", "Info ...");
    JDialog dlg = Gui.dialog("Layers Info");
    JComboBox<?> combo = Gui.get(() -> Gui.find(dlg, JComboBox.class, null));
    JScrollPane text = Gui.get(() -> Gui.find(dlg, JScrollPane.class, null));
    // The sample has two layers, w and m; each is shown in turn and the text pane's actual size is
    // compared with its preferred size.
    for (int i = 0; i < 2; i++) {
      final int layer = i;
      Gui.edt(() -> combo.setSelectedIndex(layer));
      // Lets the layout after the combo change finish before the sizes are read.
      Gui.idle();
      // Smaller than it wants, the scroll pane collapses to its minimum size.
      assertTrue(Gui.get(() -> text.getWidth() >= text.getPreferredSize().width
          && text.getHeight() >= text.getPreferredSize().height));
    }
    Gui.answer("Layers Info", "OK");
  }

  @Test
  public void lemmaAndTagFiltersWorkAfterCloseAndOpenAgain() throws Exception {
    Law law = openSample();
    // Closing and opening again checks that the filter buttons are wired to the new data, not to
    // the closed one.
    Gui.edt(law::cmdFileClose);
    Gui.open(law, Gui.pml(new File(Gui.data(), "sample-m.pml")));
    Kit kit = Gui.kit(law);
    Component bar = Gui.get(() -> kit.getNavigator().getComponentAt(0));
    // The tag filter button "T" must be enabled in the rebuilt navigator bar.
    assertTrue(Gui.get(() -> Gui.find(bar, AbstractButton.class, "T").isEnabled()));
    Gui.edt(() -> {
      // "L" switches the filter field to lemmas; postActionEvent applies the text as if Enter were
      // pressed, and only "leží" has the lemma "ležet", so one row remains.
      Gui.find(bar, AbstractButton.class, "L").doClick();
      FilterTextField field = Gui.find(bar, FilterTextField.class, null);
      field.setText("ležet");
      field.postActionEvent();
    });
    assertEquals(1, size(allList(kit)));
  }

  @Test
  public void upAndDownInTheFilterFieldRecallTheHistory() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    WList all = allList(kit);
    FilterTextField field = Gui.get(() -> Gui.find(kit.getNavigator().getComponentAt(0), FilterTextField.class, null));
    // Three filters in a row; the last, empty one shows all five words again, which the next
    // assertion checks.
    for (String text : new String[] {"Praha", "na", ""})
      Gui.edt(() -> {
        field.setText(text);
        field.postActionEvent();
      });
    // From here Up steps back through the history: the first Up shows "na", not the empty entry,
    // and Down returns from "Praha" to "na".
    assertEquals(5, size(all));
    Gui.edt(field::requestFocusInWindow);
    waitFocus(field);
    // Newest first; each step filters by the entry shown, and the focus stays in the field.
    key(field, KeyEvent.VK_UP, 0);
    assertEquals("na: na", Gui.get(() -> field.getText() + ": " + rows(all)));
    key(field, KeyEvent.VK_UP, 0);
    assertEquals("Praha: Praha", Gui.get(() -> field.getText() + ": " + rows(all)));
    key(field, KeyEvent.VK_DOWN, 0);
    assertEquals("na: na", Gui.get(() -> field.getText() + ": " + rows(all)));
    waitFocus(field);
  }

  @Test
  public void selectedOnlyOptionDecidesWhetherUnselectedAnalysesAreSearched() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    WList all = allList(kit);
    Component bar = Gui.get(() -> kit.getNavigator().getComponentAt(0));
    Gui.edt(() -> {
      // "T" makes the field filter by tags.
      Gui.find(bar, AbstractButton.class, "T").doClick();
      FilterTextField field = Gui.find(bar, FilterTextField.class, null);
      field.setText("NNFS6");
      field.postActionEvent();
    });
    // By default every analysis is searched: only "Vltavě" has the unselected tag NNFS6.
    assertEquals(1, size(all));
    // Looks up the toggle by its text in the first menu of the bar's options menu bar; null if
    // absent.
    AbstractButton selOnly = Gui.get(() -> {
      JMenuBar opt = Gui.find(bar, JMenuBar.class, null);
      for (int i = 0; i < opt.getMenu(0).getItemCount(); i++)
        if (opt.getMenu(0).getItem(i).getText().equals("Show/Search Selected Only")) return opt.getMenu(0).getItem(i);
      return null;
    });
    // With the option on, the unselected NNFS6 analysis of "Vltavě" is no longer searched, so no
    // row matches; a second click restores the one row.
    Gui.edt(selOnly::doClick);
    assertEquals(0, size(all));
    Gui.edt(selOnly::doClick);
    assertEquals(1, size(all));
  }

  @Test
  public void aClickInTheDocumentSelectsThatWord() throws Exception {
    Law law = Gui.start();
    // Appends a second doc after the sample's closing doc tag; with the sample's five words at
    // indexes 0 to 4, "Brno" becomes 5 and "stojí" 6.
    File two = sampleW("two-w.pml", "</doc>", "</doc><doc id=\"w-d2\"><para><w id=\"w-d2p1w1\"><token>Brno</token></w>"
        + "<w id=\"w-d2p1w2\"><token>stojí</token></w></para></doc>");
    Gui.open(law, Gui.pml(two));
    Kit kit = Gui.kit(law);
    WList all = allList(kit);
    // The second document's text replaces the first; the word chosen in the navigator stays.
    Gui.edt(() -> all.setSelectedIndex(6));
    assertEquals("stojí", cur(kit));
    DocView doc = (DocView) view(kit, DocView.class);
    // The screen rectangle of the character two places into "Brno", so the click lands inside the
    // word and not on a boundary.
    Rectangle at = Gui.get(() -> doc.modelToView(doc.getText().indexOf("Brno") + 2));
    // A press and a release, both with button 1, at the vertical middle of that character's line.
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
      Gui.edt(() -> doc.dispatchEvent(new MouseEvent(doc, id, System.currentTimeMillis(),
          InputEvent.BUTTON1_DOWN_MASK, at.x, at.y + at.height / 2, 1, false, MouseEvent.BUTTON1)));
    // Waits for the click's handlers to finish before reading the current word.
    Gui.idle();
    assertEquals("Brno", cur(kit));
  }

  @Test
  public void contextViewShowsTheNeighboursWithTheirAnalyses() throws Exception {
    // The options limit the context to one word before and one after the current one.
    Law law = openSample("view.ctx.before=1", "view.ctx.after=1");
    Kit kit = Gui.kit(law);
    LimitedCtxView ctx = (LimitedCtxView) view(kit, LimitedCtxView.class);
    WList all = allList(kit);
    // Index 2 is "na"; its neighbours are "leží" and "Vltavě", each printed with lemma and tag of
    // every analysis and separated by two spaces.
    Gui.edt(() -> all.setSelectedIndex(2));
    String text = Gui.get(ctx::getText);
    String na = "na na : RR--4----------, na : RR--6----------";
    assertEquals("leží ležet : VB-S---3P-AA---, ležet : VB-P---3P-AA---  " + na
        + "  Vltavě Vltava_;G : NNFS3-----A----  ", text);
    // The first highlight marks the current word; its offsets must cut out exactly the "na" part
    // of the text.
    int start = Gui.get(() -> ctx.getHighlighter().getHighlights()[0].getStartOffset());
    int end = Gui.get(() -> ctx.getHighlighter().getHighlights()[0].getEndOffset());
    assertEquals(na, text.substring(start, end));
  }

  @Test
  public void saveAsWritesNewFilesThatOpenAgain() throws Exception {
    Law law = openSample();
    File out = Files.createTempDirectory("law-out").toFile();
    Gui.click(law, "File", "Save As ...");
    JDialog dlg = Gui.dialog("Save Layers");
    JTable table = Gui.get(() -> Gui.find(dlg, JTable.class, null));
    Kit kit = Gui.kit(law);
    // Column 1 holds the layer id; the row whose id is the w-layer's is the w row, the other (1 -
    // w) the m row.
    int w = Gui.get(() -> table.getValueAt(0, 1).equals(kit.getData().getWLayer().getId()) ? 0 : 1);
    // Column 3 is the target file; the w-layer gets its new name directly in the table.
    Gui.edt(() -> table.setValueAt(new File(out, "new-w.pml"), w, 3));
    // Column 4 holds a browse button for the m row.
    AbstractButton browse = Gui.get(() -> (AbstractButton) table.getValueAt(1 - w, 4));
    // Gui.later is used because the click opens a modal chooser that the following lines have to
    // find and approve.
    Gui.later(browse::doClick);
    // The chooser's title "Save" is part of "Save Layers" as well.
    Gui.waitFor(() -> chooser() != null);
    // Chooses new-m.pml and approves as the user would.
    Gui.edt(() -> {
      chooser().setSelectedFile(new File(out, "new-m.pml"));
      chooser().approveSelection();
    });
    Gui.answer("Save Layers", "OK");
    // The w-layer's new file exists before the m-file is reopened.
    assertTrue(new File(out, "new-w.pml").isFile());

    Gui.edt(law::cmdFileClose);
    // Opening only the new m-file must find the new w-file it references: the title names
    // new-w.pml and the five words are back.
    Gui.open(law, Gui.pml(new File(out, "new-m.pml")));
    Kit again = Gui.kit(law);
    assertTrue(law.getTitle().endsWith("new-w.pml"));
    assertEquals(5, allList(again).getModel().getSize());
    assertEquals(new File(out, "new-m.pml"), again.getPrimaryLayer().getFile().file());
  }

  @Test
  public void saveAsOfAnImportedTextWithTheOfferedNamesAsksForPmlFiles() throws Exception {
    // An imported .tt file has no PML, so Save As cannot keep the offered names and must ask for
    // PML files.
    Law law = Gui.start();
    File tt = new File(Files.createTempDirectory("law-out").toFile(), "x.tt");
    Files.write(tt.toPath(), TNT.getBytes("UTF-8"));
    Gui.open(law, new XFile(tt, Encoding.cUtf8, G.cTnt));
    Gui.click(law, "File", "Save As ...");
    JDialog dlg = Gui.dialog("Save Layers");
    // OK is clicked with Gui.later since it opens the first chooser and the loop below has to
    // handle it.
    Gui.later(Gui.get(() -> Gui.find(dlg, AbstractButton.class, "OK"))::doClick);
    // Both layers come from x.tt, which has no PML: each gets a file as File > Save gives it.
    for (String name : new String[] {"x-1.pml", "x-2.pml"}) {
      // Each chooser is found, given its name and approved; waiting until it has closed keeps the
      // next round from finding the same chooser again.
      Gui.waitFor(() -> chooser() != null);
      JFileChooser fc = chooser();
      Gui.edt(() -> {
        fc.setSelectedFile(new File(tt.getParentFile(), name));
        fc.approveSelection();
      });
      Gui.waitFor(() -> !fc.isShowing());
    }
    Gui.idle();
    // The imported text file is left as it was.
    assertEquals(TNT, new String(Files.readAllBytes(tt.toPath()), "UTF-8"));
    assertTrue(new File(tt.getParentFile(), "x-1.pml").isFile() && new File(tt.getParentFile(), "x-2.pml").isFile());
  }

  @Test
  public void openingAnotherTextWithNoGivesItsRefusedLayersNoViews() throws Exception {
    Law law = openSample();
    Kit kit = Gui.kit(law);
    // A second text opened on top of the sample: the warning asks whether to replace the layers.
    File tt = new File(Gui.data(), "other.tt");
    Files.write(tt.toPath(), TNT.getBytes("UTF-8"));
    // Run later because the open shows a modal warning that Gui.answer then closes.
    Gui.later(() -> law.cmdFileOpen(new XFile(tt, Encoding.cUtf8, G.cTnt)));
    Gui.answer("Warning", "No");
    Gui.waitLoaded(law);
    // With No the new layers are not taken in: still the sample's two layers, one DA panel and no
    // "Ambi m" navigator tab.
    assertEquals(2, kit.getData().getLayers().size());
    assertEquals(1, kit.mViewMngr.mDaPanels.size());
    assertEquals(-1, (int) Gui.get(() -> kit.getNavigator().indexOfTab("Ambi m")));
  }

  @Test
  public void openingAnotherTextWithYesReplacesTheLayers() throws Exception {
    Law law = openSample();
    Kit old = Gui.kit(law);
    // The same sample text with "Praha" replaced by "Brno", in its own file.
    File other = sampleW("other-w.pml", "Praha", "Brno");
    Gui.later(() -> law.cmdFileOpen(Gui.pml(other)));
    Gui.answer("Warning", "Yes");
    // Waits for a new Kit with a navigator and a current word; Gui.kit or the navigator can throw
    // while the old Kit is being replaced, which the catch turns into another poll.
    Gui.waitFor(() -> {
      try {
        Kit kit = Gui.kit(law);
        return kit != old && kit.getNavigator() != null && kit.getNavigator().getCurrentItem() != null;
      } catch (Exception e) { return false; }
    });
    Gui.idle();
    Kit kit = Gui.kit(law);
    assertNotSame(old, kit);
    // Yes replaces all layers, so only the new file's w-layer remains and the first word is
    // "Brno".
    assertEquals(1, kit.getData().getLayers().size());
    assertTrue(law.getTitle().endsWith("other-w.pml"));
    assertEquals("Brno", cur(kit));
  }

  // ---------------------------------------------------------------------------------------------

  /** Starts the program with the options and opens the sample text with its m-layer. */
  private static Law openSample(String... aOpts) throws Exception {
    // Gui.start takes the options as given, such as the context sizes of the context view test.
    Law law = Gui.start(aOpts);
    Gui.open(law, Gui.pml(new File(Gui.data(), "sample-m.pml")));
    return law;
  }

  /** A copy of sample-w.pml in a new folder, with aFrom replaced by aTo. */
  private static File sampleW(String aName, String aFrom, String aTo) throws Exception {
    // The copy goes next to sample-w.pml in Gui.data(); String.replace changes every occurrence of
    // aFrom.
    File dir = Gui.data();
    File file = new File(dir, aName);
    String text = new String(Files.readAllBytes(new File(dir, "sample-w.pml").toPath()), "UTF-8");
    Files.write(file.toPath(), text.replace(aFrom, aTo).getBytes("UTF-8"));
    return file;
  }

  /** Layers > Duplicate of the primary layer under the id, with or without its DA panel. */
  private static void duplicate(Law aLaw, String aId, boolean aShowPanel) throws Exception {
    // The checkbox decides whether the copy gets a DA panel, which decides whether Choose Primary
    // offers it.
    Gui.click(aLaw, "Layers", "Duplicate ...");
    JDialog dlg = Gui.dialog("Duplicate Layer");
    Gui.edt(() -> {
      Gui.find(dlg, JTextField.class, null).setText(aId);
      Gui.find(dlg, JCheckBox.class, "Show DaPanel").setSelected(aShowPanel);
    });
    Gui.answer("Duplicate Layer", "OK");
  }

  /**
   * The first navigator tab is the "All" list.
   */
  private static WList allList(Kit aKit) throws Exception {
    return Gui.get(() -> Gui.find(aKit.getNavigator().getComponentAt(0), WList.class, null));
  }

  /**
   * The token of the w-form under the navigator's current item.
   */
  private static String cur(Kit aKit) throws Exception {
    return Gui.get(() -> aKit.getNavigator().getCurrentItem().getWForm().getToken());
  }

  private static int size(WList aList) throws Exception {
    return Gui.get(() -> aList.getModel().getSize());
  }

  /** The tokens of the rows shown, on the event thread. */
  private static String rows(WList aList) {
    // Joins the tokens with single spaces, so "Praha na" means two rows; it reads the model
    // directly and is only called inside Gui.get.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < aList.getModel().getSize(); i++)
      sb.append(i == 0 ? "" : " ").append(aList.getModel().getElementAt(i).getWForm().getToken());
    return sb.toString();
  }

  /**
   * Counts the selected analyses among all the analyses of aForm's m-form in aLayer, by going up
   * to their common LTs parent.
   */
  private static int selected(MergedForm aForm, MLayer aLayer) {
    int n = 0;
    for (LT lt : ((LTs) aForm.getMForm(aLayer).getParent()).getChildren()) if (lt.isSelected()) n++;
    return n;
  }

  /**
   * The first view of the given class among the view manager's views, or null if none is
   * registered.
   */
  private static LawView view(Kit aKit, Class<?> aClass) throws Exception {
    return Gui.get(() -> {
      for (LawView view : aKit.mViewMngr.mViews.values()) if (aClass.isInstance(view)) return view;
      return null;
    });
  }

  /**
   * Only a KEY_PRESSED event is dispatched, no typed or released; Gui.idle lets the handlers and
   * any focus change run before the test goes on.
   */
  private static void key(Component aComp, int aCode, int aModifiers) throws Exception {
    Gui.edt(() -> aComp.dispatchEvent(new KeyEvent(aComp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
        aModifiers, aCode, KeyEvent.CHAR_UNDEFINED)));
    Gui.idle();
  }

  /**
   * Searches the showing windows by content rather than title, since "Save" is also part of "Save
   * Layers"; null while no chooser is showing.
   */
  private static JFileChooser chooser() {
    for (Window w : Window.getWindows())
      if (w.isShowing() && Gui.find(w, JFileChooser.class, null) != null) return Gui.find(w, JFileChooser.class, null);
    return null;
  }

  /**
   * Compares the permanent focus owner, which does not change when a temporary popup takes the
   * focus.
   */
  private static void waitFocus(Component aComp) throws Exception {
    Gui.waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == aComp);
  }
}
