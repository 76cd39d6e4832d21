/*
 * Base for Thinlet setup dialogs that copies a plot's fonts, margins, colors, formats and optional
 * text values into widgets, and parses the edited values back into AWT objects. initialize must
 * run before populateFonts or getFont, because it creates the style-name map that both use.
 * createMainFrame must run before close or changeColor, which use the frame it stores.
 */
package com.gallatix.plot;

import com.gallatix.tools.ColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import thinlet.Thinlet;

/**
 * Provides routines to easify work with setup-dialog generation and for
 * handling various AWT components like
 * <B>Choice</B>.
 * 
 */
public abstract class PlotSetup extends Thinlet {

  /**
   * The frame is sized by pack() from this Thinlet's preferred size. Each setup window keeps its
   * own frame, which close() disposes.
   */
  protected void createMainFrame(String title, int width, int height) {
    mainFrame = new Frame(title);
    mainFrame.add(this, BorderLayout.CENTER);
    mainFrame.pack();
    mainFrame.show();
  }

  protected void initialize() {
    fontStyles = new HashMap();
    // Maps the names shown in the style choice to Font style bits; Bold-Italic is BOLD + ITALIC,
    // that is 1 + 2 = 3.
    fontStyles.put("Plain", new Integer(Font.PLAIN));
    fontStyles.put("Bold", new Integer(Font.BOLD));
    fontStyles.put("Italic", new Integer(Font.ITALIC));
    fontStyles.put("Bold-Italic", new Integer(Font.BOLD + Font.ITALIC));
  }

  protected void populateFonts(Object names, Object styles, Object size, Font font) {
    String[] fontNames = Toolkit.getDefaultToolkit().getFontList();
    String fontName = font.getName();
    int fontStyle = font.getStyle();
    int fontSize = font.getSize();

    removeAll(names);
    for (int i = 0; i < fontNames.length; i++) {
      Object choice = Thinlet.create("choice");
      setString(choice, "text", fontNames[i]);
      add(names, choice);
      // The choice index equals i because the list was cleared and refilled in this same order; if
      // the font's name is not in the toolkit list, no entry is selected.
      if (fontName.equals(fontNames[i]))
        setInteger(names, "selected", i);
    }

    // HashMap key order is unspecified, so the style order may vary, but getFont looks styles up
    // by the selected item's text rather than by position.
    Object[] fontStyleNames = fontStyles.keySet().toArray();
    removeAll(styles);
    for (int i = 0; i < fontStyleNames.length; i++) {
      String name = (String) fontStyleNames[i];
      Object choice = Thinlet.create("choice");
      setString(choice, "text", name);
      add(styles, choice);
      if (fontStyle == ((Integer) fontStyles.get(fontStyleNames[i])).intValue())
        setInteger(styles, "selected", i);
    }

    setString(size, "text", "" + fontSize);
  }

  protected Font getFont(Object names, Object styles, Object size) {
    int ni = getInteger(names, "selected");
    Object[] choices = getItems(names);
    String fontName = getString(choices[ni], "text");

    int si = getInteger(styles, "selected");
    choices = getItems(styles);
    int fontStyle = ((Integer) fontStyles.get(getString(choices[si], "text"))).intValue();

    // Non-numeric size text makes Integer.parseInt throw NumberFormatException to the caller;
    // getMargin behaves the same for each margin field.
    int fontSize = Integer.parseInt(getString(size, "text"));

    return new Font(fontName, fontStyle, fontSize);
  }

  protected void populateMargins(Object top, Object left, Object bottom, Object right, Insets margin) {
    setString(top, "text", "" + margin.top);
    setString(left, "text", "" + margin.left);
    setString(bottom, "text", "" + margin.bottom);
    setString(right, "text", "" + margin.right);
  }

  protected Insets getMargin(Object top, Object left, Object bottom, Object right) {
    return new Insets(
        Integer.parseInt(getString(top, "text")),
        Integer.parseInt(getString(left, "text")),
        Integer.parseInt(getString(bottom, "text")),
        Integer.parseInt(getString(right, "text")));
  }

  protected void populateColor(Object button, Color color) {
    setString(button, "text", color.getRed() + "," + color.getGreen() + "," + color.getBlue());
    setColor(button, "background", color);
    // getRGB packs alpha into the top byte, so opaque colors compare as 0xFFRRGGBB: 0xFF333333 is
    // below 0xFF666666 and gets white text, while red, 0xFFFF0000, is above it and gets black
    // text.
    setColor(button, "foreground", (color.getRGB() < thresholdColor.getRGB()) ? Color.white : Color.black);
  }

  public void close() {
    mainFrame.dispose();
  }

  public void changeColor(String componentName) {
    Object caller = find(componentName);
    // The chooser is owned by this setup's frame and starts from the button's current background;
    // its resulting color then replaces the button's text and colors.
    ColorChooser cc = new ColorChooser(mainFrame);
    cc.setColor(getColor(caller, "background"));
    populateColor(caller, cc.getColor());
  }

  protected String getFormatPattern(Format format) {
    String pattern = null;
    if (format instanceof SimpleDateFormat)
      pattern = ((SimpleDateFormat) format).toPattern();
    else if (format instanceof DecimalFormat)
      pattern = ((DecimalFormat) format).toPattern();
    else
      System.err.println("unknown format " + format.toString());
    return pattern;
  }

  protected Format getFormat(String pattern, Format sample) {
    Format format = null;
    // The sample only selects which Format class parses the pattern, so a pattern from
    // getFormatPattern rebuilds a format of the same kind.
    if (sample instanceof SimpleDateFormat)
      format = new SimpleDateFormat(pattern);
    else if (sample instanceof DecimalFormat)
      format = new DecimalFormat(pattern);
    else
      System.err.println("unknown format " + sample.toString());
    return format;
  }

  protected void populateTextCheckField(Object textField, Object checkBox, String value, boolean toggle) {
    setBoolean(checkBox, "selected", toggle);
    // The text field is only overwritten when the box is cleared; otherwise it keeps its earlier
    // text, and getTextCheckField returns the passed value.
    if (!toggle)
      setString(textField, "text", value);
  }

  protected String getTextCheckField(Object textField, Object checkBox, String value) {
    return getBoolean(checkBox, "selected") ? value : getString(textField, "text");
  }

  /**
   * Mid-grey cutoff used by populateColor to choose a readable label color.
   */
  protected static final Color thresholdColor = new Color(0x666666);
  protected Frame mainFrame;
  protected HashMap fontStyles;
}
