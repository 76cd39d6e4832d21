/*
 * Draws a bar chart of the bars in several bar sets, placing bars that share a label side by side
 * in one x-axis slot. Bar sets and their BarConstraints are kept in two parallel vectors, so index
 * i of each belongs together. Listeners on both mark the plot invalid when data or constraints
 * change. Painting goes through draw, which rebuilds an off-screen image only when the plot is
 * invalid or the component was resized: settle sizes the plot area, updateParameters derives the
 * value range, labels and scale factors, then drawAxises and drawBars paint into the image in that
 * order. Later paints just copy the cached image.
 */
package com.gallatix.plot;

import com.gallatix.data.Bar;
import com.gallatix.data.BarSet;
import com.gallatix.data.BarSetChangeListener;
import com.gallatix.tools.GraphTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Vector;

/**
* A specialized version of the <code>Plot</code> class to be used for bar plots.
* <p><b>Preferred usage:</b>
* <ol>
* <li>Create a new BarPlot object.</li>
* <li>Define initial attributes, such as the plot margin, the initial range of values 
* that should be displayed in the plot, the axis values format, etc.</li>
* <li>Create BarSet objects and add them to the plot together with an appropriate 
* BarConstraints object.</li> 
* <li>Hook the BarPlot object up to a component, so that it will fill the available 
* space and be painted appropriately.</li>
* <li>Dynamically change the data in the different bar sets.</li>
* <li>Change the plot's display attributes.</li>
* </ol>
*/
public class BarPlot extends Plot 
    implements BarSetChangeListener, PlotConstraintsChangeListener
{
    /**
     * Bar sets in the order they were added; barConstraints holds the matching constraints at the
     * same index.
     */
    protected Vector                            barSets            = new Vector();
    protected Vector                            barConstraints     = new Vector();
    /**
     * Distinct labels of the bars in visible sets, in the order first met. It is rebuilt by
     * updateParameters and used by both drawing methods to lay out the x-axis slots.
     */
    protected Vector                            barLabels          = new Vector();
    protected DecimalFormat                     yFormat;
    /**
     * Component size when the cache was last built; draw compares it with the current size to
     * detect a resize.
     */
    protected Dimension                         canvasDimension;
    protected Insets                            xLabelMargin;
    protected Insets                            yLabelMargin;
    protected Insets                            barMargin;
    /**
     * Seed values for the y range, which the data can only widen. Setting initialYMin to 0 with
     * values 3 and 7 gives the range 0 to 7.
     */
    protected double                            initialYMin;
    protected double                            initialYMax;
    /**
     * Value range actually plotted, recomputed from the visible bars on every rebuild.
     */
    protected double                            yMin;
    protected double                            yMax;
    /**
     * Pixels per unit of label-slot width (xScaler) and per unit of value (yScaler), both set by
     * updateParameters.
     */
    protected double                            xScaler;
    protected double                            yScaler;
    protected int                               markerSize;
    protected int                               preferredBarWidth;
    protected Color                             axisColor;
    protected Color                             axisMarkColor;
    protected Color                             labelColor;
    protected Color                             gridColor;
    protected Color                             messageColor;
    protected Font                              titleFont;
    protected Font                              xLabelFont;
    protected Font                              yLabelFont;
    protected Font                              messageFont;
    /**
     * Off-screen rendering of the whole component, copied to the screen on each paint and replaced
     * only when the plot is invalid.
     */
    protected Image                             plotCache;
    protected boolean                           showPivot;
    protected String                            message;
    
    public BarPlot()
    {
        super();
        // These extreme seeds let the first visible value replace both bounds, so by default the
        // range is set by the data alone.
        setInitialYMin(Double.MAX_VALUE);
        setInitialYMax(-Double.MAX_VALUE);
        // Insets order is top, left, bottom, right. The wide left and bottom margins leave room
        // for the y and x labels drawn outside the plot area.
        setPlotMargin(new Insets(10,50,25,15));
        setXLabelMargin(new Insets(6,4,4,4));
        setYLabelMargin(new Insets(4,4,4,4));
        setBarMargin(new Insets(0,1,0,1));
        setMessage("NO DATA\nTO PLOT");
        setBackground(Color.black);
        setGridColor(new Color(0x333333));
        setMessageColor(Color.red);
        setAxisColor(Color.gray);
        setAxisMarkColor(Color.white);
        setLabelColor(Color.white);
        setTitleFont(new Font("SansSerif",Font.PLAIN,10));
        setXLabelFont(new Font("SansSerif",Font.PLAIN,10));
        setYLabelFont(new Font("SansSerif",Font.PLAIN,10));
        setMessageFont(new Font("SansSerif",Font.BOLD,18));
        setYFormat(new DecimalFormat("0.##"));
        setMarkerSize(6);
        setPreferredBarWidth(20);
    }
    
    /**
     * The setup window opens from its own constructor. Any failure while building it, such as a
     * layout that cannot be parsed, is printed rather than thrown.
     */
    public void setupDialog()
    {
        try
        {
            new BarPlotSetup(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public final String getMessage()
    {
        return this.message;
    }
    
    public void setYFormat(DecimalFormat format)
    {
        this.yFormat = format;
    }
    
    public final DecimalFormat getYFormat()
    {
        return this.yFormat;
    }
    
    public void setXLabelMargin(Insets margin)
    {
        this.xLabelMargin = margin;
    }
    
    public final Insets getXLabelMargin()
    {
        return this.xLabelMargin;
    }
    
    public void setYLabelMargin(Insets margin)
    {
        this.yLabelMargin = margin;
    }
    
    public final Insets getYLabelMargin()
    {
        return this.yLabelMargin;
    }
    
    public void setInitialYMin(double value)
    {
        this.initialYMin = value;
    }
    
    public double getInitialYMin()
    {
        return this.initialYMin;
    }
    
    public void setInitialYMax(double value)
    {
        this.initialYMax = value;
    }
    
    public double getInitialYMax()
    {
        return this.initialYMax;
    }
    
    public void setAxisColor(Color color)
    {
        this.axisColor = color;
    }
    
    public final Color getAxisColor()
    {
        return this.axisColor;
    }

    public void setAxisMarkColor(Color color)
    {
        this.axisMarkColor = color;
    }
    
    public final Color getAxisMarkColor()
    {
        return this.axisMarkColor;
    }
    
    public void setLabelColor(Color color)
    {
        this.labelColor = color;
    }
    
    public final Color getLabelColor()
    {
        return this.labelColor;
    }

    public void setGridColor(Color color)
    {
        this.gridColor = color;
    }

    public final Color getGridColor()
    {
        return this.gridColor;
    }
    
    public void setMessageColor(Color color)
    {
        this.messageColor = color;
    }
    
    public final Color getMessageColor()
    {
        return this.messageColor;
    }
    
    public void setTitleFont(Font font)
    {
        this.titleFont = font;
    }
    
    public final Font getTitleFont()
    {
        return this.titleFont;
    }
    
    public void setXLabelFont(Font font)
    {
        this.xLabelFont = font;
    }
    
    public final Font getXLabelFont()
    {
        return this.xLabelFont;
    }

    public void setYLabelFont(Font font)
    {
        this.yLabelFont = font;
    }
    
    public final Font getYLabelFont()
    {
        return this.yLabelFont;
    }
    
    public void setMessageFont(Font font)
    {
        this.messageFont = font;
    }
    
    public final Font getMessageFont()
    {
        return this.messageFont;
    }
    
    public void setMarkerSize(int size)
    {
        this.markerSize = size;
    }
    
    public int getMarkerSize()
    {
        return this.markerSize;
    }
    
    public void setPreferredBarWidth(int width)
    {
        this.preferredBarWidth = width;
    }
    
    public int getPreferredBarWidth()
    {
        return this.preferredBarWidth;
    }
    
    public void setBarMargin(Insets margin)
    {
        this.barMargin = margin;
    }

    public Insets getBarMargin()
    {
        return this.barMargin;
    }
    
    /**
     * Rejects a set that is already present. Otherwise it appends the set and its constraints at
     * the same index, subscribes to changes of both and marks the plot for a rebuild without
     * repainting.
     */
    public void addBarSet(BarSet barSet, BarConstraints constraints) throws IllegalArgumentException
    {
        if (barSets.contains(barSet))
            throw new IllegalArgumentException("bar set already exits in plot");
        else
        {
            barSets.addElement(barSet);
            barConstraints.addElement(constraints);
            barSet.addBarSetChangeListener(this);
            constraints.addPlotConstraintsChangeListener(this);
            invalidatePlot();
        }
    }
    
    public int getNumOfBarSets()
    {
        return barSets.size();
    }
    
    public final BarSet getBarSetAt(int index)
    {
        return (BarSet)barSets.elementAt(index);
    }

    public BarConstraints getBarConstraintsAt(int index)
    {
        return (BarConstraints)barConstraints.elementAt(index);
    }
    
    public void removeBarSet(BarSet barSet) throws IllegalArgumentException
    {
        if (!barSets.contains(barSet))
            throw new IllegalArgumentException("bar set does not exist in plot");
        else
        {
            // The index is taken before removal so the constraints paired with this set can be
            // found and detached too.
            int i = barSets.indexOf(barSet);
            BarConstraints constraints = (BarConstraints)barConstraints.elementAt(i);
            barSets.removeElementAt(i);
            barConstraints.removeElementAt(i);
            barSet.removeBarSetChangeListener(this);
            constraints.removePlotConstraintsChangeListener(this);
            invalidatePlot();
        }
    }
    
    /**
     * Only visible sets trigger a rebuild and repaint; a change in a hidden set leaves the cached
     * image as it is. The contains check ignores sets no longer in the plot.
     */
    public void barSetChanged(BarSet barSet)
    {
        // redraw the plot if the bar set was changed and it is visible
        if (barSets.contains(barSet))
        {
            int i = barSets.indexOf(barSet);
            BarConstraints constraints = (BarConstraints)barConstraints.elementAt(i);
            if (constraints.getVisibility())
            {
                invalidatePlot();
                repaint();
            }
        }
    }
    
    /**
     * Only marks the plot invalid; the new look appears at the next paint.
     */
    public void plotConstraintsChanged(PlotConstraints constraints)
    {
        // redraw the plot whenever any constraints were changed
        invalidatePlot();
    }
    
    /**
     * Detaches and removes the sets one at a time from the front, keeping the two vectors aligned,
     * then marks the plot invalid. With no sets left, the next paint shows the message.
     */
    public void clean()
    {
        while (barSets.size() > 0)
        {
            BarSet barSet = (BarSet)barSets.elementAt(0);
            barSet.removeBarSetChangeListener(this);
            ((BarConstraints)barConstraints.elementAt(0)).removePlotConstraintsChangeListener(this);
            barSets.removeElementAt(0);
            barConstraints.removeElementAt(0);
        }
        invalidatePlot();
    }

    /**
     * Example: a 300 by 200 component with the default margins (10, 50, 25, 15) leaves a plot area
     * 235 wide and 165 high before validateDimension is applied.
     */
    protected void settle()
    {
        canvasDimension = validateDimension(getSize());
        plotDimension.width = canvasDimension.width - (plotMargin.left + plotMargin.right);
        plotDimension.height = canvasDimension.height - (plotMargin.top + plotMargin.bottom);
        plotDimension = validateDimension(plotDimension);
    }

    /**
     * Needs plotDimension from settle and a Graphics for font metrics. Each distinct label gets a
     * slot whose share of the plot width is its text width plus the left and right label margins,
     * and xScaler maps that total onto the width. Example: labels 30 and 50 pixels wide with
     * margins 4 and 4 give 38 + 58 = 96, so a 192-pixel width yields xScaler 2 and slots of 76 and
     * 116.
     */
    protected void updateParameters(Graphics g)
    {
        int labelsTotalWidth = 0;
        yMin = initialYMin;
        yMax = initialYMax;
        barLabels.clear();
        FontMetrics fm = g.getFontMetrics(xLabelFont);
        for (int i = 0; i < barSets.size(); i++)
        {
            BarSet barSet = (BarSet)barSets.elementAt(i);
            BarConstraints constraints = (BarConstraints)this.barConstraints.elementAt(i);
            if (constraints.getVisibility())
                for (int j = 0; j < barSet.getNumOfBars(); j++)
                {
                    Bar bar = barSet.getBarAt(j);
                    yMin = Math.min(yMin, bar.getValue());
                    yMax = Math.max(yMax, bar.getValue());
                    // A label found in several sets is counted once, so their bars share one slot.
                    if (!barLabels.contains(bar.getLabel()))
                    {
                        barLabels.addElement(bar.getLabel());
                        labelsTotalWidth += fm.stringWidth(bar.getLabel());
                    }
                }
        }
        xScaler = plotDimension.width/(double)(labelsTotalWidth + barLabels.size()*
            (this.xLabelMargin.left + this.xLabelMargin.right));
        // A flat range (one visible value) is measured from 0, or from one below a value of 0 or
        // less, so its bars keep a height.
        if (yMax == yMin)
            yMin = (yMax > 0) ? 0 : yMax - 1;
        // Example: if every visible value is -3, the range becomes -4 to -3, and a 165-pixel
        // height gives yScaler 165.
        yScaler = plotDimension.height/(yMax - yMin);
    }

    /**
     * Draws the frame, y ticks with value labels and dashed grid lines one label height apart from
     * the top, a separate tick and label for yMin at the bottom edge, and one x tick and label per
     * slot. It leaves xLabelFont set on g.
     */
    protected void drawAxises(Graphics g)
    {
        g.setColor(axisColor);
        g.drawRect(plotMargin.left,plotMargin.top,plotDimension.width,plotDimension.height);
        g.setFont(this.yLabelFont);
        int labelHeight = yLabelMargin.top + yLabelMargin.bottom + g.getFontMetrics().getHeight();
        // Half a label height is kept free at the bottom so the last regular tick does not crowd
        // the yMin label. Example: height 200 and label height 20 give (200 - 10) / 20 = 9, so
        // ticks sit at offsets 0 to 180.
        int nLabels = (plotDimension.height-labelHeight/2)/labelHeight;
        for (int i = 0; i <= nLabels; i++)
        {
            // The value at a tick is yMax minus the tick's pixel offset converted back through
            // yScaler.
            String str = yFormat.format(yMax-i*labelHeight/yScaler);
            g.setColor(labelColor);
            GraphTools.drawLabel(g,plotMargin.left-yLabelMargin.right,
                plotMargin.top+i*labelHeight+g.getFontMetrics().getHeight()/2,str,
                    GraphTools.RIGHT);
            g.setColor(this.axisMarkColor);
            g.drawLine(plotMargin.left-markerSize/2,plotMargin.top+i*labelHeight,
                plotMargin.left+markerSize/2,plotMargin.top+i*labelHeight);
            // Row 0 lies on the top border of the frame, so it gets no grid line.
            if (i > 0)
            {
                g.setColor(this.gridColor);
                GraphTools.drawDashedLine(g,plotMargin.left+markerSize/2+6,
                    plotMargin.top+i*labelHeight,plotMargin.left+plotDimension.width-1,
                        plotMargin.top+i*labelHeight,2,6);
            }
        }
        g.setColor(this.axisMarkColor);
        // show the marker for the minimum value
        String str = yFormat.format(yMin);
        g.setColor(labelColor);
        GraphTools.drawLabel(g,plotMargin.left-yLabelMargin.right,
            plotMargin.top+plotDimension.height+g.getFontMetrics().getHeight()/2,str,
                GraphTools.RIGHT);
        g.setColor(this.axisMarkColor);
        g.drawLine(plotMargin.left-markerSize/2,plotMargin.top+plotDimension.height,
            plotMargin.left+markerSize/2,plotMargin.top+plotDimension.height);
        double pos = 0;
        g.setFont(this.xLabelFont);
        for (int i = 0; i < barLabels.size(); i++)
        {
            str = (String)barLabels.elementAt(i);
            // This is the same slot width that updateParameters scaled for, so the running pos
            // spans exactly the plot width.
            double width = (g.getFontMetrics().stringWidth(str)+xLabelMargin.left+
                this.xLabelMargin.right)*xScaler;
            int center = (int)Math.round(plotMargin.left+pos+width/2);
            g.setColor(this.axisMarkColor);
            g.drawLine(center,plotMargin.top+plotDimension.height-markerSize/2,center,
                plotMargin.top+plotDimension.height+markerSize/2);
            g.setColor(labelColor);
            GraphTools.drawLabel(g,center,plotMargin.top+plotDimension.height+
                g.getFontMetrics().getHeight()+xLabelMargin.top,str,GraphTools.CENTER);
            pos += width;
        }
    }

    /**
     * Counts visible sets, not bars: a set is counted once if it has a bar with the label.
     */
    protected int getNumOfBarsWithLabel(String label)
    {
        int count = 0;
        for (int i = 0; i < barSets.size(); i++)
        {
            BarSet barSet = (BarSet)barSets.elementAt(i);
            BarConstraints constraints = (BarConstraints)this.barConstraints.elementAt(i);
            if (constraints.getVisibility() && barSet.containsBarWithLabel(label))
                count++;
        }
        return count;
    }
    
    /**
     * Must run after drawAxises, whose xLabelFont is still set on g. The slot widths here come
     * from g's current font and would otherwise not line up with the axis ticks.
     */
    protected void drawBars(Graphics g)
    {
        double pos = 0;
        for (int i = 0; i < barLabels.size(); i++)
        {
            String str = (String)barLabels.elementAt(i);
            double width = (g.getFontMetrics().stringWidth(str)+xLabelMargin.left+
                this.xLabelMargin.right)*xScaler;
            int nBars = getNumOfBarsWithLabel(str);
            // Bars of one label share its slot. Each gets an equal part after its margins, capped
            // at preferredBarWidth, and the group is centred in the slot. Example: a 76-pixel slot
            // with two bars and margins 1 and 1 gives (76 - 4) / 2 = 36, capped to 20, and the
            // group starts (76 - 44) / 2 = 16 pixels into the slot.
            int barWidth = (int)Math.round((width-(barMargin.left+barMargin.right)*
                nBars)/nBars);
            barWidth = (barWidth > preferredBarWidth) ? preferredBarWidth : barWidth;
            int barPos = (int)Math.round(pos+(width-(barWidth+barMargin.left+barMargin.right)*
                nBars)/2);
            for (int j = 0; j < barSets.size(); j++)
            {
                BarSet barSet = (BarSet)barSets.elementAt(j);
                BarConstraints constraints = (BarConstraints)this.barConstraints.elementAt(j);
                if (constraints.getVisibility())
                {
                    Bar bar = barSet.getBarWithLabel(str);
                    if (bar != null)
                    {
                        // Heights are measured from yMin, so the smallest visible value is drawn
                        // with height 0 unless every visible value is the same.
                        int barHeight = (int)Math.floor((bar.getValue()-yMin)*yScaler);
                        g.setColor(constraints.getBarColor());
                        g.fillRect(plotMargin.left+barPos,plotMargin.top+(plotDimension.height-
                            barHeight),barWidth,barHeight);
                        // Only sets that drew a bar advance the position, so the bars of one label
                        // stay packed together.
                        barPos += barWidth+barMargin.left+barMargin.right;
                    }
                }
            }
            pos += width;
        }
    }

    /**
     * Returns at once without graphics. A size change or invalid flag triggers a full rebuild into
     * a new image of the component size; otherwise only the cached image is copied.
     */
    protected void draw(Graphics g)
    {
        if (g == null)
            return;
        if (!getSize().equals(canvasDimension))
            invalidatePlot();
        if (!plotIsValid) // check if the plot should be redrawn
        {
            settle();
            plotCache = new BufferedImage(canvasDimension.width,canvasDimension.height,
                BufferedImage.TYPE_INT_RGB);
            Graphics plotCacheGraphics = plotCache.getGraphics();
            // Runs before the background fill because it measures labels with the cache's font
            // metrics and needs plotDimension from settle.
            updateParameters(plotCacheGraphics);
            Dimension d = getSize();
            plotCacheGraphics.setColor(getBackground());
            plotCacheGraphics.fillRect(0,0,d.width,d.height);
            // No visible bars means no labels. In that case only the optional offline image and
            // the message are drawn, and the scale factors are not used.
            if (barLabels.size() <= 0)
            {
                // no data available to plot
                if (offLineImage != null)
                    GraphTools.drawCenteredImage(plotCacheGraphics,d,offLineImage);
                plotCacheGraphics.setColor(messageColor);
                plotCacheGraphics.setFont(messageFont);
                GraphTools.drawLabel(plotCacheGraphics,d.width/2,d.height/2,message,
                    GraphTools.CENTER,'\n');
            }
            else
            {
                // plot the axises
                drawAxises(plotCacheGraphics);
                // plot the bars
                drawBars(plotCacheGraphics);
            }
            plotCacheGraphics.dispose();
            // Set only after a complete rebuild, so later paints reuse the image until something
            // invalidates it.
            plotIsValid = true;
        }
        g.drawImage(plotCache,0,0,this);
    }
    
    public void paint(Graphics g)
    {
        draw(g);
    }
    
    /**
     * AWT's default update clears the component before painting; drawing the opaque cached image
     * directly skips that clear.
     */
    public void update(Graphics g)
    {
        draw(g);
    }
    
}
