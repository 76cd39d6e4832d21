package com.gallatix.demo;

import com.gallatix.data.MutableTwoDimDataSet;
import com.gallatix.data.MutableTwoDimDataSetImpl;
import com.gallatix.plot.Scatter;
import com.gallatix.plot.ScatterConstraints;
import com.gallatix.tools.SineWaveGenerator;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

/**
 * Demonstrates how to use a Scatter in an applet.
 */
public class ScatterDemoApplet extends Applet
{
  /**
   * Instance field: the anonymous listeners read it through the enclosing applet at click time.
   */
  private Scatter plot;
  
  /**
   * Runs each time the host starts the applet; every call makes new data sets, generator threads,
   * plot and buttons.
   */
  public void start() 
  {
    // Data set to be plotted
    MutableTwoDimDataSet dataSetA = new MutableTwoDimDataSetImpl();
    // Scatter constraints for a data set
    ScatterConstraints cons1 = new ScatterConstraints();
    Thread tstA = new Thread(new SineWaveGenerator(10, 1, dataSetA));
    
    // Another data set
    MutableTwoDimDataSet dataSetB = new MutableTwoDimDataSetImpl();
    // Another scatter constraints for another data set 
    ScatterConstraints cons2 = new ScatterConstraints();
    cons2.setDataColor(Color.cyan);
    cons2.setDataLineColor(Color.cyan);
    Thread tstB = new Thread(new SineWaveGenerator(10, 4, dataSetB));
    
    // Create a plot using default constraints (see ScatterConstraints)
    plot = new Scatter();
    plot.setPlotTitle("Scatter Demo");
    plot.setXAxisTitle("Angles");
    plot.setYAxisTitle("Radians");
    plot.setInitialYMin(-1.0);
    plot.setInitialYMax(1.0);
    plot.setInitialXMax(360);
    // X prints whole numbers, e.g. 359.6 as "360"; Y keeps two decimals, e.g. 0.7071 as "0.71".
    plot.setXFormat(new DecimalFormat("0"));
    plot.setYFormat(new DecimalFormat("0.00"));
    plot.addDataSet(dataSetA, cons1);
    plot.addDataSet(dataSetB, cons2);
    
    // Start updating the data sets
    tstA.start();
    tstB.start();
 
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
