// Stand-in for androidx.camera (camera-core/-lifecycle/-view, not served): the members that
// camera-scan and zxing-lite call; see ProcessCameraProvider for the stand-in camera device.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<ZoomState> getZoomState();

    /** 0 = off, 1 = on */
    LiveData<Integer> getTorchState();

    boolean isFocusMeteringSupported(FocusMeteringAction action);
}
