/*
 * Tests that open the setup windows from the demos' Setup buttons and drive them through widget
 * getters and setters looked up by name. Each test then calls apply, updateSet or close and checks
 * the plot. The setup shows the plot's current values when opened, and its text fields carry
 * numbers and format patterns as strings. Colour changes go through a modal chooser dialog, so the
 * chooser test opens it on a helper thread and works it from the test thread.
 */
package com.gallatix.plot;

import com.gallatix.demo.BarPlotDemo;
import com.gallatix.demo.ScatterDemo;
import com.gallatix.tools.ColorChooser;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

import static com.gallatix.plot.Awt.*;
import static org.junit.Assert.*;

/** The setup windows and the colour chooser, driven through their widgets and public methods. */
public class SetupTest {

  @After public void close() {
    disposeAll();
  }

  /**
   * Presses Setup in the demo window, waits for the setup frame with the given title and returns
   * its first child.
   */
  private static PlotSetup openSetup(String demo, String title) throws Exception {
    press(window(demo), "Setup");
    return (PlotSetup) ((Frame) window(title)).getComponent(0);
  }

  /**
   * Sets selected on the item at index and clears it on every other, leaving one selection.
   */
  private static void select(PlotSetup setup, String list, int index) {
    Object[] items = setup.getItems(setup.find(list));
    for (int i = 0; i < items.length; i++)
      setup.setBoolean(items[i], "selected", i == index);
  }

  @Test public void barPlotSetupShowsAndAppliesThePlotsValues() throws Exception {
    BarPlotDemo.main(new String[0]);
    BarPlot plot = (BarPlot) ((Frame) window("Bar Plot Demo")).getComponent(0);
    BarPlotSetup setup = (BarPlotSetup) openSetup("Bar Plot Demo", "Bar Plot Setup");
    assertEquals("50.0", setup.getString(setup.find("yMaximum"), "text"));
    assertEquals("#0.##", setup.getString(setup.find("yFormat"), "text"));
    assertEquals("SansSerif", setup.getString(setup.getSelectedItem(setup.find("titleFontName")), "text"));
    setup.setColor(setup.find("backgroundColor"), "background", Color.blue);
    setup.setString(setup.find("plotMarginLeft"), "text", "60");
    setup.setString(setup.find("yFormat"), "text", "0.0");
    setup.setString(setup.find("yMaximum"), "text", "100");
    // Nothing reaches the plot until apply, which takes over background, margin, format and
    // maximum together.
    setup.apply();
    assertEquals(Color.blue, plot.getBackground());
    assertEquals(60, plot.getPlotMargin().left);
    // DecimalFormat reports the typed pattern 0.0 as #0.0 from toPattern.
    assertEquals("#0.0", plot.getYFormat().toPattern());
    paint(plot);
    // The new maximum shows in yMax after the next paint.
    assertEquals(100.0, plot.yMax, 0);

    select(setup, "barSetList", 2);
    // Fills the bar fields from the selected set, here the third, whose colour is yellow.
    setup.populateBarSetEditor();
    assertEquals(Color.yellow, setup.getColor(setup.find("barColor"), "background"));
    assertTrue(setup.getBoolean(setup.find("barVisible"), "selected"));
    setup.setBoolean(setup.find("barVisible"), "selected", false);
    setup.setString(setup.find("barName"), "text", "Third");
    // Changes only the selected set's constraints; the second set stays visible.
    setup.updateSet();
    assertEquals("Third", plot.getBarConstraintsAt(2).getName());
    assertTrue(plot.getBarConstraintsAt(1).getVisibility());
    assertEquals(0, count(paint(plot), Color.yellow));

    Frame window = (Frame) setup.getParent();
    // A second press opens another setup window, and closing the first disposes only its own
    // frame.
    press(window("Bar Plot Demo"), "Setup");
    setup.close();
    assertFalse(window.isDisplayable());
    window("Bar Plot Setup"); // the second stays open
  }

  @Test public void scatterSetupShowsAndAppliesThePlotsValues() throws Exception {
    ScatterDemo.main(new String[0]);
    Scatter plot = (Scatter) ((Frame) window("Scatter Demo")).getComponent(0);
    ScatterSetup setup = (ScatterSetup) openSetup("Scatter Demo", "Scatter Plot Setup");
    assertEquals("Radians", setup.getString(setup.find("yAxisTitle"), "text"));
    assertEquals("-1.0", setup.getString(setup.find("yMinimum"), "text"));
    assertTrue(setup.getBoolean(setup.find("xAxisMarkCountAuto"), "selected"));
    assertTrue(setup.getBoolean(setup.find("showPivot"), "selected"));
    setup.setString(setup.find("plotTitle"), "text", "Waves");
    // Turning auto off for y and entering 4 gives a fixed count, while x stays at Scatter.AUTO.
    setup.setBoolean(setup.find("yAxisMarkCountAuto"), "selected", false);
    setup.setString(setup.find("yAxisMarkCount"), "text", "4");
    // The yMinimum field sets the plot's initial y minimum.
    setup.setString(setup.find("yMinimum"), "text", "-2");
    setup.setString(setup.find("xFormat"), "text", "0.0");
    setup.apply();
    assertEquals("Waves", plot.getPlotTitle());
    assertEquals(4, plot.getYAxisMarkCount());
    assertEquals(Scatter.AUTO, plot.getXAxisMarkCount());
    assertEquals(-2.0, plot.getInitialYMin(), 0);
    assertEquals("#0.0", ((java.text.DecimalFormat) plot.getXFormat()).toPattern());
    assertTrue(plot.getShowPivot());

    // In the demo the second data set is cyan.
    select(setup, "dataSetList", 1);
    setup.populateDataSetEditor();
    assertEquals(Color.cyan, setup.getColor(setup.find("dataColor"), "background"));
    setup.setBoolean(setup.find("connectPoints"), "selected", false);
    setup.setBoolean(setup.find("dataVisible"), "selected", false);
    setup.setColor(setup.find("cursorColor"), "background", Color.magenta);
    // Point joining, visibility and cursor colour go to set 1 alone; set 0 still connects points.
    setup.updateSet();
    ScatterConstraints second = plot.getScatterConstraintsAt(1);
    assertFalse(second.getConnectPoints() || second.getVisibility());
    assertEquals(Color.magenta, second.getCursorColor());
    assertTrue(plot.getScatterConstraintsAt(0).getConnectPoints());
  }

  /** Opens the chooser from the setup's colour button, lets act work it, and waits for it. */
  private static Color choose(final PlotSetup setup, String name, java.util.function.Consumer<ColorChooser> act)
      throws Exception {
    // changeColor returns only after the modal dialog closes, so it runs on its own thread while
    // this one finds and works the dialog.
    Thread t = new Thread(() -> setup.changeColor(name));
    t.start();
    Dialog dialog = (Dialog) window("Color Chooser");
    assertTrue(dialog.isModal());
    act.accept((ColorChooser) dialog.getComponent(0));
    // Waits up to 5 s for changeColor to return before reading the button's colour.
    t.join(5000);
    return setup.getColor(setup.find(name), "background");
  }

  @Test public void colorChooserKeepsTheNewColorOnOkAndTheOldOnCancel() throws Exception {
    BarPlotDemo.main(new String[0]);
    PlotSetup setup = openSetup("Bar Plot Demo", "Bar Plot Setup");
    Color chosen = choose(setup, "gridColor", cc -> {
      // The grid colour starts with 51 in red and blue.
      assertEquals("51", cc.getString(cc.find("redValue"), "text"));
      assertEquals(51, cc.getInteger(cc.find("blueSlider"), "value"));
      cc.setInteger(cc.find("redSlider"), "value", 200);
      // updateColorBySlider copies the slider's 200 to the red text, and updateColorByValue takes
      // the typed green 10 into the colour.
      cc.updateColorBySlider();
      assertEquals("200", cc.getString(cc.find("redValue"), "text"));
      cc.setString(cc.find("greenValue"), "text", "10");
      cc.updateColorByValue();
      assertEquals(new Color(200, 10, 51), cc.getColor(cc.find("colorView"), "background"));
      // approve ends the dialog with (200, 10, 51), which then shows in the button's background
      // and in its text as 200,10,51.
      cc.approve();
    });
    assertEquals(new Color(200, 10, 51), chosen);
    assertEquals("200,10,51", setup.getString(setup.find("gridColor"), "text"));
    chosen = choose(setup, "gridColor", cc -> {
      cc.setInteger(cc.find("redSlider"), "value", 0);
      cc.updateColorBySlider();
      // cancel keeps the earlier colour even though the red slider was moved to 0.
      cc.cancel();
    });
    assertEquals(new Color(200, 10, 51), chosen);
  }
}
