/*
 * Joins two two-dimensional data sets by pairing values. Each composite point takes its x from
 * setOne's y value at an index, and its y from the setTwo point whose x is closest to setOne's x
 * at that index. The composite listens to both sets and forwards a change from either one to its
 * own listeners. Size and indexes follow setOne, while the point cap is applied to both.
 */
package com.gallatix.data;

import com.gallatix.tools.LangTools;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class TwoDimComposite implements TwoDimDataSet, DataSetChangeListener {
  protected TwoDimDataSet setOne;
  protected TwoDimDataSet setTwo;
  protected List changeListeners;

  public TwoDimComposite(TwoDimDataSet one, TwoDimDataSet two) {
    changeListeners = new Vector();
    setOne = one;
    setOne.addDataSetChangeListener(this);

    setTwo = two;
    setTwo.addDataSetChangeListener(this);
  }

  public double getXMax() {
    return setOne.getYMax();
  }

  public double getXMin() {
    return setOne.getYMin();
  }

  public double getYMax() {
    return setTwo.getYMax();
  }

  public double getYMin() {
    return setTwo.getYMin();
  }

  /**
   * The composite's x values are setOne's y values, so the nearest of those is searched.
   */
  public int getIndexOfClosestXTo(double x) {
    int closest = 0;
    // Starts at index 0 and moves only on a strictly smaller gap, so ties keep the earlier index;
    // if setOne is empty, 0 is returned.
    for (int i = 1; i < setOne.size(); i++) {
      if (Math.abs(LangTools.getAsDouble(setOne.getPointAt(i).getYValue()) - x) <
          Math.abs(LangTools.getAsDouble(setOne.getPointAt(closest).getYValue()) - x))
        closest = i;
    }
    return closest;
  }

  public TwoDimPoint getPointAt(int index) {
    TwoDimPoint xPoint = setOne.getPointAt(index);
    // Matching is by x: if setOne's point has x 3.0, the setTwo point with x nearest 3.0 supplies
    // the y.
    TwoDimPoint yPoint = setTwo.getPointAt(setTwo.getIndexOfClosestXTo(LangTools.getAsDouble(xPoint.getXValue())));
    return new TwoDimPointImpl(xPoint.getYValue(), yPoint.getYValue());
  }

  public int getLastPointsIndex() {
    return (setOne.size() - 1);
  }

  public boolean isEmpty() {
    // A composite point needs data from both sets, so the composite is empty when either one is.
    return (setOne.isEmpty() || setTwo.isEmpty());
  }

  public int getMaximumPoints() {
    return setOne.getMaximumPoints();
  }

  public int size() {
    return setOne.size();
  }

  public void setMaximumPoints(int maximumPoints) {
    setOne.setMaximumPoints(maximumPoints);
    setTwo.setMaximumPoints(maximumPoints);
  }

  public void dataSetChanged(DataSet dataSet) {
    informDataSetChangeListeners();
  }

  public void addDataSetChangeListener(DataSetChangeListener listener) {
    if (!changeListeners.contains(listener))
      changeListeners.add(listener);
  }

  public void removeDataSetChangeListener(DataSetChangeListener listener) {
    if (changeListeners.contains(listener))
      changeListeners.remove(listener);
  }

  protected void informDataSetChangeListeners() {
    for (ListIterator l = changeListeners.listIterator(); l.hasNext(); ) {
      ((DataSetChangeListener)l.next()).dataSetChanged(this);
    }
  }
}
