package request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import b6.h_2;

/**
 * Implemented by callers to observe a load's failure or its ready resource.
 */
public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, h_2<R> target, boolean isFirstResource);
    boolean onResourceReady(R resource, Object model, h_2<R> target, DataSource dataSource, boolean isFirstResource);
}
