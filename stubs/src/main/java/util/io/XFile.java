// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io;

import java.io.File;
import java.util.Objects;

/**
 * A file together with its encoding and format; a value (equal when all three are equal).
 */
public class XFile {
  private final File mFile;
  private final Encoding mEnc;
  private final Format mFormat;

  public XFile(File aFile, Encoding aEnc, Format aFormat) {
    mFile = aFile;
    mEnc = aEnc;
    mFormat = aFormat;
  }

  public File file() { return mFile; }

  public Encoding enc() { return mEnc; }

  public Format format() { return mFormat; }

  /**
   * A new XFile for the file aName (a name or a path relative to this file's directory), with
   * this file's encoding and format. This XFile is not changed.
   */
  public XFile setShortFile(String aName) {
    return new XFile(new File(mFile.getParentFile(), aName), mEnc, mFormat);
  }

  @Override public boolean equals(Object aObj) {
    if (!(aObj instanceof XFile)) return false;
    XFile f = (XFile) aObj;
    return Objects.equals(mFile, f.mFile) && Objects.equals(mEnc, f.mEnc) && mFormat == f.mFormat;
  }

  @Override public int hashCode() { return Objects.hash(mFile, mEnc, mFormat); }

  /** The file's path. */
  @Override public String toString() { return String.valueOf(mFile); }
}
