/*
 * Unit tests for the data sets, each building small sets with the points helper, which reads its
 * arguments as x, y pairs. They check how a mutable set finds the index of the nearest x, and how
 * a point limit drops the oldest points and recomputes the bounds. They check how a composite
 * pairs two sets, taking each point's x from the first set's y and its y from the second set's y.
 * They also check how bar sets notify listeners and find bars by label, and how bars and points
 * compare.
 */
package com.gallatix.data;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.*;

/** The data sets: bounds, capacity, nearest x, composites, bar sets and points. */
public class DataTest {

  /** A data set of the given x, y pairs. */
  public static MutableTwoDimDataSetImpl points(double... xy) {
    MutableTwoDimDataSetImpl set = new MutableTwoDimDataSetImpl();
    // Steps by two so each pair becomes one point; an odd-length argument list reads past the end
    // and throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < xy.length; i += 2)
      set.addPoint(new TwoDimPointImpl(new Double(xy[i]), new Double(xy[i + 1])));
    return set;
  }

  @Test public void nearestXIsAnExactMatchElseTheNearerNeighbour() {
    // X values 1 to 5 sit at indices 0 to 4. 3.0 matches index 2 exactly, and 3.6 is 0.4 from 4
    // but 0.6 from 3, so index 3 wins. Values below or above the range go to the first or last
    // index.
    MutableTwoDimDataSetImpl set = points(1, 0, 2, 0, 3, 0, 4, 0, 5, 0);
    assertEquals(2, set.getIndexOfClosestXTo(3.0));
    assertEquals(0, set.getIndexOfClosestXTo(1.0));
    assertEquals(3, set.getIndexOfClosestXTo(3.6));
    assertEquals(0, set.getIndexOfClosestXTo(-7));
    assertEquals(4, set.getIndexOfClosestXTo(9));
    // equally near: the right one
    assertEquals(2, points(1, 0, 4, 0, 6, 0).getIndexOfClosestXTo(5));
  }

  @Test public void capacityDropsTheOldestPointsAndRescansTheBounds() {
    // A fresh empty set reports NaN for its bounds.
    MutableTwoDimDataSetImpl set = new MutableTwoDimDataSetImpl();
    assertTrue(Double.isNaN(set.getXMin()));
    // With a limit of 3, adding x = 1..5 with y = 10 - x keeps only x = 3, 4, 5. So xMin is 3 and
    // yMax is 10 - 3 = 7, taken from the surviving points only.
    set.setMaximumPoints(3);
    for (int x = 1; x <= 5; x++)
      set.addPoint(new TwoDimPointImpl(new Double(x), new Double(10 - x)));
    assertEquals(3, set.size());
    assertEquals(3.0, set.getXMin(), 0);
    assertEquals(7.0, set.getYMax(), 0);
    // Lowering the limit on a full set trims it at once: x = 3 goes, index 0 now holds x = 4, and
    // the bounds move to xMin 4 and yMax 6.
    set.setMaximumPoints(2);
    assertEquals(4.0, ((Number) set.getPointAt(0).getXValue()).doubleValue(), 0);
    assertEquals(4.0, set.getXMin(), 0);
    assertEquals(6.0, set.getYMax(), 0);
  }

  @Test public void compositePairsOneSetAgainstAnotherAtTheNearestX() {
    MutableTwoDimDataSetImpl one = points(1, 10, 2, 20, 3, 30, 4, 40, 5, 50);
    MutableTwoDimDataSetImpl two = points(1, 100, 2, 200, 3, 300, 4, 400, 5, 500);
    // Point 2 takes x from one's y (30) and y from two's y (300), so the composite's x range runs
    // over one's y values 10..50 and its y range reaches two's 500.
    TwoDimComposite composite = new TwoDimComposite(one, two);
    TwoDimPoint p = composite.getPointAt(2);
    assertEquals(30.0, p.getXValue());
    assertEquals(300.0, p.getYValue());
    assertEquals(10.0, composite.getXMin(), 0);
    assertEquals(500.0, composite.getYMax(), 0);
    // the composite's x values are the first set's y values
    assertEquals(1, new TwoDimComposite(points(1, 30, 2, 10, 3, 20), two).getIndexOfClosestXTo(11));
    // A one-element array lets the lambda count calls, since a captured local must be effectively
    // final.
    final int[] heard = {0};
    composite.addDataSetChangeListener(d -> heard[0]++);
    // Adding a point to the second member fires the composite's own listener exactly once.
    two.addPoint(new TwoDimPointImpl(new Double(6), new Double(600)));
    assertEquals(1, heard[0]);
    // A limit set on the composite is applied to both member sets.
    composite.setMaximumPoints(2);
    assertEquals(2, one.size());
    assertEquals(2, two.size());
  }

  @Test public void barSetTellsEachListenerOncePerBar() {
    BarSet set = new BarSet();
    final int[] heard = {0};
    BarSetChangeListener listener = s -> heard[0]++;
    // Registering the same listener twice still yields one call per added bar: two bars give two
    // calls, not four.
    set.addBarSetChangeListener(listener);
    set.addBarSetChangeListener(listener);
    set.addBar(new Bar("a", 1));
    // Both bars carry label a; the lookup later returns the first one, value 1.
    set.addBar(new Bar("a", 2));
    assertEquals(2, heard[0]);
    // After a single removal, a third bar leaves the count at 2, so no second registration
    // remained.
    set.removeBarSetChangeListener(listener);
    set.addBar(new Bar("b", 3));
    assertEquals(2, heard[0]);
    assertEquals(1.0, set.getBarWithLabel("a").getValue(), 0);
    assertNull(set.getBarWithLabel("c"));
  }

  @Test public void barsAndPointsCompareOnlyWithTheirOwnKind() {
    // Bars compare by value alone: 2 against 1 gives 1, and equal values give 0 whatever the
    // labels.
    assertEquals(1, new Bar("x", 2).compareTo(new Bar("y", 1)));
    assertEquals(0, new Bar("x", 2).compareTo(new Bar("y", 2)));
    // Date x values compare by time, and a Double y equals an Integer y of the same value.
    TwoDimPointImpl p = new TwoDimPointImpl(new Date(5), new Double(1));
    assertEquals(0, p.compareTo(new TwoDimPointImpl(new Date(5), new Integer(1))));
    assertEquals(1, p.compareTo(new TwoDimPointImpl(new Date(4), new Double(1))));
    // x decides, then y
    TwoDimPointImpl one = new TwoDimPointImpl(new Double(1), new Double(1));
    assertEquals(1, new TwoDimPointImpl(new Double(2), new Double(2)).compareTo(one));
    assertEquals(-1, one.compareTo(new TwoDimPointImpl(new Double(2), new Double(0))));
    assertEquals(-1, one.compareTo(new TwoDimPointImpl(new Double(1), new Double(3))));
    // Comparing a Date-x point with a Double-x point, or with a String, must throw
    // ClassCastException; fail() runs only if nothing is thrown.
    for (Object other : new Object[] {new TwoDimPointImpl(new Double(5), new Double(1)), "p"}) {
      try {
        p.compareTo(other);
        fail();
      } catch (ClassCastException e) {
      }
    }
    try {
      // A bar compared with a point throws ClassCastException too.
      new Bar().compareTo(p);
      fail();
    } catch (ClassCastException e) {
    }
  }
}
