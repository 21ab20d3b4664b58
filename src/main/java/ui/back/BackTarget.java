package ui.back;

import com.google.android.material.motion.MaterialBackHandler;

/**
 * A view that follows the system back gesture (start, progress, invoke, cancel).
 */
public interface BackTarget extends MaterialBackHandler {
}
