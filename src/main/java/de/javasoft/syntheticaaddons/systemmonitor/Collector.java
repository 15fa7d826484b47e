package de.javasoft.syntheticaaddons.systemmonitor;

/**
 * Supplies the readings of one graph of a {@code SystemMonitorModel}. The model calls both methods
 * from the collector's own thread, once every delay.
 */
public interface Collector {

	/**
	 * Returns the current reading.
	 * 
	 * @return the current value
	 */
	public double getValue();

	/**
	 * Returns the current maximum; the graph shows the value as a share of it.
	 * 
	 * @return the current maximum value
	 */
	public double getMaxValue();
}
