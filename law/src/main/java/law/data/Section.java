/*
 * Declares an empty class with no fields or methods.
 */
package law.data;

public class Section {
}
