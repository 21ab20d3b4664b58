// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served): the renderer of the
// teacher video; draws nothing.
package ai.guiji.duix.sdk.client.render;

import android.content.Context;

public class DUIXRenderer {
    public final DUIXTextureView view;

    public DUIXRenderer(Context context, DUIXTextureView view) {
        this.view = view;
    }

    public void release() {
    }
}
