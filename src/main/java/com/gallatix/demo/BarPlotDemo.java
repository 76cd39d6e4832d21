/*
 * Builds three bar sets of two labelled bars each, gives each set its own colour through a
 * BarConstraints, and adds them to one BarPlot whose initial y range is 0 to 50. The plot fills a
 * frame whose bottom holds a Setup and a Capture button. The static plot field is shared between
 * main and the two button listeners, which call into the plot only when clicked. Set three uses
 * "Label Two" and "Label Three", while sets one and two use "Label One" and "Label Two".
 */
package com.gallatix.demo;

import com.gallatix.data.Bar;
import com.gallatix.data.BarSet;
import com.gallatix.plot.BarConstraints;
import com.gallatix.plot.BarPlot;
import com.gallatix.tools.FrameWindowAdapter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Demonstrates how to use a BarPlot in an application.
 */
public class BarPlotDemo {
  /**
   * Static so the static main can assign it and the anonymous listeners can read it when a button
   * is clicked.
   */
  private static BarPlot plot;
  
  public static void main(String[] args) { 
    
    // Setup data sets
    // Bar set one
    Bar bar11 = new Bar();
    bar11.setLabel("Label One");
    bar11.setValue(10);
    Bar bar12 = new Bar();
    bar12.setLabel("Label Two");
    bar12.setValue(20);
    BarSet barSet1 = new BarSet();
    barSet1.addBar(bar11);
    barSet1.addBar(bar12);
    BarConstraints cons1 = new BarConstraints();
    cons1.setBarColor(Color.red);
    
    // Bar set two
    Bar bar21 = new Bar();
    bar21.setLabel("Label One");
    bar21.setValue(42);
    Bar bar22 = new Bar();
    bar22.setLabel("Label Two");
    bar22.setValue(35);
    BarSet barSet2 = new BarSet();
    barSet2.addBar(bar21);
    barSet2.addBar(bar22);
    BarConstraints cons2 = new BarConstraints();
    cons2.setBarColor(Color.green);
    
    // Bar set three
    Bar bar31 = new Bar();
    bar31.setLabel("Label Two");
    bar31.setValue(25);
    Bar bar32 = new Bar();
    bar32.setLabel("Label Three");
    bar32.setValue(25);
    BarSet barSet3 = new BarSet();
    barSet3.addBar(bar31);
    barSet3.addBar(bar32);
    BarConstraints cons3 = new BarConstraints();
    cons3.setBarColor(Color.yellow);
    
    // Create a plot using default constraints
    plot = new BarPlot();
    // A range of 0 to 50 holds every bar value below, the largest being 42.
    plot.setInitialYMin(0.0);
    plot.setInitialYMax(50.0);
    // Each set is paired with its own constraints, so sets one, two and three are drawn in red,
    // green and yellow.
    plot.addBarSet(barSet1, cons1);
    plot.addBarSet(barSet2, cons2);
    plot.addBarSet(barSet3, cons3);
 
    // Setup button to open plot's setup dialog
    Button setupButton = new Button("Setup");
    setupButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        plot.setupDialog();
      }
    });

    // Setup button to open plot's capture dialog
    Button captureButton = new Button("Capture");
    captureButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        plot.captureDialog();
      }
    });

    // Panel to hold buttons
    Panel pnlButtons = new Panel();
    pnlButtons.add(setupButton);
    pnlButtons.add(captureButton);
    
    // Main frame
    Frame frame = new Frame("Bar Plot Demo");
    // Center gives the plot all space left over after the button panel takes its preferred height
    // at the bottom.
    frame.add(plot, BorderLayout.CENTER);
    frame.add(pnlButtons, BorderLayout.SOUTH);
    frame.setSize(300, 200);
    frame.addWindowListener(new FrameWindowAdapter());
    // Shown only after the plot and buttons are added and the size is set.
    frame.setVisible(true);
  }

}
