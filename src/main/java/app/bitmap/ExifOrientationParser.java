/*
 * Reads only the EXIF orientation tag through ExifInterface and reports every image type as
 * unknown, so it supplies orientation but never format detection. The ByteBuffer variant turns the
 * buffer into a stream and reuses the stream path.
 */
package app.bitmap;

import com.bumptech.glide.load.ImageHeaderParser;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public ImageType getType(InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
        ExifInterface reader = new ExifInterface(is);
        int result = reader.getAttributeInt("Orientation", 1);
        // A missing tag yields the default 1, the normal orientation, and a stored 0 is reported
        // as -1.
        return result == 0 ? -1 : result;
    }

    @Override
    public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) throws IOException {
        InputStream is = ByteBufferUtil.toStream(byteBuffer);
        return getOrientation(is, byteArrayPool);
    }
}
