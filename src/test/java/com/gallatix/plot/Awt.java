package com.gallatix.plot;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import static org.junit.Assert.fail;

/** Test helpers: finding windows and buttons, and reading what a component paints. */
public class Awt {

  /** The showing frame or dialog with this title, waiting up to 5 s for it. */
  public static Window window(String title) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && title.equals(w instanceof Frame ? ((Frame) w).getTitle()
            : w instanceof Dialog ? ((Dialog) w).getTitle() : null))
          return w;
      Thread.sleep(50);
    }
    fail("no window " + title);
    return null;
  }

  public static Button button(Container c, String label) {
    for (Component child : c.getComponents()) {
      Button b = child instanceof Button && label.equals(((Button) child).getLabel()) ? (Button) child
          : child instanceof Container ? button((Container) child, label) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  /** Runs the button's listeners on this thread, as a click does on the event thread. */
  public static void press(Container c, String label) {
    Button b = button(c, label);
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
  }

  /** What the component paints, painted on the event thread. */
  public static BufferedImage paint(final Component c) throws Exception {
    final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> c.paint(img.getGraphics()));
    return img;
  }

  public static int count(BufferedImage img, Color color) {
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
          n++;
    return n;
  }

  public static void disposeAll() {
    for (Window w : Window.getWindows())
      w.dispose();
  }
}
