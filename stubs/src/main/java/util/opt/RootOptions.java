// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import util.err.Log;

/**
 * The root of an options tree, holding its values. Settings files are Java properties files read
 * and written in UTF-8. A program loads its default settings, names the user's settings file
 * ({@link #setUserFile}), loads it over the defaults (which marks its keys as remembered), then
 * takes the command line ({@link #parseArgs}); {@link #saveSettings()} writes the remembered keys
 * back to the user's file.
 */
public class RootOptions extends Options {
  /** Key to value (a String or an object set as such). */
  final Map<String, Object> mValues = new HashMap<>();
  /** Full keys written by saveSettings. */
  final Set<String> mRemembered = new HashSet<>();
  private File mUserFile;

  /** An empty tree. */
  public RootOptions() {
    super(null, "");
  }

  /** Names the user's settings file, read by load and written by saveSettings. */
  public void setUserFile(File aFile) {
    mUserFile = aFile;
  }

  /**
   * Reads the properties file over the current values; a missing file is skipped. The keys read
   * from the user's file are remembered, so saving keeps them.
   */
  public void load(File aFile) throws IOException {
    if (!aFile.exists()) return;
    Properties props = new Properties();
    try (Reader r = new InputStreamReader(new FileInputStream(aFile), StandardCharsets.UTF_8)) {
      props.load(r);
    }
    for (String key : props.stringPropertyNames()) {
      mValues.put(key, props.getProperty(key));
      if (aFile.equals(mUserFile)) mRemembered.add(key);
    }
  }

  /** Sets each "key=value" argument (key and value trimmed); other arguments are ignored. */
  public void parseArgs(String[] aArgs) {
    for (String arg : aArgs) {
      int eq = arg.indexOf('=');
      if (eq > 0) set(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
    }
  }

  /**
   * Writes the remembered keys that have a value, with their current values, to the user's
   * settings file (replacing it). A failure is reported to the user, not thrown, so closing the
   * program goes on.
   */
  @Override public void saveSettings() {
    Properties props = new Properties();
    for (String key : mRemembered) {
      Object value = mValues.get(key);
      if (value != null) props.setProperty(key, OptParsers.toString(value));
    }
    try (Writer w = new OutputStreamWriter(new FileOutputStream(mUserFile), StandardCharsets.UTF_8)) {
      props.store(w, null);
    } catch (IOException e) {
      Log.uErr(e, "Cannot save the settings to %s", mUserFile);
    }
  }
}
