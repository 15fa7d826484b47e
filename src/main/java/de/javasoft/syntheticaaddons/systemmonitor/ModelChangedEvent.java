package de.javasoft.syntheticaaddons.systemmonitor;

import java.lang.ref.WeakReference;

/**
 * An event fired from a {@code SystemMonitorModel} to notify a {@code ModelChangedListener} about a modifications in the model.
 * 
 */
public class ModelChangedEvent<T> {
  /**
   * Type indicating a value change of the graph.
   */
  public static final int VALUE_TYPE = 0;
  /**
   * Type indicating a maximum value change of the graph.
   */
  public static final int MAX_VALUE_TYPE = 1;
  /**
   * Type indicating a color change of the graph.
   */
  public static final int COLOR_TYPE = 2;

  /**
   * Type indicating a visibility change of the graph.
   */
  public static final int VISIBILITY_TYPE = 3;

  /**
   * The source is held weakly, so getSource returns null once it has been garbage collected;
   * the value is held strongly for the lifetime of the event.
   */
  protected WeakReference<Object> weakSource;
  private int type;
  private String id;
  private T value;

  /**
   * Constructs a {@code ModelChangedEvent} object.
   * 
   * @param source
   *          The object where the event originated.
   * @param type
   *          The type of the changed graph value. This field indicates which graph value was changed.
   * @param id
   *          The id of the graph.
   * @param value
   *          The value which was set.
   */
  public ModelChangedEvent(Object source, int type, String id, T value) {
    this.weakSource = new WeakReference<Object>(source);
    this.type = type;
    this.id = id;
    this.value = value;
  }

  /**
   * Returns the object where the event originated.
   * 
   * @return The object where the event originated
   */
  public Object getSource() {
    return weakSource.get();
  }

  /**
   * Returns the type of the event. The type indicates which graph value was changed.
   * 
   * @return The type of the event.
   */
  public int getType() {
    return type;
  }

  /**
   * Returns the id of the graph from which the event originated.
   * 
   * @return The id of the graph from which the event originated.
   */
  public String getId() {
    return id;
  }

  /**
   * Returns the value which was set.
   * 
   * @return The value which was set
   */
  public T getValue() {
    // The value is held strongly, so it remains available as long as the event exists.
    return value;
  }
}
