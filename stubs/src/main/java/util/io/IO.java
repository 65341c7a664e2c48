// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Opening and closing files; the format registry used to find a file's format by its extension.
 */
public final class IO {
  /** Empty until the program sets its formats. */
  private static FormatRegistry sFormats = new FormatRegistry();

  private IO() {}

  public static void setFormats(FormatRegistry aFormats) { sFormats = aFormats; }

  public static FormatRegistry formats() { return sFormats; }

  /** A writer to the file (created or truncated) in the file's encoding. */
  public static PrintWriter openPrintWriter(XFile aFile) throws IOException {
    return new PrintWriter(new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(aFile.file()), aFile.enc().getId())));
  }

  public static LineReader openLineReader(XFile aFile) throws IOException {
    return new LineReader(aFile);
  }

  /** Closes aC unless it is null; a failure to close is ignored. */
  public static void close(Closeable aC) {
    if (aC == null) return;
    try {
      aC.close();
    } catch (IOException e) {
      // nothing more can be done with the stream
    }
  }
}
