/*
 * Applies a bitmap transformation to a drawable. It converts the drawable to a pooled bitmap,
 * transforms that bitmap, and wraps the result back as a BitmapDrawable resource. A drawable that
 * can't be converted either passes through unchanged or raises an error, depending on
 * requireConversion. Equality, hashing and the disk cache key come only from the inner bitmap
 * transformation, so two wrappers around equal transformations count as the same for caching.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class DrawableBitmapTransformation implements Transformation<Drawable> {
    public final Transformation<Bitmap> bitmapTransformation;
    public final boolean requireConversion;

    public DrawableBitmapTransformation(
            Transformation<Bitmap> bitmapTransformation, boolean requireConversion) {
        this.bitmapTransformation = bitmapTransformation;
        this.requireConversion = requireConversion;
    }

    @Override
    public Resource<Drawable> transform(
            Context context, Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Drawable drawable = resource.get();
        // Conversion draws from Glide's bitmap pool at the target size; a null result means this
        // drawable could not be turned into a bitmap.
        Resource<Bitmap> bitmapResource = DrawableConverter.convert(pool, drawable, outWidth, outHeight);
        if (bitmapResource == null) {
            if (requireConversion) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        } else {
            Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
            // The check uses equals, not identity. A result that differs from the input is a new
            // bitmap and gets wrapped for the caller. A result equal to the input falls through to
            // the branch below.
            if (!transformed.equals(bitmapResource)) {
                return wrapBitmapResource(context, transformed);
            } else {
                // Nothing changed: release the bitmap and keep the original drawable
                transformed.recycle();
                return resource;
            }
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @SuppressWarnings("unchecked")
    public Transformation<BitmapDrawable> asBitmapDrawableTransformation() {
        // The double cast changes only the generic type. The same instance is returned, which
        // works because a BitmapDrawable is a Drawable.
        return (Transformation<BitmapDrawable>) (Transformation<?>) this;
    }

    @SuppressWarnings("unchecked")
    public final Resource<Drawable> wrapBitmapResource(Context context, Resource<Bitmap> bitmapResource) {
        // Can yield null if the transformation produced no bitmap, because obtain returns null for
        // a null input.
        return (Resource<Drawable>) (Resource<?>) BitmapDrawableResource.obtain(context.getResources(), bitmapResource);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableBitmapTransformation) {
            DrawableBitmapTransformation other = (DrawableBitmapTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
