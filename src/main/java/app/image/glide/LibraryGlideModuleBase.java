package app.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * A Glide module whose component registration does nothing by default.
 */
public abstract class LibraryGlideModuleBase implements GlideModuleRegistrar {
  /**
   * The default leaves the registry unchanged; subclasses add components here.
   */
  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // Do nothing by default.
  }
}
