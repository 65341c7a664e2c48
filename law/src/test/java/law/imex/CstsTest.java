/*
 * Imports a CSTS text through File > Open and checks how it fills the w-layer and the m-layers,
 * then exports one m-layer with File > Export, opens the result and expects the same content.
 * dumpW and dumpM print the loaded Data as compact strings, ids lists the m-layer ids sorted, and
 * openLogged collects the user log's warnings while a file opens. SAMPLE carries a header, two
 * paragraphs, spelling changes, an inserted and a deleted token, and MM and MD analyses with and
 * without src.
 */
package law.imex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

import law.G;
import law.Gui;
import law.Kit;
import law.Law;
import law.data.Data;
import law.data.MergedForm;
import law.data.m.LT;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.w.Doc;
import law.data.w.Para;
import law.data.w.WForm;
import util.err.Log;
import util.io.Encoding;
import util.io.Format;
import util.io.XFile;

/** CSTS (PDT 1.0) import and export through File > Open and File > Export. */
public class CstsTest {

  /**
   * The empty last item makes the joined text end with a newline. The l/t, MMl/MMt and MDl/MDt
   * lines end up in the layers l, MMl and MDl-a, and das="-" marks an analysis as unselected.
   */
  static final String SAMPLE = String.join("\n",
      "<csts lang=\"cs\">",
      "<doc file=\"sample\" id=\"d1\">",
      "<a>",
      "<mod>s",
      "</a>",
      "<c>",
      "<p n=\"1\">",
      "<s id=\"s1\">",
      "<f>Praha<l>Praha<t>NNFS1-----A----<MMl>Praha<MMt>NNFS1-----A----<MMt das=\"-\">NNFS4-----A----<A>Sb",
      "<w spell>lezi",
      "<f>leží<l>ležet<t>VB-S---3P-AA---<MMl>ležet<MMt>VB-S---3P-AA---<MDl src=\"a\">ležet<MDt src=\"a\">VB-S---3P-AA---",
      "<D>",
      "<d>.<l>.<t>Z:-------------<MMl>.<MMt>Z:-------------<MDl src=\"a\">.<MDt src=\"a\">Z:-------------",
      "<p n=\"2\">",
      "<s id=\"s2\">",
      "<f>Ano<l>ano<t>TT-------------<MMl>ano<MMt src=\"x\">TT-------------",
      "<w ins>",
      "<f>je<l>být<t>VB-S---3P-AA---<MMl>být<MMt>VB-S---3P-AA---",
      "<D>",
      "<d>!<l>!<t>Z:-------------<MMl>!<MMt>Z:-------------",
      "</c>",
      "</doc>",
      "</csts>", "");

  @Test
  public void opensIntoTheWAndMLayersAndExportsTheSame() throws Exception {
    File dir = Files.createTempDirectory("csts").toFile();
    Law law = Gui.start();
    Gui.open(law, write(new File(dir, "sample.csts"), SAMPLE, G.cCsts));
    Kit kit = Gui.kit(law);
    Data data = kit.getData();
    // A TreeSet gives the ids in sorted order, so the comparison does not depend on the layer
    // order.
    assertEquals(new TreeSet<>(List.of("l", "MMl", "MDl-a")), Gui.get(() -> ids(data)));
    // <w spell> and <D> take the space after a word; <w ins> adds no w-form.
    String w = "cs d1 [Praha lezi. ] [Ano! ] ";
    // The w-layer string: language, doc id, then each paragraph's tokens in brackets, with a space
    // only after tokens that have one.
    assertEquals(w, Gui.get(() -> dumpW(data)));
    // Analyses without src print "?"; "/x" comes from src="x", the trailing "-" from das="-",
    // ":spell" and ":insert" are form changes, and "+" marks the inserted m-form.
    String mm = "<s>\nPraha>Praha Praha/NNFS1-----A----/? Praha/NNFS4-----A----/?-\n"
        + "lezi>leží:spell ležet/VB-S---3P-AA---/?\n"
        + ".>. ./Z:-------------/?\n"
        + "<s>\nAno>Ano ano/TT-------------/x\n"
        + "+>je:insert být/VB-S---3P-AA---/?\n!>! !/Z:-------------/?\n";
    assertEquals(mm, Gui.get(() -> dumpM(data, "MMl")));
    // The MD layer has only the two forms with MD lines, both in the first sentence.
    assertEquals("<s>\nlezi>leží:spell ležet/VB-S---3P-AA---/a\n.>. ./Z:-------------/a\n",
        Gui.get(() -> dumpM(data, "MDl-a")));

    File out = new File(dir, "out.csts");
    // Exports MMl, then a fresh program opens the result: only that layer comes back, with the
    // same w-layer and m-forms.
    export(law, G.cCsts, data.getMLayer("MMl"), out);
    law = Gui.start();
    Gui.open(law, new XFile(out, Encoding.cUtf8, G.cCsts));
    Data again = Gui.kit(law).getData();
    assertEquals(new TreeSet<>(List.of("MMl")), Gui.get(() -> ids(again)));
    assertEquals(w, Gui.get(() -> dumpW(again)));
    assertEquals(mm, Gui.get(() -> dumpM(again, "MMl")));
    // The header and the line's unread tags are written back.
    String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    // The header and the unread tail of the first line must survive the export.
    assertTrue(text, text.contains("<a>\n<mod>s\n</a>") && text.contains("NNFS4-----A----<A>Sb\n"));
  }

  @Test
  public void unknownLinesGiveAWarningAndDeletionsNone() throws Exception {
    File dir = Files.createTempDirectory("csts").toFile();
    Law law = Gui.start();
    // A deleted token xx and an unknown <zz> line take the place of the inserted one.
    String text = SAMPLE.replace("<w ins>\n", "<w del>xx\n<zz>\n");
    List<String> warnings = openLogged(law, write(new File(dir, "odd.csts"), text, G.cCsts), Level.WARNING);
    assertEquals(warnings.toString(), 1, warnings.size());
    assertTrue(warnings.get(0), warnings.get(0).contains("<zz>"));
    // Exactly one warning, naming <zz>; xx stays in the w-layer, with no space before "je".
    Data data = Gui.kit(law).getData();
    // The deleted token stays in the w-layer, without m-forms; the rest of the file is read.
    assertEquals("cs d1 [Praha lezi. ] [Ano xxje! ] ", Gui.get(() -> dumpW(data)));
  }

  /** Opens the file; returns the user log's messages at aLevel or above meanwhile, each with its cause's. */
  static List<String> openLogged(Law aLaw, XFile aFile, Level aLevel) throws Exception {
    // Records messages at aLevel or above, each followed by its exception's message if any; the
    // handler is removed in finally even if the open throws.
    List<String> told = new ArrayList<>();
    Handler handler = new Handler() {
      @Override public void publish(LogRecord aR) {
        if (aR.getLevel().intValue() >= aLevel.intValue())
          told.add(aR.getMessage() + (aR.getThrown() == null ? "" : aR.getThrown().getMessage()));
      }
      @Override public void flush() {}
      @Override public void close() {}
    };
    Log.getUserLogger().addHandler(handler);
    try {
      Gui.open(aLaw, aFile);
    } finally {
      Log.getUserLogger().removeHandler(handler);
    }
    return told;
  }

  /**
   * Writes UTF-8 and returns the file tagged with UTF-8 and the given format for Gui.open.
   */
  static XFile write(File aFile, String aText, Format aFormat) throws Exception {
    Files.write(aFile.toPath(), aText.getBytes(StandardCharsets.UTF_8));
    return new XFile(aFile, Encoding.cUtf8, aFormat);
  }

  /** File > Export: the format, the layer and the file, as the user chooses them. */
  static void export(Law aLaw, Format aFormat, MLayer aLayer, File aFile) throws Exception {
    // The export dialog asks for the format, then the layer, then the file chooser titled "Save".
    Gui.click(aLaw, "File", "Export ...");
    pick("Export", aFormat);
    pick("Layer Selection", aLayer);
    Gui.choose("Save", aFile);
  }

  /**
   * Selects the value in the dialog's first combo box and presses OK.
   */
  static void pick(String aTitle, Object aValue) throws Exception {
    JDialog dlg = Gui.dialog(aTitle);
    Gui.edt(() -> Gui.find(dlg, JComboBox.class, null).setSelectedItem(aValue));
    Gui.answer(aTitle, "OK");
  }

  /**
   * The ids of all m-layers, sorted.
   */
  static TreeSet<String> ids(Data aData) {
    TreeSet<String> ids = new TreeSet<>();
    for (MLayer m : aData.getMLayers()) ids.add(m.getId());
    return ids;
  }

  /** The language, docs, paragraphs and tokens, each token followed by a space if it has one after */
  static String dumpW(Data aData) {
    // The language first, then each doc id with its paragraphs in brackets; only the WForm
    // children of a paragraph are printed.
    StringBuilder sb = new StringBuilder(aData.getWLayer().getLang() + " ");
    for (Doc doc : aData.getWLayer().getChildren()) {
      sb.append(doc.getId().getIdStr()).append(' ');
      for (Para para : doc.getChildren()) {
        sb.append('[');
        for (Object e : para.getChildren())
          if (e instanceof WForm)
            sb.append(((WForm) e).getToken()).append(((WForm) e).hasSpaceAfter() ? " " : "");
        sb.append("] ");
      }
    }
    return sb.toString();
  }

  /**
   * The layer's m-forms in merged-form order: w-token (+ if inserted) > m-token :change, then
   * lemma/tag/src of each analysis, - if not selected; <s> opens each sentence
   */
  static String dumpM(Data aData, String aLayerId) {
    // Walks all merged forms and skips those without an m-form in this layer; a new grandparent of
    // the m-form, compared by identity, starts a new "<s>" block.
    MLayer layer = aData.getMLayer(aLayerId);
    StringBuilder sb = new StringBuilder();
    Object sentence = null;
    for (MergedForm mf : aData.getForms()) {
      MForm f = mf.getMForm(layer);
      if (f == null) continue;
      // The first form always opens a block, since the sentence starts as null.
      if (f.getParent().getParent() != sentence) sb.append("<s>\n");
      sentence = f.getParent().getParent();
      sb.append(mf.isInserted() ? "+" : mf.getWForm().getToken()).append('>').append(f.getToken());
      if (!f.getFormChange().none()) sb.append(':').append(f.getFormChange());
      for (LT lt : f.getParent().col())
        sb.append(' ').append(lt.getLemma()).append('/').append(lt.getTag()).append('/').append(lt.getSrc())
            .append(lt.isSelected() ? "" : "-");
      sb.append('\n');
    }
    return sb.toString();
  }
}
