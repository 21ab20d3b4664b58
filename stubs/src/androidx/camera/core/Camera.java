// Stand-in for androidx.camera (camera-core/-lifecycle/-view, not served): the members that
// camera-scan and zxing-lite call; see ProcessCameraProvider for the stand-in camera device.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
