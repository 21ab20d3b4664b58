// Stand-in for the DUIX digital-human SDK (ai.guiji.duix, not served): a model's motion regions.
package ai.guiji.duix.sdk.client.bean;

import java.util.ArrayList;
import java.util.List;

public class ModelInfo {
    private final List<Object> motionRegions = new ArrayList<>();

    public List<Object> getMotionRegions() {
        return motionRegions;
    }
}
