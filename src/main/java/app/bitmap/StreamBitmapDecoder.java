/*
 * Decodes streams into bitmaps by first reading the whole stream into a ByteBuffer. An
 * ImageDecoder source over that buffer is then handed to Glide's ImageDecoder-based decoder.
 * handles always returns true, so any stream offered to this decoder is accepted.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height,
                         Options options) throws IOException {
        // Because the whole encoded stream is buffered before decoding, memory use grows with the
        // size of the encoded image.
        ImageDecoder.Source byteBufferSource = ImageDecoder.createSource(ByteBufferUtil.fromStream(source));
        return decoder.decode(byteBufferSource, width, height, options);
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        return true;
    }
}
