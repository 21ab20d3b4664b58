/*
 * Exposes only the radius setter of a corner clipper.
 */
package corners;

/**
 * 圆角设置(ClipXxxLayout.getCornersEvent())
 */
public interface CornersEvent {
    void setRadius(float radius);
}
