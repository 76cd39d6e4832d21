/*
 * Callback that receives the BarSet whose contents just changed.
 */
package com.gallatix.data;

public interface BarSetChangeListener {
  public void barSetChanged(BarSet barSet);
}
