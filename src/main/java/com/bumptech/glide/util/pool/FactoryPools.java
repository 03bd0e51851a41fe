package com.bumptech.glide.util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  /**
   * One shared no-op resetter, cast by c() to whatever element type is needed.
   */
  private static final g_2<Object> a =
      new g_2<Object>() {
        @Override
        public void a(Object object) {
          // Do nothing.
        }
      };

  private static <T extends f_2> androidx.core.util.Pools.Pool<T> a(androidx.core.util.Pools.Pool<T> pool,
      d<T> factory) {
    return b(pool, factory, c());
  }

  private static <T> androidx.core.util.Pools.Pool<T> b(androidx.core.util.Pools.Pool<T> pool,
      d<T> factory,
      g_2<T> resetter) {
    return new e_2<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  private static <T> g_2<T> c() {
    return (g_2<T>) a;
  }

  public static <T extends f_2> androidx.core.util.Pools.Pool<T> d(int size,
      d<T> factory) {
    return a(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> e() {
    // Default pool holds up to 20 lists.
    return f(20);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> f(int size) {
    return b(new androidx.core.util.Pools.SynchronizedPool<List<T>>(size),
        new d<List<T>>() {
          @Override
          public List<T> a() {
            return new ArrayList<T>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(List<T> object) {
            object.clear();
          }
        });
  }

  
  public interface d<T> {
    T a();
  }

  public interface f_2 {
    StateVerifier d();
  }

  public interface g_2<T> {
    void a(T object);
  }

  // Pool that creates instances on demand and resets them on release.
  private static final class e_2<T> implements androidx.core.util.Pools.Pool<T> {
    private final d<T> a;
    private final g_2<T> b;
    private final androidx.core.util.Pools.Pool<T> c;

    e_2(androidx.core.util.Pools.Pool<T> pool, d<T> factory,
        g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      T result = c.acquire();
      // If the pool is empty, the factory makes a new instance, so acquire never yields null
      // unless the factory does.
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Instances implementing f_2 get b(false) on acquire and b(true) on release.
      if (result instanceof f_2) {
        ((f_2) result).d().b(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof f_2) {
        ((f_2) instance).d().b(true);
      }
      // Reset runs before the instance goes back to the pool, so pooled lists are always empty;
      // the result reports whether the pool accepted it.
      b.a(instance);
      return c.release(instance);
    }
  }
}
