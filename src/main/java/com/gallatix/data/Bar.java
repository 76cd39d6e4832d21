/*
 * A labelled numeric value that is ordered by its value alone through compareTo; the no-argument
 * constructor starts with an empty label and zero.
 */
package com.gallatix.data;

public class Bar {
  protected String label;
  protected double value;
  
  public Bar () {
    setLabel("");
    setValue(0);
  }
  
  public Bar (String label, double value) {
    setLabel(label);
    setValue(value);
  }
  
  public void setLabel(String label) {
    this.label = label;
  }
  
  public String getLabel() {
    return label;
  }
  
  public void setValue(double value) {
    this.value = value;
  }
  
  public double getValue() {
    return value;
  }
  
  public int compareTo(Object o) throws ClassCastException {
    if (!(o instanceof Bar)) {
      throw (new ClassCastException("cannot compere bar with given object."));
    }
    double oVal = ((Bar)o).getValue();
    // Equal values give 0, otherwise the sign follows the value, so 2.0 compared with 5.0 gives
    // -1.
    if (this.value == oVal)
      return 0;
    return (this.value > oVal ? 1 : -1);
  }
}
