package com.bumptech.glide.r;

import java.util.ArrayDeque;
import java.util.Queue;

// Small collection helpers.
public final class k_2 {
  private k_2() {}

  /**
   * An empty queue with room for size elements.
   */
  public static <T> Queue<T> f(int size) {
    return new ArrayDeque<>(size);
  }
}
