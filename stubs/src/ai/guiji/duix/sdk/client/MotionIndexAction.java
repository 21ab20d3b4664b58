// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served): picks the body-motion
// clip for a speech of the given length.
package ai.guiji.duix.sdk.client;

import ai.guiji.duix.sdk.client.bean.ModelInfo;

public interface MotionIndexAction {
    int makeMotionIndex(long wavDuration, long wavSeconds, ModelInfo info);
}
