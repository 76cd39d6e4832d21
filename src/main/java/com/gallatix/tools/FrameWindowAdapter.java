package com.gallatix.tools;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 Simple window adapter that terminates the JVM when close button is pressed.
 */
public final class FrameWindowAdapter extends WindowAdapter {

    public void windowClosing(WindowEvent e) {
        // Ends the whole JVM, so every other open window closes too.
        System.exit (0);
    }
}
