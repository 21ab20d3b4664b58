// Stand-in for androidx.camera (camera-core/-lifecycle/-view, not served): the members that
// camera-scan and zxing-lite call; see ProcessCameraProvider for the stand-in camera device.
package androidx.camera.core.resolutionselector;

import android.util.Size;

/**
 * The size comes only from the bound size or the aspect ratio, through sizeOf, which CameraX
 * lacks. The resolution filter and fallback rules are ignored here, whereas CameraX applies them
 * to the camera's supported sizes.
 */
public final class ResolutionSelector {
    final AspectRatioStrategy aspectRatioStrategy;
    final ResolutionStrategy resolutionStrategy;
    final ResolutionFilter resolutionFilter;

    ResolutionSelector(AspectRatioStrategy a, ResolutionStrategy r, ResolutionFilter f) {
        aspectRatioStrategy = a;
        resolutionStrategy = r;
        resolutionFilter = f;
    }

    /** the size a stand-in camera picks for a selector: its bound size, else 640x480 (4:3) or 640x360 */
    public static Size sizeOf(ResolutionSelector selector) {
        if (selector != null && selector.resolutionStrategy != null && selector.resolutionStrategy.boundSize != null) {
            return selector.resolutionStrategy.boundSize;
        }
        boolean wide = selector != null && selector.aspectRatioStrategy != null && selector.aspectRatioStrategy.ratio == 1;
        return wide ? new Size(640, 360) : new Size(640, 480);
    }

    public static final class Builder {
        private AspectRatioStrategy aspectRatioStrategy;
        private ResolutionStrategy resolutionStrategy;
        private ResolutionFilter resolutionFilter;

        public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
            this.aspectRatioStrategy = strategy;
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy strategy) {
            this.resolutionStrategy = strategy;
            return this;
        }

        public Builder setResolutionFilter(ResolutionFilter filter) {
            this.resolutionFilter = filter;
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector(aspectRatioStrategy, resolutionStrategy, resolutionFilter);
        }
    }
}
