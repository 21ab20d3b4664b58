// Stand-in for SVGAPlayer-Android's SVGASoundManager object (not served): movies play no sound
// here, so it only keeps the volume it is given.
package com.opensource.svgaplayer;

public final class SVGASoundManager {

    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    private boolean initialized;
    private float volume = 1f;

    private SVGASoundManager() {
    }

    public void init() {
        initialized = true;
    }

    public void setVolume(float volume, SVGAVideoEntity entity) {
        this.volume = volume;
    }

    public boolean isInit() {
        return initialized;
    }

    public void release() {
        initialized = false;
    }
}
