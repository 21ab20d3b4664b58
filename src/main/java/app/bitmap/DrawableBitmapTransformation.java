package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import j5.h_2;

import l5.j_2;

import m5.d_2;

import java.security.MessageDigest;

public class DrawableBitmapTransformation implements h_2<Drawable> {
    public final h_2<Bitmap> bitmapTransformation;
    public final boolean requireConversion;

    public DrawableBitmapTransformation(
            h_2<Bitmap> bitmapTransformation, boolean requireConversion) {
        this.bitmapTransformation = bitmapTransformation;
        this.requireConversion = requireConversion;
    }

    @Override
    public j_2<Drawable> a(
            Context context, j_2<Drawable> resource, int outWidth, int outHeight) {
        d_2 pool = com.bumptech.glide.c_2.c(context).f();
        Drawable drawable = resource.get();
        j_2<Bitmap> bitmapResource = DrawableConverter.convert(pool, drawable, outWidth, outHeight);
        if (bitmapResource == null) {
            if (requireConversion) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        } else {
            j_2<Bitmap> transformed = bitmapTransformation.a(context, bitmapResource, outWidth, outHeight);
            if (!transformed.equals(bitmapResource)) {
                return wrapBitmapResource(context, transformed);
            } else {
                // Nothing changed: release the bitmap and keep the original drawable
                transformed.a();
                return resource;
            }
        }
    }

    @Override
    public void b(MessageDigest messageDigest) {
        bitmapTransformation.b(messageDigest);
    }

    @SuppressWarnings("unchecked")
    public h_2<BitmapDrawable> asBitmapDrawableTransformation() {
        return (h_2<BitmapDrawable>) (h_2<?>) this;
    }

    @SuppressWarnings("unchecked")
    public final j_2<Drawable> wrapBitmapResource(Context context, j_2<Bitmap> bitmapResource) {
        return (j_2<Drawable>) (j_2<?>) BitmapDrawableResource.obtain(context.getResources(), bitmapResource);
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
