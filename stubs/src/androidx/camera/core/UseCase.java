// Stand-in for androidx.camera (camera-core/-lifecycle/-view, not served): the members that
// camera-scan and zxing-lite call; see ProcessCameraProvider for the stand-in camera device.
package androidx.camera.core;

import android.util.Size;

public abstract class UseCase {
    final Size resolution;

    UseCase(Size resolution) {
        this.resolution = resolution;
    }

    /** the resolution the stand-in camera delivers (its frames are handed in, any size) */
    public ResolutionInfo getResolutionInfo() {
        return new ResolutionInfo(resolution);
    }
}
