package picker;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * Takes the picture or video with the system camera app.
 */
public class PickerCameraInterceptor implements com.luck.picture.lib.interfaces.OnCameraInterceptListener {

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        String action = cameraMode == SelectMimeType.TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE;
        fragment.startActivityForResult(new Intent(action), requestCode);
    }
}
