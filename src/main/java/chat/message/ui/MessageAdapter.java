/*
 * Feeds a chat RecyclerView with MessageBean rows plus one trailing footer row, and builds a left
 * or right MessageView bubble from each bean's isLeft flag. Each bound view gets this adapter as
 * both of its host callbacks, so the views pull shared state through it: avatars, score formats,
 * blur mask, popup, token, cached spannable texts, per-message codes and JSON bindings, and live
 * TextBubble resources keyed by label and type. Rows record their position per response id as they
 * bind, which makes blur and play lookups fast. The session's ActionQueue gates user actions, and
 * a blocked action shows a toast and plays an error sound.
 */
package chat.message.ui;


import android.app.Activity;
import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talbeno.chat.R;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.chat.entity.MessageBean;
import com.talbeno.chat.entity.WorkRange;
import com.talbeno.chat.view.MessageView;
import com.talbeno.ffui.sound.SoundEffect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.ChatEventListener;
import app.chat.KeyValueStore;
import app.chat.TextBubble;
import app.action.ActionQueue;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.toast.ToastManager;
import chat.databinding.ChatMsgItemBottomBinding;
import chat.span.WorkSpan;
import network.MessageIndexUtil;
import network.WorkUtils;
import player.MediaResolver;
import ui.popup.AnchoredPopup;
import voice.eval.VoiceEvaluator;
import text.StringUtils;
import app.util.CollectionUtils;
import logging.Logger2;
import host.MessageListHost;
import host.SelectionHost;

public class MessageAdapter extends BaseListAdapter<MessageBean, View> implements MessageListHost, SelectionHost {
    public AnchoredPopup tipPopup;
    public MaskFilter blurMask;
    public String token;
    public String memberId;
    public MediaResolver recordHost;
    public String scoreFormat;
    public String scoreFormatV2;
    public ActionQueue sessionState;
    public String teaAvatar;
    public String stuAvatar;
    public VoiceEvaluator voiceEngine;
    /**
     * Holds the built span for each key that buildMessageText uses. Entries are only added here,
     * never removed, so a message keeps the span it was first built with.
     */
    public final ArrayMap<String, SpannableStringBuilder> spannableCache = new ArrayMap<>();

    /**
     * Texts that isSpecialMessage reports as special. It starts with the fixed placeholder texts
     * set in the constructor, and setSendFailText can add more.
     */
    public Set<String> ignoredMessages = new HashSet<>();
    public boolean trainingEnabled;
    public KeyValueStore settings;
    /**
     * Resource id per response id. setMessageType stores it and getErrorCode returns it, or null
     * if none was stored.
     */
    public ArrayMap<String, Integer> bindIds = new ArrayMap<>();
    public Activity activity;
    public final RequestOptions imageOptions;
    public ChatEventListener chatListener;
    public String tag = "MessageAdapter";
    public String characterId;
    /**
     * Live TextBubble objects keyed by StringUtils.buildKey(label, "", type). trackRequest adds
     * them; persistBubble and handleStreamPause release and remove them.
     */
    public final Map<String, TextBubble> mediaResources = new ArrayMap<>();
    /**
     * Adapter position last bound for each response id. bindItemView fills it, so rows that have
     * never been shown are absent.
     */
    public ArrayMap<String, Integer> positionByRespId = new ArrayMap<>();
    // bound to the extra footer row
    public final MessageBean footerBean = new MessageBean();
    /**
     * JSON per response id, set through putBsData and read by getBindInfo.
     */
    public final ArrayMap<String, JSONObject> jsonBindings = new ArrayMap<>();

    public MessageAdapter(Activity act, ActionQueue session, LessonInfo info, MediaResolver host, List<MessageBean> beans) {
        super(act, beans);
        activity = act;
        sessionState = session;
        // Rounded-corner transform with a 20 px radius, used for both teacher and student avatars.
        imageOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        recordHost = host;
        scoreFormat = act.getString(R.string.chat_item_score_format);
        scoreFormatV2 = act.getString(R.string.chat_item_score_format_v2);
        // Without lesson info, the avatars, token, member id and character id all stay null.
        if (info != null) {
            teaAvatar = info.getTeaAvatar();
            stuAvatar = info.getStuAvatar();
            token = info.getToken();
            memberId = info.getMemberId();
            characterId = info.getCharacterId();
        }
        // Fixed texts treated as special messages; isSpecialMessage matches them exactly.
        ignoredMessages.add("\u58f0\u97f3\u6709\u70b9\u5c0f, \u8bf7\u518d\u8bf4\u4e00\u6b21!");
        ignoredMessages.add("\u8bed\u97f3\u8bc6\u522b\u53d1\u751f\u5f02\u5e38, \u8bf7\u7a0d\u540e\u91cd\u8bd5!");
        ignoredMessages.add("loading.");
        ignoredMessages.add("loading..");
        ignoredMessages.add("loading...");

        tipPopup = new AnchoredPopup(activity, R.layout.chat_msg_popup_tip);
        // One blur filter of radius 15, shared by all views through getBlurMask.
        blurMask = new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL);
    }

    /**
     * Adds one more exact text to the special set; the set ignores duplicates.
     */
    public void setSendFailText(String value) {
        if (ignoredMessages == null) ignoredMessages = new HashSet<>();
        ignoredMessages.add(value);
    }

    /**
     * Reads the boolean "_setting_train" from the store, and returns false when no store has been
     * set.
     */
    public boolean isBlurEnabled() {
        if (settings != null) return settings.getBoolean("_setting_train", false);
        return false;
    }

    /**
     * Puts a WorkSpan over each range that WorkUtils.splitWorkRanges finds in message. A range
     * ending past the text length is logged and skipped, and setSpan failures are swallowed. When
     * spannableResult is given, the same span objects also go onto it and it is returned;
     * otherwise the new builder over message is returned. Example: for a message of length 10, a
     * range 4..12 adds no span.
     */
    public SpannableStringBuilder buildFormattedSpan(String bindId, String message, SpannableStringBuilder spannableResult) {
        Logger2.debug(tag, "formatSpan-->", message);
        SpannableStringBuilder fmSpan = new SpannableStringBuilder(message);
        int size = message.length();
        List<WorkRange> ranges = WorkUtils.splitWorkRanges(message);
        for (WorkRange r : ranges) {
            // Each span gets this adapter as both hosts, plus the session, the media resolver, the
            // credentials and bindId, so a tap can act on its message.
            WorkSpan span = new WorkSpan(sessionState, this, this, recordHost, r.text, token, memberId, bindId);
            if (r.end <= size) {
                try {
                    fmSpan.setSpan(span, r.index, r.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {
                }
            } else {
                Logger2.debug(tag, "end > size ,text=", message);
            }
            if (spannableResult != null) {
                if (r.end <= size) {
                    try {
                        spannableResult.setSpan(span, r.index, r.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return spannableResult != null ? spannableResult : fmSpan;
    }

    /**
     * Uses the position cached at bind time, and falls back to MessageIndexUtil.findIndex over
     * items for ids that have not been bound.
     */
    public int indexOf(String id) {
        Integer index = positionByRespId.get(id);
        if (index != null) {
            return index;
        } else {
            return MessageIndexUtil.findIndex(items, id);
        }
    }

    @Override
    public MessageBean getItem(int position) {
        // The last position is the footer. For example, 5 messages give a count of 6, and position
        // 5 returns footerBean.
        int count = getItemCount();
        return position + 1 == count ? footerBean : super.getItem(position);
    }

    @Override
    public void bindItemView(View itemView, MessageBean item, int position) {
        // The footer row has no message data to bind.
        if (item == footerBean) return;
        // The position is recorded before binding, so lookups by response id work as soon as a row
        // has been shown.
        positionByRespId.put(item.getRespId(), position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: {
                MessageView msgView = (MessageView) itemView;
                msgView.setLockFocusEvent(this);
                msgView.setModuleEvent(this);
                msgView.loadAvatar(teaAvatar, imageOptions);
                msgView.setData(item, position);
            }
            break;
            case 2: {
                final MessageView msgView = (MessageView) itemView;
                msgView.setLockFocusEvent(this);
                msgView.setModuleEvent(this);
                msgView.loadAvatar(stuAvatar, imageOptions);
                msgView.setData(item, position);
            }
            break;
        }
    }

    @Override
    public ItemHolder<View> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder<View> holder = null;
        switch (viewType) {
            case 1: {
                MessageView leftView = new MessageView(activity, true);
                leftView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ItemHolder<>(leftView);
            }
            break;
            case 2: {
                MessageView rightView = new MessageView(activity, false);
                rightView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ItemHolder<>(rightView);
            }
            break;
            case 3: {
                ChatMsgItemBottomBinding footerBinding = ChatMsgItemBottomBinding.inflate(getInflater(), parent, false);
                holder = new ItemHolder<>(footerBinding.getRoot());
            }
            break;
        }
        // Holders are marked not recyclable, so each row keeps its own view. An unknown view type
        // returns null.
        if (holder != null) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    /**
     * An empty list gives 0 rows, so the footer appears only alongside messages.
     */
    @Override
    public int getItemCount() {
        // one extra row for the footer
        return CollectionUtils.isNotEmpty(items) ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // The count > 0 guard keeps the footer check away from an empty list. Every other position
        // indexes items directly.
        if (count > 0 && position + 1 == count) return 3;
        return items.get(position).isLeft() ? 1 : 2;
    }

    /**
     * Clears the blur flag on the message with the given response id. It tries the position map
     * first, then a search. Index errors are caught and printed, not thrown, and no RecyclerView
     * notify call is made.
     */
    public void markPlayed(String item) {
        try {
            Integer pos = positionByRespId.get(item);
            if (pos == null) {
                pos = MessageIndexUtil.findIndex(items, item);
            }
            if (pos != null) {
                MessageBean target = items.get(pos);
                target.showBlurMask = false;
                items.set(pos, target);
                Logger2.trace(tag, "playerEnd-->", item, " index=", pos, " text=", target.getMessage());
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void putBsData(String bindId, JSONObject json) {
        Logger2.debug(tag, "putItemBindIds-->", bindId);
        jsonBindings.put(bindId, json);
    }

    public void setMessageType(String respId, int resId) {
        bindIds.put(respId, resId);
    }

    public void setEventListener(ChatEventListener event) {
        chatListener = event;
    }

    /**
     * trainingEnabled is computed once here; later changes in the store are not read again.
     */
    public void setSettings(KeyValueStore store) {
        settings = store;
        trainingEnabled = isBlurEnabled();
    }

    public void setVoiceEngine(VoiceEvaluator engine) {
        voiceEngine = engine;
    }

    /**
     * This tip and showLockTip only show a toast and play the error sound; value is just logged.
     */
    public void showInGameTip(String value) {
        Logger2.debug(tag, "showInGameTip-->", value);
        ToastManager.showInfoById(R.string.chat_in_game_tip);
        SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
    }

    public void showLockTip(String value) {
        Logger2.debug(tag, "showInTeachingTip-->", value);
        ToastManager.showInfoById(R.string.chat_in_teaching_tip);
        SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    @Override
    public boolean isSpecialMessage(MessageBean item) {
        // Matches the whole message text exactly, including case.
        if (ignoredMessages.isEmpty()) return false;
        if (ignoredMessages.contains(item.getMessage())) return true;
        return false;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public MediaResolver getMediaResolver() {
        return recordHost;
    }

    @Override
    public VoiceEvaluator getVoiceEvaluator() {
        return voiceEngine;
    }

    @Override
    public MaskFilter getBlurMask() {
        return blurMask;
    }

    @Override
    public AnchoredPopup getPopup() {
        return tipPopup;
    }

    @Override
    public String getScoreFormat() {
        return scoreFormat;
    }

    @Override
    public String getScoreDetailFormat() {
        return scoreFormatV2;
    }

    @Override
    public Integer getErrorCode(MessageBean item) {
        return bindIds.get(item.getRespId());
    }

    /**
     * Only replaces the list entry; no RecyclerView notify method is called here.
     */
    @Override
    public void notifyItemChanged(MessageBean data, int index) {
        items.set(index, data);
    }

    @Override
    public List<MessageBean> getMessages() {
        return items;
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    /**
     * Releases and forgets the bubble stored under key and type. Nothing happens for a null key or
     * a missing entry.
     */
    @Override
    public void handleStreamPause(String key, int type) {
        if (key != null) {
            String newKey = StringUtils.buildKey(key, "", type);
            TextBubble old = mediaResources.get(newKey);
            if (old != null) {
                old.release();
            }
            mediaResources.remove(newKey);
        }
    }

    @Override
    public JSONObject getBindInfo(MessageBean item) {
        return jsonBindings.get(item.getRespId());
    }

    /**
     * Checks in order: media playing, then game action, then recording. The first one that holds
     * blocks the action and picks the tip: the lock tip for media and recording, the in-game tip
     * for games. A null session allows everything.
     */
    @Override
    public boolean allowAction(boolean tips, String text) {
        Logger2.debug(tag, "isEnableUserClick-->", text);
        if (sessionState != null) {
            if (sessionState.isPlayingMedia()) {
                if (tips) showLockTip(text);
                Logger2.info(tag, "hasAudioAndVideo=true");
                return false;
            } else if (sessionState.hasGameAction()) {
                if (tips) showInGameTip(text);
                Logger2.info(tag, "hasGame=true");
                return false;
            } else if (sessionState.isRecording()) {
                if (tips) showLockTip(text);
                Logger2.info(tag, "isRecording=true");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isBlocked(String respId) {
        if (TextUtils.isEmpty(respId)) return false;
        try {
            Integer idx = positionByRespId.get(respId);
            if (idx != null) {
                return items.get(idx).showBlurMask;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return false;
    }

    @Override
    public void trackRequest(TextBubble value) {
        if (value != null) {
            String newKey = StringUtils.buildKey(value.getLabel(), "", value.getType());
            mediaResources.put(newKey, value);
        }
    }

    /**
     * Releases the given bubble and drops its map entry, using a key built from the bubble's own
     * label and type. The effect matches handleStreamPause.
     */
    @Override
    public void persistBubble(TextBubble value) {
        if (value != null) {
            String newKey = StringUtils.buildKey(value.getLabel(), "", value.getType());
            value.release();
            mediaResources.remove(newKey);
        }
    }

    @Override
    public TextBubble getBubble(String key, int type) {
        if (key != null) {
            String newKey = StringUtils.buildKey(key, "", type);
            TextBubble old = mediaResources.get(newKey);
            return old;
        }
        return null;
    }

    @Override
    public String getVoiceId() {
        return characterId;
    }

    /**
     * Caches by response id, with a separate "_color" key when a colorful result exists, so the
     * plain and colored texts don't share an entry. On a cache miss, the colorful builder receives
     * the spans if present, and that builder is what gets cached.
     */
    @Override
    public SpannableStringBuilder buildMessageText(MessageBean parent) {
        String message = parent.getRespId();
        if (parent.getColorfulResult() != null) {
            message = StringUtils.appendSuffix(message, "_color");
        }
        SpannableStringBuilder ret = spannableCache.get(message);
        if (ret == null) {
            ret = buildFormattedSpan(parent.getRespId(), parent.getMessage(), parent.getColorfulResult());
            spannableCache.put(message, ret);
        }
        return ret;
    }

    @Override
    public ActionQueue getSessionState() {
        return sessionState;
    }

    /**
     * Same gate as allowAction, except that the first check is hasPendingPlayback instead of
     * isPlayingMedia.
     */
    @Override
    public boolean allowClick(boolean tips, String text) {
        Logger2.debug(tag, "isEnableUserClickDuix-->", text);

        if (sessionState != null) {
            if (sessionState.hasPendingPlayback()) {
                if (tips) showLockTip(text);
                Logger2.info(tag, "hasPlayTask=true");
                return false;
            } else if (sessionState.hasGameAction()) {
                if (tips) showInGameTip(text);
                Logger2.info(tag, "hasGame=true");
                return false;
            } else if (sessionState.isRecording()) {
                if (tips) showLockTip(text);
                Logger2.info(tag, "isRecording=true");
                return false;
            }

        }

        return true;
    }

}
