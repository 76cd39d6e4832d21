/*
 * Builds the same three coloured bar sets, the same 0 to 50 BarPlot and the same Setup and Capture
 * buttons as the frame demo, but inside the applet's start method. The applet itself serves as the
 * container instead of a Frame. Button listeners read the shared plot field when clicked, after
 * start has assigned it.
 */
package com.gallatix.demo;

import com.gallatix.data.Bar;
import com.gallatix.data.BarSet;
import com.gallatix.plot.BarConstraints;
import com.gallatix.plot.BarPlot;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Demonstrates how to use a BarPlot in an applet.
 */
public class BarPlotDemoApplet extends Applet
{
  /**
   * Static field that start assigns before the buttons exist, so the anonymous listeners always
   * find a plot when a click arrives.
   */
  private static BarPlot plot;
    
  public void start() {
    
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
    // Each set gets its own constraints object, so colours can differ per set; the constructor
    // default of 0xff0000 is replaced here.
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
    plot.setInitialYMin(0.0);
    // Values below range from 10 to 42, so 0 to 50 fits them all.
    plot.setInitialYMax(50.0);
    // Sets are added in the order one, two, three, each with its matching constraints.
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
    
    // Applet layout
    this.setLayout(new BorderLayout());
    this.add(plot, BorderLayout.CENTER);
    this.add(pnlButtons, BorderLayout.SOUTH);
 }

}
