/*
 * Runs the data operations as a user would, through menus, dialogs and real files: opening PML w-
 * and m-layers and WTL text, selecting, inserting and editing analyses, removing unselected ones,
 * exporting, duplicating, comparing and copying selections, and the Layers Info text. The XML
 * texts NS, W and M are written to Gui.data() by write; dump and tokens turn the loaded Data into
 * strings that are compared with fixed expectations. Dialogs are answered by title, and errors
 * counts "Unexpected error" boxes before and after an open to show that none appeared.
 */
package law.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import law.G;
import law.Gui;
import law.Law;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.w.WLayer;
import law.navigator.Navigator;
import law.navigator.WList;

import org.junit.Test;

import util.io.Encoding;
import util.io.XFile;
import util.ui.InfoBar;

/** The data jobs, through the program's menus, dialogs and file paths. */
public class DataJobsTest {

  /**
   * An XML document template: %s is the root element, the second %s its body, and %1$s closes the
   * same root; String.format(NS, "wdata", W) gives a whole w-file.
   */
  static final String NS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<%s xmlns=\"http://ufal.mff.cuni.cz/pdt/pml/\">%s</%1$s>";
  /** "abys" is split into three m-forms, "x" is inserted, "jel" takes its token from the w-form. */
  static final String W = "<doc id=\"d\"><para><w id=\"w1\"><token>Praha</token></w><w id=\"w2\"><token>abys</token></w>"
      + "<w id=\"w3\"><token>jel</token></w></para></doc>";
  /**
   * References t-w.pml by relative href, so the m-file opened alone loads the w-file next to it.
   * m5 has no w.rf and is inserted; m6 holds two analyses, the second marked unselected.
   */
  static final String M = """
      <head><references><reffile id="w" name="wdata" href="t-w.pml"/></references></head><s id="s1">
      <m id="m1"><w.rf>w#w1</w.rf><form>Prah</form><form_change>spell</form_change><lemma>Praha</lemma><tag>NNFS1-----A----</tag></m>
      <m id="m2"><w.rf>w#w2</w.rf><form>a</form><lemma>aby</lemma><tag>J,-------------</tag></m>
      <m id="m3"><w.rf>w#w2</w.rf><form>by</form><lemma>být</lemma><tag>Vc-------------</tag></m>
      <m id="m4"><w.rf>w#w2</w.rf><form>s</form><lemma>být</lemma><tag>VB-S---2P-AA---</tag></m>
      <m id="m5"><form>x</form><lemma>x</lemma><tag>X@-------------</tag></m>
      <m><AM id="m6a"><w.rf>w#w3</w.rf><lemma>jet</lemma><tag>VpYS---XR-AA---</tag></AM>
      <AM id="m6b"><w.rf>w#w3</w.rf><lemma>jet</lemma><tag>VpNS---XR-AA---</tag><selected>0</selected></AM></m></s>""";
  /** The merged forms of W and M: w-token, then each m-layer's form, change and analyses. */
  static final String DUMP = """
      Praha Prah/spell Praha:NNFS1-----A----+
      abys a/none aby:J,-------------+
      - by/none být:Vc-------------+
      - s/none být:VB-S---2P-AA---+
      - x/none x:X@-------------+
      jel jel/none jet:VpYS---XR-AA---+ jet:VpNS---XR-AA----
      """;

  @Test
  public void opensTheWLayerThenItsMLayerAndSavesBothToPml() throws Exception {
    Law law = Gui.start();
    File dir = Gui.data();
    File w = write(dir, "t-w.pml", String.format(NS, "wdata", W));
    File m = write(dir, "t-m.pml", String.format(NS, "mdata", M));
    Gui.open(law, Gui.pml(w));
    Data data = Gui.kit(law).getData();
    WLayer wLayer = data.getWLayer();
    assertEquals("[Praha, abys, jel]", tokens(wLayer.getForms()));
    // Only the w-layer is loaded at this point.
    assertTrue(data.getMLayers().isEmpty());

    // The m-layer attaches to the loaded w-layer: no question, no generated w-layer, no error.
    List<Window> errors = errors();
    // The number of error boxes before and after the open must be the same.
    Gui.open(law, Gui.pml(m));
    assertEquals("error boxes", errors.size(), errors().size());
    assertSame(wLayer, data.getWLayer());
    // The w-layer and the one m-layer; DUMP lists one line per merged form, "-" for m-forms
    // without a w-token, then each form/change and lemma:tag with "+" for selected and "-" for
    // unselected, so m6b ends in "----".
    assertEquals(2, data.getLayers().size());
    assertEquals(DUMP, dump(data));

    // A layer with a form on a w-form that the text lacks is refused, and its earlier forms go too.
    Gui.open(law, Gui.pml(write(dir, "bad-m.pml", String.format(NS, "mdata", layer("<m id=\"b1\"><form>y</form></m>"
        + "<m id=\"b2\"><w.rf>w#w1</w.rf><form>Praha</form></m><m id=\"b3\"><w.rf>w#w9</w.rf><form>z</form></m>")))));
    // b3 points to w9, which the text lacks; the whole layer is refused, so b1 and b2 add nothing
    // and the dump is unchanged.
    assertEquals(2, data.getLayers().size());
    assertEquals(DUMP, dump(data));

    Gui.click(law, "File", "Save");
    Gui.idle();
    String saved = new String(Files.readAllBytes(m.toPath()), StandardCharsets.UTF_8);
    // split(...).length - 1 counts the occurrences: only m1 has a form change, so exactly one is
    // written back.
    assertEquals(1, saved.split("<form_change>").length - 1);

    // Opened alone, the saved m-file loads the saved w-file it references.
    law = Gui.start();
    // A fresh program opening only the m-file must load the w-file through the reference and give
    // the same dump.
    Gui.open(law, Gui.pml(m));
    data = Gui.kit(law).getData();
    assertEquals(w, data.getWLayer().getFile().file());
    assertEquals("[Praha, abys, jel]", tokens(data.getWLayer().getForms()));
    assertEquals(DUMP, dump(data));
  }

  @Test
  public void selectSelectOnlyInsertAndEditFollowAmbiguityAndModified() throws Exception {
    Law law = Gui.start();
    Gui.open(law, Gui.pml(new File(Gui.data(), "sample-m.pml")));
    MLayer m = Gui.kit(law).getData().getMLayer("M");
    // In sample-m.pml the first three m-forms are "Praha", "leží" and "na"; the last two start
    // ambiguous, hence 2.
    LTs praha = m.getSss().get(0), lezi = m.getSss().get(1), na = m.getSss().get(2);
    assertEquals(2, m.getAmbiguousNr());
    assertFalse(m.isModified());

    // Deselecting the second analysis of "leží" leaves it with one selected, lowers the count to 1
    // and marks the layer modified.
    Gui.edt(() -> m.select(lezi.get(1), false));
    assertFalse(lezi.isAmbivalent());
    assertEquals(1, m.getAmbiguousNr());
    assertTrue(m.isModified());
    Gui.edt(() -> m.select(lezi.get(1), true));
    assertTrue(lezi.isAmbivalent());

    // selectOnly keeps the given analysis of "na" and deselects the other.
    Gui.edt(() -> m.selectOnly(na.get(1)));
    assertFalse(na.get(0).isSelected());
    assertFalse(na.isAmbivalent());

    // Insert as the Insert dialog does: the new analysis is selected and gets a new id.
    m.setModified(false);
    // Resetting the flag first means the modified check below reflects the insert alone.
    Gui.edt(() -> m.addLT(praha, "inserted", "Praha", "NNFS4-----A----", ""));
    assertEquals(2, praha.size());
    assertNotEquals(praha.get(0).getId().getIdStr(), praha.get(1).getId().getIdStr());
    assertTrue(praha.isAmbivalent());
    // "Praha" now has two selected analyses and "na" one, so the two ambiguous forms are "leží"
    // and "Praha".
    assertEquals(2, m.getAmbiguousNr());
    assertTrue(m.isModified());

    // Edit as the Edit dialog does.
    m.setModified(false);
    // Changing the tag is not enough: editSelectableElement has to be called for the change to
    // count as a modification.
    LT lt = praha.get(1);
    Gui.edt(() -> { lt.setTag("NNFS5-----A----"); m.editSelectableElement(lt); });
    assertTrue(m.isModified());
  }

  @Test
  public void opensWtlAndExportsAnMLayerToWtlAfterRemovingUnselected() throws Exception {
    Law law = Gui.start();
    File dir = Gui.data();
    // WTL input: a %% line, then token, tag and lemma separated by spaces, with a blank line
    // between; the lemma "ležet|ležet_" yields the two analyses asserted below.
    File in = write(dir, "t.wtl", "%% test\nPraha NNFS1-----A---- Praha\n\nleží VB-S---3P-AA--- ležet|ležet_\n");
    Gui.open(law, new XFile(in, Encoding.cUtf8, G.cWtl));
    MLayer m = Gui.kit(law).getData().getMLayer("m");
    assertEquals("[Praha, leží]", tokens(Gui.kit(law).getData().getWLayer().getForms()));
    LTs lezi = m.getSss().get(1);
    assertEquals(2, lezi.size());
    assertTrue(lezi.isAmbivalent());

    // Only the first analysis of "leží" stays selected, so Remove Unselected drops the second.
    Gui.edt(() -> m.selectOnly(lezi.get(0)));
    Gui.click(law, "Layers", "Remove Unselected ...");
    Gui.answer("Layer Selection", "OK");
    Gui.answer("Confirmation", "Yes");
    assertEquals(1, lezi.size());

    Gui.click(law, "File", "Export ...");
    JDialog dlg = Gui.dialog("Export");
    // The WTL format is chosen in the export dialog, then the layer, then the target file.
    Gui.edt(() -> Gui.find(dlg, JComboBox.class, null).setSelectedItem(G.cWtl));
    Gui.answer("Export", "OK");
    Gui.answer("Layer Selection", "OK");
    File out = new File(dir, "out.wtl");
    Gui.choose("Save", out);
    Gui.waitFor(out::exists);
    // The output is tab-separated, one line per form, without the %% line or the blank line, and
    // with only the remaining analysis.
    assertEquals("Praha\tNNFS1-----A----\tPraha\nleží\tVB-S---3P-AA---\tležet\n",
        new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void duplicateComparesEqualThenCompareAndApplySelectionFollowTheChanges() throws Exception {
    Law law = Gui.start();
    File dir = Gui.data();
    write(dir, "t-w.pml", String.format(NS, "wdata", W));
    Gui.open(law, Gui.pml(write(dir, "t-m.pml", String.format(NS, "mdata", M))));
    Data data = Gui.kit(law).getData();
    MLayer m = data.getMLayer("M");

    MLayer d = duplicate(law, data);
    // The copy is new and unsaved, so it counts as modified.
    assertTrue(d.isModified());
    // Each piece of the split "abys" and the inserted "x" join the original's groups.
    assertEquals(6, data.getForms().size());
    // The original's m-forms keep their own w-forms.
    for (LTs lts : m.getSss())
      assertEquals(lts.getForm().getWFormIds().size(), lts.getForm().getWForms().size());
    // The sixth m-form of the original is still "jel".
    assertEquals("jel", m.getSss().get(5).getForm().getToken());
    // A fresh copy differs nowhere, so the comparison list is empty.
    assertEquals("[]", compare(law, false, "same"));

    // In D: another lemma for "a", both analyses of "jel".
    LTs a = d.getSss().get(1), jel = d.getSss().get(5);
    // D's "a" gets another lemma and D's "jel" selects its second analysis too; with lemmas
    // compared both forms differ, ignoring lemmas only "jel" does.
    Gui.edt(() -> { a.get(0).setLemma("a"); d.editSelectableElement(a.get(0)); d.select(jel.get(1), true); });
    assertEquals("[a, jel]", compare(law, false, "lemmas"));
    assertEquals("[jel]", compare(law, true, "tags"));

    m.setModified(false);
    // Copying D's selection onto M deselects the first analysis of "a" in M and makes "jel"
    // ambiguous there, marking M modified.
    applySelection(law, d, m);
    assertFalse(m.getSss().get(1).get(0).isSelected());
    assertTrue(m.getSss().get(5).isAmbivalent());
    assertTrue(m.isModified());

    // From a layer of another size, the user is told that the layers do not fit.
    Gui.open(law, Gui.pml(write(dir, "one-m.pml", String.format(NS, "mdata", layer("<m id=\"o1\"><w.rf>w#w1</w.rf><form>Praha</form></m>")))));
    // The layer from one-m.pml has one m-form against M's six; applying its selection fails and
    // the info bar shows the message.
    applySelection(law, data.getMLayer("M.1"), m);
    assertEquals("Error: Layers are not compatible", Gui.get(() -> Gui.find(law, InfoBar.class, null).getText()));
  }

  @Test
  public void anMFileOpensAfterADuplicate() throws Exception {
    Law law = Gui.start();
    File dir = Gui.data();
    File m2 = new File(dir, "m2.pml");
    // A second copy of the sample's m-file, opened after the duplicate.
    Files.copy(new File(dir, "sample-m.pml").toPath(), m2.toPath());
    Gui.open(law, Gui.pml(new File(dir, "sample-m.pml")));
    Data data = Gui.kit(law).getData();
    duplicate(law, data);
    List<Window> errors = errors();
    Gui.open(law, Gui.pml(m2));
    assertEquals("error boxes", errors.size(), errors().size());
    // M, D and the second file's layer, still sharing the sample's five merged forms.
    assertEquals(3, data.getMLayers().size());
    assertEquals(5, data.getForms().size());
  }

  @Test
  public void infoShowsALayersSizeAmbiguityAndModifications() throws Exception {
    Law law = Gui.start();
    Gui.open(law, Gui.pml(new File(Gui.data(), "sample-m.pml")));
    MLayer m = Gui.kit(law).getData().getMLayer("M");
    Gui.click(law, "Layers", "Info ...");
    JDialog dlg = Gui.dialog("Layers Info");
    String text = Gui.get(() -> {
      Gui.find(dlg, JComboBox.class, null).setSelectedItem(m);
      return Gui.find(dlg, JTextArea.class, null).getText();
    });
    Gui.answer("Layers Info", "OK");
    // The text opens with the layer's id, size and ambiguity count and ends with the modification
    // line carrying today's date as yyyy-MM-dd.
    assertTrue(text, text.startsWith("Layer M  - null\n\nSize      5\nAmbiguous 2\n"));
    assertTrue(text, text.endsWith("Modifications:\n  tester : " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\n"));
  }

  // ==== helpers ====

  /** An m-layer of the text W with the given m elements, each with a lemma and a tag. */
  static String layer(String aMs) {
    // Keeps M up to its first m element, i.e. the head with the w reference and the opening s,
    // appends aMs with a lemma x and tag added before each closing m, and closes the s; NS then
    // wraps it as mdata.
    return M.substring(0, M.indexOf("<m ")) + aMs.replace("</m>", "<lemma>x</lemma><tag>X@-------------</tag></m>") + "</s>";
  }

  /**
   * Writes the text as UTF-8, replacing any earlier file of that name.
   */
  static File write(File aDir, String aName, String aText) throws Exception {
    File file = new File(aDir, aName);
    Files.write(file.toPath(), aText.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /**
   * The tokens in list order, in the form "[Praha, abys, jel]".
   */
  static String tokens(List<? extends Form> aForms) {
    List<String> tokens = new ArrayList<>();
    for (Form f : aForms) tokens.add(f.getToken());
    return tokens.toString();
  }

  /**
   * One line per merged form: "-" if inserted, else the w-token; then for each m-form its
   * token/change and every analysis as lemma:tag with + or -.
   */
  static String dump(Data aData) {
    StringBuilder sb = new StringBuilder();
    for (MergedForm f : aData.getForms()) {
      sb.append(f.isInserted() ? "-" : f.getWForm().getToken());
      for (MForm mf : f.getMForms()) {
        sb.append(' ').append(mf.getToken()).append('/').append(mf.getFormChange());
        for (LT lt : mf.getParent().col())
          sb.append(' ').append(lt.getLemma()).append(':').append(lt.getTag()).append(lt.isSelected() ? '+' : '-');
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  /** Layers > Duplicate of the primary layer as "D"; returns the copy. */
  static MLayer duplicate(Law aLaw, Data aData) throws Exception {
    // The checkbox is left as it is, and the copy is looked up by the id D typed here.
    Gui.click(aLaw, "Layers", "Duplicate ...");
    JDialog dlg = Gui.dialog("Duplicate Layer");
    Gui.edt(() -> Gui.find(dlg, JTextField.class, null).setText("D"));
    Gui.answer("Duplicate Layer", "OK");
    return aData.getMLayer("D");
  }

  /** Layers > Apply Selection from aSrc to aTarget, confirmed. */
  static void applySelection(Law aLaw, MLayer aSrc, MLayer aTarget) throws Exception {
    // The dialog's first JList is the source and the second the target, in the order all() finds
    // them.
    Gui.click(aLaw, "Layers", "Apply Selection ...");
    JDialog dlg = Gui.dialog("Copy selection");
    Gui.edt(() -> {
      List<JList> lists = all(dlg, JList.class);
      lists.get(0).setSelectedValue(aSrc, false);
      lists.get(1).setSelectedValue(aTarget, false);
    });
    Gui.answer("Copy selection", "OK");
    Gui.answer("Confirmation", "Yes");
  }

  /** Layers > Compare of the two m-layers into the navigator list aName; its forms' tokens. */
  static String compare(Law aLaw, boolean aIgnoreLemmas, String aName) throws Exception {
    // Returns null if no navigator tab of that name was made; otherwise the token of the first
    // m-form of each listed merged form.
    Gui.click(aLaw, "Layers", "Compare ...");
    JDialog dlg = Gui.dialog("Compare");
    Gui.edt(() -> {
      Gui.find(dlg, JCheckBox.class, "Ignore lemmas").setSelected(aIgnoreLemmas);
      Gui.find(dlg, JTextField.class, null).setText(aName);
    });
    Gui.answer("Compare", "OK");
    return Gui.get(() -> {
      Navigator nav = Gui.kit(aLaw).getNavigator();
      int idx = nav.indexOfTab(aName);
      if (idx < 0) return null;
      List<String> tokens = new ArrayList<>();
      for (MergedForm f : Gui.find(nav.getComponentAt(idx), WList.class, null).getModel().forms())
        tokens.add(f.getMForms().get(0).getToken());
      return tokens.toString();
    });
  }

  /** The error message boxes showing. */
  static List<Window> errors() throws Exception {
    // Only showing dialogs titled "Unexpected error" are counted; callers compare the sizes before
    // and after an action.
    return Gui.get(() -> {
      List<Window> found = new ArrayList<>();
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals("Unexpected error")) found.add(w);
      return found;
    });
  }

  /**
   * Depth first, the root before its children, in component order.
   */
  static <T extends Component> List<T> all(Component aRoot, Class<T> aClass) {
    List<T> found = new ArrayList<>();
    if (aClass.isInstance(aRoot)) found.add(aClass.cast(aRoot));
    if (aRoot instanceof Container)
      for (Component c : ((Container) aRoot).getComponents()) found.addAll(all(c, aClass));
    return found;
  }
}
