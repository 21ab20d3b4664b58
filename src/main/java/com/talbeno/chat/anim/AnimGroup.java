package com.talbeno.chat.anim;

import java.util.List;

/**
 * One group of the animation list: the score threshold, the group version and the svga links.
 */
public class AnimGroup {
    public int condition;
    public String version;
    public List<String> list;

    public int getCondition() {
        return condition;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getList() {
        return list;
    }
}
