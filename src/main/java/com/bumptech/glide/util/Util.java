package com.bumptech.glide.util;

import java.util.ArrayDeque;
import java.util.Queue;

// Small collection helpers.
public final class Util {
  private Util() {}

  /**
   * An empty queue with room for size elements.
   */
  public static <T> Queue<T> createQueue(int size) {
    return new ArrayDeque<>(size);
  }
}
