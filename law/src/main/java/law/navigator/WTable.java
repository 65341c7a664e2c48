/*
 * Declares the public class WTable, which has no declared members.
 */
package law.navigator;

public class WTable {
}
