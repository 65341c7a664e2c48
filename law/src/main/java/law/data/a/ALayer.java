/*
 * Declares an empty public class with no fields or methods.
 */
package law.data.a;

public class ALayer {
}
