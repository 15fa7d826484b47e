/*
 * Keeps, for each graph id, a ring buffer of recent readings stored as value divided by maximum,
 * together with the last raw value, last maximum, colour and visibility. addCollector starts one
 * daemon CollectorThread per id, which sleeps for its delay, polls its Collector, records the
 * results and fires VALUE_TYPE or MAX_VALUE_TYPE events when a number changed. Colour and
 * visibility setters fire their own events to a second listener list. Events are delivered
 * synchronously on whichever thread fires them, so listeners run on collector threads while
 * holding this model's lock.
 */
package de.javasoft.syntheticaaddons.systemmonitor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemMonitorModel {
	private ArrayList<String> ids;
	/**
	 * Holds ratios rather than raw values, so a reading of 512 with a maximum of 1024 is stored as
	 * 0.5.
	 */
	private HashMap<String, RingBuffer<Float>> buffers;
	private HashMap<String, CollectorThread> collectors;
	private HashMap<String, Color> colors;
	private HashMap<String, Double> lastValues;
	private HashMap<String, Double> lastMaxValues;
	private HashMap<String, Boolean> visibility;

	private ArrayList<ModelChangedListener> valueListeners;
	private ArrayList<ModelChangedListener> nonValueListeners;

	public SystemMonitorModel() {
		ids = new ArrayList<String>();
		buffers = new HashMap<String, RingBuffer<Float>>();
		collectors = new HashMap<String, SystemMonitorModel.CollectorThread>();
		colors = new HashMap<String, Color>();
		lastValues = new HashMap<String, Double>();
		lastMaxValues = new HashMap<String, Double>();
		visibility = new HashMap<String, Boolean>();

		valueListeners = new ArrayList<ModelChangedListener>();
		nonValueListeners = new ArrayList<ModelChangedListener>();
	}

	/**
	 * Adds the specified model-changed-listener to receive {@code ModelChangedEvent}s from this model. If no event-type is provided, the listener will receive color and visibility
	 * events only. If one or more event-types are given, the listener will be registered for the value events or for the color and visibility events, depending on those types.
	 * 
	 * @param listener
	 *            The listener to receive a modify events.
	 */
	public synchronized void addModelChangedListener(ModelChangedListener listener, int... eventTypes) {
		// A listener is added once per matching type, so passing both VALUE_TYPE and
		// MAX_VALUE_TYPE places it in valueListeners twice and it receives each value event twice.
		if (eventTypes.length == 0) {
			this.nonValueListeners.add(listener);
		} else {
			for (int type : eventTypes) {
				if (type == ModelChangedEvent.VALUE_TYPE || type == ModelChangedEvent.MAX_VALUE_TYPE)
					this.valueListeners.add(listener);
				else
					this.nonValueListeners.add(listener);
			}
		}
	}

	public synchronized void removeModelChangedListener(ModelChangedListener listener) {
		// ArrayList.remove drops only the first occurrence from each list.
		this.valueListeners.remove(listener);
		this.nonValueListeners.remove(listener);
	}

	protected synchronized void fireModelChangedEvent(ModelChangedEvent<?> evt) {
		int type = evt.getType();
		if (type == ModelChangedEvent.VALUE_TYPE || type == ModelChangedEvent.MAX_VALUE_TYPE) {
			for (ModelChangedListener listener : this.valueListeners) {
				listener.modelChanged(evt);
			}
		} else {
			for (ModelChangedListener listener : this.nonValueListeners) {
				listener.modelChanged(evt);
			}
		}
	}

	public void addCollector(String id, int bufferSize, int delay, Collector collector) {
		buffers.put(id, new RingBuffer<Float>(bufferSize));
		collectors.put(id, new CollectorThread(id, delay, collector));
		// Reading here seeds the last values the thread compares against; for collectors that keep
		// state between calls it also counts as a reading.
		lastValues.put(id, collector.getValue());
		lastMaxValues.put(id, collector.getMaxValue());
		// listed last, so the painter and the monitor's labels only meet ids that have readings
		ids.add(id);
	}

	/**
	 * An id without a collector causes a NullPointerException at the interrupt; colour and
	 * visibility entries are kept, so a re-added id keeps them.
	 */
	public void removeCollector(String id) {
		ids.remove(id);
		buffers.remove(id);
		collectors.get(id).interrupt();
		lastValues.remove(id);
		lastMaxValues.remove(id);
	}

	public void removeAll() {
		// Iterates over a copy because removeCollector removes keys from buffers, which would
		// break iteration over the live key set.
		Set<String> ids = new HashSet<String>(buffers.keySet());
		for (String id : ids) {
			removeCollector(id);
		}
	}

	public List<Float> getValues(String id) {
		// The ring buffer returns a new list, so callers receive a snapshot ordered from oldest to
		// newest.
		return buffers.get(id).getValues();
	}

	public int getBufferSize(String id) {
		return buffers.get(id).getSize();
	}

	public List<String> getIds() {
		// Returns the live list, so callers see later additions and removals.
		return ids;
	}

	public double getLastValue(String id) {
		return lastValues.get(id);
	}

	public double getLastMaxValue(String id) {
		return lastMaxValues.get(id);
	}

	public void setColor(String id, Color color) {
		colors.put(id, color);
		fireModelChangedEvent(new ModelChangedEvent<Color>(this, ModelChangedEvent.COLOR_TYPE, id, color));
	}

	public Color getColor(String id) {
		return colors.get(id);
	}

	public void setVisible(String id, Boolean visible) {
		visibility.put(id, visible);
		fireModelChangedEvent(new ModelChangedEvent<Boolean>(this, ModelChangedEvent.VISIBILITY_TYPE, id, visible));
	}

	public boolean getVisible(String id) {
		// Ids never given a visibility are treated as visible.
		return visibility.get(id) == null ? true : visibility.get(id);
	}

	private class CollectorThread extends Thread {
		private String id;
		private int delay;
		private Collector collector;

		public CollectorThread(String id, int delay, Collector collector) {
			this.id = id;
			this.delay = delay;
			this.collector = collector;
			// A daemon thread does not keep the JVM running, and the thread starts itself as soon
			// as it is constructed.
			setDaemon(true);
			setName(id);
			start();
		}

		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					// Sleeping first means the first reading comes one delay after creation; an
					// interrupt during sleep throws and clears the interrupt flag.
					Thread.sleep(delay);
					if (!isInterrupted()) {
						double value = collector.getValue();
						double maxValue = collector.getMaxValue();
						double lastValue = lastValues.get(id);
						double lastMaxValue = lastMaxValues.get(id);
						lastValues.put(id, value);
						lastMaxValues.put(id, maxValue);
						// The buffer may already have been removed by removeCollector while this
						// reading was in progress, hence the null check.
						if (buffers.get(id) != null)
							buffers.get(id).put((float) (value / maxValue));

						// Events fire only when listeners exist and the number differs from the
						// previous reading, so a steady value produces no events.
						if (valueListeners.size() > 0 && value != lastValue) {
							fireModelChangedEvent(new ModelChangedEvent<Double>(SystemMonitorModel.this, ModelChangedEvent.VALUE_TYPE, id, value));
						}
						if (valueListeners.size() > 0 && maxValue != lastMaxValue) {
							fireModelChangedEvent(new ModelChangedEvent<Double>(SystemMonitorModel.this, ModelChangedEvent.MAX_VALUE_TYPE, id, maxValue));
						}
					}
				} catch (InterruptedException e) {
					// Restores the interrupt flag cleared by the exception so the loop condition
					// ends the thread.
					interrupt();
				}
			}
			// Removes the entry only if it still maps to this thread, so a collector re-added
			// under the same id is not dropped.
			if (collectors.get(id) == this)
				collectors.remove(id);
		}
	}
}
