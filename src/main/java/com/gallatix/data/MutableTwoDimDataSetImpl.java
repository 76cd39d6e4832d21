package com.gallatix.data;

import com.gallatix.tools.LangTools;

import java.util.ListIterator;

/**
 * Keeps the newest points and tracks their x and y bounds. Bounds are widened per point and fully
 * rescanned only after old points are dropped.
 */
public class MutableTwoDimDataSetImpl extends DataSetImpl implements MutableTwoDimDataSet {
  protected double xMin;
  protected double yMin;
  protected double xMax;
  protected double yMax;

  public MutableTwoDimDataSetImpl () {
    super();
    // The set starts empty, so every bound starts as NaN.
    updateMinAndMax(false);
  }

  public void addPoint(TwoDimPoint p) {
  	boolean truncated = false;
    // Makes room before the add. With a limit of 1000 and 1000 stored, the oldest point is
    // dropped.
    while (points.size() > maxPoints - 1) {
      points.remove(0);
      truncated = true;
    }
    points.add(p);
    // A dropped point may have held a bound, so any truncation forces a full rescan.
    updateMinAndMax(truncated);
    informDataSetChangeListeners();
  }

  public void setMaximumPoints(int maximumPoints) {
    super.setMaximumPoints(maximumPoints);
    // Dropped points may have held a bound, so the bounds are rescanned.
    updateMinAndMax(true);
  }

  /**
   * When full is true, every point is rescanned. Otherwise only the newest point can widen the
   * bounds.
   */
  protected void updateMinAndMax(boolean full) {
    if (isEmpty()) {
      xMax = Double.NaN;
      xMin = Double.NaN;
      yMax = Double.NaN;
      yMin = Double.NaN;
      return;
    }

    TwoDimPoint lastPoint = (TwoDimPoint)points.get(getLastPointsIndex());
    double x = LangTools.getAsDouble(lastPoint.getXValue());
    double y = LangTools.getAsDouble(lastPoint.getYValue());

    if (points.size() == 1) { // if first point then max and min are same point
      xMax = x;
      xMin = x;
      yMax = y;
      yMin = y;
    } else {
      if (full) { // old points were dropped, so min and max have to be recomputed
        // reset min and max values
        yMin = Double.MAX_VALUE;
        xMin = Double.MAX_VALUE;
        yMax = -Double.MAX_VALUE;
        xMax = -Double.MAX_VALUE;

        // Holds the Vector's lock so that other threads cannot change the list during the scan.
        synchronized (points) {
          for (ListIterator i = points.listIterator(); i.hasNext(); ) {
            TwoDimPoint point = (TwoDimPoint)i.next();
            xMin = Math.min(xMin, LangTools.getAsDouble(point.getXValue()));
            xMax = Math.max(xMax, LangTools.getAsDouble(point.getXValue()));
            yMin = Math.min(yMin, LangTools.getAsDouble(point.getYValue()));
            yMax = Math.max(yMax, LangTools.getAsDouble(point.getYValue()));
          }
        }
      } else {
        xMin = (xMin < x ? xMin : x);
        xMax = (xMax > x ? xMax : x);
        yMin = (yMin < y ? yMin : y);
        yMax = (yMax > y ? yMax : y);
      }
    }

  }

  public double getXMin() {
    return xMin;
  }

  public double getXMax() {
    return xMax;
  }

  public double getYMin() {
    return yMin;
  }

  public double getYMax() {
    return yMax;
  }

  /**
   * The set must not be empty, because get(0) throws otherwise. This tracks the nearest x at or
   * below and above the target, so a point at x wins, and a tie picks the right one. For xs 1, 4,
   * 6 and x=5, the gaps are 1 and 1, so index 2 is returned.
   */
  public int getIndexOfClosestXTo(double x) {
    TwoDimPoint leftPoint = (TwoDimPoint)points.get(0);
    TwoDimPoint rightPoint = (TwoDimPoint)points.get(getLastPointsIndex());

    synchronized (points) {
      for (ListIterator i = points.listIterator(); i.hasNext(); ) {
        TwoDimPoint thisPoint = (TwoDimPoint)i.next();
        double txValue = LangTools.getAsDouble(thisPoint.getXValue());

        double lxValue = LangTools.getAsDouble(leftPoint.getXValue());
        double rxValue = LangTools.getAsDouble(rightPoint.getXValue());

        if (txValue <= x && txValue > lxValue) {
          leftPoint = thisPoint;
        }
        if (txValue > x && txValue < rxValue) {
          rightPoint = thisPoint;
        }
      }
    }

    double lxValue = LangTools.getAsDouble(leftPoint.getXValue());
    double rxValue = LangTools.getAsDouble(rightPoint.getXValue());
    if ((x - lxValue) < (rxValue - x))
      return points.indexOf(leftPoint);
    return points.indexOf(rightPoint);
  }

  public TwoDimPoint getPointAt(int index) {
    return (TwoDimPoint)points.get(index);
  }
}
