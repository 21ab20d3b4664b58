package picker;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.MediaStoreUtils;

/**
 * Takes the picture or video with the system camera app, which writes it to the picker's own
 * camera output (its cameraPath), where the picker reads the result.
 */
public class PickerCameraInterceptor implements com.luck.picture.lib.interfaces.OnCameraInterceptListener {

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        String action = cameraMode == SelectMimeType.TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE;
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraMode == SelectMimeType.TYPE_VIDEO
                ? MediaStoreUtils.createCameraOutVideoUri(fragment.getContext(), config)
                : MediaStoreUtils.createCameraOutImageUri(fragment.getContext(), config));
        fragment.startActivityForResult(intent, requestCode);
    }
}
