/*
 * Contract for a keyed string cache with load, lookup with a default, evict and clear-all.
 */
package app.storage;

public interface CacheLoader {
  void clearAll();

  void load();

  String lookup(String id, String defVal);

  void evict(String id);
}
