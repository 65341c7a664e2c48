/*
 * Tests TnT import and export through the GUI. The first test writes a token-tag file, opens it,
 * checks the word and m-layer dumps, exports the m layer, and reopens the export to see the same
 * dumps. The second checks that a line without a tag is logged as SEVERE, opens no document, and
 * leaves the program able to open a good file. The third checks that export refuses a form with
 * two selected analyses and names it in the info bar.
 */
package law.imex;

import static law.imex.CstsTest.dumpM;
import static law.imex.CstsTest.dumpW;
import static law.imex.CstsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Level;

import org.junit.Test;

import law.G;
import law.Gui;
import law.Law;
import law.data.Data;
import law.data.m.MLayer;
import util.io.Encoding;
import util.io.XFile;
import util.ui.InfoBar;

/** TnT tagged text import and export through File > Open and File > Export. */
public class TntTest {

  /**
   * The "%%" line, the blank line and the spaces before leží leave no trace in the dumps below,
   * and the export writes none of them back.
   */
  static final String SAMPLE = "%%\nPraha\tNNFS1-----A----\n\n  leží\tVB-S---3P-AA---\n.\tZ:-------------\n";

  @Test
  public void opensIntoFormsAndTagsAndExportsTheSame() throws Exception {
    File dir = Files.createTempDirectory("tnt").toFile();
    Law law = Gui.start();
    Gui.open(law, write(new File(dir, "sample.tt"), SAMPLE, G.cTnt));
    Data data = Gui.kit(law).getData();
    // The word layer holds the three tokens in one bracketed group. The m layer holds one
    // sentence: each form, then ">", the same text, and its tag between slashes.
    String w = "null dummyDoc [Praha leží . ] ";
    String m = "<s>\nPraha>Praha /NNFS1-----A----/\nleží>leží /VB-S---3P-AA---/\n.>. /Z:-------------/\n";
    assertEquals(w, Gui.get(() -> dumpW(data)));
    assertEquals(m, Gui.get(() -> dumpM(data, "m")));

    File out = new File(dir, "out.tt");
    // The export holds one token, TAB, tag line per token, read back as UTF-8, with no "%%" or
    // blank lines.
    CstsTest.export(law, G.cTnt, data.getMLayer("m"), out);
    assertEquals("Praha\tNNFS1-----A----\nleží\tVB-S---3P-AA---\n.\tZ:-------------\n",
        new String(Files.readAllBytes(out.toPath()), "UTF-8"));
    // A fresh Law opens the exported file as UTF-8 TnT, so equal dumps show the round trip keeps
    // all the dumps show.
    law = Gui.start();
    Gui.open(law, new XFile(out, Encoding.cUtf8, G.cTnt));
    Data again = Gui.kit(law).getData();
    assertEquals(w, Gui.get(() -> dumpW(again)));
    assertEquals(m, Gui.get(() -> dumpM(again, "m")));
  }

  @Test
  public void aLineWithoutATagIsReportedAndTheProgramGoesOn() throws Exception {
    File dir = Files.createTempDirectory("tnt").toFile();
    Law law = Gui.start();
    // Dropping the TAB and tag from the leží line leaves a line holding only a token; openLogged
    // returns the messages logged at SEVERE.
    String told = String.join("", CstsTest.openLogged(law,
        write(new File(dir, "bad.tt"), SAMPLE.replace("\tVB-S---3P-AA---", ""), G.cTnt), Level.SEVERE));
    // A failed open leaves no kit, and the message names the file and the expected token<TAB>tag
    // form.
    assertNull(Gui.kit(law));
    assertTrue(told, told.contains("bad.tt") && told.contains("token<TAB>tag"));

    // The same Law still opens a good file after the failure.
    Gui.open(law, write(new File(dir, "good.tt"), SAMPLE, G.cTnt));
    assertEquals("null dummyDoc [Praha leží . ] ", Gui.get(() -> dumpW(Gui.kit(law).getData())));
  }

  @Test
  public void onlyAFormsOneOrOneSelectedAnalysisIsExported() throws Exception {
    File dir = Gui.data();
    Law law = Gui.start();
    Gui.open(law, Gui.pml(new File(dir, "sample-m.pml")));
    MLayer m = Gui.kit(law).getData().getMLayer("M");
    // leží has two selected analyses: the user is told, as of the other errors a user can mend.
    CstsTest.export(law, G.cTnt, m, new File(dir, "out1.tt"));
    // The export error reaches the user through the InfoBar text, not an exception.
    String told = Gui.get(() -> Gui.find(law, InfoBar.class, null).getText());
    assertTrue(told, told.startsWith("Error: TnT (token-tag) format requires") && told.contains("(see leží"));

    // Vltavě has one selected of two, as leží and na get one now.
    Gui.edt(() -> { m.selectOnly(m.getSss().get(1).get(0)); m.selectOnly(m.getSss().get(2).get(1)); });
    File out = new File(dir, "out2.tt");
    CstsTest.export(law, G.cTnt, m, out);
    // After the selections, each of the five forms has exactly one selected analysis, and export
    // writes that analysis's tag for it.
    assertEquals("Praha\tNNFS1-----A----\nleží\tVB-S---3P-AA---\nna\tRR--6----------\n"
        + "Vltavě\tNNFS3-----A----\n.\tZ:-------------\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
  }
}
