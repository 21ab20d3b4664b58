/*
 * Decodes the whole source image, cuts the largest centred square from it, writes that to the
 * destination uri, and then calls the fragment's onActivityResult directly with the given request
 * code, so the picker continues as if a crop screen had returned.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops a picked image to its centred square, saved as JPEG of the given quality at the
 * picker's destination, and hands the result back as the crop screen would ("output" extra).
 */
public class PickerCropEngine implements CropFileEngine {

    public final int quality;

    public PickerCropEngine(int quality) {
        this.quality = quality;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // Starts as cancelled with an empty intent; only a written square turns it into RESULT_OK,
        // so a failed decode or write reports a cancel.
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = new Intent();
        try {
            Bitmap bitmap;
            try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(srcUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // For a 4000 x 3000 image, side is 3000 and the square starts at x 500, y 0.
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                try (OutputStream os = fragment.requireContext().getContentResolver().openOutputStream(destinationUri)) {
                    square.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }
                data.putExtra("output", destinationUri);
                resultCode = Activity.RESULT_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
