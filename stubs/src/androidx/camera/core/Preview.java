// Stand-in for androidx.camera (camera-core/-lifecycle/-view, not served): the members that
// camera-scan and zxing-lite call; see ProcessCameraProvider for the stand-in camera device.
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview(Size size) {
        super(size);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** where the preview is shown (PreviewView) */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        private ResolutionSelector selector;

        public Builder setResolutionSelector(ResolutionSelector selector) {
            this.selector = selector;
            return this;
        }

        public Preview build() {
            return new Preview(ResolutionSelector.sizeOf(selector));
        }
    }
}
