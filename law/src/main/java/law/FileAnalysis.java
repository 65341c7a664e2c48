/*
 * Empty class with a no-argument constructor and no state.
 */
package law;

public class FileAnalysis
{
  public FileAnalysis()
  {
    
  }
}
