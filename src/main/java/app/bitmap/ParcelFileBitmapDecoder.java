package app.bitmap;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import j5.e_2;
import j5.f_2;

import l5.j_2;

import java.io.IOException;

public final class ParcelFileBitmapDecoder implements f_2<ParcelFileDescriptor, Bitmap> {
    public final com.bumptech.glide.load.resource.bitmap.a bitmapDecoder;

    public ParcelFileBitmapDecoder(com.bumptech.glide.load.resource.bitmap.a openFileDescriptor) {
        this.bitmapDecoder = openFileDescriptor;
    }

    @Override
    public j_2<Bitmap> a(ParcelFileDescriptor source,
                         int width,
                         int height,
                         e_2 options) throws IOException {
        return bitmapDecoder.d(source, width, height, options);
    }

    @Override
    public boolean b(ParcelFileDescriptor source,
                     e_2 options) {
        return isWithinHuaweiLimit(source) && bitmapDecoder.o(source);
    }

    // On Huawei and Honor devices only descriptors up to 512 MB are accepted
    public final boolean isWithinHuaweiLimit(ParcelFileDescriptor source) {
        final String brand = Build.MANUFACTURER;
        boolean hwDevice = "HUAWEI".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand);
        if (!hwDevice) {
            return true;
        }

        return source.getStatSize() <= 512 * 1024 * 1024;
    }
}
