package network;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.talbeno.chat.R;
import com.talbeno.chat.entity.MessageBean;
import com.talbeno.chat.entity.WsMessage;

import java.util.List;

/**
 * Parses the lesson socket's text frames and finds messages by respId.
 * <p>
 * Frames carry an id in the bracket and the payload after it: "[respId:r1]Hello",
 * "[script_respid:s1]Hi", "[++respId:1700000000000]My name is Tom", "[audio:2]http://..."
 * (the number after the colon is the score the media adds).
 */
public final class MessageIndexUtil {

    private static long lastRecordId;

    private MessageIndexUtil() {
    }

    /**
     * The id between the first ':' and the first ']' after it, or null when the frame has no
     * such bracket.
     */
    public static String parseRespId(String frame) {
        if (frame == null || !frame.startsWith("[")) {
            return null;
        }
        int colon = frame.indexOf(':');
        int close = frame.indexOf(']');
        if (colon < 0 || close < colon) {
            return null;
        }
        return frame.substring(colon + 1, close).trim();
    }

    /**
     * The payload after the first ']', or "" when there is none.
     */
    public static String parseText(String frame) {
        if (frame == null) {
            return "";
        }
        int close = frame.indexOf(']');
        return close < 0 ? "" : frame.substring(close + 1);
    }

    /**
     * A recognised student message, "[++respId:&lt;id&gt;]&lt;text&gt;": respId is the record id, body and
     * text the recognised text. protocol names the frame's prefix; null takes it from the frame.
     */
    public static WsMessage parseResult(String frame, String raw, String protocol) {
        String id = parseRespId(frame);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        WsMessage message = new WsMessage();
        message.protocol = protocol != null ? protocol : frame.substring(0, frame.indexOf(':') + 1);
        message.respId = id;
        message.body = parseText(frame).trim();
        message.text = raw != null ? parseText(raw).trim() : message.body;
        return message;
    }

    /**
     * A media frame, "[audio:&lt;score&gt;]&lt;url&gt;" or "[video:&lt;score&gt;]&lt;url&gt;": respId is the score
     * text (may be empty), text the url.
     */
    public static WsMessage parseMedia(String frame) {
        WsMessage message = new WsMessage();
        String id = parseRespId(frame);
        message.protocol = frame.startsWith("[video:") ? "video" : "audio";
        message.respId = id == null ? "" : id;
        message.text = parseText(frame).trim();
        message.body = message.text;
        return message;
    }

    /**
     * The integer in a score text such as "3" or "[score]:3"; 0 when there is none.
     */
    public static int parseScore(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9-]", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int findIndex(List<MessageBean> messages, String respId) {
        if (messages == null || respId == null) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getRespId(), respId)) {
                return i;
            }
        }
        return -1;
    }

    public static MessageBean findMessage(List<MessageBean> messages, String respId) {
        int index = findIndex(messages, respId);
        return index < 0 ? null : messages.get(index);
    }

    /**
     * Stars for an evaluation score of 0 to 100: one per started 20 points, none for 0.
     */
    public static int getRatingStar(int score) {
        if (score <= 0) {
            return 0;
        }
        return Math.min(5, (score + 19) / 20);
    }

    /**
     * The lit image of star 1 to 5.
     */
    public static int getStarResource(int level) {
        switch (level) {
            case 1:
                return R.drawable.chat_view_star_level_1;
            case 2:
                return R.drawable.chat_view_star_level_2;
            case 3:
                return R.drawable.chat_view_star_level_3;
            case 4:
                return R.drawable.chat_view_star_level_4;
            default:
                return R.drawable.chat_view_star_level_5;
        }
    }

    /**
     * A new record id (decimal, from the clock, never repeated in this process); the recorder
     * writes it as the file name and the WAV comment, and the server answers with it.
     */
    public static synchronized String newRecordPath() {
        lastRecordId = Math.max(System.currentTimeMillis(), lastRecordId + 1);
        return String.valueOf(lastRecordId);
    }

    public static void vibrate(Activity activity, long millis) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
