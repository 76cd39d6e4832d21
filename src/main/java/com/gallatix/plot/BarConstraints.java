package com.gallatix.plot;

import java.awt.Color;

/**
 * A bar constraints is used to manage the details associated with a bar
 * plot on a data set basis.  Thus, different sets of data can
 * implement different bar constraints.
 */

public class BarConstraints extends PlotConstraints
{
  /**
   * Color of the bars.
   */  
  protected Color barColor;

  /**
   * Constructs a new <code>BarConstraints</code> with
   * default settings.
   */
  public BarConstraints()
  {
    // 0xff0000 packs red 255, green 0, blue 0, the same color as Color.red.
    setBarColor(new Color(0xff0000));
  }

  /**
   * Sets the color used to draw the bars.
   * @param c a Color for drawing the bars.
   */
  public void setBarColor(Color c)
  {
    // No check is made, so a null is stored as given.
    this.barColor = c;
  }
  
  /**
   * Returns the current color for the bars.
   * @return the bar color.
   */
  public Color getBarColor()
  {
    return barColor;
  }
}
