/*
 * Defines a canvas drawing callback and a helper that opens an alpha-blended layer, returning the
 * canvas save count.
 */
package ui.canvas;

import android.graphics.Canvas;

public class CanvasLayers {
  public interface CanvasDrawer {
    void draw(Canvas c);
  }

  public static int saveLayer(
      Canvas canvas, float left, float top, float right, float bottom, int alpha) {
    return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
  }
}
