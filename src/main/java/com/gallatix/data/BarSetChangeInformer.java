/*
 * Registration methods for listeners told of changes to a bar set.
 */
package com.gallatix.data;

public interface BarSetChangeInformer {
  public void addBarSetChangeListener(BarSetChangeListener listener);
  public void removeBarSetChangeListener(BarSetChangeListener listener);
}
