/*
 * Integration tests that start the demo programs' main methods or place the demo applets in a
 * frame. They find the windows and plots by title and then inspect fields, painted pixels and
 * buttons. The after-test hook disposes every window, so no test sees frames left by an earlier
 * one. The capture test reads the file right after press returns, so the save dialog is answered
 * from a helper thread started before the press.
 */
package com.gallatix.plot;

import com.gallatix.data.TwoDimDataSet;
import com.gallatix.demo.BarPlotDemo;
import com.gallatix.demo.BarPlotDemoApplet;
import com.gallatix.demo.ScatterDemo;
import com.gallatix.demo.ScatterDemoApplet;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.gallatix.plot.Awt.*;
import static org.junit.Assert.*;

/** The demo programs, the applets in a host's place and Capture. */
public class DemoTest {
  /**
   * Gives each test a fresh directory that JUnit deletes afterwards, used as the capture target.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @After public void close() {
    // Demo mains open frames that outlive the test method; without this, lookups by title could
    // find an earlier test's frame.
    disposeAll();
  }

  @Test public void barPlotDemoShowsThreeSetsGroupedByLabel() throws Exception {
    BarPlotDemo.main(new String[0]);
    Frame frame = (Frame) window("Bar Plot Demo");
    // The plot is taken as the frame's first child.
    BarPlot plot = (BarPlot) frame.getComponent(0);
    BufferedImage img = paint(plot);
    assertEquals(Arrays.asList("Label One", "Label Two", "Label Three"), plot.barLabels);
    assertEquals(3, plot.getNumOfBarsWithLabel("Label Two"));
    assertEquals(0.0, plot.yMin, 0);
    assertEquals(50.0, plot.yMax, 0);
    // More than 100 pixels of each colour shows each of the three bar sets was drawn at a visible
    // size.
    for (Color c : new Color[] {Color.red, Color.green, Color.yellow})
      assertTrue(count(img, c) > 100);
    assertNotNull(button(frame, "Setup"));
    assertNotNull(button(frame, "Capture"));
  }

  @Test public void scatterDemoPlotsLiveWavesAndFollowsTheMouse() throws Exception {
    ScatterDemo.main(new String[0]);
    Frame frame = (Frame) window("Scatter Demo");
    Scatter plot = (Scatter) frame.getComponent(0);
    assertEquals("Scatter Demo", plot.getPlotTitle());
    assertEquals("Angles", plot.getXAxisTitle());
    assertEquals("Radians", plot.getYAxisTitle());
    TwoDimDataSet a = (TwoDimDataSet) plot.getDataSetAt(0), b = (TwoDimDataSet) plot.getDataSetAt(1);
    int n = a.size();
    // The demo keeps adding points, so after half a second both sets must have grown past the
    // count taken before the wait.
    Thread.sleep(500);
    assertTrue(a.size() > n && b.size() > n);
    // This first paint gives plotAreaLeft and plotDimension their laid-out values before the mouse
    // event uses them.
    paint(plot);
    int x = plot.plotAreaLeft + 10;
    // A move 10 pixels inside the plot area's left edge puts the pivot line in that column.
    plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_MOVED, 0, 0, x, 50, 0, false));
    BufferedImage img = paint(plot);
    int column = 0;
    for (int y = 0; y < img.getHeight(); y++)
      if (img.getRGB(x, y) == Color.yellow.getRGB())
        column++;
    // A line drawn from the top to the bottom edge inclusive covers height + 1 pixels of the
    // column.
    assertEquals(plot.plotDimension.height + 1, column);
    // the nearest point's mark and value stand beside the pivot line
    assertTrue(count(img, Color.yellow) > column + 20);
  }

  /**
   * Plays the host's part: adds the applet to a frame, sizes it, calls init then start, and shows
   * the frame. Both buttons must exist once init has run.
   */
  private Applet host(Applet applet, int width, int height) throws Exception {
    Frame frame = new Frame();
    frame.add(applet);
    frame.setSize(width, height);
    applet.init();
    applet.start();
    frame.setVisible(true);
    assertNotNull(button(applet, "Setup"));
    assertNotNull(button(applet, "Capture"));
    return applet;
  }

  @Test public void barPlotAppletStartsInAHost() throws Exception {
    BarPlot plot = (BarPlot) host(new BarPlotDemoApplet(), 300, 200).getComponent(0);
    // The bar applet holds three bar sets, as the frame demo does.
    assertEquals(3, plot.getNumOfBarSets());
    assertTrue(count(paint(plot), Color.yellow) > 100);
  }

  @Test public void scatterAppletStartsInAHost() throws Exception {
    Scatter plot = (Scatter) host(new ScatterDemoApplet(), 400, 300).getComponent(0);
    assertEquals(2, plot.getNumOfDataSets());
    assertEquals("Scatter Demo", plot.getPlotTitle());
  }

  /** Answers the next save dialog with a file name in dir, or cancels it when name is null. */
  private void answer(final File dir, final String name) {
    // Polls for the dialog titled Capture, fills in directory and file name unless name is null,
    // and hides it, which lets the pressing thread continue. With no name set, the hide acts as a
    // cancel.
    new Thread(() -> {
      try {
        FileDialog dialog = (FileDialog) window("Capture");
        if (name != null) {
          dialog.setDirectory(dir.getPath());
          dialog.setFile(name);
        }
        dialog.setVisible(false);
      } catch (InterruptedException e) {
      }
    }).start();
  }

  @Test public void captureWritesThePlotAsPng() throws Exception {
    BarPlotDemo.main(new String[0]);
    Frame frame = (Frame) window("Bar Plot Demo");
    File dir = tmp.getRoot();
    // Started before the press so it is already polling when the dialog appears.
    answer(dir, "bars");
    press(frame, "Capture");
    // The name bars gains a .png suffix, and the image has the plot component's size.
    BufferedImage png = ImageIO.read(new File(dir, "bars.png"));
    assertEquals(frame.getComponent(0).getSize(), new Dimension(png.getWidth(), png.getHeight()));
    assertTrue(count(png, Color.green) > 100);
    // A name already ending in .PNG, in any case, is kept as given rather than given a second
    // suffix.
    answer(dir, "kept.PNG");
    press(frame, "Capture");
    // A cancelled dialog writes nothing, so the folder ends with just the two files.
    answer(dir, null);
    press(frame, "Capture");
    assertEquals(Arrays.asList("bars.png", "kept.PNG"), Arrays.asList(dir.list()).stream().sorted().toList());
  }
}
