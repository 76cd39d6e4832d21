/*
 * Tests that build BarPlot and Scatter components directly, size them, add data sets with
 * constraints and paint them into off-screen images. They then check fields, getters and pixel
 * counts. Most tests never show a window, since the paint helper draws on the event thread into an
 * image. One test shows a frame to see a change in a set lead to a repaint. A distinct colour per
 * set lets pixel counts tell which set was drawn.
 */
package com.gallatix.plot;

import com.gallatix.data.Bar;
import com.gallatix.data.BarSet;
import com.gallatix.data.MutableTwoDimDataSetImpl;
import com.gallatix.data.TwoDimPointImpl;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import static com.gallatix.data.DataTest.points;
import static com.gallatix.plot.Awt.*;
import static org.junit.Assert.*;

/** BarPlot and Scatter as a program that embeds them uses them. */
public class PlotTest {

  @After public void close() {
    disposeAll();
  }

  /**
   * Reads its strings as label, value pairs; Double.parseDouble throws NumberFormatException on a
   * value that is not a number.
   */
  private static BarSet bars(String... labelsAndValues) {
    BarSet set = new BarSet();
    for (int i = 0; i < labelsAndValues.length; i += 2)
      set.addBar(new Bar(labelsAndValues[i], Double.parseDouble(labelsAndValues[i + 1])));
    return set;
  }

  /**
   * Constraints that differ from the defaults only in bar colour, so a set's pixels can be
   * counted.
   */
  private static BarConstraints colored(Color color) {
    BarConstraints c = new BarConstraints();
    c.setBarColor(color);
    return c;
  }

  @Test public void barPlotGroupsBarsAndShowsTheMessageWithoutVisibleBars() throws Exception {
    BarPlot plot = new BarPlot();
    plot.setSize(300, 200);
    BarSet one = bars("a", "1", "b", "2"), two = bars("b", "3", "c", "4");
    BarConstraints twoCons = colored(Color.green);
    plot.addBarSet(one, colored(Color.blue));
    plot.addBarSet(two, twoCons);
    try {
      // A set may be added only once; a second add throws IllegalArgumentException.
      plot.addBarSet(one, new BarConstraints());
      fail("added twice");
    } catch (IllegalArgumentException e) {
    }
    paint(plot);
    // Labels merge across sets in first-seen order: a and b from one, then c from two. b appears
    // in both, so two bars carry it.
    assertEquals(Arrays.asList("a", "b", "c"), plot.barLabels);
    assertEquals(2, plot.getNumOfBarsWithLabel("b"));
    // Hiding a set through its constraints takes effect on the next paint without re-adding it.
    twoCons.setVisibility(false);
    assertEquals(0, count(paint(plot), Color.green));
    plot.removeBarSet(one);
    try {
      // Removing a set that is not in the plot also throws IllegalArgumentException.
      plot.removeBarSet(one);
      fail("removed twice");
    } catch (IllegalArgumentException e) {
    }
    // With one removed and two hidden, no set is visible, so the plot paints its message instead
    // of bars.
    BufferedImage img = paint(plot);
    assertEquals("NO DATA\nTO PLOT", plot.getMessage());
    assertTrue(count(img, plot.getMessageColor()) > 50);
    twoCons.setVisibility(true);
    assertTrue(count(paint(plot), Color.green) > 50);
    // clean removes every set, and the message shows again.
    plot.clean();
    assertEquals(0, plot.getNumOfBarSets());
    assertTrue(count(paint(plot), plot.getMessageColor()) > 50);
  }

  @Test public void barPlotRedrawsWhenAShownSetChanges() throws Exception {
    BarPlot plot = new BarPlot();
    BarSet set = bars("a", "1");
    plot.addBarSet(set, new BarConstraints());
    Frame frame = new Frame();
    frame.add(plot);
    frame.setSize(300, 200);
    frame.setVisible(true);
    // Waits out the first paints so a label change seen below can only come from the repaint after
    // the added bar.
    Thread.sleep(500); // the window's first paints are over
    set.addBar(new Bar("new", 2));
    // Polls for up to about 2.5 seconds, since the repaint runs on the event thread.
    for (int i = 0; i < 50 && !plot.barLabels.contains("new"); i++)
      Thread.sleep(50);
    assertEquals(Arrays.asList("a", "new"), plot.barLabels);
  }

  @Test public void maximumBoundsGiveWayToNegativeData() throws Exception {
    BarPlot bars = new BarPlot();
    bars.setSize(300, 200);
    // With all values negative, -1 and -20, yMax follows the largest value, -1.
    bars.addBarSet(bars("a", "-1", "b", "-20"), new BarConstraints());
    paint(bars);
    assertEquals(-1.0, bars.yMax, 0);
    Scatter scatter = new Scatter();
    scatter.setSize(400, 300);
    // Scatter does the same on both axes: x values -5 and -2 give xMax -2, and y values -1 and -20
    // give yMax -1.
    scatter.addDataSet(points(-5, -1, -2, -20), new ScatterConstraints());
    paint(scatter);
    assertEquals(-1.0, scatter.getYMax(), 0);
    assertEquals(-2.0, scatter.getXMax(), 0);
  }

  @Test public void barPlotDrawsBarsOfOneValue() throws Exception {
    BarPlot plot = new BarPlot();
    plot.setSize(300, 200);
    // A single bar makes the lowest and highest value equal, yet the bar must still paint more
    // than 50 pixels.
    plot.addBarSet(bars("a", "5"), colored(Color.blue));
    assertTrue(count(paint(plot), Color.blue) > 50);
  }

  @Test public void scatterRedrawsWithoutAHiddenSet() throws Exception {
    Scatter plot = new Scatter();
    plot.setSize(400, 300);
    ScatterConstraints cons = new ScatterConstraints();
    cons.setDataLineColor(Color.magenta);
    // This set keeps default constraints, so only the second set's line is magenta.
    plot.addDataSet(points(0, 0, 10, 10), new ScatterConstraints());
    plot.addDataSet(points(0, 10, 10, 0), cons);
    assertTrue(count(paint(plot), Color.magenta) > 50);
    cons.setVisibility(false);
    assertEquals(0, count(paint(plot), Color.magenta));
  }

  @Test public void scatterStretchesDateAxesOnlyWhenNotZoomed() throws Exception {
    Scatter plot = new Scatter();
    plot.setSize(400, 300);
    MutableTwoDimDataSetImpl set = new MutableTwoDimDataSetImpl();
    for (int i = 0; i < 10; i++)
      set.addPoint(new TwoDimPointImpl(new Date(i * 100), new Double(i)));
    // Ten points with Date x values from 0 to 900 ms, 100 apart.
    plot.addDataSet(set, new ScatterConstraints());
    paint(plot);
    // With zoom on, the x range fits the data, so xMax is the last date, 900.
    assertEquals(900.0, plot.getXMax(), 0);
    plot.setZoomXAxis(false);
    plot.invalidatePlot();
    paint(plot);
    // With zoom off, the expected xMax is 90, that is 900 over the 10 points, times
    // getMaximumViewPoints.
    assertEquals(90.0 * plot.getMaximumViewPoints(), plot.getXMax(), 0);
  }

  /** Rows of the y axis that carry a mark, read just inside the axis. */
  private static int yMarks(Scatter plot) throws Exception {
    // Invalidating first makes the paint recompute the axes after a setting change.
    plot.invalidatePlot();
    BufferedImage img = paint(plot);
    // Counts magenta pixels in the column two pixels right of the plot area's left edge, where the
    // caller's mark colour shows.
    int marks = 0;
    for (int y = 0; y < img.getHeight(); y++)
      if (img.getRGB(plot.plotAreaLeft + 2, y) == Color.magenta.getRGB())
        marks++;
    return marks;
  }

  @Test public void scatterSpacesMarksAutomaticallyOrByCount() throws Exception {
    Scatter plot = new Scatter();
    plot.setSize(400, 300);
    plot.setAxisMarkColor(Color.magenta);
    plot.addDataSet(points(0, 0, 10, 10), new ScatterConstraints());
    int auto = yMarks(plot);
    // A fixed count of 4 yields exactly 4 marked rows, fewer than automatic spacing gives on this
    // 300-pixel-high plot.
    plot.setYAxisMarkCount(4);
    assertEquals(4, yMarks(plot));
    assertTrue(auto > 4);
  }

  @Test public void scatterPaintsWhenNarrowAndWithAnEmptyPrimarySet() throws Exception {
    Scatter plot = new Scatter();
    plot.setSize(100, 150); // narrower than one date label
    // An empty set is added first; painting and the pivot must still work with it present.
    plot.addDataSet(new MutableTwoDimDataSetImpl(), new ScatterConstraints());
    plot.addDataSet(points(0, 0, 10, 10), new ScatterConstraints());
    paint(plot);
    // Calls the listener method directly, so the pivot moves without going through the event
    // queue.
    plot.mouseMoved(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, plot.plotAreaLeft + 5, 50, 0, false));
    assertTrue(count(paint(plot), plot.getPivotColor()) > 0);
  }

  @Test public void scatterPrimarySetAndClean() throws Exception {
    Scatter plot = new Scatter();
    plot.setSize(400, 300);
    MutableTwoDimDataSetImpl one = points(0, 0, 10, 10), two = points(0, 5), three = points(5, 5);
    plot.addDataSet(one, new ScatterConstraints());
    plot.addDataSet(two, new ScatterConstraints());
    plot.addDataSet(three, new ScatterConstraints());
    // Choosing a set already in the plot makes it primary. Choosing one that was never added is
    // ignored, so two stays primary.
    plot.setPrimaryDataSet(two);
    plot.setPrimaryDataSet(points(1, 1));
    assertSame(two, plot.getPrimaryDataSet());
    plot.removeDataSet(one);
    assertSame(two, plot.getPrimaryDataSet());
    // Removing the primary set moves the role to a remaining set, here three.
    plot.removeDataSet(two);
    assertSame(three, plot.getPrimaryDataSet());
    plot.clean();
    assertEquals(0, plot.getNumOfDataSets());
    BufferedImage img = paint(plot);
    // After clean and a paint, no points remain and the message is drawn.
    assertEquals(0, plot.getNumberOfPoints());
    assertTrue(count(img, plot.getMessageColor()) > 50);
  }
}
