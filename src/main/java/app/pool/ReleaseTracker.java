package app.pool;

/**
 * A helper class that encapsulates the logic for {@link app.pool.FactoryPools.Poolable} classes
 * and throws an IllegalStateException if they are used after release.
 */


public abstract class ReleaseTracker {

  public abstract void setReleased(boolean isReleased);


  public abstract void throwIfReleased();


  public static ReleaseTracker create() {
    return new DefaultReleaseTracker();
  }

  public static class DefaultReleaseTracker extends ReleaseTracker {


    /**
     * Volatile so that a release marked on one thread is seen by throwIfReleased on another.
     */
    public volatile boolean isReleased;
    @Override
    public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }

    @Override
    public void throwIfReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
