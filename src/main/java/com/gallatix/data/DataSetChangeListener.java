/*
 * Callback that receives the data set whose contents just changed.
 */
package com.gallatix.data;

public interface DataSetChangeListener {
  public void dataSetChanged(DataSet dataSet);
}
