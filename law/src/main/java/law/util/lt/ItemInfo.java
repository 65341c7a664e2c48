/*
 * Empty base type for per-item information; LemmaInfo extends it.
 */
package law.util.lt;

public class ItemInfo {

}
