package com.bumptech.glide.util.pool;

// Tracks whether a pooled object is currently released to its pool.
public abstract class StateVerifier {
  /**
   * Called with true when the object goes back to its pool and false when it is acquired.
   */
  public abstract void setRecycled(boolean isRecycled);
}
