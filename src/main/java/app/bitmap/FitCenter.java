package app.bitmap;

import android.graphics.Bitmap;

import j5.b_2;

import m5.d_2;

import java.security.MessageDigest;

public class FitCenter extends BitmapTransformation {

    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(b_2.a);

    @Override
    public Bitmap transform(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return FitCenterHelper.fit(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FitCenter;
    }

    @Override
    public int hashCode() {
        return 1572326941;
    }
}
