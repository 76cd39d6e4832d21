/*
 * A two-dimensional data set that also accepts new points one at a time.
 */
package com.gallatix.data;

public interface MutableTwoDimDataSet extends TwoDimDataSet {
	public void addPoint(TwoDimPoint point);
}
