/*
 * Declares a viewer contract for adding and removing named channels, plotting against another
 * channel or time, running a monitor with a settable rate, and exposing its Scatter plot.
 */
package com.gallatix.viewer;

import com.gallatix.plot.Scatter;

public interface DataViewer {
	public boolean addChannel(String ChannelName);
	public boolean removeChannel(String ChannelName);
	public void removeAllChannels();
	public void plotVsChannel(String ChannelNameX);
	public void plotVsTime();
	public void startMonitor();
	public void stopMonitor();
	public long getMonitorRate();
	public void setMonitorRate(long rate);
	public Scatter getPlot();
}
