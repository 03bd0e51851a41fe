/*
 * Builds androidx Pools.Pool wrappers that create objects on demand and reset them when they are
 * returned. FactoryPool asks the wrapped pool first and calls the Factory only when that pool is
 * empty; on release it runs the Resetter and then hands the object back. threadSafe pairs a
 * SynchronizedPool of the given size with the no-op resetter, while threadSafeList pools
 * ArrayLists that are cleared on release. For Poolable objects, the StateVerifier recycled flag is
 * set to false on acquire and to true on release.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  /**
   * One shared no-op resetter, cast by emptyResetter() to whatever element type is needed.
   */
  private static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  private static <T extends Poolable> androidx.core.util.Pools.Pool<T> build(androidx.core.util.Pools.Pool<T> pool,
      Factory<T> factory) {
    return build(pool, factory, emptyResetter());
  }

  private static <T> androidx.core.util.Pools.Pool<T> build(androidx.core.util.Pools.Pool<T> pool,
      Factory<T> factory,
      Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  /**
   * The cast is unchecked, but reset ignores its argument, so one instance serves every element
   * type.
   */
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  public static <T extends Poolable> androidx.core.util.Pools.Pool<T> threadSafe(int size,
      Factory<T> factory) {
    return build(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList() {
    // Default capacity: at most 20 idle lists are kept.
    return threadSafeList(20);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList(int size) {
    return build(new androidx.core.util.Pools.SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            object.clear();
          }
        });
  }

  
  public interface Factory<T> {
    T create();
  }

  public interface Poolable {
    StateVerifier getVerifier();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  // Pool that creates instances on demand and resets them on release.
  private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final androidx.core.util.Pools.Pool<T> pool;

    FactoryPool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the wrapped pool means no object is idle, so a new one comes from the factory.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Instances implementing Poolable get setRecycled(false) on acquire and setRecycled(true) on release.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      // Reset runs before the hand-back even when the wrapped pool refuses the object. An androidx
      // pool returns false when it is full, and the object is then not kept.
      return pool.release(instance);
    }
  }
}
