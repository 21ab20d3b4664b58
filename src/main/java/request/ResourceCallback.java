/*
 * Receives a load's failure or finished resource with its data source, and supplies a lock object.
 */
package request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceCallback {
  void onLoadFailed(GlideException e);
  void onResourceReady(Resource<?> resource, DataSource dataSource, boolean isLoadedFromAlternateCacheKey);
  Object getLock();
}
