package host;

import android.app.Activity;
import android.graphics.MaskFilter;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSONObject;
import com.talbeno.chat.entity.MessageBean;

import java.util.List;

import app.action.ActionQueue;
import app.chat.TextBubble;
import player.MediaResolver;
import voice.eval.VoiceEvaluator;

/**
 * What a message bubble and its learning aids ask of the lesson: the lesson's token, member and
 * voice, its media and evaluator, the other messages, and the streamed bubbles kept per message.
 */
public interface SelectionHost {

    Activity getActivity();

    Activity getContext();

    String getToken();

    String getMemberId();

    String getVoiceId();

    MediaResolver getMediaResolver();

    VoiceEvaluator getVoiceEvaluator();

    ActionQueue getSessionState();

    MaskFilter getBlurMask();

    String getScoreFormat();

    String getScoreDetailFormat();

    List<MessageBean> getMessages();

    SpannableStringBuilder buildMessageText(MessageBean item);

    boolean isSpecialMessage(MessageBean item);

    boolean isBlocked(String respId);

    Integer getErrorCode(MessageBean item);

    JSONObject getBindInfo(MessageBean item);

    void notifyItemChanged(MessageBean item, int position);

    TextBubble getBubble(String respId, int type);

    void trackRequest(TextBubble bubble);

    void persistBubble(TextBubble bubble);

    void handleStreamPause(String respId, int type);
}
