/*
 * Reads each picked image twice, first for its size alone and then decoded at a power-of-two
 * reduction, writes the smaller bitmap as a JPEG at quality 80 in the cache directory, and reports
 * the pair of source uri text and new path to the picker's callback, one image at a time in source
 * order.
 */
package picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Scales each picked image down to at most MAX_SIDE pixels a side and saves it as JPEG in the
 * cache; an image that can't be read keeps its original (the callback gets null).
 */
public class PickerCompressEngine implements CompressFileEngine {

    public static final int MAX_SIDE = 1280;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String out = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // Only the width and height are read here; no pixels are allocated, so a large
                // photo costs no memory yet.
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Doubles the sample size until the longer side fits: for 4000 x 3000, 4000 > 1280
                // gives 2, 2000 > 1280 gives 4, and 1000 stops it, so the image decodes at about
                // 1000 x 750.
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap != null) {
                    File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                    try (OutputStream os = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    }
                    out = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (call != null) {
                // Reached for every source uri, including those that threw, so the picker hears
                // back once per image.
                call.onCallback(uri.toString(), out);
            }
        }
    }
}
