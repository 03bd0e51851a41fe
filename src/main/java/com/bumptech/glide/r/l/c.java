package com.bumptech.glide.r.l;

// Tracks whether a pooled object is currently released to its pool.
public abstract class c {
  /**
   * Called with true when the object goes back to its pool and false when it is acquired.
   */
  public abstract void b(boolean isRecycled);
}
