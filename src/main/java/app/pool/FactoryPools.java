/*
 * Wraps androidx Pools so that an empty pool creates a fresh object through a Factory, and each
 * release runs a Resetter before handing the object back. Poolable objects also have their
 * ReleaseTracker flag cleared on acquire and set on release. createPool builds a SynchronizedPool
 * of the given capacity with a no-op resetter. The list pools create ArrayLists and clear each
 * list on release.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/**
 * Provides factory methods for the easy creation of {@link Pool} instances.
 */
public final class FactoryPools {

  public interface Poolable {


    ReleaseTracker getTracker();
  }


  public interface Factory<T> {
    /** Creates and returns a new instance. */
    T create();
  }


  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * One shared instance serves every type through noOpResetter's cast, because reset never touches
   * its argument.
   */
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };


  public static final class ManagedPool<T> implements Pool<T> {
    public final Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public ManagedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
      // A null from the underlying pool means it is empty, so a new object is created.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Clearing the flag lets throwIfReleased pass while the caller holds the object.
      if (result instanceof Poolable) {
        ((Poolable) result).getTracker().setReleased(false);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getTracker().setReleased(true);
      }

      // Reset and the released flag are applied before pool.release, so they also hold when a full
      // pool returns false and drops the object.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  private static final String TAG = "FactoryPools";


  public static <T extends Poolable> Pool<T> withDefaultResetter(Pool<T> pool, Factory<T> factory) {
    return wrapPool(pool, factory, FactoryPools.<T>noOpResetter());
  }


  public static <T> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new ManagedPool<>(pool, factory, resetter);
  }




  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> noOpResetter() {
    return (Resetter<T>) NO_OP_RESETTER;
  }


  public static <T extends Poolable> Pool<T> createPool(int poolCapacity,
                                                                                                      Factory<T> factory) {
    return withDefaultResetter(new SynchronizedPool<>(poolCapacity), factory);
  }


  public static <T> Pool<List<T>> createDefaultListPool() {
    // Default capacity is 20 lists.
    return createListPool(20);
  }


  public static <T> Pool<List<T>> createListPool(int poolSize) {
    return wrapPool(
            new SynchronizedPool<List<T>>(poolSize),
            new Factory<List<T>>() {
              @Override
              public List<T> create() {
                return new ArrayList<>();
              }
            },
            new Resetter<List<T>>() {
              @Override
              public void reset(List<T> object) {
                // Clearing on release means the next caller to acquire gets an empty list.
                object.clear();
              }
            });
  }
}
