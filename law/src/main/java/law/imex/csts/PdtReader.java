/*
 * Extends LineReader so that each read loads one line into mLine and, in the tag readers, parses
 * it as a PdtSTag. The plain readers return null at end of file; the "Req" variants turn end of
 * file into a failed assertion through Err.fAssert. The startsWithTag and readStringBetween
 * helpers work on the current line, so they depend on an earlier read.
 */
package law.imex.csts;

import java.io.IOException;
import java.io.Reader;

import pdt.PdtSTag;

import util.err.Err;
import util.io.LineReader;
import util.io.XFile;
import util.sgml.Sgml;

/**
 * LineReader with added funcionality
 */
public class PdtReader extends LineReader {

  public PdtReader(XFile aFile) throws IOException {
    super(aFile);
  }

  public PdtReader(Reader aIn) {
    super(aIn);
  }

  public String readReqLine() throws IOException {
    readLine();
    // Unlike readLine, end of file is treated as an error.
    Err.fAssert(mLine != null, "Unexpected end of file %s", getFile());
    return mLine;
  }

  /**
   * @returns null on EOF
   */
  public PdtSTag readTag() throws IOException {
    readLine();
    if (mLine == null)
      return null;
    else
      return new PdtSTag(mLine);
  }

  /**
   * @returns null on EOF
   */
  public PdtSTag readTag(String aCore) throws IOException {
    readLine();
    // End of file returns null before the core is checked, so the assertion below never sees a
    // missing line.
    if (mLine == null)
      return null;

    PdtSTag tag = new PdtSTag(mLine);
    // A line whose core differs fails with the reader's log position and the line read.
    Err.fAssert(tag.getCore().equals(aCore), "%s\nExpecting <%s>, found: %s",
        logString(), aCore, mLine);
    return tag;
  }

  public PdtSTag readReqTag(String aCore) throws IOException {
    PdtSTag tag = readTag(aCore);
    // Adds the end-of-file check that readTag(String) leaves to callers.
    Err.fAssert(tag != null, "Unexpected end of file %s", getFile());
    return tag;
  }

  /**
   * Tests the line already read and does not advance.
   */
  public boolean startsWithTag(String aCore) {
    return Sgml.startsWithTag(mLine, aCore);
  }

  public boolean startsWithTag(char aCore) {
    return Sgml.startsWithTag(mLine, aCore);
  }

  public boolean startsWithTag(char aCore1, char aCore2) {
    return Sgml.startsWithTag(mLine, aCore1, aCore2);
  }

  public String readStringBetween(String aStartCore, String aEndCore)
      throws IOException {
    return Sgml.readStringBetween(this, aStartCore, aEndCore);
  }
}
