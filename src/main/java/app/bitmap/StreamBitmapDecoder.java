package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import j5.e_2;
import j5.f_2;

import l5.j_2;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements f_2<InputStream, Bitmap> {
    public final SourceBitmapDecoder decoder = new SourceBitmapDecoder();

    @Override
    public j_2<Bitmap> a(InputStream source, int width, int height,
                         e_2 options) throws IOException {
        ImageDecoder.Source byteBufferSource = ImageDecoder.createSource(e6.a.b(source));
        return decoder.a(byteBufferSource, width, height, options);
    }

    @Override
    public boolean b(InputStream source, e_2 options) throws IOException {
        return true;
    }
}
