/*
 * Shows a Thinlet dialog that loads its widgets from an XML layout, fills them from a Scatter's
 * fonts, margins, colors, number formats, ranges and titles, and writes edited values back to it.
 * The constructor adds the parsed layout, fills the widgets, then opens the frame. initialize()
 * and apply() look up the same widget names and handle the same groups, so one side's reads match
 * the other's writes. Each data set has a list item that carries its ScatterConstraints under the
 * "obj" property. populateDataSetEditor() copies the selected set into the per-set fields, and
 * updateSet() copies them back.
 */
package com.gallatix.plot;

import java.awt.Font;
import java.awt.Insets;

import thinlet.Thinlet;

public class ScatterSetup extends PlotSetup {

    protected Scatter scatter;

    /**
     * The layout must be added before initialize(), because every find() there looks up a widget
     * the parsed XML created. A failing parse ends the constructor with its Exception before any
     * frame is made.
     */
    public ScatterSetup(Scatter scatter) throws Exception {
        this.scatter = scatter;
        add(parse("resources/scattersetup.xml"));
        initialize();
        createMainFrame("Scatter Plot Setup", 510, 520);
    }

    /**
     * Calls super.initialize() first, then fills each widget group from the scatter's current
     * getters. The data set list comes last.
     */
    protected void initialize() {
        super.initialize();
        populateFonts(find("plotTitleFontName"), find("plotTitleFontStyle"), find("plotTitleFontSize"), scatter.getPlotTitleFont());
        populateFonts(find("xAxisTitleFontName"), find("xAxisTitleFontStyle"), find("xAxisTitleFontSize"), scatter.getXAxisTitleFont());
        populateFonts(find("yAxisTitleFontName"), find("yAxisTitleFontStyle"), find("yAxisTitleFontSize"), scatter.getYAxisTitleFont());
        populateFonts(find("xLabelFontName"), find("xLabelFontStyle"), find("xLabelFontSize"), scatter.getXLabelFont());
        populateFonts(find("yLabelFontName"), find("yLabelFontStyle"), find("yLabelFontSize"), scatter.getYLabelFont());
        populateFonts(find("messageFontName"), find("messageFontStyle"), find("messageFontSize"), scatter.getMessageFont());
        populateMargins(find("plotMarginTop"), find("plotMarginLeft"), find("plotMarginBottom"), find("plotMarginRight"), scatter.getPlotMargin());
        populateMargins(find("plotTitleMarginTop"), find("plotTitleMarginLeft"), find("plotTitleMarginBottom"), find("plotTitleMarginRight"), scatter.getPlotTitleMargin());
        populateMargins(find("xAxisTitleMarginTop"), find("xAxisTitleMarginLeft"), find("xAxisTitleMarginBottom"), find("xAxisTitleMarginRight"), scatter.getXAxisTitleMargin());
        populateMargins(find("yAxisTitleMarginTop"), find("yAxisTitleMarginLeft"), find("yAxisTitleMarginBottom"), find("yAxisTitleMarginRight"), scatter.getYAxisTitleMargin());
        populateMargins(find("xLabelMarginTop"), find("xLabelMarginLeft"), find("xLabelMarginBottom"), find("xLabelMarginRight"), scatter.getXLabelMargin());
        populateMargins(find("yLabelMarginTop"), find("yLabelMarginLeft"), find("yLabelMarginBottom"), find("yLabelMarginRight"), scatter.getYLabelMargin());
        populateColor(find("plotTitleColor"), scatter.getPlotTitleColor());
        populateColor(find("xAxisTitleColor"), scatter.getXAxisTitleColor());
        populateColor(find("yAxisTitleColor"), scatter.getYAxisTitleColor());
        populateColor(find("backgroundColor"), scatter.getBackground());
        populateColor(find("gridColor"), scatter.getGridColor());
        populateColor(find("axisColor"), scatter.getAxisColor());
        populateColor(find("axisMarkColor"), scatter.getAxisMarkColor());
        populateColor(find("labelColor"), scatter.getLabelColor());
        populateColor(find("messageColor"), scatter.getMessageColor());
        populateColor(find("pivotColor"), scatter.getPivotColor());
        setString(find("xFormat"), "text", getFormatPattern(scatter.getXFormat()));
        setString(find("yFormat"), "text", getFormatPattern(scatter.getYFormat()));
        // Numbers become text through "" + value, so they show in Java's default form, such as 0.5
        // as "0.5". apply() reads them back with Integer.parseInt and Double.parseDouble.
        setString(find("markerSize"), "text", "" + scatter.getMarkerSize());
        setString(find("xMinimum"), "text", "" + scatter.getInitialXMin());
        setString(find("xMaximum"), "text", "" + scatter.getInitialXMax());
        setString(find("yMinimum"), "text", "" + scatter.getInitialYMin());
        setString(find("yMaximum"), "text", "" + scatter.getInitialYMax());
        setString(find("plotTitle"), "text", "" + scatter.getPlotTitle());
        setString(find("xAxisTitle"), "text", "" + scatter.getXAxisTitle());
        setString(find("yAxisTitle"), "text", "" + scatter.getYAxisTitle());
        setBoolean(find("showPivot"), "selected", scatter.getShowPivot());
        // The auto box is ticked exactly when the mark count is AUTO, which means automatic.
        populateTextCheckField(find("xAxisMarkCount"), find("xAxisMarkCountAuto"), "" + scatter.getXAxisMarkCount(), scatter.getXAxisMarkCount() == Scatter.AUTO);
        populateTextCheckField(find("yAxisMarkCount"), find("yAxisMarkCountAuto"), "" + scatter.getYAxisMarkCount(), scatter.getYAxisMarkCount() == Scatter.AUTO);
        // Builds the per-set list and editor after every plot-wide field is filled.
        populateDataSetList();
    }

    /**
     * Adds one item per data set in index order, storing the ScatterConstraints object itself
     * under "obj". updateSet() later gets the object back from the selected item rather than by
     * its index.
     */
    protected void populateDataSetList() {
        Object dataSetList = find("dataSetList");
        for (int i = 0; i < scatter.getNumOfDataSets(); i++) {
            ScatterConstraints scatterConstraints = scatter.getScatterConstraintsAt(i);
            Object item = Thinlet.create("item");
            putProperty(item, "obj", scatterConstraints);
            setString(item, "text", scatterConstraints.getName());
            // Preselecting item 0 makes the editor show the first set when the dialog opens. With
            // no data sets the loop adds nothing, and populateDataSetEditor() finds no selection.
            if (i == 0) {
                setBoolean(item, "selected", true);
            }
            add(dataSetList, item);
        }
        // Runs only after all items are added, so the selection set on item 0 is already in the
        // list.
        populateDataSetEditor();
    }

    /**
     * Copies the selected set's name, visibility, line and cursor flags, colors and legend font
     * into the editor fields. It writes nothing back, so unsaved edits shown for a previously
     * selected set are overwritten.
     */
    public void populateDataSetEditor() {
        Object dataSetList = find("dataSetList");
        int i = getSelectedIndex(dataSetList);
        // Thinlet gives -1 when no item is selected, and the fields are then left as they are.
        if (i >= 0) {
            Object item = getItem(dataSetList, i);
            ScatterConstraints scatterConstraints = (ScatterConstraints) this.getProperty(item, "obj");
            setString(find("dataName"), "text", scatterConstraints.getName());
            setBoolean(find("dataVisible"), "selected", scatterConstraints.getVisibility());
            setBoolean(find("connectPoints"), "selected", scatterConstraints.getConnectPoints());
            setBoolean(find("showCursor"), "selected", scatterConstraints.getShowCursor());
            populateColor(find("dataColor"), scatterConstraints.getDataColor());
            populateColor(find("dataLineColor"), scatterConstraints.getDataLineColor());
            populateColor(find("cursorColor"), scatterConstraints.getCursorColor());
            populateFonts(find("dataLegendFontName"), find("dataLegendFontStyle"), find("dataLegendFontSize"), scatterConstraints.getLegendFont());
        }
    }

    /**
     * Reads each widget back in the same groups initialize() filled. The setters run in order, so
     * a NumberFormatException from a parse stops the method partway. For example, a marker size of
     * "abc" throws at the parseInt on markerSize. By then the fonts, margins and colors are
     * already set on the scatter, but the ranges, pivot flag, formats, titles and mark counts are
     * not.
     */
    public void apply() {

        Font font = getFont(find("plotTitleFontName"), find("plotTitleFontStyle"), find("plotTitleFontSize"));
        scatter.setPlotTitleFont(font);

        font = getFont(find("xAxisTitleFontName"), find("xAxisTitleFontStyle"), find("xAxisTitleFontSize"));
        scatter.setXAxisTitleFont(font);

        font = getFont(find("yAxisTitleFontName"), find("yAxisTitleFontStyle"), find("yAxisTitleFontSize"));
        scatter.setYAxisTitleFont(font);

        font = getFont(find("xLabelFontName"), find("xLabelFontStyle"), find("xLabelFontSize"));
        scatter.setXLabelFont(font);

        font = getFont(find("yLabelFontName"), find("yLabelFontStyle"), find("yLabelFontSize"));
        scatter.setYLabelFont(font);

        font = getFont(find("messageFontName"), find("messageFontStyle"), find("messageFontSize"));
        scatter.setMessageFont(font);

        Insets margin = getMargin(find("plotMarginTop"), find("plotMarginLeft"), find("plotMarginBottom"), find("plotMarginRight"));
        scatter.setPlotMargin(margin);

        margin = getMargin(find("plotTitleMarginTop"), find("plotTitleMarginLeft"), find("plotTitleMarginBottom"), find("plotTitleMarginRight"));
        scatter.setPlotTitleMargin(margin);

        margin = getMargin(find("xAxisTitleMarginTop"), find("xAxisTitleMarginLeft"), find("xAxisTitleMarginBottom"), find("xAxisTitleMarginRight"));
        scatter.setXAxisTitleMargin(margin);

        margin = getMargin(find("yAxisTitleMarginTop"), find("yAxisTitleMarginLeft"), find("yAxisTitleMarginBottom"), find("yAxisTitleMarginRight"));
        scatter.setYAxisTitleMargin(margin);

        margin = getMargin(find("xLabelMarginTop"), find("xLabelMarginLeft"), find("xLabelMarginBottom"), find("xLabelMarginRight"));
        scatter.setXLabelMargin(margin);

        margin = getMargin(find("yLabelMarginTop"), find("yLabelMarginLeft"), find("yLabelMarginBottom"), find("yLabelMarginRight"));
        scatter.setYLabelMargin(margin);

        // Colors are read from each color widget's "background" property, which is where the
        // chosen color is kept.
        scatter.setPlotTitleColor(getColor(find("plotTitleColor"), "background"));

        scatter.setXAxisTitleColor(getColor(find("xAxisTitleColor"), "background"));
        scatter.setYAxisTitleColor(getColor(find("yAxisTitleColor"), "background"));

        scatter.setBackground(getColor(find("backgroundColor"), "background"));

        scatter.setGridColor(getColor(find("gridColor"), "background"));
        scatter.setAxisColor(getColor(find("axisColor"), "background"));
        scatter.setAxisMarkColor(getColor(find("axisMarkColor"), "background"));
        scatter.setLabelColor(getColor(find("labelColor"), "background"));
        scatter.setMessageColor(getColor(find("messageColor"), "background"));
        scatter.setPivotColor(getColor(find("pivotColor"), "background"));

        // parseInt accepts only whole numbers, so "4.5" fails here. The range fields accept any
        // text that Double.parseDouble can read, such as "1e3".
        scatter.setMarkerSize(Integer.parseInt(getString(find("markerSize"), "text")));
        scatter.setInitialXMin(Double.parseDouble(getString(find("xMinimum"), "text")));
        scatter.setInitialXMax(Double.parseDouble(getString(find("xMaximum"), "text")));
        scatter.setInitialYMin(Double.parseDouble(getString(find("yMinimum"), "text")));
        scatter.setInitialYMax(Double.parseDouble(getString(find("yMaximum"), "text")));

        scatter.setShowPivot(getBoolean(find("showPivot"), "selected"));

        scatter.setXFormat(getFormat(getString(find("xFormat"), "text"), scatter.getXFormat()));
        scatter.setYFormat(getFormat(getString(find("yFormat"), "text"), scatter.getYFormat()));

        scatter.setPlotTitle(getString(find("plotTitle"), "text"));
        scatter.setXAxisTitle(getString(find("xAxisTitle"), "text"));
        scatter.setYAxisTitle(getString(find("yAxisTitle"), "text"));

        // A ticked auto box gives AUTO, as in initialize().
        scatter.setXAxisMarkCount(Integer.parseInt(getTextCheckField(find("xAxisMarkCount"), find("xAxisMarkCountAuto"), "" + Scatter.AUTO)));
        scatter.setYAxisMarkCount(Integer.parseInt(getTextCheckField(find("yAxisMarkCount"), find("yAxisMarkCountAuto"), "" + Scatter.AUTO)));

        // These calls are reached only when every parse above succeeded, so a bad number skips
        // them.
        scatter.invalidatePlot();
        scatter.repaint();
    }

    /**
     * Writes the per-set fields into the ScatterConstraints of the selected item. It touches no
     * plot-wide settings, so apply() is still needed for those. Nothing is done when no item is
     * selected.
     */
    public void updateSet() {
        Object dataSetList = find("dataSetList");
        int i = getSelectedIndex(dataSetList);
        if (i >= 0) {
            Object item = getItem(dataSetList, i);
            ScatterConstraints scatterConstraints = (ScatterConstraints) this.getProperty(item, "obj");
            String name = getString(find("dataName"), "text");
            scatterConstraints.setName(name);
            // Keeps the list item's label in step with the new name, so the list shows the rename
            // without being rebuilt.
            setString(item, "text", name);
            scatterConstraints.setVisibility(getBoolean(find("dataVisible"), "selected"));
            scatterConstraints.setConnectPoints(getBoolean(find("connectPoints"), "selected"));
            scatterConstraints.setShowCursor(getBoolean(find("showCursor"), "selected"));
            scatterConstraints.setDataColor(getColor(find("dataColor"), "background"));
            scatterConstraints.setDataLineColor(getColor(find("dataLineColor"), "background"));
            scatterConstraints.setCursorColor(getColor(find("cursorColor"), "background"));
            // The legend font comes from the same name, style and size widget triple that
            // populateDataSetEditor() filled.
            scatterConstraints.setLegendFont(getFont(find("dataLegendFontName"), find("dataLegendFontStyle"), find("dataLegendFontSize")));
            // Redraws the plot right away for this set alone, without calling apply().
            scatter.invalidatePlot();
            scatter.repaint();
        }
    }
}
