package com.gallatix.plot;

import com.keypoint.PngEncoder;
import com.gallatix.tools.AWTTools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import thinlet.Thinlet;

/**
 * <B>Plot</B> provides general functionality for plotting
 * components.
 * <P>
 * It is assumed that every visual component which draws visualized
 * data will be deravied from <B>Plot</B>.
 * 
 */

public abstract class Plot extends Canvas {

  /**
   * The base constructor leaves plotIsValid at its default of false, so a new plot starts out
   * invalid.
   */
  public Plot() {
    setPlotMargin(new Insets(0, 0, 0, 0));
    plotDimension = new Dimension(0, 0);
    maxViewPoints = 0;
    dataOffset = 0;
    offLineImage = null;
    // Both peer references start as null, so repaint() does not forward to Thinlet until
    // setThinletPeer is given both values.
    setThinletPeer(null, null);
    setPlotTitleMargin(new Insets(2, 0, 2, 0));
    setPlotTitleFont(new Font("SansSerif", Font.BOLD, 12));
    setPlotTitleColor(Color.white);
  }

  public void setThinletPeer(Thinlet parent, Object component) {
    thinletParent = parent;
    thinletComponent = component;
  }

  /**
   * Sets margins of the plot component which is filled with null
   * '<B>Insets</B>' value during construction.
   * <P>
   * Margins are used to keep distance between canvas edges and plotted
   * data.
   * 
   * @param margin
   *          new plot margin
   */
  public void setPlotMargin(Insets margin) {
    // Stores the caller's Insets object itself, so later changes to that object change the plot
    // margin.
    plotMargin = margin;
  }

  public Insets getPlotMargin() {
    return plotMargin;
  }

  /**
   * Sets maximum points to be viewed.
   * 
   * @param maximumViewPoints
   *          maximum points to be viewed in plot
   */
  public void setMaximumViewPoints(int maximumViewPoints) {
    // The value is not range checked, and nothing here triggers a redraw.
    maxViewPoints = maximumViewPoints;
  }

  public int getMaximumViewPoints() {
    return maxViewPoints;
  }

  /**
   * Sets data offset.
   * 
   * @param offset
   *          data offset in data length
   */
  public void setDataOffset(int offset) {
    dataOffset = offset;
  }

  public int getDataOffset() {
    return dataOffset;
  }

  /**
   * Settles plotter.
   */
  protected abstract void settle();

  /**
   * Clean plotter.
   * <P>
   * A pure interface to posibly available cleaning of a data model, so
   * it's up to implementer to decide if the model could be cleaned at
   * all.
   */
  public abstract void clean();

  /**
   * Only clears the flag and does not request a repaint.
   */
  public void invalidatePlot() {
    plotIsValid = false;
  }

  /**
   * Sets a off-line image.
   * 
   * @param image
   *          image for graphics context or
   *          <TT>null</TT>
   */
  public void setOffLineImage(Image image) {
    offLineImage = image;
  }

  public final Image getOffLineImage() {
    return offLineImage;
  }

  /**
   * Returns a previouslt set plot title. If a plot title had not been
   * set, <TT>null</TT> is returned.
   * 
   * @return plot titl
   */
  public String getPlotTitle() {
    return plotTitle;
  }

  public void setPlotTitle(String plotTitle) {
    this.plotTitle = plotTitle;
  }

  public Insets getPlotTitleMargin() {
    return plotTitleMargin;
  }

  public Color getPlotTitleColor() {
    return plotTitleColor;
  }

  public void setPlotTitleColor(Color plotTitleColor) {
    this.plotTitleColor = plotTitleColor;
  }

  public Font getPlotTitleFont() {
    return plotTitleFont;
  }

  public void setPlotTitleFont(Font plotTitleFont) {
    this.plotTitleFont = plotTitleFont;
  }

  public void setPlotTitleMargin(Insets plotTitleMargin) {
    this.plotTitleMargin = plotTitleMargin;
  }

  /**
   * The color must not be null, since equals is called on it. An equal color leaves the plot valid
   * and skips the Canvas update.
   */
  public void setBackground(Color color) {
    if (!color.equals(getBackground())) {
      super.setBackground(color);

      invalidatePlot();
    }
  }

  /**
   * Cheks if <TT>dimension</TT> is valid and may be used to
   * initialize a buffered image as a size of its graphics.
   * 
   * @param dimension
   *          dimension
   */
  protected Dimension validateDimension(Dimension dimension) {
    // Changes the given object and returns that same instance, because BufferedImage needs a
    // positive size. For example, 0 x -5 becomes 1 x 1.
    if (dimension.width <= 0)
      dimension.width = 1;
    if (dimension.height <= 0)
      dimension.height = 1;

    return dimension;
  }

  public void repaint() {
    super.repaint();
    // The Thinlet peer is repainted only when both the parent and the component have been set.
    if ((thinletParent != null) && (thinletComponent != null))
      thinletParent.repaint(thinletComponent);
  }

  /**
   * Provides a dialog invoker to save plot area as a PNG image
   */
  public void captureDialog() {
    try {
      Dimension size = getSize();
      // The image is painted before the dialog opens, so it shows the plot as it was when capture
      // was invoked. A zero-size canvas makes BufferedImage throw, and that exception is only
      // printed below.
      BufferedImage pngImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_BGR);
      paint(pngImage.getGraphics());
      FileDialog dialog = new FileDialog(AWTTools.getParentFrame(this), "Capture", FileDialog.SAVE);
      dialog.show();
      String fileName = dialog.getFile();
      // dialog was cancelled
      if (fileName == null)
        return;
      // The suffix check ignores case, so "a.PNG" is kept as it is and "a" becomes "a.png".
      if (!fileName.toLowerCase().endsWith(".png"))
        fileName = fileName + ".png";
      File file = new File(dialog.getDirectory(), fileName);
      PngEncoder png = new PngEncoder(pngImage);
      FileOutputStream outFile = new FileOutputStream(file);
      try {
        outFile.write(png.pngEncode());
        outFile.flush();
      } finally {
        outFile.close();
      }
    } catch (Exception exception) {
      // Every failure, including write errors, is printed and not passed on to the caller.
      exception.printStackTrace();
    }
  }

  /** plot margin */
  protected Insets plotMargin;
  /** graphics dimension */
  protected Dimension plotDimension;
  /** maximum points */
  protected int maxViewPoints;
  /** data offset */
  protected int dataOffset;
  /** is plot valid? */
  protected boolean plotIsValid;
  /** off-line image */
  protected Image offLineImage;
  /** thinlet */
  protected Thinlet thinletParent;
  /** thinlet component */
  protected Object thinletComponent;
  /** plot title */
  protected String plotTitle;
  /** plot title margin */
  protected Insets plotTitleMargin;
  /** plot titel font */
  protected Font plotTitleFont;
  /** plot title font color */
  protected Color plotTitleColor;
}
