package com.gallatix.demo;

import com.gallatix.data.MutableTwoDimDataSet;
import com.gallatix.data.MutableTwoDimDataSetImpl;
import com.gallatix.plot.Scatter;
import com.gallatix.plot.ScatterConstraints;
import com.gallatix.tools.FrameWindowAdapter;
import com.gallatix.tools.SineWaveGenerator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

/**
 * Demonstrates how to use a Scatter in an application.
 */
public class ScatterDemo {
  
  /**
   * Static so that static main and the anonymous button listeners share one plot.
   */
  private static Scatter plot;
  
  public static void main(String[] args)
  {
    // Data set to be plotted
    MutableTwoDimDataSet dataSetA = new MutableTwoDimDataSetImpl();
    // Scatter constraints for a data set
    ScatterConstraints cons1 = new ScatterConstraints();
    // Created here but not started until both data sets are attached to the plot.
    Thread tstA = new Thread(new SineWaveGenerator(10, 1, dataSetA));
    
    // Another data set
    MutableTwoDimDataSet dataSetB = new MutableTwoDimDataSetImpl();
    // Another scatter constraints for another data set 
    ScatterConstraints cons2 = new ScatterConstraints();
    // Only the second set gets its own colors; the first keeps the ScatterConstraints defaults.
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
    // "0" prints X as whole numbers, e.g. 359.6 as "360"; "0.00" keeps two Y decimals, e.g. 0.7071
    // as "0.71".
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
    
    // Main frame
    Frame frame = new Frame("Scatter Demo");
    frame.add(plot, BorderLayout.CENTER);
    frame.add(pnlButtons, BorderLayout.SOUTH);
    frame.setSize(400, 300);
    frame.addWindowListener(new FrameWindowAdapter());
    frame.setVisible(true);
  }

}
