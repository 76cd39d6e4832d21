package com.gallatix.tools;

import com.gallatix.data.MutableTwoDimDataSet;
import com.gallatix.data.TwoDimPointImpl;

/**
 This class generates sine wave values and adds them to a data set.
 */
public final class SineWaveGenerator implements Runnable {

    protected final static double degToRad = Math.PI/180;
    protected float frequency;
    protected float amplitude;
    protected volatile boolean running;
    protected MutableTwoDimDataSet dataSet;

    /**
     Creates <code>SineWaveGenerator</code> object.
     
     @param frequency Time interval for updating values
     is determined by using <code>1000f / frequency</code> during every cycle
     of <code>Thread.sleep()</code> call.
     @param amplitude Factor applied to the angle before taking its sine
     @param dataSet Reference to data set to be updated with newly generated
     points of <code>TwoDimPointImpl</code> class.
     */
    public SineWaveGenerator (float frequency, float amplitude, MutableTwoDimDataSet dataSet) {
        setFrequency (frequency);
        setAmplitude (amplitude);
        setDataSet (dataSet);
        // Generation starts enabled, so run() adds points from its first cycle.
        setRunning (true);
    }

    /**
     @param frequency Time interval for updating values
     is determined by using <code>1000f / frequency</code> during every cycle
     of <code>Thread.sleep()</code> call.
     */
    public void setFrequency (float frequency) {
        this.frequency = frequency;
    }

    /**
     @return Returns frequency used to update data set values.
     */
    public float getFrequency () {
        return frequency;
    }

    /**
     @param amplitude Factor applied to the angle before taking its sine
     */
    public void setAmplitude (float amplitude) {
        this.amplitude = amplitude;
    }

    /**
     @return Returns factor applied to the angle before taking its sine
     */
    public float getAmplitude () {
        return amplitude;
    }

    /**
     @param running Set to <code>true</code> if sine values should continue to
     be generated, or to <code>false</code> otherwise.
     */
    public void setRunning (boolean running) {
        this.running = running;
    }

    /**
     @return Returns <code>true</code> if sine values are being generated, or
     <code>false</code> otherwise.
     */
    public boolean getRunning () {
        return running;
    }

    /**
     @param dataSet data set which values should be updated.
     */
    public void setDataSet (MutableTwoDimDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     @return Returns data set which values are being updated.
     */
    public MutableTwoDimDataSet getDataSet () {
        return dataSet;
    }

  /**
     Loops forever, adding a new point to the data set on every cycle
     while <code>running</code> flag is set to <code>true</code>.
     */
    public void run () {
        // The loop never returns. setRunning(false) only pauses point generation while the thread
        // keeps cycling.
        long sampleIndex = 0L;
        while (true) {
            if (running) {
                // x is the sample number, starting at 1, and the angle in degrees is amplitude
                // times (x mod 360). With amplitude 1, x = 90 gives 1 and x = 360 gives 0. The
                // index does not advance while paused.
                dataSet.addPoint (new TwoDimPointImpl (new Long(++sampleIndex), new Double(Math.sin(amplitude * degToRad * ( sampleIndex % 360L )))));
            }
            // With a frequency of 0 or below the loop does not sleep between cycles. A frequency
            // of 4 gives a 250 ms pause.
            if (frequency > 0f) {
                try {
                    Thread.sleep ((long) (1000f / frequency));
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop continues.
                    e.printStackTrace();
                }
            }
        }
    }
}
