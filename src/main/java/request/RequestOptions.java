/*
 * Builds Glide request options through static factory methods that each return a new instance, and
 * keeps three shared instances, for default, memory-cached and memory-skipping loads, created on
 * first request.
 */
package request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
  public static RequestOptions enabledOptions;
  public static RequestOptions disabledOptions;
  public static RequestOptions defaultOptions;

  public static RequestOptions transformOf(Transformation<Bitmap> target) {
    return new RequestOptions().transform(target);
  }

  public static RequestOptions getDefaultOptions() {
    if (null == defaultOptions) {
      // autoClone makes later changes to the shared instance apply to a copy, so callers can't
      // alter the cached defaults.
      defaultOptions = new RequestOptions().dontTransform().autoClone();
    }
    return defaultOptions;
  }

  public static RequestOptions decodeTypeOf(Class<?> resourceClass) {
    return new RequestOptions().decode(resourceClass);
  }

  public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
    return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
  }

  public static RequestOptions priorityOf(Priority priority) {
    return new RequestOptions().priority(priority);
  }

  // Both variants are built once and then shared
  public static RequestOptions getOptionsFor(boolean isMemoryCacheable) {
    // true keeps memory caching on (skipMemoryCache false); false builds options that bypass the
    // memory cache.
    if (isMemoryCacheable) {
      if (null == enabledOptions) {
        enabledOptions = new RequestOptions().skipMemoryCache(false).autoClone();
      }
      return enabledOptions;
    } else {
      if (null == disabledOptions) {
        disabledOptions = new RequestOptions().skipMemoryCache(true).autoClone();
      }
      return disabledOptions;
    }
  }

  @Override
  public boolean equals(Object o) {
    // Adds the type check to the base comparison; hashCode stays the base one, so equal options
    // still hash alike.
    return o instanceof RequestOptions && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
