package de.javasoft.syntheticaaddons.systemmonitor;

/**
 * Receives the {@code ModelChangedEvent}s of a {@code SystemMonitorModel}. Value events arrive on
 * the collector threads, color and visibility events on the thread that made the change.
 */
public interface ModelChangedListener {

	/**
	 * Called when a value, maximum value, color or visibility of a graph changed.
	 * 
	 * @param evt the event describing the change
	 */
	public void modelChanged(ModelChangedEvent<?> evt);
}
