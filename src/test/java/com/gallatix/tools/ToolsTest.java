/*
 * Unit tests for the helper classes: value conversion, and text, line and image drawing checked
 * through pixels of off-screen images. They also cover a semaphore run with waiting threads, a
 * sine generator running on a daemon thread, and frame lookup up the container chain. The last
 * test checks a window adapter that exits, using a security manager that turns the exit into an
 * exception.
 */
package com.gallatix.tools;

import com.gallatix.data.MutableTwoDimDataSetImpl;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.Date;

import org.junit.Test;

import static com.gallatix.plot.Awt.count;
import static org.junit.Assert.*;

/** LangTools, GraphTools, Semaphore, SineWaveGenerator, AWTTools and FrameWindowAdapter. */
public class ToolsTest {

  @Test public void langToolsTurnsNumbersAndDatesIntoDoublesAndBack() {
    // getAsDouble reads a Number's value or a Date's milliseconds. getAsObject builds a value of
    // its first argument's type, so 1500.9 becomes Date(1500), while a number gives a Double.
    assertEquals(3.0, LangTools.getAsDouble(new Integer(3)), 0);
    assertEquals(1500.0, LangTools.getAsDouble(new Date(1500)), 0);
    assertEquals(new Date(1500), LangTools.getAsObject(new Date(0), 1500.9));
    assertEquals(new Double(2.5), LangTools.getAsObject(new Integer(1), 2.5));
    try {
      // Anything else, such as a String, throws ClassCastException.
      LangTools.getAsDouble("3");
      fail();
    } catch (ClassCastException e) {
    }
  }

  private static BufferedImage image(int w, int h) {
    return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
  }

  /** The first and last column that holds a pixel of the color, or {-1, -1}. */
  private static int[] columns(BufferedImage img, Color c) {
    // Scans every column; first is set once at the leftmost hit, and last moves to each later
    // column that has a hit.
    int first = -1, last = -1;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) == c.getRGB()) {
          first = first < 0 ? x : first;
          last = x;
        }
    return new int[] {first, last};
  }

  @Test public void labelsAreAlignedOnXAndSplitIntoLines() {
    BufferedImage img = image(200, 100);
    Graphics g = img.getGraphics();
    g.setFont(new Font("SansSerif", Font.PLAIN, 12));
    g.setColor(Color.white);
    int w = g.getFontMetrics().stringWidth("Wide line");
    // RIGHT alignment puts the text's right edge at x = 100, within 2 pixels.
    GraphTools.drawLabel(g, 100, 20, "Wide line", GraphTools.RIGHT);
    assertTrue(Math.abs(columns(img, Color.white)[1] - 100) <= 2);
    img = image(200, 100);
    g = img.getGraphics();
    g.setColor(Color.white);
    // The '|' splits the text into lines and CENTER centres them on x. The widest line, Wide line,
    // then spans about x - w/2 to x + w/2.
    GraphTools.drawLabel(g, 100, 20, "Wide line|x", GraphTools.CENTER, '|');
    int[] cols = columns(img, Color.white);
    assertTrue(Math.abs(cols[0] - (100 - w / 2)) <= 2 && Math.abs(cols[1] - (100 + w / 2)) <= 2);
    assertEquals(w, GraphTools.getStringWidth(g, "Wide line|x", '|'));
    // With no separator the text is measured as the lines Wide and line: the width matches Wide
    // and the height is twice one line's.
    assertEquals(g.getFontMetrics().stringWidth("Wide"), GraphTools.getStringWidth(g, "Wide line"));
    assertEquals(2 * GraphTools.getStringHeight(g, "x"), GraphTools.getStringHeight(g, "Wide line"));
  }

  @Test public void verticalLabelShowsTheWholeTextCentredOnY() {
    BufferedImage img = image(100, 300);
    Graphics g = img.getGraphics();
    g.setFont(new Font("SansSerif", Font.BOLD, 11));
    g.setColor(Color.white);
    String title = "Sine Wave Value";
    int w = g.getFontMetrics().stringWidth(title);
    // The non-black pixels found below must span nearly the text width, within 10, and centre on y
    // = 150 within 5.
    GraphTools.drawVerticalLabel(g, Color.black, 10, 150, title, GraphTools.MIDDLE);
    int top = -1, bottom = -1;
    for (int y = 0; y < 300; y++)
      for (int x = 0; x < 100; x++)
        if ((img.getRGB(x, y) & 0xffffff) != 0) {
          top = top < 0 ? y : top;
          bottom = y;
        }
    assertTrue(bottom - top > w - 10);
    assertTrue(Math.abs((top + bottom) / 2 - 150) <= 5);
  }

  @Test public void dashedLinesAndCentredImages() {
    BufferedImage img = image(120, 60);
    Graphics g = img.getGraphics();
    g.setColor(Color.white);
    // A 10-pixel dash and 5-pixel gap: x = 5 is in the first dash, x = 12 in the first gap, and x
    // = 100 is drawn with nothing past it.
    GraphTools.drawDashedLine(g, 0, 0, 100, 0, 10, 5);
    assertEquals(Color.white.getRGB(), img.getRGB(5, 0));
    assertEquals(Color.black.getRGB(), img.getRGB(12, 0));
    assertEquals(Color.white.getRGB(), img.getRGB(100, 0));
    assertEquals(Color.black.getRGB(), img.getRGB(101, 0));
    BufferedImage red = image(10, 10);
    Graphics r = red.getGraphics();
    r.setColor(Color.red);
    r.fillRect(0, 0, 10, 10);
    // A 10 by 10 image centred in 120 by 60 starts at (120 - 10) / 2 = 55 and (60 - 10) / 2 = 25.
    // It covers x 55..64 and y 25..34, which makes 100 red pixels.
    GraphTools.drawCenteredImage(g, new Dimension(120, 60), red);
    assertEquals(100, count(img, Color.red));
    assertEquals(Color.red.getRGB(), img.getRGB(55, 25));
    assertEquals(Color.red.getRGB(), img.getRGB(64, 34));
  }

  @Test public void semaphoreTakeWaitsUntilASlotIsGiven() throws Exception {
    // The first take returns at once and the second blocks, so the default semaphore has one slot.
    final Semaphore semaphore = new Semaphore();
    semaphore.take();
    Thread taker = new Thread(semaphore::take);
    taker.start();
    taker.join(300);
    assertTrue(taker.isAlive());
    // give frees the slot, the waiting taker consumes it, and slots return to 0.
    semaphore.give();
    taker.join(2000);
    assertFalse(taker.isAlive());
    assertEquals(0, semaphore.getSlots());
    taker = new Thread(semaphore::take);
    taker.start();
    taker.join(300);
    // setSlots also wakes a waiting taker.
    semaphore.setSlots(1);
    taker.join(2000);
    assertFalse(taker.isAlive());
    try {
      // A semaphore with zero slots is rejected.
      new Semaphore(0);
      fail();
    } catch (IllegalArgumentException e) {
    }
  }

  @Test public void sineWaveGeneratorAddsSineValuesWhileRunning() throws Exception {
    MutableTwoDimDataSetImpl set = new MutableTwoDimDataSetImpl();
    SineWaveGenerator generator = new SineWaveGenerator(200, 2, set);
    Thread thread = new Thread(generator);
    // Daemon, so the generator thread cannot keep the test JVM alive.
    thread.setDaemon(true);
    thread.start();
    while (set.size() < 5)
      Thread.sleep(10);
    // After setRunning(false) and a 50 ms pause, the size must hold steady for another 100 ms.
    generator.setRunning(false);
    Thread.sleep(50);
    int n = set.size();
    Thread.sleep(100);
    assertEquals(n, set.size());
    for (int i = 0; i < n; i++) {
      // Point i has the Long x = i + 1 and y = sin(2π/180 · x); for example, x = 45 gives sin(π/2)
      // = 1.
      long x = (Long) set.getPointAt(i).getXValue();
      assertEquals(i + 1, x);
      assertEquals(Math.sin(2 * Math.PI / 180 * x), (Double) set.getPointAt(i).getYValue(), 1e-9);
    }
  }

  @Test public void parentFrameIsFoundThroughNestedContainers() {
    Frame frame = new Frame();
    Panel outer = new Panel(), inner = new Panel();
    Button button = new Button();
    frame.add(outer);
    outer.add(inner);
    inner.add(button);
    // The lookup reaches the same frame from a button two panels deep or from a direct child.
    assertSame(frame, AWTTools.getParentFrame(button));
    assertSame(frame, AWTTools.getParentFrame(outer));
    frame.dispose();
  }

  @Test public void closingTheWindowEndsTheProgram() {
    // Allows every permission but turns System.exit into a SecurityException carrying the status,
    // so the exit can be seen without ending the test run.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission perm) {
      }

      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      // A null event is enough; the adapter exits with status 0.
      new FrameWindowAdapter().windowClosing(null);
      fail();
    } catch (SecurityException e) {
      assertEquals("exit 0", e.getMessage());
    } finally {
      // Removing the manager in finally restores normal exits for later tests.
      System.setSecurityManager(null);
    }
  }
}
