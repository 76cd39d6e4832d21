/*
 * Holds a plot series' name, visibility and legend font, and notifies registered
 * PlotConstraintsChangeListener objects whenever the name or visibility is set. Listeners are kept
 * once each in a Vector and are called synchronously in registration order, each receiving this
 * object.
 */
package com.gallatix.plot;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PlotConstraints implements PlotConstraintsChangeInformer {
  public PlotConstraints() {
    // The listener Vector must exist before the setters below, since setVisibility and setName
    // notify through it; at this point it is empty, so no callback runs.
    constraintListeners = new Vector();
    setVisibility(true);
    setName("n/a");
    setLegendFont(new Font("SansSerif", Font.PLAIN, 10));
  }

  /**
   * Does not set a legend font, so the inherited legendFont stays null until setLegendFont is
   * called.
   */
  public PlotConstraints(String name, boolean visibility) {
    constraintListeners = new Vector();
    setName(name);
    setVisibility(visibility);
  }

  public boolean getVisibility() {
    return visible;
  }

  public void setVisibility(boolean visibility) {
    visible = visibility;

    informPlotConstraintsChangeListeners();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;

    informPlotConstraintsChangeListeners();
  }

  public void setLegendFont(Font font) {
    legendFont = font;
  }

  public Font getLegendFont() {
    return legendFont;
  }

  /***************************************************************************
   * @name Change Listener Methods
   **************************************************************************/

  public void addPlotConstraintsChangeListener(PlotConstraintsChangeListener listener) {
    if (!constraintListeners.contains(listener))
      constraintListeners.addElement(listener);
  }

  public void removePlotConstraintsChangeListener(PlotConstraintsChangeListener listener) {
    if (constraintListeners.contains(listener))
      constraintListeners.removeElement(listener);
  }

  private void informPlotConstraintsChangeListeners() {
    for (Enumeration e = constraintListeners.elements(); e.hasMoreElements();)
      ((PlotConstraintsChangeListener) e.nextElement()).plotConstraintsChanged(this);
  }

  protected String name;
  protected boolean visible;
  protected Font legendFont;
  protected Vector constraintListeners;
}
