/*
 * Empty interface in the law package that declares no methods.
 */
package law;

public interface FormatFactory
{
}
