// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served): reads the
// animation file (an asset or a stream) and hands its bytes on as an SVGAVideoEntity; no SVGA
// decoding. A source that can't be read gets onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole source on the calling thread and never decodes it, posting only the callback to
 * the main thread, whereas the library parses the SVGA movie on a background pool; playCallback is
 * never called here.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> files);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        try (InputStream in = context.getAssets().open(name)) {
            deliver(name, read(in), callback);
        } catch (IOException e) {
            main.post(callback::onError);
        }
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        try {
            deliver(alias != null ? alias : cacheKey, read(inputStream), callback);
        } catch (IOException e) {
            main.post(callback::onError);
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private void deliver(String name, byte[] data, ParseCompletion callback) {
        SVGAVideoEntity entity = new SVGAVideoEntity(name, data);
        main.post(() -> callback.onComplete(entity));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
