package app.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * A module class that registers components with Glide.
 */
@Deprecated
public interface GlideModuleRegistrar
{

    /**
     * Registers the module's components into the given registry.
     */
    void registerComponents(Context context, Glide glide, Registry registry);

}
