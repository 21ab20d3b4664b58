/*
 * Decodes bitmaps from file descriptors by passing them to a Downsampler. It declines descriptors
 * that exceed the size cap applied on some manufacturers' devices. The size check runs first, and
 * the downsampler's own handles check runs only if it passes.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public final class ParcelFileBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    public final com.bumptech.glide.load.resource.bitmap.Downsampler bitmapDecoder;

    public ParcelFileBitmapDecoder(com.bumptech.glide.load.resource.bitmap.Downsampler openFileDescriptor) {
        this.bitmapDecoder = openFileDescriptor;
    }

    @Override
    public Resource<Bitmap> decode(ParcelFileDescriptor source,
                         int width,
                         int height,
                         Options options) throws IOException {
        return bitmapDecoder.decode(source, width, height, options);
    }

    @Override
    public boolean handles(ParcelFileDescriptor source,
                     Options options) {
        return isWithinHuaweiLimit(source) && bitmapDecoder.handles(source);
    }

    // On Huawei and Honor devices only descriptors up to 512 MB are accepted
    public final boolean isWithinHuaweiLimit(ParcelFileDescriptor source) {
        final String brand = Build.MANUFACTURER;
        // The manufacturer name is compared ignoring case, so "huawei" and "Huawei" both match.
        boolean hwDevice = "HUAWEI".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand);
        if (!hwDevice) {
            return true;
        }

        // The cap is 512 × 1024 × 1024 = 536,870,912 bytes. That value fits in an int and is
        // widened for the comparison with the long stat size, so a 600 MB file on a matching
        // device is declined.
        return source.getStatSize() <= 512 * 1024 * 1024;
    }
}
