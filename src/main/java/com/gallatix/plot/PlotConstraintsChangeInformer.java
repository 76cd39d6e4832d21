/*
 * Lets listeners register or unregister for constraint-change notifications.
 */
package com.gallatix.plot;

public interface PlotConstraintsChangeInformer {
  public void addPlotConstraintsChangeListener(PlotConstraintsChangeListener listener);

  public void removePlotConstraintsChangeListener(PlotConstraintsChangeListener listener);
}
