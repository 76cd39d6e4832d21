/*
 * Base data set that keeps points in a list capped at a maximum size, plus a list of change
 * listeners. Lowering the cap drops the oldest points from the front, and subclasses add points
 * and call informDataSetChangeListeners themselves.
 */
package com.gallatix.data;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class DataSetImpl implements DataSet {

  protected int lastPointsIndex;
  protected List points;
  protected int maxPoints;
  protected List changeListeners;

  public DataSetImpl() {
    points = new Vector();
    // points must already exist here, because setMaximumPoints trims it and a subclass override
    // runs from this call.
    setMaximumPoints(1000);
    changeListeners = new Vector();
  }

  public int getLastPointsIndex() {
    // Returns -1 when the set is empty.
    return (points.size() - 1);
  }

  public void addDataSetChangeListener(DataSetChangeListener listener) {
    if (!changeListeners.contains(listener))
      changeListeners.add(listener);
  }

  public void removeDataSetChangeListener(DataSetChangeListener listener) {
    if (changeListeners.contains(listener))
      changeListeners.remove(listener);
  }

  public boolean isEmpty() {
    return points.isEmpty();
  }

  public int getMaximumPoints() {
    return maxPoints;
  }

  public int size() {
    return points.size();
  }

  public void setMaximumPoints(int maximumPoints) {
    maxPoints = maximumPoints;
    // With 1200 points and a cap of 1000, the first 200 are removed and the newest remain.
    while (points.size() > maximumPoints)
      points.remove(0);
  }

  protected void informDataSetChangeListeners() {
    for (ListIterator l = changeListeners.listIterator(); l.hasNext(); ) {
      ((DataSetChangeListener)l.next()).dataSetChanged(this);
    }
  }
}
