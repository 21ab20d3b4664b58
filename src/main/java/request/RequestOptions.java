package request;

import android.graphics.Bitmap;

import request.a;
import j5.b_2;
import j5.h_2;
import l5.c_2;

public class RequestOptions extends a<RequestOptions> {
  public static RequestOptions enabledOptions;
  public static RequestOptions disabledOptions;
  public static RequestOptions defaultOptions;

  /**
   * Each factory below returns a new instance; only the cached getters share one.
   */
  public static RequestOptions transformOf(h_2<Bitmap> target) {
    return new RequestOptions().g0(target);
  }

  public static RequestOptions getDefaultOptions() {
    // Built on the first call, after which every call returns that same instance.
    if (null == defaultOptions) {
      defaultOptions = new RequestOptions().d().b();
    }
    return defaultOptions;
  }

  public static RequestOptions decodeTypeOf(Class<?> resourceClass) {
    return new RequestOptions().f(resourceClass);
  }

  public static RequestOptions diskCacheStrategyOf(c_2 diskCacheStrategy) {
    return new RequestOptions().g(diskCacheStrategy);
  }

  public static RequestOptions priorityOf(b_2 priority) {
    return new RequestOptions().b0(priority);
  }

  // Both variants are built once and then shared
  public static RequestOptions getOptionsFor(boolean isMemoryCacheable) {
    // One instance per flag value, built on first request and reused afterwards.
    if (isMemoryCacheable) {
      if (null == enabledOptions) {
        enabledOptions = new RequestOptions().d0(true).b();
      }
      return enabledOptions;
    } else {
      if (null == disabledOptions) {
        disabledOptions = new RequestOptions().d0(false).b();
      }
      return disabledOptions;
    }
  }

  @Override
  public boolean equals(Object o) {
    // Equal only to another RequestOptions; hashCode stays the parent's so equal objects still
    // hash alike.
    return o instanceof RequestOptions && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
