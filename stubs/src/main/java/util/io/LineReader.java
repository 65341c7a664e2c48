// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

/**
 * A line reader that keeps the current line (for messages) and can push one line back.
 */
public class LineReader extends LineNumberReader {
  /** The line read last; null at the end of input. */
  protected String mLine;

  /** Null when read from a plain Reader. */
  private final XFile mFile;
  private boolean mPushedBack;

  /** Reads the file, decoded with its encoding. */
  public LineReader(XFile aFile) throws IOException {
    super(new InputStreamReader(new FileInputStream(aFile.file()), aFile.enc().getId()));
    mFile = aFile;
  }

  public LineReader(Reader aIn) {
    super(aIn);
    mFile = null;
  }

  /** The pushed-back line if there is one, else the next line; null at the end of input. */
  @Override public String readLine() throws IOException {
    if (mPushedBack)
      mPushedBack = false;
    else
      mLine = super.readLine();
    return mLine;
  }

  /** The next line that is not blank, as it stands (untrimmed); null at the end of input. */
  public String readNonEmptyLine() throws IOException {
    do {
      readLine();
    } while (mLine != null && mLine.trim().isEmpty());
    return mLine;
  }

  /** The next readLine returns the current line again. */
  public void pushBack() { mPushedBack = true; }

  public String getLine() { return mLine; }

  public XFile getFile() { return mFile; }

  /** The position for messages: "file:line: text". */
  public String logString() {
    return mFile + ":" + getLineNumber() + ": " + mLine;
  }
}
