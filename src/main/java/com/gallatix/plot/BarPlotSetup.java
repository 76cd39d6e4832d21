/*
 * Builds a Thinlet window for editing a BarPlot's look and the BarConstraints of each bar set. The
 * constructor parses the XML layout, fills its widgets from the plot's current values, then opens
 * the frame; widgets are looked up by name, so the names used here must match the layout. apply
 * copies every field back to the plot and rebuilds it. The bar set list and editor work on one
 * set's constraints at a time through the object stored on each list item.
 */
package com.gallatix.plot;

import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormat;

import thinlet.Thinlet;

/**
* Used to change the presentation attributes of a BarPlot object.
*/
public class BarPlotSetup extends PlotSetup
{
    
    /**
     * Plot being edited; read in initialize and written by apply and updateSet.
     */
    protected BarPlot   barPlot;
    
    public BarPlotSetup(BarPlot plot) throws Exception
    {
        super();
        barPlot = plot;
        // The parsed layout must be added before initialize, since find only locates widgets
        // already in this component.
        add(parse("resources/barplotsetup.xml"));
        initialize();
        createMainFrame("Bar Plot Setup",510,370);
    }
    
    /**
     * Shows the plot's current fonts, margins, colors, y format, marker size, bar width and y
     * seeds. The y seeds are written in Double's string form, which parses back exactly, so the
     * default extreme seeds survive an unchanged apply.
     */
    protected void initialize()
    {
        super.initialize();
        populateFonts(find("titleFontName"),find("titleFontStyle"),
            find("titleFontSize"),barPlot.getTitleFont());
        populateFonts(find("xLabelFontName"),find("xLabelFontStyle"),
            find("xLabelFontSize"),barPlot.getXLabelFont());
        populateFonts(find("yLabelFontName"),find("yLabelFontStyle"),
            find("yLabelFontSize"),barPlot.getYLabelFont());
        populateFonts(find("messageFontName"),find("messageFontStyle"),
            find("messageFontSize"),barPlot.getMessageFont());
        populateMargins(find("plotMarginTop"),find("plotMarginLeft"),find("plotMarginBottom"),
            find("plotMarginRight"),barPlot.getPlotMargin());
        populateMargins(find("xLabelMarginTop"),find("xLabelMarginLeft"),
            find("xLabelMarginBottom"),find("xLabelMarginRight"),barPlot.getXLabelMargin());
        populateMargins(find("yLabelMarginTop"),find("yLabelMarginLeft"),
            find("yLabelMarginBottom"),find("yLabelMarginRight"),barPlot.getYLabelMargin());
        populateMargins(find("barMarginTop"),find("barMarginLeft"),find("barMarginBottom"),
            find("barMarginRight"),barPlot.getBarMargin());
        populateColor(find("backgroundColor"),barPlot.getBackground());
        populateColor(find("gridColor"),barPlot.getGridColor());
        populateColor(find("axisColor"),barPlot.getAxisColor());
        populateColor(find("axisMarkColor"),barPlot.getAxisMarkColor());
        populateColor(find("labelColor"),barPlot.getLabelColor());
        populateColor(find("messageColor"),barPlot.getMessageColor());
        setString(find("yFormat"), "text", barPlot.getYFormat().toPattern());
        setString(find("markerSize"), "text", barPlot.getMarkerSize()+"");
        setString(find("barWidth"), "text", barPlot.getPreferredBarWidth()+"");
        setString(find("yMinimum"), "text", barPlot.getInitialYMin()+"");
        setString(find("yMaximum"), "text", barPlot.getInitialYMax()+"");
        populateBarSetList();
    }

    /**
     * Each list item carries its BarConstraints under the property obj, so a selection leads
     * straight to the object to edit. The first item is selected and loaded into the editor; with
     * no sets the editor stays as it is.
     */
    protected void populateBarSetList()
    {
        Object barSetList = find("barSetList");
        for (int i = 0; i < barPlot.getNumOfBarSets(); i++)
        {
            BarConstraints barConstraints = barPlot.getBarConstraintsAt(i);
            Object item = Thinlet.create("item");
            putProperty(item,"obj",barConstraints);
            setString(item,"text",barConstraints.getName());
            if (i == 0)
                setBoolean(item,"selected",true);
            add(barSetList,item);
        }
        populateBarSetEditor();
    }
    
    /**
     * Does nothing when no item is selected.
     */
    public void populateBarSetEditor()
    {
        Object barSetList = find("barSetList");
        int i = getSelectedIndex(barSetList);
        if (i >= 0)
        {
            Object item = getItem(barSetList, i);
            BarConstraints barConstraints = (BarConstraints)getProperty(item,"obj");
            setString(find("barName"),"text",barConstraints.getName());
            setBoolean(find("barVisible"),"selected",barConstraints.getVisibility());
            populateColor(find("barColor"),barConstraints.getBarColor());
            populateFonts(find("barLegendFontName"),find("barLegendFontStyle"),
                find("barLegendFontSize"),barConstraints.getLegendFont());
        }
    }

    /**
     * Writes values in the order shown. A number or pattern that cannot be parsed throws partway,
     * after the fonts, margins and colors above it have already been set on the plot. Colors are
     * read from each color widget's background.
     */
    public void apply()
    {
        Font font = getFont(find("titleFontName"),find("titleFontStyle"),
            find("titleFontSize"));
        barPlot.setTitleFont(font);
        font = getFont(find("xLabelFontName"),find("xLabelFontStyle"),
            find("xLabelFontSize"));
        barPlot.setXLabelFont(font);
        font = getFont(find("yLabelFontName"),find("yLabelFontStyle"),
            find("yLabelFontSize"));
        barPlot.setYLabelFont(font);
        font = getFont(find("messageFontName"),find("messageFontStyle"),
            find("messageFontSize"));
        barPlot.setMessageFont(font);
        Insets margin = getMargin(find("plotMarginTop"),find("plotMarginLeft"),
            find("plotMarginBottom"),find("plotMarginRight"));
        barPlot.setPlotMargin(margin);
        margin = getMargin(find("xLabelMarginTop"),find("xLabelMarginLeft"),
            find("xLabelMarginBottom"),find("xLabelMarginRight"));
        barPlot.setXLabelMargin(margin);
        margin = getMargin(find("yLabelMarginTop"),find("yLabelMarginLeft"),
            find("yLabelMarginBottom"),find("yLabelMarginRight"));
        barPlot.setYLabelMargin(margin);
        margin = getMargin(find("barMarginTop"),find("barMarginLeft"),
            find("barMarginBottom"),find("barMarginRight"));
        barPlot.setBarMargin(margin);
        barPlot.setBackground(getColor(find("backgroundColor"),"background"));
        barPlot.setGridColor(getColor(find("gridColor"),"background"));
        barPlot.setAxisColor(getColor(find("axisColor"),"background"));
        barPlot.setAxisMarkColor(getColor(find("axisMarkColor"),"background"));
        barPlot.setLabelColor(getColor(find("labelColor"),"background"));
        barPlot.setMessageColor(getColor(find("messageColor"),"background"));
        barPlot.setYFormat(new DecimalFormat(getString(find("yFormat"), "text")));
        barPlot.setMarkerSize(Integer.parseInt(getString(find("markerSize"), "text")));
        barPlot.setPreferredBarWidth(Integer.parseInt(getString(find("barWidth"),"text")));
        barPlot.setInitialYMin(Double.parseDouble(getString(find("yMinimum"), "text")));
        barPlot.setInitialYMax(Double.parseDouble(getString(find("yMaximum"), "text")));
        // The plot's setters only store values, so the plot is invalidated and repainted here for
        // the changes to show.
        barPlot.invalidatePlot();
        barPlot.repaint();
    }

    /**
     * Copies the editor fields into the selected set's constraints and renames the list item to
     * match; does nothing without a selection.
     */
    public void updateSet()
    {
        Object barSetList = find("barSetList");
        int i = getSelectedIndex(barSetList);
        if (i >= 0)
        {
            Object item = getItem(barSetList, i);
            BarConstraints barConstraints = (BarConstraints)getProperty(item,"obj");
            String name = getString(find("barName"),"text");
            barConstraints.setName(name);
            setString(item,"text",name);
            barConstraints.setVisibility(getBoolean(find("barVisible"),"selected"));
            barConstraints.setBarColor(getColor(find("barColor"),"background"));
            barConstraints.setLegendFont(getFont(find("barLegendFontName"),
                find("barLegendFontStyle"),find("barLegendFontSize")));
            // Rebuild and repaint so the edited set's look shows at once.
            barPlot.invalidatePlot();
            barPlot.repaint();
        }
    }
    
}
