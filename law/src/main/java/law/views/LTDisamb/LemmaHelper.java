/*
 * Explains a lemma by splitting it at underscores and appending a help line for each part found in
 * a code table; `load` fills that table from a reader, and `fullHelp` applies the explanation to
 * an LT's lemma.
 */
package law.views.LTDisamb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import law.data.m.LT;
import law.util.lt.ItemHelper;

import util.err.Err;
import util.io.LineReader;

/**
 * Assigns explanation to individual lemma components.
 */
public class LemmaHelper extends ItemHelper
{
  @Override public String fullHelp(Object aItem) { return lemmaHelp(((LT) aItem).getLemma()); }


  public String lemmaHelp(String aLemma) {
    // The output starts with the whole lemma; parts missing from the table are skipped silently.
    StringBuilder sb = new StringBuilder(150);
    sb.append(aLemma);
    for (String item : aLemma.split("_")) {
      String help = mHelp.get(item);
      if (help != null) { sb.append('\n').append(item).append("  ").append(help); }
    }
    return sb.toString();
  }


  protected final Map<String, String> mHelp = new HashMap<String, String>();


  @Override
  public void load(LineReader aR) throws IOException {
    String line;
    while(true) {
      line = aR.readNonEmptyLine();
      if (line == null) { return; }
      Err.fAssert(line.length() > 3, "Lemma term help too short (%s)", line);
      // The key is the first two characters and the text is the trimmed remainder, e.g. "ab  text"
      // gives key "ab", text "text"; a repeated key overwrites the earlier one.
      mHelp.put(line.substring(0, 2), line.substring(2).trim());
    }
  }


}
