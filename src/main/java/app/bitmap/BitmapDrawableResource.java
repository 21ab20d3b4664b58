package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import e6.k_2;

import l5.g_2;
import l5.j_2;

public final class BitmapDrawableResource implements j_2<BitmapDrawable>, g_2 {
    public final Resources resources;
    public final j_2<Bitmap> bitmapResource;

    public BitmapDrawableResource(Resources resources,
                                  j_2<Bitmap> bitmapResource) {
        this.resources = k_2.d(resources);
        this.bitmapResource = k_2.d(bitmapResource);
    }

    public static j_2<BitmapDrawable> obtain(Resources resources,
                                             j_2<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        } else {
            return new BitmapDrawableResource(resources, bitmapResource);
        }
    }

    @Override
    public void a() {
        bitmapResource.a();
    }

    @Override
    public Class<BitmapDrawable> c() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void b() {
        if (bitmapResource instanceof g_2) {
            ((g_2) bitmapResource).b();
        }
    }
}
