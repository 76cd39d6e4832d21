/*
 * A pair of x and y values held as untyped objects, which can be ordered.
 */
package com.gallatix.data;

public interface TwoDimPoint {
  public Object getXValue();
  public Object getYValue();
  public int compareTo(Object obj) throws ClassCastException;
}
