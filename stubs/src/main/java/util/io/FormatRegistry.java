// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The known formats, in registration order, and the file extensions (case-insensitive) that
 * select them.
 */
public class FormatRegistry {
  private final List<Format> mFormats = new ArrayList<>();
  private final Map<String, Format> mByExt = new HashMap<>();

  public void register(Format aFormat, String... aExtensions) {
    mFormats.add(aFormat);
    for (String ext : aExtensions)
      mByExt.put(ext.toLowerCase(), aFormat);
  }

  /** A fresh, modifiable copy of the registered formats, in registration order. */
  public Collection<Format> getFormats() {
    return new ArrayList<>(mFormats);
  }

  /** The format with the given id, null if none. */
  public Format getById(String aId) {
    for (Format format : mFormats)
      if (format.getId().equals(aId)) return format;
    return null;
  }

  /** The format registered for the file's extension (text after the last dot), null if none. */
  public Format getByFile(File aFile) {
    String name = aFile.getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : mByExt.get(name.substring(dot + 1).toLowerCase());
  }
}
