/*
 * Builds one global format registry and four Format objects, each returning a new reader or writer
 * of its kind on every call. The static initializer maps file extensions to these formats and
 * installs the registry through IO.setFormats. Any format lookup that relies on IO therefore
 * depends on G having been loaded first. The constructor is private, so G is only a holder of
 * static members.
 */
package law;

import law.imex.csts.CstsReader;
import law.imex.csts.CstsWriter;
import law.imex.pml.PmlReader;
import law.imex.pml.PmlWriter;
import law.imex.tnt.TntReader;
import law.imex.tnt.TntWriter;
import law.imex.wtl.WtlReader;
import law.imex.wtl.WtlWriter;

import util.io.Format;
import util.io.FormatRegistry;
import util.io.IO;

/**
 * Lots of constants global for all packages.
 */
public class G 
{
  public  static final FormatRegistry cFormats = new FormatRegistry();
  public  static final Format cPml = new Format("PML", "PML")
  {    
    // A new reader per call, so no two callers share reader state.
    @Override public Object getReader() { return new PmlReader(); } 

    @Override public Object getWriter() { return new PmlWriter(); } 
  };
  
  public  static final Format cCsts = new Format("CSTS", "PDT 1.0 format")
  {
    @Override public Object getReader() { return new CstsReader(); } 

    @Override public Object getWriter() { return new CstsWriter(); } 
    
  };
  
  public  static final Format cTnt = new Format("TNT", "TNT format")
  {
    @Override public Object getReader() { return new TntReader(); } 

    @Override public Object getWriter() { return new TntWriter(); } 
  };
  
  public  static final Format cWtl = new Format("Wtl", "Tree tagger")
  {
    @Override public Object getReader() { return new WtlReader(); } 

    @Override public Object getWriter() { return new WtlWriter(); } 
  };
  
  private G() {}
  
  /**
   * Static initializers run in textual order, so all four format fields already exist when they
   * are registered here.
   */
  static
  {
    cFormats.register(cPml, "xml", "pml");
    cFormats.register(cCsts, "csts", "pm", "pmm", "p3m");
    cFormats.register(cTnt, "tm", "tmm", "tt", "t");
    cFormats.register(cWtl, "wtl");
    IO.setFormats(cFormats);
  }
}
