// Stand-in for androidx.camera (camera-core/-lifecycle/-view, not served): the members that
// camera-scan and zxing-lite call. The camera device is a stand-in too: it has no sensor; the
// frames it "sees" are handed to it with handFrame(...) and go to the bound ImageAnalysis
// use cases as YUV_420_888 images, as a real camera's would.
package androidx.camera.lifecycle;

import android.content.Context;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new CopyOnWriteArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        final List<UseCase> cases = Arrays.asList(useCases);
        bound.addAll(cases);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner o) {
                bound.removeAll(cases);
            }
        });
        return new StandInCamera();
    }

    public void unbindAll() {
        bound.clear();
    }

    public void unbind(UseCase... useCases) {
        bound.removeAll(Arrays.asList(useCases));
    }

    /**
     * The stand-in camera sees one frame: a grey-scale picture (one luminance byte a pixel, row by
     * row). Returns how many bound analysis use cases it was handed to.
     */
    public static int handFrame(byte[] luminance, int width, int height) {
        int n = 0;
        for (UseCase useCase : INSTANCE.bound) {
            if (useCase instanceof ImageAnalysis && ((ImageAnalysis) useCase).deliver(new Frame(luminance, width, height))) {
                n++;
            }
        }
        return n;
    }

    /** a YUV_420_888 image: the luminance plane and neutral chroma planes */
    private static final class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;

        Frame(byte[] luminance, int width, int height) {
            this.width = width;
            this.height = height;
            byte[] chroma = new byte[(width / 2) * (height / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[] {plane(luminance, width), plane(chroma, width / 2), plane(chroma.clone(), width / 2)};
        }

        private static PlaneProxy plane(final byte[] data, final int rowStride) {
            return new PlaneProxy() {
                private final ByteBuffer buffer = ByteBuffer.wrap(data);

                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        /**
         * Closing does nothing here, whereas a CameraX image must be closed to free its buffer for
         * the next frame.
         */
        @Override
        public void close() {
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        /**
         * Rotation is always 0 and getImage gives null in this stub, whereas CameraX reports the
         * sensor rotation and usually gives the backing Image.
         */
        @Override
        public ImageInfo getImageInfo() {
            return () -> 0;
        }

        @Override
        public Image getImage() {
            return null;
        }
    }

    /** a back camera with a torch and a 1x..4x zoom */
    private static final class StandInCamera implements Camera, CameraControl, CameraInfo {
        private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomState(1f));

        private static ZoomState zoomState(final float ratio) {
            return new ZoomState() {
                @Override
                public float getZoomRatio() {
                    return ratio;
                }

                @Override
                public float getMaxZoomRatio() {
                    return 4f;
                }

                @Override
                public float getMinZoomRatio() {
                    return 1f;
                }

                @Override
                public float getLinearZoom() {
                    return (ratio - 1f) / 3f;
                }
            };
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            torch.postValue(on ? 1 : 0);
            return Futures.immediateFuture(null);
        }

        /**
         * Out-of-range ratios are clamped to 1..4 here, so 6 becomes 4, whereas CameraX fails the
         * returned future.
         */
        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            zoom.postValue(zoomState(Math.max(1f, Math.min(4f, ratio))));
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return setZoomRatio(1f + 3f * Math.max(0f, Math.min(1f, linearZoom)));
        }

        /**
         * Completes at once without focusing, and focus metering and a flash unit are always
         * reported as supported, unlike a real device that may lack them.
         */
        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            return Futures.immediateFuture(null);
        }

        @Override
        public boolean hasFlashUnit() {
            return true;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public boolean isFocusMeteringSupported(FocusMeteringAction action) {
            return true;
        }
    }
}
