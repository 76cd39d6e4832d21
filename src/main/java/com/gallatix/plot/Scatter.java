/*
 * Draws a scatter plot for one or more two-dimensional data sets, each paired at the same list
 * index with a ScatterConstraints that decides its visibility, colours, connecting lines and
 * last-point label. Both the sets and their constraints report changes back here, and those
 * reports lead to invalidatePlot and repaint. draw rebuilds a cached image when plotIsValid is
 * false or the component size has changed. The rebuild runs settle for the plot rectangle, then
 * updateParameters for bounds and scale factors, then the axes and points or, with no points, the
 * message. Each paint copies that cache and draws the mouse-driven pivot line on top, marking the
 * primary set's nearest point.
 */
package com.gallatix.plot;

import com.gallatix.data.DataSet;
import com.gallatix.data.DataSetChangeListener;
import com.gallatix.data.TwoDimDataSet;
import com.gallatix.data.TwoDimPoint;
import com.gallatix.tools.GraphTools;
import com.gallatix.tools.LangTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

/***
 * This control draws a scatter plot from one or more two dimensional data sets.
 *
 * If no data set holds any data, only a message is drawn instead of the axes.
 **/

public final class Scatter	extends Plot
					implements MouseMotionListener, DataSetChangeListener, PlotConstraintsChangeListener, MouseListener
{
	/**
	 * Mark count value for either axis; drawAxises treats any count that is not positive as a
	 * request for automatic spacing.
	 */
	public static final int AUTO = 0;

	/**
	 * Default x label format, a single static instance shared by every Scatter, so altering its
	 * pattern changes every plot still using it.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
	public static final DecimalFormat DATA_FORMAT = new DecimalFormat("0.##");
	/**
	 * Prototype for the axis labels when no data set holds a point; drawAxises passes the
	 * prototype with each axis value to LangTools.getAsObject before formatting it.
	 */
	public static final Double DEFAULT_PROTOTYPE = new Double(0.0);

	public Scatter()
	{
		super();

		// Parallel lists: constraints at index i belongs to the set at index i, and addDataSet,
		// removeDataSet and clean change both together to keep them aligned.
		dataSets = new Vector();
		constraints = new Vector();

		// A pivot at 0 lies left of the plot area whenever the left margin is positive, so
		// drawPivot returns early until mouseMoved records a position.
		pivotX = 0;

		// The min bounds start at Double.MAX_VALUE and the max bounds at -Double.MAX_VALUE so that
		// any data minimum and maximum replace them.
		setInitialYMin(Double.MAX_VALUE);
		setInitialYMax(-Double.MAX_VALUE);
		setInitialXMin(Double.MAX_VALUE);
		setInitialXMax(-Double.MAX_VALUE);
		setBackground(Color.black);
		setPlotMargin(new Insets(10,50,40,30));
		setXLabelMargin(new Insets(6,4,4,4));
		setYLabelMargin(new Insets(4,4,4,4));
		setMaximumViewPoints(1000);
		setMarkerSize(6);
		setShowPivot(true);
		setMessage("NO DATA\nTO PLOT");
		setZoomXAxis(true);
		setAxisColor(Color.gray);
		setAxisMarkColor(Color.white);
		setTitleFont(new Font("SansSerif", Font.PLAIN, 10));
		setXLabelFont(new Font("SansSerif", Font.PLAIN, 10));
		setYLabelFont(new Font("SansSerif", Font.PLAIN, 10));
		setGridColor(new Color(0x333333));
		setPivotColor(Color.yellow);
		setMessageFont(new Font("SansSerif", Font.BOLD, 18));
		setMessageColor(Color.red);
		setLabelColor(Color.white);
		setCursorSize(4);

		setXAxisTitleMargin(new Insets(4,0,0,0));
		setXAxisTitleFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 11));
		setXAxisTitleColor(Color.white);
		setYAxisTitleMargin(new Insets(4,0,0,0));
		setYAxisTitleFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 11));
		setYAxisTitleColor(Color.white);

		// With a DateFormat on x, updateParameters stretches the x range to the full view width
		// whenever x zooming is turned off.
		setXFormat(DATE_FORMAT);
		setYFormat(DATA_FORMAT);

		// A count of AUTO (0) selects automatic mark spacing on that axis.
		setXAxisMarkCount(AUTO);
		setYAxisMarkCount(AUTO);

		//	events
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	public void setupDialog()
	{
		// Any exception from building the setup dialog is printed and not rethrown, so the caller
		// cannot tell whether the dialog opened.
		try
		{
			new ScatterSetup(this);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setPrimaryDataSet(TwoDimDataSet d)
	{
		// A set that was never added is ignored and the current primary index stays; drawPivot
		// reads the primary set by this index.
		if (dataSets.contains(d))
		{
			primaryDataSetId = dataSets.indexOf(d);
		}
	}

	public TwoDimDataSet getPrimaryDataSet()
	{
		// Vector.get throws when the index is out of range, so this needs at least one added set.
		return (TwoDimDataSet) dataSets.get(primaryDataSetId);
	}

	public void setZoomXAxis(boolean p)
	{
		zoomXAxis = p;
	}

	public boolean getZoomXAxis()
	{
		return zoomXAxis;
	}

	public void setMessage(String p)
	{
		message = p;
		// The message is painted into the cached image, so it must be invalidated to show the new
		// text.
		invalidatePlot();
	}

	public String getMessage()
	{
		return message;
	}

	public void setShowPivot(boolean p)
	{
		showPivot = p;
	}

	public boolean getShowPivot()
	{
		return showPivot;
	}

	public void setCursorSize(int p)
	{
		cursorSize = p;
	}

	public int getCursorSize()
	{
		return cursorSize;
	}

	public int getMaximumViewPoints()
	{
		// Returns the plot area width in pixels as of the last settle; updateParameters uses it as
		// the number of points one view spans.
		return plotDimension.width;
	}

	public void setMarkerSize(int p)
	{
		markerSize = p;
	}

	public int getMarkerSize()
	{
		return markerSize;
	}

	public void setXLabelMargin(Insets m)
	{
		xLabelMargin = m;
	}

	public Insets getXLabelMargin()
	{
		return xLabelMargin;
	}

	public void setYLabelMargin(Insets m)
	{
		yLabelMargin = m;
	}

	public Insets getYLabelMargin()
	{
		return yLabelMargin;
	}

	public void setAxisColor(Color c)
	{
		// Colours, fonts, margins and formats set through setters like this one do not invalidate
		// the plot; they appear only when the cached image is next rebuilt.
		axisColor = c;
	}

	public Color getAxisColor()
	{
		return axisColor;
	}

	public void setAxisMarkColor(Color c)
	{
		axisMarkColor = c;
	}

	public Color getAxisMarkColor()
	{
		return axisMarkColor;
	}

	public void setGridColor(Color c)
	{
		gridColor = c;
	}

	public Color getGridColor()
	{
		return gridColor;
	}

	public void setPivotColor(Color c)
	{
		pivotColor = c;
	}

	public Color getPivotColor()
	{
		return pivotColor;
	}

	public void setLabelColor(Color c)
	{
		labelColor = c;
	}

	public Color getLabelColor()
	{
		return labelColor;
	}

	public void setMessageColor(Color c)
	{
		messageColor = c;
		invalidatePlot();
	}

	public Color getMessageColor()
	{
		return messageColor;
	}

	public void setTitleFont(Font f)
	{
		titleFont = f;
	}

	public Font getTitleFont()
	{
		return titleFont;
	}

	public void setXLabelFont(Font f)
	{
		xLabelFont = f;
	}

	public Font getXLabelFont()
	{
		return xLabelFont;
	}

	public void setYLabelFont(Font f)
	{
		yLabelFont = f;
	}

	public Font getYLabelFont()
	{
		return yLabelFont;
	}

	public void setMessageFont(Font f)
	{
		messageFont = f;
	}

	public Font getMessageFont()
	{
		return messageFont;
	}

	public void setXFormat(Format f)
	{
		xFormat = f;
	}

	public Format getXFormat()
	{
		return xFormat;
	}

	public void setYFormat(Format f)
	{
		yFormat = f;
	}

	public Format getYFormat()
	{
		return yFormat;
	}

	/**
	 * Valid only after updateParameters has set xMin and xScaler; when either span is zero xScaler
	 * is 0, and every value then maps to plotAreaLeft.
	 */
	protected int mapXValue(double x)
	{
		// xMin maps to the left edge of the plot area and xMax maps to it plus width minus
		// cursorSize.
		return (int) Math.round(((x - xMin) * xScaler) + plotAreaLeft);
	}

	/**
	 * With height 200, top 10, cursorSize 4, yMin 0 and yMax 100, yScaler is 196 / 100 = 1.96, so
	 * y = 50 maps to 210 - 4 - 98 = 108.
	 */
	protected int mapYValue(double y)
	{
		// The y axis is flipped: yMin maps to the plot area's top + height - cursorSize and yMax
		// maps to its top edge.
		return (int) Math.round((plotDimension.height + plotAreaTop) - cursorSize - ((y - yMin) * yScaler));
	}

	/**
	 * Unlike the x bounds, the y bounds do not invalidate the plot, so a new value takes effect
	 * only at the next rebuild.
	 */
	public void setInitialYMin(double n)
	{
		initialYMin = n;
	}

	/**
	 * Converts through LangTools.getAsDouble, the same conversion drawPlot applies to point
	 * values, so bounds and points share one numeric scale.
	 */
	public void setInitialYMin(Object n)
	{
		this.setInitialYMin(LangTools.getAsDouble(n));
	}

	public double getInitialYMin()
	{
		return initialYMin;
	}

	public void setInitialYMax(double n)
	{
		initialYMax = n;
	}

	public void setInitialYMax(Object n)
	{
		this.setInitialYMax(LangTools.getAsDouble(n));
	}

	public double getInitialYMax()
	{
		return initialYMax;
	}

	public void setInitialYMinAndMax(Object min, Object max)
	{
		this.setInitialYMin(min);
		this.setInitialYMax(max);
	}

	public void setInitialYMinAndMax(double min, double max)
	{
		this.setInitialYMin(min);
		this.setInitialYMax(max);
	}

	/**
	 * The initial bounds seed updateParameters, and data can only widen the range beyond them,
	 * never narrow it.
	 */
	public void setInitialXMin(double n)
	{
		initialXMin = n;
		invalidatePlot();
	}

	public void setInitialXMin(Object n)
	{
		this.setInitialXMin(LangTools.getAsDouble(n));
	}

	public double getInitialXMin()
	{
		return initialXMin;
	}

	public void setInitialXMax(double n)
	{
		initialXMax = n;
		invalidatePlot();
	}

	public void setInitialXMax(Object n)
	{
		this.setInitialXMax(LangTools.getAsDouble(n));
	}

	public double getInitialXMax()
	{
		return initialXMax;
	}

	public void setInitialXMinAndMax(Object min, Object max)
	{
		this.setInitialXMin(min);
		this.setInitialXMax(max);
	}

	public void setInitialXMinAndMax(double min, double max)
	{
		this.setInitialXMin(min);
		this.setInitialXMax(max);
	}

	public String getXAxisTitle()
	{
		return xAxisTitle;
	}

	public void setXAxisTitle(String axisTitle)
	{
		xAxisTitle = axisTitle;
	}

	public Color getXAxisTitleColor()
	{
		return xAxisTitleColor;
	}

	public void setXAxisTitleColor(Color axisTitleColor)
	{
		xAxisTitleColor = axisTitleColor;
	}

	public Font getXAxisTitleFont()
	{
		return xAxisTitleFont;
	}

	public void setXAxisTitleFont(Font axisTitleFont)
	{
		xAxisTitleFont = axisTitleFont;
	}

	public Insets getXAxisTitleMargin()
	{
		return xAxisTitleMargin;
	}

	public void setXAxisTitleMargin(Insets axisTitleMargin)
	{
		xAxisTitleMargin = axisTitleMargin;
	}

	public String getYAxisTitle()
	{
		return yAxisTitle;
	}

	public void setYAxisTitle(String axisTitle)
	{
		yAxisTitle = axisTitle;
	}

	public Color getYAxisTitleColor()
	{
		return yAxisTitleColor;
	}

	public void setYAxisTitleColor(Color axisTitleColor)
	{
		yAxisTitleColor = axisTitleColor;
	}

	public Font getYAxisTitleFont()
	{
		return yAxisTitleFont;
	}

	public void setYAxisTitleFont(Font axisTitleFont)
	{
		yAxisTitleFont = axisTitleFont;
	}

	public Insets getYAxisTitleMargin()
	{
		return yAxisTitleMargin;
	}

	public void setYAxisTitleMargin(Insets axisTitleMargin)
	{
		yAxisTitleMargin = axisTitleMargin;
	}

	public int getXAxisMarkCount()
	{
		return xAxisMarkCount;
	}

	public void setXAxisMarkCount(int axisMarkCount)
	{
		xAxisMarkCount = axisMarkCount;
	}

	public int getYAxisMarkCount()
	{
		return yAxisMarkCount;
	}

	public void setYAxisMarkCount(int axisMarkCount)
	{
		yAxisMarkCount = axisMarkCount;
	}

	public int getNumOfDataSets()
	{
		return dataSets.size();
	}

	public final DataSet getDataSetAt(int i)
	{
		return (DataSet) dataSets.get(i);
	}

	public ScatterConstraints getScatterConstraintsAt(int i)
	{
		return (ScatterConstraints) constraints.get(i);
	}

	public ScatterConstraints getScatterConstraintsFor(DataSet d)
	{
		// Looks the set up by equality in the list; a set not in the plot raises
		// IllegalArgumentException instead of returning null.
		int i = dataSets.indexOf(d);
		if (i < 0)
			throw new IllegalArgumentException("data set not in plot.");

		return (ScatterConstraints) constraints.get(i);
	}

	public void addDataSet(TwoDimDataSet d, ScatterConstraints s)
	{
		// A set already present is ignored entirely, so the constraints passed with it are neither
		// stored nor listened to.
		if (!dataSets.contains(d))
		{
			dataSets.add(d);
			constraints.add(s);
			d.addDataSetChangeListener(this);
			s.addPlotConstraintsChangeListener(this);
			invalidatePlot();
		}
	}

	public void removeDataSet(TwoDimDataSet d)
	{
		if (dataSets.contains(d))
		{
			// The index is found before anything is removed because the matching constraints are
			// located by that same index.
			d.removeDataSetChangeListener(this);
			int i = dataSets.indexOf(d);
			((PlotConstraints) constraints.get(i)).removePlotConstraintsChangeListener(this);
			dataSets.remove(i);
			constraints.remove(i);
			// Removing the primary set makes the set at index 0 primary; removing one before it keeps
			// the same set primary.
			if (i == primaryDataSetId) primaryDataSetId = 0;
			else if (i < primaryDataSetId) primaryDataSetId--;
			invalidatePlot();
		}
	}

	//	properties
	public double getXMin()
	{
		return xMin;
	}

	public double getXMax()
	{
		return xMax;
	}

	public double getYMin()
	{
		return yMin;
	}

	public double getYMax()
	{
		return yMax;
	}

	public int getNumberOfPoints()
	{
		return numPoints;
	}

	//	protected
	protected void updateParameters()
	{
		// numPoints ends as the size of the largest non-empty set, not the total over all sets; 0
		// means draw shows the message instead of axes.
		numPoints = 0;

		yMin = initialYMin;
		yMax = initialYMax;
		xMin = initialXMin;
		xMax = initialXMax;

		for(int i = 0; i < dataSets.size(); i++)
		{
			TwoDimDataSet d = (TwoDimDataSet) dataSets.get(i);

			if(!d.isEmpty())
			{
				numPoints = Math.max(numPoints, d.size());

				xMin = Math.min(xMin, d.getXMin());
				yMin = Math.min(yMin, d.getYMin());

				xMax = Math.max(xMax, d.getXMax());
				yMax = Math.max(yMax, d.getYMax());
			}
		}
		//	without x zooming on a date axis, stretch the x range to cover the full view width
		if (!zoomXAxis && xFormat instanceof DateFormat && (xMax > xMin))
		{
			// With xMin 0, xMax 10000, 100 points and a 400 pixel view, the rate is 100 per point,
			// n is 40000, and the data fills the first quarter of the x axis.
			double dataRate = (xMax - xMin) / numPoints; //	ms / point
			double n = xMin + dataRate * getMaximumViewPoints();
			xMax = Math.max(xMax, n);
		}

		xSpan = xMax - xMin;
		ySpan = yMax - yMin;

		// Pixels per data unit; cursorSize is subtracted so a marker drawn at the maximum still
		// fits, for example (404 - 4) / 100 = 4 pixels per unit.
		if(xSpan > 0 && ySpan > 0)
		{
			xScaler = (plotDimension.width - cursorSize) / xSpan;
			yScaler = (plotDimension.height - cursorSize) / ySpan;
		} else
		{
			// If either span is zero both scalers are zero, which collapses every point onto the
			// lower left corner instead of dividing by zero.
			xScaler = 0;
			yScaler = 0;
		}
	}

	// data set interface listener
	public void dataSetChanged(DataSet d)
	{
		if(dataSets.contains(d))
		{
			int i = dataSets.indexOf(d);
			// A change to a hidden set leaves the cache, and thus the bounds and numPoints, as
			// they were; the repaint still redraws the pivot over it.
			if(((ScatterConstraints) constraints.get(i)).getVisibility())
			{
				invalidatePlot();
			}
			repaint();
		}
	}

	public void plotConstraintsChanged(PlotConstraints p)
	{
		// Any change to a set's constraints, hiding it included, rebuilds the plot.
		if(constraints.contains(p)) invalidatePlot();
	}

	protected void settle()
	{
		// With a 500 by 300 canvas and margins top 10, left 50, bottom 40, right 30, the plot
		// rectangle starts at (50, 10) and measures 420 by 250 before the titles shrink it.
		canvasDimension = validateDimension(getSize());

		plotAreaTop = plotMargin.top;
		plotAreaLeft = plotMargin.left;
		plotDimension.width = canvasDimension.width - (plotMargin.left + plotMargin.right);
		plotDimension.height = canvasDimension.height - (plotMargin.top + plotMargin.bottom);

		if(plotTitle != null && plotTitle.length() != 0)
		{
			plotDimension.height -= plotTitleFont.getSize() + plotTitleMargin.top + plotTitleMargin.bottom;
			plotAreaTop += plotTitleMargin.top + plotTitleFont.getSize() + plotTitleMargin.bottom;
		}

		//	add y axis title handler
		if(yAxisTitle != null && yAxisTitle.length() != 0)
		{
			plotDimension.width -= yAxisTitleFont.getSize() + yAxisTitleMargin.left + yAxisTitleMargin.right;
			plotAreaLeft += yAxisTitleMargin.left + yAxisTitleFont.getSize() + yAxisTitleMargin.right;
		}

		plotDimension = validateDimension(plotDimension);
	}

	public void clean()
	{
		// Listeners are removed before the lists are cleared because the loop needs both lists to
		// reach each set and its constraints.
		primaryDataSetId = 0;
		for (int i = 0; i < dataSets.size(); i++)
		{
			((DataSet) dataSets.get(i)).removeDataSetChangeListener(this);
			((PlotConstraints) constraints.get(i)).removePlotConstraintsChangeListener(this);
		}
		dataSets.clear();
		constraints.clear();

		invalidatePlot();
		
		// Called directly so that the bounds and numPoints getters reflect the emptied plot, back
		// at the initial bounds, even before the next paint.
		updateParameters();
		repaint();
	}

	// display
	protected void drawTitles(Graphics g)
	{
		//	draw the main title
		if(plotTitle != null && plotTitle.length() != 0)
		{
			g.setColor(plotTitleColor);
			g.setFont(plotTitleFont);
			// The title baseline sits one font size below the top title margin, matching the space
			// settle reserved above the plot area.
			GraphTools.drawLabel(g, (canvasDimension.width -
				(plotTitleMargin.left + plotTitleMargin.right)) / 2,
				plotTitleMargin.top + plotTitleFont.getSize(), plotTitle, GraphTools.CENTER);
		}

		//	draw the x axis title
		if(xAxisTitle != null && xAxisTitle.length() != 0)
		{
			g.setColor(xAxisTitleColor);
			g.setFont(xAxisTitleFont);
			// The baseline is stacked below the plot rectangle: x label margins and font height
			// first, then the x axis title margin and font size.
			GraphTools.drawLabel(g, (canvasDimension.width -
				(plotTitleMargin.left + plotTitleMargin.right)) / 2,
				plotAreaTop + plotDimension.height +
				xLabelMargin.top + xLabelFont.getSize() + xLabelMargin.bottom +
				xAxisTitleMargin.top + xAxisTitleFont.getSize(), xAxisTitle, GraphTools.CENTER);
		}

		//	draw the y axis title
		if(yAxisTitle != null && yAxisTitle.length() != 0)
		{
			g.setColor(yAxisTitleColor);
			g.setFont(yAxisTitleFont);
			// The vertical title is drawn at the left title margin, centred on the middle of the
			// plot rectangle's height.
			GraphTools.drawVerticalLabel(g, this.getBackground(),
				yAxisTitleMargin.left, plotAreaTop + plotDimension.height / 2, yAxisTitle, GraphTools.MIDDLE);
		}
	}

	protected void drawAxises(Graphics g)
	{
		drawTitles(g);

		// Only the first point of the first non-empty set decides the value type used to format
		// labels on both axes.
		Object xPrototype = DEFAULT_PROTOTYPE;
		Object yPrototype = DEFAULT_PROTOTYPE;

		for (int i = 0; i < dataSets.size(); i++)
		{
			TwoDimDataSet ds = (TwoDimDataSet) dataSets.get(i);
			if (ds.size() > 0)
			{
				xPrototype = ds.getPointAt(0).getXValue();
				yPrototype = ds.getPointAt(0).getYValue();
				break;
			}
		}

		g.setFont(yLabelFont);
		g.setColor(axisColor);
		g.drawRect(plotAreaLeft, plotAreaTop, plotDimension.width, plotDimension.height);

		//	draw the y prime
		g.setColor(labelColor);
		// The y prime is yMin at the bottom edge, with the label right-aligned just left of the
		// axis and vertically centred on the edge.
		String str = yFormat.format(LangTools.getAsObject(yPrototype, yMin));
		GraphTools.drawLabel(
			g,
			plotAreaLeft - yLabelMargin.right,
			plotAreaTop + plotDimension.height + g.getFontMetrics().getHeight() / 2,
			str,
			GraphTools.RIGHT);
		g.setColor(axisColor);
		g.drawLine(
			plotAreaLeft - markerSize / 2,
			plotAreaTop + plotDimension.height,
			plotAreaLeft + markerSize / 2,
			plotAreaTop + plotDimension.height);

		//	draw the x prime
		str = xFormat.format(LangTools.getAsObject(xPrototype, xMin));
		g.setColor(labelColor);
		GraphTools.drawLabel(
			g,
			plotAreaLeft,
			plotAreaTop + plotDimension.height + g.getFontMetrics().getHeight() + xLabelMargin.top,
			str,
			GraphTools.CENTER,
			' ');
		g.setColor(axisMarkColor);
		g.drawLine(
			plotAreaLeft,
			plotAreaTop + plotDimension.height - markerSize / 2,
			plotAreaLeft,
			plotAreaTop + plotDimension.height + markerSize / 2);

		//	draw the x end
		g.setColor(labelColor);
		str = xFormat.format(LangTools.getAsObject(xPrototype, xMax));
		GraphTools.drawLabel(
			g,
			plotAreaLeft + plotDimension.width,
			plotAreaTop + plotDimension.height + g.getFontMetrics().getHeight() + xLabelMargin.top,
			str,
			GraphTools.CENTER,
			' ');
		g.setColor(axisColor);
		g.drawLine(
			plotAreaLeft + plotDimension.width,
			plotAreaTop + plotDimension.height - markerSize / 2,
			plotAreaLeft + plotDimension.width,
			plotAreaTop + plotDimension.height + markerSize / 2);

		//	draw the y axis
		int labelHeight = yLabelMargin.top + yLabelMargin.bottom +
			GraphTools.getStringHeight(g, yFormat.format(LangTools.getAsObject(yPrototype, yMax)));
		int nMarks;
		int markSeparation;
		// Automatic example: height 250 and labelHeight 20 give nMarks = 1 + 230 / 20 = 12 at 0,
		// 20, ..., 220 pixels from the top; a fixed count of 5 gives marks every 50 pixels from 0
		// to 200.
		if (yAxisMarkCount > 0)
		{
			nMarks = yAxisMarkCount; //	cumulative
			markSeparation = plotDimension.height / nMarks;
		} else
		{
			nMarks = 1 + (plotDimension.height - labelHeight) / labelHeight; //	number of scrolling prime numbers, cumulative
			markSeparation = labelHeight; //	pixel separation between prime numbers
		}

		for (int i = 0; i < nMarks; i++)
		{
			g.setColor(labelColor);
			// Turns the pixel offset back into a value, so mark i reads yMax minus i *
			// markSeparation / yScaler; mark 0 is yMax at the top.
			str = yFormat.format(LangTools.getAsObject(yPrototype, yMax - i * markSeparation / yScaler));
			GraphTools.drawLabel(
				g,
				plotAreaLeft - yLabelMargin.right,
				plotAreaTop + i * markSeparation + g.getFontMetrics().getHeight() / 2,
				str,
				GraphTools.RIGHT);
			g.setColor(axisMarkColor);
			g.drawLine(
				plotAreaLeft - markerSize / 2,
				plotAreaTop + i * markSeparation,
				plotAreaLeft + markerSize / 2,
				plotAreaTop + i * markSeparation);

			// No grid line at mark 0 because the frame's top edge already lies there.
			if (i > 0)
			{
				g.setColor(gridColor);
				GraphTools.drawDashedLine(
					g,
					plotAreaLeft + markerSize / 2 + 6,
					plotAreaTop + i * markSeparation,
					plotAreaLeft + plotDimension.width - 1,
					plotAreaTop + i * markSeparation,
					2,
					6);
			}
		}

		//	draw the x axis
		g.setFont(xLabelFont);
		int labelWidth = xLabelMargin.left + xLabelMargin.right +
			GraphTools.getStringWidth(g, xFormat.format(LangTools.getAsObject(xPrototype, xMax)));
		if (xAxisMarkCount > 0)
		{
			// Example: a count of 4 over 400 pixels gives a separation of 100 and three inner
			// marks at 100, 200 and 300, while the end label holds 400.
			nMarks = xAxisMarkCount; //	cumulative
			markSeparation = plotDimension.width / nMarks;
			nMarks--; //	already have the position 0
		} else
		{
			nMarks = 1 + (plotDimension.width - 2 * labelWidth) / labelWidth; //	number of scrolling prime numbers, cumulative
			// Spreads the pixels left over after whole label widths evenly across the marks. With
			// a width of 400 and a labelWidth of 60, nMarks = 1 + 280 / 60 = 5 and the separation
			// = 60 + (340 % 60) / 5 = 68, so marks fall at 68, 136, 204, 272 and 340, and the end
			// label stays at 400.
			// A plot no wider than one label gets no marks between the ends.
			markSeparation = labelWidth + (nMarks > 0 ? ((plotDimension.width - labelWidth) % labelWidth) / nMarks : 0);
		}

		for (int i = 0; i < nMarks; i++)
		{
			g.setColor(labelColor);
			// Marks start one separation in from the left, since the prime already labels xMin at
			// offset 0.
			str = xFormat.format(LangTools.getAsObject(xPrototype, xMin + ((i + 1) * markSeparation / xScaler)));
			GraphTools.drawLabel(
				g,
				plotAreaLeft + ((i + 1) * markSeparation),
				plotAreaTop + plotDimension.height + g.getFontMetrics().getHeight() + xLabelMargin.top,
				str,
				GraphTools.CENTER,
				' ');
			g.setColor(axisMarkColor);
			g.drawLine(
				plotAreaLeft + ((i + 1) * markSeparation),
				plotAreaTop + plotDimension.height - markerSize / 2,
				plotAreaLeft + ((i + 1) * markSeparation),
				plotAreaTop + plotDimension.height + markerSize / 2);

			g.setColor(gridColor);
			// Vertical grid lines stop markerSize / 2 + 6 pixels above the bottom edge, clear of
			// the tick marks.
			GraphTools.drawDashedLine(
				g,
				plotAreaLeft + ((i + 1) * markSeparation),
				plotAreaTop + 1,
				plotAreaLeft + ((i + 1) * markSeparation),
				plotAreaTop + plotDimension.height - (markerSize / 2 + 6),
				2,
				6);
		}
	}

	/**
	 * Sets are drawn in list order, so later sets paint over earlier ones, and hidden sets draw
	 * nothing at all.
	 */
	protected void drawPlot(Graphics g)
	{
		for (int i = 0; i < dataSets.size(); i++)
		{
			TwoDimDataSet ds = (TwoDimDataSet) dataSets.get(i);
			ScatterConstraints sc = (ScatterConstraints) constraints.get(i);

			if (sc.getVisibility()) //	check to see requirement for data lines, cursors and labels
			{
				int lastX = 0;
				int lastY = 0;

				for (int j = 0; j < ds.size(); j++)
				{
					int x = mapXValue(LangTools.getAsDouble(ds.getPointAt(j).getXValue()));
					int y = mapYValue(LangTools.getAsDouble(ds.getPointAt(j).getYValue()));

					if (j != 0)
					{
						if (sc.getConnectPoints())
						{
							g.setColor(sc.getDataLineColor());
							// fillOval takes a top-left corner, so adding cursorSize / 2 puts the
							// line through the centres of the markers.
							g.drawLine(
								lastX + cursorSize / 2,
								lastY + cursorSize / 2,
								x + cursorSize / 2,
								y + cursorSize / 2);
						}
					}
					//	draw cursor
					g.setColor(sc.getDataColor());

					// Only the last point of a set gets a value label, centred above its marker
					// and raised by the bottom y label margin.
					if ((sc.getShowCursor()) && (j == ds.size() - 1))
					{
						g.setColor(sc.getCursorColor());
						String str = yFormat.format(ds.getPointAt(j).getYValue());
						g.drawString(str, x - (g.getFontMetrics().stringWidth(str) / 2), y - yLabelMargin.bottom);
					}

					g.fillOval(x, y, cursorSize, cursorSize);
					lastX = x;
					lastY = y;
				}
			}
		}
	}

	public void drawPivot(Graphics g)
	{
		if (!showPivot)
		{
			return;
		}

		if (pivotX < plotAreaLeft || pivotX > (plotDimension.width + plotAreaLeft))
			return ;

		// draw calls this only when numPoints is not 0, but the primary set itself may still be
		// empty, which the check below handles.
		TwoDimDataSet ds = (TwoDimDataSet) dataSets.get(primaryDataSetId);
		g.setColor(pivotColor);
		g.drawLine(pivotX, plotAreaTop, pivotX, plotAreaTop + plotDimension.height);
		// A primary set that holds no points yet has no nearest point to mark.
		if (ds.isEmpty())
			return;

		// Inverts mapXValue: with pivotX 150, plotAreaLeft 50, xScaler 4 and xMin 0, the pivot
		// stands at x = 25 and the closest point to it is marked.
		int k = ds.getIndexOfClosestXTo((pivotX - plotAreaLeft) / xScaler + xMin);
		TwoDimPoint p = ds.getPointAt(k);
		int x = mapXValue(LangTools.getAsDouble(p.getXValue()));
		int y = mapYValue(LangTools.getAsDouble(p.getYValue()));

		g.fillOval(x, y, cursorSize, cursorSize);

		g.setFont(yLabelFont);
		// Formats the raw point values directly, unlike drawAxises, which converts through
		// LangTools.getAsObject first.
		String str = yFormat.format(p.getYValue()) + " " + xFormat.format(p.getXValue());
		//	right justify on the right half of the plot, left justify otherwise
		GraphTools.drawLabel(g, x, y, str, (x > plotDimension.width / 2 + plotAreaLeft) ? GraphTools.RIGHT : GraphTools.LEFT, ' ');
	}

	protected void draw(Graphics g)
	{
		if (g == null)
			return;

		// A resize is detected by comparing with the size from the last settle, which forces a
		// full rebuild.
		if (!this.getSize().equals(canvasDimension))
			invalidatePlot();

		if (!plotIsValid)
		{
			settle();
			updateParameters();

			// A fresh image sized to canvasDimension is made on each rebuild; the copy below draws
			// it at the origin.
			plotCache = new BufferedImage(canvasDimension.width, canvasDimension.height, BufferedImage.TYPE_INT_RGB);
			Graphics pcg = plotCache.getGraphics();
			Dimension d = getSize();

			pcg.setColor(getBackground());
			pcg.fillRect(0, 0, d.width, d.height);

			// With no points in any set the axes are skipped, because bounds that were never
			// widened by data would be meaningless.
			if (numPoints == 0)
			{
				//	background image.
				if (offLineImage != null)
				{
					GraphTools.drawCenteredImage(pcg, d, offLineImage);
				}

				//	message at the center
				pcg.setColor(messageColor);
				pcg.setFont(messageFont);
				GraphTools.drawLabel(pcg, d.width / 2, d.height / 2, message, GraphTools.CENTER, '\n');
			} else	//	if there are points available
			{
				drawAxises(pcg);
				drawPlot(pcg);
			}
			pcg.dispose();

			plotIsValid = true;
		}

		g.drawImage(plotCache, 0, 0, this); //	draw content
		// The pivot is drawn straight to the screen on every paint, so a mouse move only copies
		// the cache and draws one line instead of rebuilding.
		if (numPoints != 0)	drawPivot(g); //	draw moving cross hair
	}

	public void paint(Graphics g)
	{
		draw(g);
	}

	public void update(Graphics g)
	{
		// update goes straight to draw like paint, and the cached image covers the whole component
		// on each call.
		draw(g);
	}

	public void paintAll(Graphics g)
	{
		draw(g);
	}

	public void mouseMoved(MouseEvent e) 
	{
		if (numPoints > 0 && showPivot)
		{
			// Only the x position is kept; the pivot marks the primary set's point nearest in x,
			// whatever the mouse's height.
			pivotX = e.getX();			
			repaint();
		}
	}

	public void mouseDragged(MouseEvent e){}

	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}

	protected Format xFormat, yFormat;
	protected Dimension canvasDimension;
	protected Insets xLabelMargin, yLabelMargin;
	protected int markerSize;
	/**
	 * numPoints is the size of the largest non-empty set as computed in updateParameters;
	 * cursorSize is the marker diameter in pixels.
	 */
	protected int numPoints, cursorSize;
	/**
	 * The initial values seed the bounds; xMin to yMax are the current bounds, and the scalers are
	 * pixels per data unit, zero when a span is zero.
	 */
	protected double initialYMin, initialYMax, initialXMin, initialXMax,
	xMin, yMin, xMax, yMax, xSpan, ySpan, xScaler, yScaler;
	protected Color axisColor, axisMarkColor, gridColor, pivotColor, messageColor, labelColor;
	protected Font titleFont, xLabelFont, yLabelFont, messageFont;
	/**
	 * Holds the axes and points from the last rebuild; draw replaces it only when the plot is
	 * invalid or the size changed.
	 */
	protected Image plotCache;
	/**
	 * Pixel x of the pivot in component coordinates, compared against plotAreaLeft and the plot
	 * width.
	 */
	protected int pivotX;
	protected List dataSets, constraints;
	/**
	 * Index into dataSets; removeDataSet and clean adjust it so it keeps pointing at a live set or
	 * falls back to 0.
	 */
	protected int primaryDataSetId = 0;
	protected boolean showPivot;
	protected String message;
	protected boolean zoomXAxis; //	default true
	/**
	 * Top-left corner of the plot rectangle after margins and titles, set by settle and used by
	 * every mapping and drawing step.
	 */
	protected int plotAreaTop, plotAreaLeft;
	protected String xAxisTitle, yAxisTitle; //	add x and y axis titles
	protected Insets xAxisTitleMargin, yAxisTitleMargin; //	margins for x and y axis titles
	protected Font xAxisTitleFont, yAxisTitleFont; //	font for x and y axis titles
	protected Color xAxisTitleColor, yAxisTitleColor; //	color for x and y axis titles
	protected int xAxisMarkCount, yAxisMarkCount; //	number of axis marks for the axis. (auto by default)

}
