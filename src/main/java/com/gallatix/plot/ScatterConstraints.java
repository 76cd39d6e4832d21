/*
 * Extends the base constraints with colors for data points, connecting lines, cursor and legend,
 * plus flags for joining points and showing a cursor. These setters only store values and notify
 * no listeners, unlike setName and setVisibility in the base class.
 */
package com.gallatix.plot;

import java.awt.Color;
import java.awt.Font;

public class ScatterConstraints extends PlotConstraints {
  public ScatterConstraints() {
    setDataColor(new Color(0xFF0000));
    setDataLineColor(new Color(0x660000));
    setCursorColor(Color.green);
    setConnectPoints(true);
    setShowCursor(true);
  }

  public void setCursorColor(Color color) {
    cursorColor = color;
  }

  public Color getCursorColor() {
    return cursorColor;
  }

  public void setDataColor(Color color) {
    dataColor = color;
  }

  public Color getDataColor() {
    return dataColor;
  }

  public void setDataLineColor(Color color) {
    dataLineColor = color;
  }

  public Color getDataLineColor() {
    return dataLineColor;
  }

  public void setLegendColor(Color color) {
    legendColor = color;
  }

  public Color getLegendColor() {
    return legendColor;
  }

  /**
   * The base constructor's setLegendFont call dispatches here, so this class's own legendFont
   * field, not the inherited one, receives the default SansSerif 10 font, and with no initializer
   * it keeps that value.
   */
  public void setLegendFont(Font font) {
    legendFont = font;
  }

  public Font getLegendFont() {
    return legendFont;
  }

  public void setConnectPoints(boolean connectPoints) {
    this.connectPoints = connectPoints;
  }

  public boolean getConnectPoints() {
    return connectPoints;
  }

  public boolean getShowCursor() {
    return showCursor;
  }

  public void setShowCursor(boolean showCursor) {
    this.showCursor = showCursor;
  }

  private Color cursorColor;
  private Color dataColor;
  private Color dataLineColor;
  private Color legendColor;
  private Font legendFont;
  private boolean connectPoints;
  private boolean showCursor;
}
