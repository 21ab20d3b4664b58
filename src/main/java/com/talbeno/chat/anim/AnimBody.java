/*
 * Holds the reply's lesson field, the list of animation groups.
 */
package com.talbeno.chat.anim;

import java.util.List;

/**
 * Reply of /animation/getAnimationList.php.
 */
public class AnimBody {
    public List<AnimGroup> lesson;

    public List<AnimGroup> getLesson() {
        return lesson;
    }
}
