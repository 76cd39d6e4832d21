/*
 * Holds an ordered list of Bar objects and a list of listeners. Each addBar call appends the bar
 * and then calls barSetChanged on every registered listener, in registration order, passing this
 * set. Bars are read back by index or looked up by label.
 */
package com.gallatix.data;

import java.util.Enumeration;
import java.util.Vector;

public class BarSet implements BarSetChangeInformer {
  protected Vector bars;
  protected Vector changeListeners;

  public BarSet () {
    bars = new Vector();
    changeListeners = new Vector();
  }

  public void addBarSetChangeListener(BarSetChangeListener listener) {
    if (!changeListeners.contains(listener))
      changeListeners.addElement(listener);
  }

  public void removeBarSetChangeListener(BarSetChangeListener listener) {
    if (changeListeners.contains(listener))
      changeListeners.removeElement(listener);
  }

  public boolean isEmpty() {
    return bars.isEmpty();
  }

  public int getNumOfBars() {
    return bars.size();
  }

  protected void informBarSetChangeListeners() {
    for (Enumeration e = changeListeners.elements(); e.hasMoreElements();) {
      ((BarSetChangeListener)e.nextElement()).barSetChanged(this);
    }
  }

  public void addBar(Bar bar) {
    bars.addElement(bar);
    informBarSetChangeListeners();
  }

  public Bar getBarAt(int index) {
    return (Bar)bars.elementAt(index);
  }

  public boolean containsBarWithLabel(String label) {
    return (getBarWithLabel(label) != null);
  }

  public Bar getBarWithLabel(String label) {
    for (int i = 0; i < bars.size(); ++i) {
      Bar b = getBarAt(i);
      // The linear scan returns the first bar whose label equals the argument, so with duplicate
      // labels the earlier bar wins; it returns null when none match.
      if (b.getLabel().equals(label))
        return b;
    }
    return null;
  }


}
