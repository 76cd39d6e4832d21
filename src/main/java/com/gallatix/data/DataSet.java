package com.gallatix.data;

/**
 * Ordered point collection with a capacity limit and listeners that are told of changes.
 */
public interface DataSet {

  /**
   * Returns last valid index of this dataset.
   */
  public int getLastPointsIndex();

  /**
   * Returns weather the dataset is empty or not.
   */
  public boolean isEmpty();

  /**
   * Returns maximum points dataset can hold.
   */
  public int getMaximumPoints();

  /**
   * Returns number of points this DataSet contains.
   */
  public int size();

  /**
   * Sets the maximum points dataSet can hold.
   */
  public void setMaximumPoints(int maximumPoints);

  /**
   * Adds given DataSetChangeListeners to the list of listeners that has to be informed in
   * case of a change on the dataset.
   */
  public void addDataSetChangeListener(DataSetChangeListener listener);

  /**
   * Removes given DataSetChangeListener from the list of listeners
   * that has to be informed in case of a change on the dataset.
  */
  public void removeDataSetChangeListener(DataSetChangeListener listener);

}
