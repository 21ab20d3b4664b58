package app.bitmap;

import com.bumptech.glide.load.ImageHeaderParser;

import m5.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {
    @Override
    public ImageType c(InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageType b(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int d(InputStream is, b_2 byteArrayPool) throws IOException {
        z1.a reader = new z1.a(is);
        int result = reader.i("Orientation", 1);
        return result == 0 ? -1 : result;
    }

    @Override
    public int a(ByteBuffer byteBuffer, b_2 byteArrayPool) throws IOException {
        InputStream is = e6.a.g(byteBuffer);
        return d(is, byteArrayPool);
    }
}
