/*
 * Extends androidx ArrayMap so that hashCode() computes the superclass hash once and then returns
 * the stored value. The five overridden mutators (clear, putAll, removeAt, setValueAt and put) set
 * the cache back to zero before delegating, so the next hashCode() recomputes it.
 */
package com.bumptech.glide.util;

// Array map that caches its hash code until it is modified.
public final class CachedHashCodeArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
  private int hashCode;

  @Override
  public void clear() {
    hashCode = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero means no value is cached, so a map whose real hash is zero is recomputed on every call.
    if (hashCode == 0) {
      hashCode = super.hashCode();
    }
    return hashCode;
  }

  @Override
  public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> map) {
    hashCode = 0;
    super.putAll(map);
  }

  @Override
  public V removeAt(int index) {
    this.hashCode = 0;
    return super.removeAt(index);
  }

  @Override
  public V setValueAt(int index, V value) {
    this.hashCode = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public V put(K key, V value) {
    this.hashCode = 0;
    return super.put(key, value);
  }
}
