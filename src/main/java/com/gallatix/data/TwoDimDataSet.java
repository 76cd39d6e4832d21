package com.gallatix.data;

/**
 * Data set of x/y points that exposes their bounds, nearest-x lookup and access by index.
 */
public interface TwoDimDataSet extends DataSet {

	/**
	* Retuns smallest x value of this dataset.
	*/
	public double getXMin();

	/**
	* Retuns greatest x value of this dataset.
	*/
	public double getXMax();

	/**
	* Retuns smallest y value of this dataset.
	*/
	public double getYMin();

	/**
	* Retuns greatest y value of this dataset.
	*/
	public double getYMax();

	/**
	* Searches closest x value in the dataset to given x and
	* returns its index.
	*/
	public int getIndexOfClosestXTo(double x);

	/**
	* Retruns point object at given index.
	*/
	public TwoDimPoint getPointAt(int index);
}
