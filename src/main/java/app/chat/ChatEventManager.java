/*
 * Keeps chat playback state in one process-wide, lazily created instance: four boolean flags, the
 * current ChatEvent, and an insertion-ordered set of pending event names. Callers add and remove
 * names with pushEvent and popEvent and test them with hasEvents. Each flag setter also writes the
 * new value through Logger2. reset and clearEvents both empty the name set, but they differ in
 * which other state they keep.
 */
package app.chat;

import java.util.LinkedHashSet;
import java.util.Set;

import logging.Logger2;

public final class ChatEventManager {

    public static String recordType = "record";

    /**
     * getInstance creates this on first use; after clearInstance sets it to null, the next
     * getInstance builds a fresh instance with every flag false and no events.
     */
    public static ChatEventManager instance;
    public boolean playAudio = false;
    public boolean playAnim = false;
    public boolean showDialog = false;
    public boolean visibleUsers = false;
    /**
     * Because this is a set, a name is stored only once. Pushing "a" twice and then popping "a"
     * once leaves hasEvents() false.
     */
    public final Set<String> events = new LinkedHashSet<>();
    public ChatEvent currentEvent = null;

    public static ChatEventManager getInstance() {
        if (instance == null) {
            instance = new ChatEventManager();
        }
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Drops the current event and all names but keeps all four flags, then logs playAudio and
     * playAnim between the "+++" and "---" markers.
     */
    public void clearEvents() {
        currentEvent = null;
        events.clear();
        Logger2.log("ChatEvent", "+++");
        Logger2.logFlag("ChatEvent", "playAudio=", playAudio);
        Logger2.logFlag("ChatEvent", "playAnim=", playAnim);
        Logger2.log("ChatEvent", "---");
    }

    public ChatEvent getCurrentEvent() {
        return currentEvent;
    }

    public boolean hasEvents() {
        return !events.isEmpty();
    }

    public boolean isPlayAnim() {
        return playAnim;
    }

    public boolean isPlayAudio() {
        return playAudio;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isVisibleUsers() {
        return visibleUsers;
    }

    public void popEvent(String eventName) {
        Logger2.logText("ChatEvent", "popEvent=", eventName);
        events.remove(eventName);
    }

    public void pushEvent(String eventName) {
        Logger2.logText("ChatEvent", "pushEvent=", eventName);
        events.add(eventName);
    }

    /**
     * Clears three flags and the names, but leaves showDialog and currentEvent as they were.
     */
    public void reset() {
        playAnim = false;
        playAudio = false;
        visibleUsers = false;
        events.clear();
    }

    public void setCurrentEvent(ChatEvent event) {
        this.currentEvent = event;
    }

    public void setPlayAnim(boolean enabled) {
        this.playAnim = enabled;
        Logger2.logFlag("ChatEvent", "playAnim=", enabled);
    }

    public void setPlayAudio(boolean enabled) {
        this.playAudio = enabled;
        Logger2.logFlag("ChatEvent", "playAudio=", enabled);
    }

    public void setShowDialog(boolean enabled) {
        showDialog = enabled;
        Logger2.logFlag("ChatEvent", "showDialog=", enabled);
    }

    public void setVisibleUsers(boolean enabled) {
        this.visibleUsers = enabled;
        Logger2.logFlag("ChatEvent", "setVisibleUsers=", enabled);
    }
}
