/*
 * Callback that receives the constraints object reporting a change.
 */
package com.gallatix.plot;

public interface PlotConstraintsChangeListener {
  public void plotConstraintsChanged(PlotConstraints changedConstraints);
}
