// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import util.io.Encoding;
import util.io.IO;
import util.io.XFile;

/**
 * A live view of the settings of a {@link RootOptions}: keys are dot paths relative to this
 * view's prefix (in the subtree "a.b", the key "k" is "a.b.k" of the root). Values are strings,
 * or objects set by {@link #set(String, Object)}, kept as they are and turned into strings by
 * {@link OptParsers} when listed or saved. Typed getters give null, false, 0 or the given default
 * for an absent key.
 */
public class Options {
  /** Separators of list values. */
  private static final Pattern cListSep = Pattern.compile("[\\s,]+");

  /** The tree's root, which holds the values. */
  final RootOptions mRoot;
  /** Prepended to every key of this view: "" or a path ending with a dot. */
  final String mPrefix;

  /** A null root makes this the root. */
  Options(RootOptions aRoot, String aPrefix) {
    mRoot = aRoot == null ? (RootOptions) this : aRoot;
    mPrefix = aPrefix;
  }

  /** The view of the keys under aPrefix; never null, even when no such key exists yet. */
  public Options getSubtree(String aPrefix) {
    return new Options(mRoot, mPrefix + aPrefix + ".");
  }

  private Object get(String aKey) {
    return mRoot.mValues.get(mPrefix + aKey);
  }

  public boolean containsKey(String aKey) {
    return mRoot.mValues.containsKey(mPrefix + aKey);
  }

  /** True when the key is present and the (root) option "debug" is true. */
  public boolean containsDebugKey(String aKey) {
    return containsKey(aKey) && mRoot.getBool("debug");
  }

  public String getString(String aKey) {
    Object value = get(aKey);
    return value == null ? null : OptParsers.toString(value);
  }

  public String getString(String aKey, String aDefault) {
    String value = getString(aKey);
    return value == null ? aDefault : value;
  }

  /** A list value split at whitespace and commas; an empty list when absent. */
  public List<String> getStrings(String aKey) {
    String value = getString(aKey, "").trim();
    return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(cListSep.split(value)));
  }

  public boolean getBool(String aKey) {
    return getBool(aKey, false);
  }

  public boolean getBool(String aKey, boolean aDefault) {
    String value = getString(aKey);
    return value == null ? aDefault : Boolean.parseBoolean(value.trim());
  }

  public int getInt(String aKey) {
    String value = getString(aKey);
    return value == null ? 0 : Integer.parseInt(value.trim());
  }

  public double getDouble(String aKey) {
    String value = getString(aKey);
    return value == null ? 0 : Double.parseDouble(value.trim());
  }

  /**
   * The file at the path the key holds, in UTF-8, its format found by the extension in
   * {@link IO#formats()} (null if unknown); null when absent.
   */
  public XFile getFile(String aKey) {
    return getFile(aKey, null);
  }

  public XFile getFile(String aKey, XFile aDefault) {
    String value = getString(aKey);
    if (value == null) return aDefault;
    File file = new File(value.trim());
    return new XFile(file, Encoding.cUtf8, IO.formats().getByFile(file));
  }

  /** The encoding with the charset name the key holds; null when absent. */
  public Encoding getEnc(String aKey) {
    String value = getString(aKey);
    return value == null ? null : new Encoding(value.trim());
  }

  /** A dimension stored as "width height". */
  public Dimension getDim(String aKey, Dimension aDefault) {
    List<String> wh = getStrings(aKey);
    return wh.isEmpty() ? aDefault : new Dimension(Integer.parseInt(wh.get(0)), Integer.parseInt(wh.get(1)));
  }

  /** The value as it was set: an object set by set(String, Object), else a string or null. */
  public Object getOther(String aKey) {
    return get(aKey);
  }

  public void set(String aKey, String aValue) {
    mRoot.mValues.put(mPrefix + aKey, aValue);
  }

  public void set(String aKey, boolean aValue) {
    set(aKey, String.valueOf(aValue));
  }

  /** Keeps the object itself (see {@link #getOther}). */
  public void set(String aKey, Object aValue) {
    mRoot.mValues.put(mPrefix + aKey, aValue);
  }

  /** Stores the constant's name. */
  public void setEnum(String aKey, Enum<?> aValue) {
    set(aKey, aValue.name());
  }

  /** Marks the keys to be written by {@link #saveSettings()}. */
  public void remember(String... aKeys) {
    for (String key : aKeys)
      mRoot.mRemembered.add(mPrefix + key);
  }

  /**
   * Puts the string form of aValue first in the list value of the key, removing an equal item
   * and the items beyond aMax. Items containing whitespace or commas are split when read back.
   */
  public void updateList(String aKey, Object aValue, int aMax) {
    List<String> list = getStrings(aKey);
    String item = OptParsers.toString(aValue);
    list.remove(item);
    list.add(0, item);
    set(aKey, String.join(" ", list.subList(0, Math.min(aMax, list.size()))));
  }

  /** Writes the remembered settings of the whole tree; see {@link RootOptions#saveSettings()}. */
  public void saveSettings() {
    mRoot.saveSettings();
  }

  /** Stores the window's bounds under "xywh" as "x y width height". */
  public void saveWndPos(Window aWnd) {
    set("xywh", aWnd.getX() + " " + aWnd.getY() + " " + aWnd.getWidth() + " " + aWnd.getHeight());
  }

  /** Sets the window's bounds from "xywh", if stored. */
  public void restoreWndPos(Window aWnd) {
    List<String> xywh = getStrings("xywh");
    if (xywh.isEmpty()) return;
    aWnd.setBounds(Integer.parseInt(xywh.get(0)), Integer.parseInt(xywh.get(1)),
        Integer.parseInt(xywh.get(2)), Integer.parseInt(xywh.get(3)));
  }

  /** The keys (relative to this view) and string values of this view, sorted by key. */
  SortedMap<String, String> entries() {
    SortedMap<String, String> entries = new TreeMap<>();
    for (Map.Entry<String, Object> e : mRoot.mValues.entrySet())
      if (e.getKey().startsWith(mPrefix))
        entries.put(e.getKey().substring(mPrefix.length()), OptParsers.toString(e.getValue()));
    return entries;
  }

  /** The prefix and the entries, for debugging. */
  @Override public String toString() {
    return mPrefix + entries();
  }
}
