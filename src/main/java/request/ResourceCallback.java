package request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import l5.j_2;

/**
 * Receives a load's failure or resource; getLock exposes a lock object.
 */
public interface ResourceCallback {
  void onLoadFailed(GlideException e);
  void onResourceReady(j_2<?> resource, DataSource dataSource, boolean isLoadedFromAlternateCacheKey);
  Object getLock();
}
