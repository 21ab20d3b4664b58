package app.image.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * A Glide module that applies no options by default and keeps manifest parsing enabled.
 */
public abstract class AppGlideModuleBase extends LibraryGlideModuleBase implements AppModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    // Do nothing by default.
  }

  /**
   * Returning true keeps manifest-declared modules parsed unless a subclass overrides this.
   */
  public boolean isManifestParsingEnabled() {
    return true;
  }
}
