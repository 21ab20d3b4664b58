// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served): the GL surface the teacher
// video is drawn on. No renderer here: a plain view with a placeholder colour.
package ai.guiji.duix.sdk.client.render;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class DUIXTextureView extends View {
    private DUIXRenderer renderer;

    public DUIXTextureView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x3A, 0x4A, 0x6B));
    }

    public DUIXTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x3A, 0x4A, 0x6B));
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setOpaque(boolean opaque) {
    }

    public void setRenderer(DUIXRenderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
    }
}
