package app.image.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * A module that sets Glide's options (cache sizes, decode format ...) while Glide is built.
 */
public interface AppModule {
  void applyOptions(Context context, GlideBuilder builder);
}
