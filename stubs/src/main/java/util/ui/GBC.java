// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid bag constraints with fluent setters. The setters change this object and return it, so a
 * template can be moved in place row by row (incY) or copied first (clone).
 */
public class GBC extends GridBagConstraints {

  public GBC(int aX, int aY) {
    gridx = aX;
    gridy = aY;
  }

  public GBC(int aX, int aY, int aW, int aH) {
    this(aX, aY);
    gridwidth = aW;
    gridheight = aH;
  }

  public GBC setAnchor(int aAnchor) { anchor = aAnchor; return this; }

  public GBC setFill(int aFill) { fill = aFill; return this; }

  public GBC setWeight(double aWeightX, double aWeightY) {
    weightx = aWeightX;
    weighty = aWeightY;
    return this;
  }

  /** The same gap on all four sides. */
  public GBC setInsets(int aAll) { return setInsets(aAll, aAll, aAll, aAll); }

  public GBC setInsets(int aTop, int aLeft, int aBottom, int aRight) {
    insets = new Insets(aTop, aLeft, aBottom, aRight);
    return this;
  }

  /** Sets the grid width. */
  public GBC setW(int aW) { gridwidth = aW; return this; }

  /** Moves to the next column. */
  public GBC incX() { gridx++; return this; }

  /** Moves to the next row. */
  public GBC incY() { gridy++; return this; }

  @Override public GBC clone() { return (GBC) super.clone(); }
}
