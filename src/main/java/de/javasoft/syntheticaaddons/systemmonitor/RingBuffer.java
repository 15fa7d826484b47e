package de.javasoft.syntheticaaddons.systemmonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed-size circular buffer that overwrites the oldest entry when full. A null slot is taken to
 * mean "never written".
 */
class RingBuffer<T> {
  /**
   * Next slot to write. Once the buffer has wrapped, this is also the slot of the oldest element.
   */
  private int index;
  private T[] buffer;

  public RingBuffer(int size) {
    buffer = (T[]) new Object[size];
  }

  public void put(T value) {
    synchronized (buffer) {
      buffer[index] = value;
      index = calcNextIndex(index, buffer.length);
    }
  }

  public List<T> getValues() {
    List<T> list;
    synchronized (buffer) {
      list = new ArrayList<T>(buffer.length);
      // An empty slot at index means the buffer has not wrapped yet, so the elements are
      // 0..index-1, oldest first.
      if (buffer[index] == null) {
        for (int i = 0; i < index; i++) {
          list.add(buffer[i]);
        }
      } else {
        // When full, the oldest element is at index, so reading one full turn from there returns
        // oldest to newest.
        int idx = index;
        for (int i = 0; i < buffer.length; i++) {
          list.add(buffer[idx]);
          idx = calcNextIndex(idx, buffer.length);
        }
      }
    }
    return list;
  }

  public void setSize(int size) {
    synchronized (buffer) {
      Object[] newBuffer = new Object[size];
      int i, srcIndex, destIndex;
      // Copying runs backwards from the newest element, so shrinking keeps the newest entries. For
      // example, a full size-4 buffer with index 1 shrunk to 2 copies old[0] to new[1] and old[3]
      // to new[0], and index becomes 0.
      srcIndex = calcPrevIndex(index, buffer.length);

      if (buffer[index] == null) /* ring-buffer not completely filled */{
        i = Math.min(index, size);
        /*
         * The elements sit at 0..index-1. The newest i of them are copied to the start of the new buffer, so the last copied
         * element ends at i - 1 (nothing is copied if the buffer is empty).
         */
        destIndex = Math.min(newBuffer.length - 1, i - 1);
      } else {
        /*
         * new buffer is smaller, so we can only copy i elements. In this case destIndex == size - 1. If the new buffer is larger, we can copy *all* elements. In this case destIndex ==
         * buffer.length - 1
         */
        i = Math.min(buffer.length, size);
        destIndex = Math.min(newBuffer.length - 1, buffer.length - 1);
      }
      // The slot after the newest copied element. When growing, it points at an empty slot, so the
      // new buffer counts as not full.
      index = calcNextIndex(destIndex, newBuffer.length);

      /* copy elements */
      while (i > 0) {
        newBuffer[destIndex] = buffer[srcIndex];
        srcIndex = calcPrevIndex(srcIndex, buffer.length);
        destIndex = calcPrevIndex(destIndex, newBuffer.length);
        i--;
      }
      buffer = (T[]) newBuffer;
    }
  }

  public int getSize() {
    return buffer.length;
  }

  private int calcNextIndex(int i, int size) {
    // Wraps around, e.g. (3, 4) gives 0. calcPrevIndex wraps (0, 4) to 3.
    if (++i >= size)
      i = 0;
    return i;
  }

  private int calcPrevIndex(int i, int size) {
    if (--i < 0)
      i = size - 1;
    return i;
  }
}
