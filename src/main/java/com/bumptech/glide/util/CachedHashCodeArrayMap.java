package com.bumptech.glide.util;

// Array map that caches its hash code until it is modified.
public final class CachedHashCodeArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
  private int i;

  @Override
  public void clear() {
    // Every mutator resets the cached hash before changing contents.
    i = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a map whose real hash is zero recomputes on every call.
    if (i == 0) {
      i = super.hashCode();
    }
    return i;
  }

  @Override
  public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> map) {
    i = 0;
    super.putAll(map);
  }

  @Override
  public V removeAt(int index) {
    this.i = 0;
    return super.removeAt(index);
  }

  @Override
  public V setValueAt(int index, V value) {
    this.i = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public V put(K key, V value) {
    this.i = 0;
    return super.put(key, value);
  }
}
