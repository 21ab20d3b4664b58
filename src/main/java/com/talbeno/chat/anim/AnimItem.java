package com.talbeno.chat.anim;

import java.io.File;

/**
 * One cached reward animation: the score threshold it belongs to, its link, its file name and the
 * local copy (null when the download failed).
 */
public class AnimItem {
    public int condition;
    public String link;
    public String name;
    public String local;

    public boolean hasFile() {
        return local != null && new File(local).exists();
    }
}
