package com.gallatix.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 This class contains helper methods for performing common drawing operations.
 */
public class GraphTools {

    /**
     * The values are separate bits, but the switches below compare exact values. A combined value
     * such as CENTER | MIDDLE therefore matches no case and gets the default placement.
     */
    public static final int LEFT = 1;
    public static final int CENTER = 16;
    public static final int RIGHT = 256;
    public static final int TOP = 4096;
    public static final int MIDDLE = 65536;
    public static final int BOTTOM = 1048576;

    /**
     Returns the width of the widest part of the argument string, the string
     being split at space characters.
     */
    public static int getStringWidth(Graphics g, String s) {
        return getStringWidth(g, s, ' ');
    }

    /**
     Returns the width of the widest part of the argument string, the string
     being split at the given character.
     */
    public static int getStringWidth(Graphics g, String s, char lineBreakChar) {
        // Example: "ab cd" split at ' ' measures "ab" and "cd" and returns the larger width. An
        // empty string returns 0.
        int max = 0, begin = 0, w;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == lineBreakChar || i == s.length() - 1) {
                w = g.getFontMetrics().stringWidth(
                        s.substring(begin, i + (i == s.length() - 1 ? 1 : 0)));
                max = max > w ? max : w;
                begin = i + 1;
            }
        }
        return max;
    }

    /**
     Returns the height, in pixels, of the string drawn with one line for
     each space separated part.
     */
    public static int getStringHeight(Graphics g, String s) {
        return getStringHeight(g, s, ' ');
    }

    /**
     Returns the height, in pixels, of the string drawn with one line for
     each part split at the given character.
     */
    public static int getStringHeight(Graphics g, String s, char lineBreakChar) {
        // Counts one line per break, plus one when the string does not end in a break: "ab cd"
        // split at ' ' gives 2 lines. An empty string gives 0.
        int linecount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == lineBreakChar || i == s.length() - 1) {
                linecount++;
            }
        }
        return linecount * (g.getFontMetrics().getHeight() +
                g.getFontMetrics().getLeading());
    }

    /**
     Draws a label string, splitting it into lines at newline characters.
     With CENTER or RIGHT alignment each line is centered on or ends at x;
     any other alignment draws the lines starting at x.
     */
    public static void drawLabel(Graphics g, int x, int y, String s,
                                 int alignment) {
        drawLabel(g, x, y, s, alignment, '\n');
    }

    /**
     Draws a label string, splitting it into lines at the given character.
     With CENTER or RIGHT alignment each line is centered on or ends at x;
     any other alignment draws the lines starting at x.
     */
    public static void drawLabel(Graphics g, int x, int y, String s,
                                 int alignment, char lineBreakChar) {
        int begin = 0, linecount = 0, dx, dy;
        String drawstring;
        for (int i = 0; i < s.length(); i++) {
            // The +1 keeps the last character in the final line. A line break at the very end is
            // therefore drawn as part of the last line.
            if (s.charAt(i) == lineBreakChar || i == s.length() - 1) {
                drawstring = s.substring(begin, i + (i == s.length() - 1 ? 1 : 0));
                dx = x;
                // y is the baseline of the first line; each further line sits one font height plus
                // leading lower.
                dy = y + linecount * (g.getFontMetrics().getHeight() +
                        g.getFontMetrics().getLeading());

                // Any other alignment leaves the line starting at x.
                switch (alignment) {
                    case CENTER:
                        dx -= g.getFontMetrics().stringWidth(drawstring) / 2;
                        break;
                    case RIGHT:
                        dx -= g.getFontMetrics().stringWidth(drawstring);
                        break;
                }
                g.drawString(drawstring, dx, dy);

                begin = i + 1;
                linecount++;
            }
        }
    }

    /**
     Draws a dashed line.  If the value of <code>spacelength</code> is 0, then
     a solid line is drawn.
     */
    public static void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2,
                                      int dashlength, int spacelength) {
        // dashlength + spacelength must be positive, because the loop advances by that sum.
        // Example: (0,0) to (100,0) with dash 10 and space 5 draws dashes starting at 0, 15, ...,
        // 75, and the check below then draws the rest from 90 to 100.
        int counter = 0;
        double linelength = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        double xincdashspace = (x2 - x1) / (linelength / (dashlength + spacelength));
        double yincdashspace = (y2 - y1) / (linelength / (dashlength + spacelength));
        // In that example xincdash is 10 and xincdashspace is 15.
        double xincdash = (x2 - x1) / (linelength / dashlength);
        double yincdash = (y2 - y1) / (linelength / dashlength);
        for (double i = 0; i < linelength - dashlength; i += (dashlength + spacelength)) {
            g.drawLine((int) (x1 + xincdashspace * counter),
                    (int) (y1 + yincdashspace * counter),
                    (int) (x1 + xincdashspace * counter + xincdash),
                    (int) (y1 + yincdashspace * counter + yincdash));
            counter++;
        }
        // Ends the line with a partial dash when the next step still starts on or before the end
        // point.
        if ((dashlength + spacelength) * counter <= linelength) {
            g.drawLine((int) (x1 + xincdashspace * counter),
                    (int) (y1 + yincdashspace * counter), x2, y2);
        }
    }

    /**
     Draws image centered in given Dimension.
     i.e. If d = (500,500) and img=(200,200), the image will be drawn at
     (150,150) in the coordinate system associated with <code>g</code>.
     
     @param g Graphics object to draw to.
     @param d Centre coordinates are calculated from this Dimension.
     @param img The image to be drawn.
     */
    public static void drawCenteredImage(Graphics g, Dimension d, Image img) {
        // The image must already be loaded; until then getWidth and getHeight return -1.
        int iw = img.getWidth(null), ih = img.getHeight(null),
                x = (d.width - iw) / 2, y = (d.height - ih) / 2;
        g.drawImage(img, x, y, null);
    }

    /**
     Draws a text label rotated 90 degrees counter-clockwise, splitting it
     into lines at newline characters.

     @param g Graphics object to draw to; its font and color are used.
     @param background Color filling the area behind the text.
     @param x The x position of the final vertically oriented label.
     @param y The y position of the final vertically oriented label.
     @param s The String of text to be rendered vertically.
     @param alignment MIDDLE centres the label on y, BOTTOM ends it at y;
     any other value places its top at y.
     */
    public static void drawVerticalLabel(Graphics g, Color background,
                                         int x, int y, String s, int alignment) {
        drawVerticalLabel(g, background, x, y, s, alignment, '\n');
    }

    /**
     Draws a text label rotated 90 degrees counter-clockwise.  The text is
     first drawn with drawLabel() onto a horizontal image filled with the
     background color, whose pixels are then rotated.

     @param g Graphics object to draw to; its font and color are used.
     @param background Color filling the area behind the text.
     @param x The x position of the final vertically oriented label.
     @param y The y position of the final vertically oriented label.
     @param s The String of text to be rendered vertically.
     @param alignment MIDDLE centres the label on y, BOTTOM ends it at y;
     any other value places its top at y.
     @param lineBreakChar The character that denotes a line break.
     */
    public static void drawVerticalLabel(Graphics g, Color background,
                                         int x, int y, String s, int alignment,
                                         char lineBreakChar) {
        // The image is sized by the same break character that the text is drawn with. An empty s
        // gives a width or height of 0, which BufferedImage rejects.
        int width = getStringWidth(g, s, lineBreakChar), height = getStringHeight(g, s, lineBreakChar);
        // Horizontal image
        Image hImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics hg = hImg.getGraphics();
        hg.setColor(background);
        hg.fillRect(0, 0, width, height);
        hg.setFont(g.getFont());
        hg.setColor(g.getColor());
        // Placing the baseline at one font height keeps the first line's ascent inside the image,
        // and CENTER at width / 2 centers each line.
        drawLabel(hg, width / 2, hg.getFontMetrics().getHeight(), s,
                CENTER, lineBreakChar);
        // End horizontal image
        // Vertical image
        // Get pixel array from horizontal image 
        int pixel[] = new int[width * height];
        int vPixel[] = new int[pixel.length];
        // PixelGrabber returns pixels in the default ARGB model, which matches
        // ColorModel.getRGBdefault() below. If grabbing fails, the array stays zero, which is
        // transparent.
        PixelGrabber pg = new PixelGrabber(hImg, 0, 0, width, height, pixel, 0, width);
        try {
            pg.grabPixels();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Rotates 90 degrees counter-clockwise: source column width-1-j becomes row j of
                // an image height wide and width tall. With width 3, source column 2 becomes the
                // top row.
                vPixel[j * height + i] = pixel[i * width + (width - j - 1)];
            }
        }
        // End vertical image
        MemoryImageSource vImgSrc = new MemoryImageSource(height, width,
                ColorModel.getRGBdefault(),
                vPixel, 0, height);
        Image vImg = Toolkit.getDefaultToolkit().createImage(vImgSrc);
        int dy = y;
        // The rotated label is width pixels tall: MIDDLE and BOTTOM move it up by half or all of
        // that; other values put its top at y.
        switch (alignment) {
            case MIDDLE:
                dy -= width / 2;
                break;
            case BOTTOM:
                dy -= width;
                break;
        }
        g.drawImage(vImg, x, dy, null);
    }
}
