/*
 * Renders one chat message as a list row: setData binds a MessageBean, and refreshViews rebuilds
 * text, time, score, panels and every click handler from that bean, so a recycled view takes all
 * its state from the bean it shows. Translation and answer optimization stream over server-sent
 * events into TypeWriter bubbles keyed by respId and a type (10 translate, 20 right-side sentence
 * optimize, 30 left-side assistant); refresh re-binds live bubbles and detach unbinds them. Panel
 * visibility follows the bean's showTranslateState and showOptimizeState. moduleEvent must be set
 * before setData, since binding calls into it, and lockFocusEvent before any click.
 */
package com.talbeno.chat.view;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talbeno.chat.R;
import com.talbeno.chat.entity.MessageBean;
import com.talbeno.ffui.sound.SoundEffect;
import com.talbeno.voice.dialog.SentEvalDialog;
import com.talbeno.voice.entity.EvalResult;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import voice.eval.EvalListener;
import voice.eval.EvalRequest;
import voice.eval.VoiceEvaluator;

import sse.Activatable;

import chat.message.ui.SelectMenuCallback;
import chat.message.ui.WordSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.chat.ChatEventManager;
import app.chat.PlayListener;
import app.chat.TextBubble;
import app.chat.script.TypeWriter;
import app.util.CollectionUtils;
import app.AppState;
import app.env.AppEnvironment;
import app.action.ActionQueue;
import app.dialog.SimpleDialogBuilder;
import app.ui.dialogs.OnDialogButtonListener;
import app.adaption.ScreenAdaption;
import app.toast.ToastManager;
import callback.result.ResultCallback;
import chat.span.MessageBuilder;
import ui.adapter.SimpleBindingAdapter;
import player.MediaResolver;
import player2.ExoAudioPlayer;
import ui.popup.AnchoredPopup;
import delegate.DialogViewListener;
import host.MessageListHost;
import host.SelectionHost;
import util.DialogUtils;
import logging.Logger2;
import config.RemoteConfig;
import text.StringUtils;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.request.BodyBuilder;

public class MessageView extends RelativeLayout {
    /**
     * Direction codes: 1 selects the left layout and 2 the right; any other value inflates
     * nothing.
     */
    public final int directionLeft = 1, directionRight = 2;
    /**
     * Set from the message_direction attribute or the boolean constructor, and it must be set
     * before initViews runs because the layout choice depends on it.
     */
    public int direction;//消息的方向，默认为左侧
    /**
     * leftAligned gates the translate panel, since updateTranslateView returns early otherwise,
     * and picks the playback mode in replay and translate-play. loadTextEnabled is true only while
     * the loading placeholder should keep ticking.
     */
    public boolean leftAligned, loadTextEnabled = false;
    /**
     * Row index given by setData; used for every notifyItemChanged and as the end of the
     * three-message context window in translate and assistant requests.
     */
    public int position;
    public String logTag = "MessageView", avatarUrl;
    public MessageListHost lockFocusEvent;
    public SelectionHost moduleEvent;
    public MessageBean messageBean;
    /**
     * Cycled by updateLoadText, one frame per 500 ms tick. The index lives on the bean as
     * loadingIndex, so the animation continues from where it was when the view is rebound.
     */
    public String[] loadingFrames = {"loading", "loading.", "loading..", "loading..."};
    /**
     * The single reusable tick runnable; non-null means a tick may be pending, and
     * cancelUploadTask removes and clears it.
     */
    public Runnable loadTextTask;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageView);
        // Default 1 makes a view without the attribute a left message; leftAligned is derived
        // here, before initViews, because initViews inflates by direction.
        direction = ta.getInt(R.styleable.MessageView_message_direction, 1);
        leftAligned = direction == directionLeft;
        ta.recycle();
        initViews(context, attrs);
    }

    /**
     * Programmatic constructor: true builds a left message, false a right one.
     */
    public MessageView(Context context, boolean aligned) {
        super(context);
        leftAligned = aligned;
        direction = aligned ? directionLeft : directionRight;
        initViews(context, null);
    }

    public void setLockFocusEvent(MessageListHost lockFocusEvent) {
        this.lockFocusEvent = lockFocusEvent;
    }

    public void setModuleEvent(SelectionHost moduleEvent) {
        this.moduleEvent = moduleEvent;
    }

    /**
     * The URL is remembered even when the layout has no avatar view; DiskCacheStrategy.DATA makes
     * Glide cache the downloaded source data rather than transformed results.
     */
    public void loadAvatar(String url, RequestOptions options) {
        Logger2.warn(logTag, "loadAvatar ", url);
        avatarUrl = url;

        if (avatarView != null) {
            Glide.with(avatarView)
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(options).into(avatarView);
        }
    }

    /**
     * Resolved in initViews; a view whose id is missing from the inflated layout stays null, which
     * is why each bind method checks its view first.
     */
    public ImageView avatarView;
    public TextView timeView;
    public TextView messageView;
    public View translateButton, translatePlayButton, wordButton, replayButton, trainButton, yujuButton;
    public View voiceButton,//评分
            optimizeButton,//优化按钮
            optimizeLine, optimizeProgress;//优化view
    public TextView optimizeTextView;//优化文本
    public TextView translateText;
    public TextView scoreView;
    public View translateLine//翻译展示
            , translateProgress;//翻译

    public void initViews(Context context, AttributeSet attrs) {
        setPadding(0, DialogUtils.dpToPx(context, 10), 0, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // If direction is neither 1 nor 2, nothing is inflated and every findViewById below
        // returns null.
        int layoutId = -1;
        if (direction == directionLeft) {
            layoutId = R.layout.chat_message_view_left;
            inflater.inflate(layoutId, this, true);
        } else if (direction == directionRight) {
            layoutId = R.layout.chat_message_view_right;
            inflater.inflate(layoutId, this, true);
        }
        avatarView = findViewById(R.id.iv_head);
        timeView = findViewById(R.id.tv_time);
        messageView = findViewById(R.id.tv_message);
        //翻译
        translateButton = findViewById(R.id.iv_icon);
        translatePlayButton = findViewById(R.id.iv_left_translate_play);
        wordButton = findViewById(R.id.iv_word);
        replayButton = findViewById(R.id.iv_re_player);
        trainButton = findViewById(R.id.iv_left_train);
        //左侧优化
        optimizeButton = findViewById(R.id.iv_left_ai_answering);
        optimizeLine = findViewById(R.id.view_optimize_line);
        optimizeProgress = findViewById(R.id.progress_bar_optimize);
        optimizeTextView = findViewById(R.id.tv_optimize_message);
        //翻译
        translateText = findViewById(R.id.tv_translate_message);
        translateLine = findViewById(R.id.v_line);
        translateProgress = findViewById(R.id.progress_bar_translate);
        //评分
        scoreView = findViewById(R.id.tv_score);
        voiceButton = findViewById(R.id.iv_voice);
        //右侧
        yujuButton = findViewById(R.id.iv_yuju);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info(logTag, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debug(logTag, "onDetachedFromWindow index=", position);
        // Nothing was ever bound, so there are no bubbles to release.
        if (messageBean == null) return;
        // Stops the loading-dot ticks so a detached view doesn't keep rewriting its bean.
        cancelUploadTask();
        TextBubble optimizeBubble;
        // Left messages may own a translate bubble (type 10) and an assistant bubble (type 30);
        // right messages only a sentence-optimize bubble (type 20). These are the same types the
        // request methods give their TypeWriters.
        if (messageBean.isLeft()) {
            TextBubble translateBubble = moduleEvent.getBubble(messageBean.getRespId(), 10);
            if (translateBubble != null) {
                // Clearing the text view and listener keeps a bubble that is still streaming from
                // writing into this view after it is recycled for another message; refreshViews
                // binds it again when the message is shown.
                translateBubble.bindTextView(null);
                translateBubble.setListener(null);
                moduleEvent.trackRequest(translateBubble);
            }
            optimizeBubble = moduleEvent.getBubble(messageBean.getRespId(), 30);
        } else {
            optimizeBubble = moduleEvent.getBubble(messageBean.getRespId(), 20);
        }
        if (optimizeBubble == null) return;
        optimizeBubble.bindTextView(null);
        optimizeBubble.setListener(null);
        moduleEvent.trackRequest(optimizeBubble);
    }

    /**
     * Sets up long-press and selection for one text view of the message; null views and beans
     * whose state isn't OK are skipped.
     */
    public void setMessageSelectAction(TextView msgView) {

        if (msgView == null) return;
        if (messageBean != null && !messageBean.isStateOK()) return;
        View.OnLongClickListener longClickListener = null;
        // On tablets native selection is off and a long press opens the word dialog through
        // SelectLongClickListener; elsewhere platform text selection runs with SelectMenuCallback
        // supplying the action-mode menu.
        if (ScreenAdaption.getInstance().isTablet()) {
            msgView.setTextIsSelectable(false);

            longClickListener = new SelectLongClickListener(this, msgView);
        } else {

            msgView.setTextIsSelectable(true);
            msgView.setCustomSelectionActionModeCallback(new SelectMenuCallback(moduleEvent, lockFocusEvent,
                    moduleEvent.getVoiceEvaluator(),
                    msgView, moduleEvent.getToken(), moduleEvent.getMemberId(), moduleEvent.getVoiceId()));

            // Returning true consumes the long press, blocking native selection when allowAction
            // refuses or the message is blurred; returning false lets selection go ahead.
            longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String logTag2 = "setMessageSelectAction onLongClick";
                    Logger2.info(logTag, logTag2 + " 426 ");
                    if (!lockFocusEvent.allowAction(true, logTag2 + " 2")) {
                        v.clearFocus();
                        Logger2.info(logTag, "setMessageSelectAction clearFocus 1");
                        return true;
                    } else if (messageBean.showBlurMask) {
                        v.clearFocus();
                        Logger2.info(logTag, "setMessageSelectAction clearFocus 2");
                        return true;
                    }
                    return false;
                }
            };
        }

        msgView.setOnLongClickListener(longClickListener);

    }

    /**
     * Applies or removes the host's blur MaskFilter on the main message text.
     */
    public void setBlurMask(boolean enable) {
        Paint paint = messageView.getPaint();
        if (enable) {
            paint.setMaskFilter(moduleEvent.getBlurMask());
            // Before Android P a blur mask filter isn't drawn by hardware-accelerated rendering,
            // so the view is moved to a software layer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                messageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } else {
            paint.setMaskFilter(null);
        }
        // Re-setting the same text makes the TextView lay out and draw again with the changed
        // paint; postInvalidate then requests a redraw.
        messageView.setText(messageView.getText());
        messageView.postInvalidate();
    }

    /**
     * Entry point from the adapter: binds this view to bean at pos and rebuilds everything through
     * refreshViews.
     */
    public void setData(MessageBean bean, int pos) {
        Logger2.debug(logTag, "index=", pos, " respId=", bean.getRespId(), " view=", hashCode());

        if (this.messageBean != bean) {
            // the requests of the message this view showed before are not this message's
            translateRequest = null;
            optimizeRequest = null;
            sentenceOptimizeRequest = null;
        }
        this.messageBean = bean;
        this.position = pos;
        // The animation restarts only if updateMessageContent finds the bean still loading.
        loadTextEnabled = false;
        refreshViews();
    }

    /**
     * Rebuilds the whole view from messageBean. Order matters: the pending loading tick is
     * cancelled first, the panels are drawn from bean state with stored text loaded only when no
     * live bubble exists, and then any live bubble is re-bound so its stream continues into this
     * view.
     */
    public void refreshViews() {
        if (messageBean != null) {
            cancelUploadTask();
            bindSelectActions();
            // Blur applies only to left messages.
            if (messageView != null && messageBean.isLeft()) {
                setBlurMask(messageBean.showBlurMask);
            }
            updateTime();
            updateMessageContent();//文本信息
            bindWordClick();
            bindReplayClick();
            bindTrainClick();


            bindTranslatePlayClick();//翻译按钮点击
            bindTranslateClick();
            TextBubble translateBubble = moduleEvent.getBubble(messageBean.getRespId(), 10);
            // loadText is true only when there is no live bubble; a live bubble writes its own
            // text into translateText below.
            updateTranslateView(false, translateBubble == null);


            bindOptimizeClick();
            TextBubble optimizeBubble;
            if (messageBean.isLeft()) {
                optimizeBubble = moduleEvent.getBubble(messageBean.getRespId(), 30);
                updateOptimizeView(optimizeBubble == null);
            } else {
                optimizeBubble = moduleEvent.getBubble(messageBean.getRespId(), 20);
                updateOptimizeView(optimizeBubble == null);
            }
            bindOptimizeRightClick();

            setScore();
            bindVoiceClick();

            if (translateBubble != null) {
                // A live translate bubble means a request has started, so a loading state of 1 is
                // promoted to shown (2).
                translateBubble.bindTextView(translateText);
                if (messageBean.showTranslateState == 1) {
                    messageBean.showTranslateState = 2;
                }
                // When the bubble reports isAttached, its text is copied onto the bean and handed
                // to persistBubble, so the translation is kept on the bean as well.
                if (translateBubble.isAttached()) {
                    messageBean.setTranslate(translateBubble.getText());
                    moduleEvent.persistBubble(translateBubble);
                }
                updateTranslateView(true, false);
            }
            if (optimizeBubble != null) {
                // Replaces the listener cleared in onDetachedFromWindow; each streamed update is
                // stored on the bean as optimizeText and the row is notified.
                optimizeBubble.setListener(new PlayListener() {

                    @Override
                    public void onUpdate(String resId, int type, String text) {
                        messageBean.optimizeText = text;

                        moduleEvent.notifyItemChanged(messageBean, position);

                    }
                });
                optimizeBubble.bindTextView(optimizeTextView);
                if (messageBean.showOptimizeState == 1) {
                    messageBean.showOptimizeState = 2;
                }
                if (optimizeBubble.isAttached()) {
                    messageBean.optimizeText = optimizeBubble.getText();
                    moduleEvent.persistBubble(optimizeBubble);
                }
                moduleEvent.notifyItemChanged(messageBean, position);
                updateOptimizeView(false);
            }
        }
    }

    /**
     * Stops the loading-dot animation by clearing the flag and removing the pending tick. Because
     * the tick reads the messageBean field when it runs, a tick left over from a previous bean
     * would otherwise animate the new one; hence the call on detach and before every refresh.
     */
    public final void cancelUploadTask() {
        try {
            if (loadTextTask != null) {
                Logger2.info(logTag, "cancelUploadTask");
                loadTextEnabled = false;
                removeCallbacks(loadTextTask);
                loadTextTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateTime() {
        if (timeView != null) {
            timeView.setText(messageBean.getTime());
        }
    }


    /**
     * Left messages, and right messages that are finished, in OK state and not special, get the
     * host-built spannable with clickable links. A loading right message starts the placeholder
     * animation, and any other right message shows its raw text.
     */
    public void updateMessageContent() {
        if (messageBean.isLeft()) {
            // The movement method is what makes clickable spans respond to taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            try {
                SpannableStringBuilder spannableStringBuilder = moduleEvent.buildMessageText(messageBean);
                messageView.setText(spannableStringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (messageBean.isLoading()) {
                loadTextEnabled = true;
                updateLoadText();
            } else {
                if (messageBean.isStateOK() && !moduleEvent.isSpecialMessage(messageBean)) {
                    try {
                        SpannableStringBuilder spannableStringBuilder = moduleEvent.buildMessageText(messageBean);
                        messageView.setText(spannableStringBuilder);
                        messageView.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    messageView.setText(messageBean.getMessage());

                }
            }
        }
    }

    /**
     * All three text views get the same long-press and selection setup; null ones are skipped
     * inside setMessageSelectAction.
     */
    public void bindSelectActions() {
        setMessageSelectAction(messageView);
        setMessageSelectAction(optimizeTextView);
        setMessageSelectAction(translateText);
    }


    /**
     * One tick of the loading placeholder for a right message: it shows the next frame, advances
     * the bean's counters, notifies the row and posts itself again after 500 ms.
     */
    public void updateLoadText() {
        Logger2.debug(logTag, "updateLoadText enable=", loadTextEnabled);
        String message;
        if (messageBean == null) return;
        if (messageBean.isLeft()) return;

        if (!loadTextEnabled) return;
        if (messageBean.isLoading()) {
            // loadCount counts 500 ms ticks, so 100 ticks is the 50 s limit: the bean is marked
            // failed with STATE_SEND_TIME_ERROR and a failure text, loading is cleared, and no
            // further tick is posted.
            if (messageBean.loadCount >= 100) {//50s
                messageBean.setMessage("发送消息失败了");
                messageBean.setLoading(false);
                messageBean.state = MessageBean.STATE_SEND_TIME_ERROR;
                if (messageView != null) {
                    messageView.setText(messageBean.getMessage());
                }
                moduleEvent.notifyItemChanged(messageBean, position);
                return;
            }
            // Guards against an out-of-range index already on the bean before the frame is read.
            if (messageBean.loadingIndex >= loadingFrames.length) {
                messageBean.loadingIndex = 0;
            }
            message = loadingFrames[messageBean.loadingIndex];
            messageBean.setMessage(message);
            if (messageView != null) {
                messageView.setText(messageBean.getMessage());
            }
            // Wraps after the last frame: with four frames, index 3 shows the last one and the
            // next tick starts again at 0.
            messageBean.loadingIndex++;
            if (messageBean.loadingIndex >= loadingFrames.length) {
                messageBean.loadingIndex = 0;
            }
            messageBean.loadCount++;
            moduleEvent.notifyItemChanged(messageBean, position);
            // Created once and reused, so removeCallbacks in cancelUploadTask finds the same
            // instance that was posted.
            if (loadTextTask == null) {
                loadTextTask = new Runnable() {
                    @Override
                    public void run() {
                        // Checks the flag and the current bean's loading state again when it runs,
                        // since the view may have been rebound or the send finished during the 500
                        // ms delay.
                        if (loadTextEnabled) {
                            if (messageBean != null && messageBean.isLoading()) {
                                updateLoadText();
                            }
                        }
                    }
                };
            }
            postDelayed(loadTextTask, 500);
        }
    }


    /**
     * Word-selection dialog for a tablet long press. It checks the pressed text, shows its words
     * in a flex grid with a selected-count counter, and on a button press sends the selection to
     * practice or search. The user's action queue is paused while the dialog is up.
     */
    public void showSelectWordDialog(TextView textView) {
        SimpleDialogBuilder tipDialog = new SimpleDialogBuilder();
        tipDialog.setLayoutRes(R.layout.chat_select_word_dialog_layout);
        String text = textView.getText().toString();
        text = SelectMenuCallback.normalizeWord(text);
        // Empty text, or text that isSingleWord rejects, gets an info toast and the error sound,
        // and no dialog opens.
        if (TextUtils.isEmpty(text) || !SelectMenuCallback.isSingleWord(text)) {
            ToastManager.showInfoById(R.string.chat_search_word_tip);
            SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            return;
        }
        // Upper limit on selected words, from remote config with a default of 40; larger
        // selections are refused with a toast and the dialog stays open.
        int maxSize = RemoteConfig.getConfig().getInt("chat_word_max_size", 40);
        ActionQueue actionQueue = moduleEvent.getSessionState();
        List<String> words = new ArrayList<>();
        words.addAll(splitWords(text));
        WordSelectAdapter wordSelectAdapter = new WordSelectAdapter(moduleEvent.getContext(), words);
        tipDialog.setListener(new DialogViewListener() {
            @Override
            public void onViewBound(Dialog dialog, View view) {

                RecyclerView wordsView = view.findViewById(R.id.rv_list);

                // The flexbox manager wraps word items across rows; 0 is the row flex direction
                // and flex-start justification in that library's constants.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(textView.getContext());
                layoutManager.setFlexDirection(0);
                layoutManager.setJustifyContent(0);
                wordsView.setLayoutManager(layoutManager);

                wordsView.setAdapter(wordSelectAdapter);

                View closeView = view.findViewById(R.id.popup_close);

                TextView tvSelectSize = view.findViewById(R.id.tv_select_size);

                if (closeView != null) {
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing resumes the queue that was paused before the dialog was
                            // shown.
                            dialog.dismiss();
                            actionQueue.resumeUser();
                        }
                    });
                }
                // The counter is recomputed from the adapter's selected count and maxSize after
                // every tap, select-all and clear, and once when the dialog is bound.
                wordSelectAdapter.setOnItemClickListener(new SimpleBindingAdapter.ItemClickListener<String>() {
                    @Override
                    public void onItemClick(View view, int position, String item) {
                        if (tvSelectSize != null) {
                            int selectCount = wordSelectAdapter.getSelectedCount();
                            tvSelectSize.setText(StringUtils.concatValues("", selectCount, "", maxSize));
                        }
                    }
                });
                if (tvSelectSize != null) {
                    int selectCount = wordSelectAdapter.getSelectedCount();
                    tvSelectSize.setText(StringUtils.concatValues("", selectCount, "", maxSize));
                }

                View view_line_gap = view.findViewById(R.id.view_line_gap);
                if (view_line_gap != null) {
                    view_line_gap.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                View tv_select_all = view.findViewById(R.id.tv_select_all);
                View tv_un_select_all = view.findViewById(R.id.tv_un_select_all);
                if (tv_select_all != null) {
                    tv_select_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wordSelectAdapter.selectAll();
                            if (tvSelectSize != null) {
                                int selectCount = wordSelectAdapter.getSelectedCount();
                                tvSelectSize.setText(StringUtils.concatValues("", selectCount, "", maxSize));
                            }

                        }
                    });
                }
                if (tv_un_select_all != null) {
                    tv_un_select_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wordSelectAdapter.clearSelection();
                            if (tvSelectSize != null) {
                                int selectCount = wordSelectAdapter.getSelectedCount();
                                tvSelectSize.setText(StringUtils.concatValues("", selectCount, "", maxSize));
                            }
                        }
                    });
                }
            }
        });
        tipDialog.setLeftTextColorRes(R.color.aui_right_color_light_to_white);
        tipDialog.setLeftText("");
        tipDialog.setRightText("");
        tipDialog.setActionListener(new OnDialogButtonListener() {
            @Override
            public void onButtonClick(boolean aBoolean, Dialog dialog) {
                String words1 = wordSelectAdapter.getSelectedText();
                Logger2.warn(logTag, "SelectDialog text-->", words1);

                String msg;
                if (TextUtils.isEmpty(words1)) {
                    msg = "";
                } else {

                    if (wordSelectAdapter.getSelectedCount() > maxSize) {
                        msg = "选词过多，请合理选词!";
                    } else {
                        dialog.dismiss();
                        // A fresh SelectMenuCallback for the pressed text view gives the dialog
                        // the same practice and search paths as the phone selection menu.
                        SelectMenuCallback selectMenuCallback = new SelectMenuCallback(moduleEvent, lockFocusEvent,
                                moduleEvent.getVoiceEvaluator(),
                                textView, moduleEvent.getToken(), moduleEvent.getMemberId(), moduleEvent.getVoiceId());
                        if (aBoolean) {
                            selectMenuCallback.practiceWord(words1);
                        } else {
                            selectMenuCallback.searchWord(words1);
                        }
                        return;
                    }
                }
                ToastManager.showInfo(msg);
                SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);

            }
        });
        // Paused before show; the close button resumes it.
        actionQueue.pauseUser();
        tipDialog.setTitle("");
        tipDialog.setContent(textView.getText().toString());
        tipDialog.show(moduleEvent.getContext());
    }

    /**
     * Collects the matched text of each match of the pattern over input, in order; input with no
     * match gives an empty list.
     */
    public static List<String> splitWords(String input) {
        List<String> words = new ArrayList<>();
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            words.add(matcher.group());
        }

        return words;
    }

    /**
     * Plays the server's translation audio for this message. The URL carries the message's respId
     * and the session token, and the playback mode differs between left and right layouts. Playing
     * also lifts the blur.
     */
    public void bindTranslatePlayClick() {
        if (translatePlayButton == null) return;
        translatePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "view_translate_play";
                // Like every click handler here, it does nothing when lockFocusEvent.allowAction
                // refuses.
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                MediaResolver mediaResolver = moduleEvent.getMediaResolver();
                String voiceId = messageBean.getRespId();
                setBlurMask(false);
                String token = moduleEvent.getToken();
                mediaResolver.prepareSource(Uri.parse(StringUtils.concat(AppEnvironment.getBaseUrl(),
                        "/assistant/getTranslateAudio.php?msgId=", messageBean.getRespId(),
                        "&token=", token)), voiceId,
                        leftAligned ? 12 : 2);
                // Clearing the flag on the bean and notifying keeps the blur off after the row is
                // rebound; setBlurMask above only changes the current paint.
                if (messageBean.showBlurMask) {
                    messageBean.showBlurMask = false;
                    moduleEvent.notifyItemChanged(messageBean, position);
                }

            }
        });
    }

    /**
     * Replays this message's audio if the media resolver has a URI for its respId; the blur flag
     * on the bean is cleared whether or not anything played.
     */
    public void bindReplayClick() {
        if (replayButton == null) return;
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "view_replay";
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                MediaResolver mediaResolver = moduleEvent.getMediaResolver();
                String voiceId = messageBean.getRespId();
                Uri uri = mediaResolver.resolveUri(voiceId);
                if (uri != null) {
                    setBlurMask(false);
                    mediaResolver.prepareSource(uri, voiceId,
                            leftAligned ? 1 : 2);
                }
                if (messageBean.showBlurMask) {
                    messageBean.showBlurMask = false;
                    moduleEvent.notifyItemChanged(messageBean, position);
                }

            }
        });
    }

    /**
     * Train button: blurs the text, plays the message audio in mode 11 when a URI exists, and
     * records showBlurMask on the bean so refreshViews keeps the text blurred until replay or
     * translate-play clear it.
     */
    public void bindTrainClick() {
        if (trainButton == null) return;

        trainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "view_train";
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                String voiceId = messageBean.getRespId();
                setBlurMask(true);
                MediaResolver mediaResolver = moduleEvent.getMediaResolver();
                Uri uri = mediaResolver.resolveUri(voiceId);
                if (uri != null) {
                    mediaResolver.prepareSource(uri, voiceId,
                            11);
                }
                messageBean.showBlurMask = true;
                moduleEvent.notifyItemChanged(messageBean, position);
            }
        });
    }

    /**
     * Last SSE request handle for each panel, reset to null when setData switches to a different
     * bean. A non-null handle that is no longer active is what the click handlers call aligned: a
     * prior request for this message has stopped, and its streamed text is already in the view.
     */
    public Activatable translateRequest;

    public Activatable optimizeRequest, sentenceOptimizeRequest;

    /**
     * Static read accessors for this view's loading flag and request handles.
     */
    public static boolean isLoadTextEnabled(MessageView view) {
        return view.loadTextEnabled;
    }

    public static Activatable getSentenceOptimizeRequest(MessageView view) {
        return view.sentenceOptimizeRequest;
    }

    public static Activatable getTranslateRequest(MessageView view) {
        return view.translateRequest;
    }

    public static Activatable getOptimizeRequest(MessageView view) {
        return view.optimizeRequest;
    }

    /**
     * Right-side sentence-optimize toggle, shown only for OK-state messages. A click hides a
     * visible or loading panel, shows cached optimizeText, shows the text a stopped request
     * already streamed, or else starts requestSentenceOptimize with the teacher text, this message
     * and the bound answer.
     */
    public void bindOptimizeRightClick() {
        if (yujuButton == null) return;
        if (messageBean != null && !messageBean.isStateOK()) {
            yujuButton.setVisibility(View.GONE);
            return;
        }
        yujuButton.setVisibility(View.VISIBLE);
        yujuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "view_right_optimize";
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                if (messageBean != null && !messageBean.isLeft() &&
                        messageBean.isLoading()) {
                    ToastManager.showInfoById(R.string.chat_tip_operate_later);
                    return;
                }
                // When aligned, updateOptimizeView is told not to load text, so the text a stopped
                // stream left in optimizeTextView is kept instead of being overwritten from the
                // bean.
                boolean aligned = sentenceOptimizeRequest != null && !sentenceOptimizeRequest.isActive();
                if (messageBean.showOptimizeState == 1 || messageBean.showOptimizeState == 2) {
                    messageBean.showOptimizeState = 0;
                    updateOptimizeView(!aligned);
                    moduleEvent.notifyItemChanged(messageBean, position);
                } else if (!TextUtils.isEmpty(messageBean.optimizeText)) {
                    messageBean.showOptimizeState = 2;
                    updateOptimizeView(!aligned);
                    moduleEvent.notifyItemChanged(messageBean, position);
                } else {
                    messageBean.getTeaRespId();
                    String text = messageBean.getMessage();
                    String teacher = messageBean.getTeaText();
                    String studentText = null;
                    JSONObject bindIds = moduleEvent.getBindInfo(messageBean);
                    if (bindIds != null) {
                        // The bound info's answer field becomes the third context entry; it stays
                        // null when there is no bound info.
                        studentText = bindIds.getString("answer");
                        Logger2.debug(logTag, "bindIds-->", bindIds);
                    }
                    if (aligned) {
                        messageBean.showOptimizeState = 2;
                        updateOptimizeView(false);
                        moduleEvent.notifyItemChanged(messageBean, position);
                        return;
                    }
                    messageBean.showOptimizeState = 1;
                    // countRightOptimize is true only until the first request on this bean: the
                    // text view is cleared and reloaded then, and the flag is turned off so later
                    // requests leave the view's text alone.
                    if (messageBean.countRightOptimize) {
                        optimizeTextView.setText(null);
                    }
                    updateOptimizeView(messageBean.countRightOptimize);
                    messageBean.countRightOptimize = false;
                    moduleEvent.notifyItemChanged(messageBean, position);
                    requestSentenceOptimize(teacher, text, studentText, new ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            Logger2.warn(logTag, "optimizeText-->", result);
                            messageBean.optimizeText = result;
                            messageBean.showOptimizeState = 2;
                            // An empty result reverts the panel to hidden and drops the text.
                            if (TextUtils.isEmpty(result)) {
                                messageBean.showOptimizeState = 0;
                                messageBean.optimizeText = null;
                                ToastManager.showInfo("");
                            }
                            updateOptimizeView(true);
                            moduleEvent.notifyItemChanged(messageBean, position);
                        }
                    });
                }

            }
        });

    }


    /**
     * Starts a streaming sentence-optimize request. The body's context array is [teacher,
     * question, student], and the response goes to a type 20 TypeWriter keyed by respId and bound
     * to optimizeTextView.
     */
    public void requestSentenceOptimize(String teacher, String question, String student, ResultCallback<String> listener) {
        BodyBuilder bodyBuilder = BodyBuilder.create();
        JsonArray context = new JsonArray();
        context.add(teacher);
        context.add(question);
        context.add(student);
        bodyBuilder.setValue("context", context);
        JsonObject body = bodyBuilder.build();
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", moduleEvent.getToken());


        // Accept text/event-stream asks for server-sent events; the bubble is passed to requestSSE
        // together with these headers.
        headers.put("Accept", "text/event-stream");
        TextBubble textBubble = new TypeWriter(20, messageBean.getRespId());
        textBubble.bindTextView(optimizeTextView);
        // onStart shows the panel as soon as streaming begins, and onUpdate copies each partial
        // text onto the bean so a rebound view starts from the latest text.
        textBubble.setListener(new PlayListener() {
            @Override
            public void onStart(String voiceId, int index) {
                messageBean.showOptimizeState = 2;
                moduleEvent.notifyItemChanged(messageBean, position);
                updateOptimizeView(false);
            }

            @Override
            public void onPause(String voiceId, int index) {
                moduleEvent.handleStreamPause(voiceId, index);
            }

            @Override
            public void onUpdate(String voiceId, int position, String text) {

                messageBean.optimizeText = text;

                // The onUpdate parameter named position shadows the field, so the row index is
                // read as MessageView.this.position.
                moduleEvent.notifyItemChanged(messageBean, MessageView.this.position);
            }
        });
        Activatable activatable = APIClient.getInstance().requestSSE("/ecdict/sentenceOptimizev2.php",
                headers, body, textBubble);
        // Kept so a later click can tell through isActive whether this request has stopped; the
        // bubble itself goes to trackRequest.
        sentenceOptimizeRequest = activatable;
        moduleEvent.trackRequest(textBubble);
    }


    /**
     * Left-side assistant request. Here the message goes under context and the preceding messages
     * under text as an array, the reverse of requestTranslate's keys. Output streams into a type
     * 30 TypeWriter bound to optimizeTextView, and the handle is kept in optimizeRequest.
     */
    public void requestIntelligentAssistant(String text, List<String> messages, ResultCallback<String> listener) {
        BodyBuilder bodyBuilder = BodyBuilder.create();
        bodyBuilder.setValue("context", text);
        JsonArray context = new JsonArray();
        if (CollectionUtils.isNotEmpty(messages)) {
            for (String item : messages) {
                context.add(item);
            }
        }

        bodyBuilder.setValue("text", context);
        JsonObject body = bodyBuilder.build();
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", moduleEvent.getToken());


        headers.put("Accept", "text/event-stream");
        TextBubble textBubble = new TypeWriter(30, messageBean.getRespId());
        textBubble.bindTextView(optimizeTextView);
        textBubble.setListener(new PlayListener() {
            @Override
            public void onStart(String voiceId, int index) {
                messageBean.showOptimizeState = 2;
                moduleEvent.notifyItemChanged(messageBean, position);
                updateOptimizeView(false);
            }

            @Override
            public void onPause(String voiceId, int index) {
                moduleEvent.handleStreamPause(voiceId, index);
            }

            @Override
            public void onUpdate(String voiceId, int position, String text) {

                messageBean.optimizeText = text;

                moduleEvent.notifyItemChanged(messageBean, MessageView.this.position);
            }
        });
        Activatable activatable = APIClient.getInstance().requestSSE("/ecdict/IntelligentAssistantV3.php",
                headers, body, textBubble);
        optimizeRequest = activatable;
        moduleEvent.trackRequest(textBubble);
    }

    /**
     * Streaming translation: the sentence body goes under text and its context lines under
     * context. Output streams into a type 10 TypeWriter bound to translateText, and the handle is
     * kept in translateRequest.
     */
    public void requestTranslate(MessageBuilder sentence, ResultCallback<MessageBuilder> listener) {
        BodyBuilder bodyBuilder = BodyBuilder.create();
        bodyBuilder.setValue("text", sentence.body);
        JsonArray context = new JsonArray();
        if (CollectionUtils.isNotEmpty(sentence.lines)) {
            for (String item : sentence.lines) {
                context.add(item);
            }
        }
        bodyBuilder.setValue("context", context);
        JsonObject body = bodyBuilder.build();
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", moduleEvent.getToken());


        headers.put("Accept", "text/event-stream");
        TextBubble textBubble = new TypeWriter(10, messageBean.getRespId());
        textBubble.bindTextView(translateText);
        textBubble.setListener(new PlayListener() {
            @Override
            public void onStart(String voiceId, int index) {
                messageBean.showTranslateState = 2;
                // Shown without notifying; onUpdate notifies the row as text arrives.
                updateTranslateView(false, false);
            }

            @Override
            public void onPause(String voiceId, int index) {
                moduleEvent.handleStreamPause(voiceId, index);
            }

            @Override
            public void onUpdate(String voiceId, int position, String text) {

                messageBean.setTranslate(text);

                moduleEvent.notifyItemChanged(messageBean, MessageView.this.position);
            }
        });
        Activatable activatable = APIClient.getInstance().requestSSE("/assistant/translateV2.php",
                headers, body, textBubble);
        translateRequest = activatable;
        moduleEvent.trackRequest(textBubble);
    }

    /**
     * Translate toggle with the same four-way logic as the optimize buttons, driven by
     * showTranslateState and the bean's stored translation.
     */
    public void bindTranslateClick() {
        if (translateButton == null) return;

        translateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "view_translate";
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                boolean aligned = translateRequest != null && !translateRequest.isActive();
                if (messageBean.showTranslateState == 1 || messageBean.showTranslateState == 2) {
                    messageBean.showTranslateState = 0;
                    updateTranslateView(true, !aligned);
                } else if (!TextUtils.isEmpty(messageBean.getTranslate())) {
                    messageBean.showTranslateState = 2;
                    updateTranslateView(true, !aligned);
                } else {
                    if (aligned) {
                        messageBean.showTranslateState = 2;
                        updateTranslateView(true, false);
                        return;
                    }
                    messageBean.showTranslateState = 1;
                    // Cleared so the new stream starts in an empty view.
                    translateText.setText(null);
                    updateTranslateView(true, false);
                    MessageBuilder messageBuilder = new MessageBuilder(messageBean.getRespId(),
                            messageBean.getMessage());
                    try {
                        // Up to three messages just before this one become context lines: position
                        // 5 uses indices 2, 3 and 4, position 1 only index 0, and position 0 none.
                        // An out-of-range position throws inside the try, and the request then
                        // goes out without context.
                        List<MessageBean> messages = new ArrayList<>(moduleEvent.getMessages());
                        int count = 3;
                        int end = position;
                        int begin = end - count;
                        if (begin < 0) {
                            begin = 0;
                        }
                        List<MessageBean> list = messages.subList(begin, end);

                        if (CollectionUtils.isNotEmpty(list)) {
                            for (MessageBean item : list) {
                                messageBuilder.addLine(item.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestTranslate(messageBuilder, new ResultCallback<MessageBuilder>() {
                        @Override
                        public void onResult(MessageBuilder result) {
                            // The result's footer holds the translation; the state becomes shown
                            // only if the user hasn't hidden the panel in the meantime.
                            messageBean.setTranslate(result.footer);
                            if (messageBean.showTranslateState != 0) {
                                messageBean.showTranslateState = 2;
                            }
                            updateTranslateView(true, true);
                        }
                    });

                }

            }
        });
    }

    /**
     * Toggles the shared anchored popup on the word button and dismisses it automatically after
     * 2000 ms. The pending dismiss runnable is stored in the button's tag so the next click can
     * cancel it.
     */
    public void bindWordClick() {
        View iv_word = wordButton;
        if (iv_word == null) return;

        iv_word.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "iv_word";
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                AnchoredPopup popup = lockFocusEvent.getPopup();
                String respId = messageBean.getRespId();
                // The popup is shared across rows and keyed by respId: a second click on the same
                // message closes it and cancels its timer.
                if (popup.isShowing() && TextUtils.equals(respId, popup.getKey())) {
                    popup.dismiss();
                    Runnable runnable = (Runnable) v.getTag(R.id.chat_tip_tag_task);
                    if (runnable != null) {
                        v.removeCallbacks(runnable);
                    }
                    return;
                }
                Runnable runnable = (Runnable) v.getTag(R.id.chat_tip_tag_task);
                if (runnable != null) {
                    v.removeCallbacks(runnable);
                }
                popup.setKey(respId);
                popup.showAnchored(wordButton);
                Runnable dismissRunnable = new Runnable() {
                    @Override
                    public void run() {
                        v.setTag(R.id.chat_tip_tag_task, null);
                        String key = popup.getKey();
                        // Dismisses only if the popup still belongs to this message, since another
                        // row may have taken it over within the 2 s.
                        if (TextUtils.equals(key, respId)) {
                            popup.dismiss();
                        }
                    }
                };
                v.setTag(R.id.chat_tip_tag_task, dismissRunnable);
                v.postDelayed(dismissRunnable, 2000);

            }
        });
    }

    /**
     * Speech-evaluation button, hidden unless the state is OK. It scores the message's existing
     * audio against the message text with record mode off, then shows the result in a bottom-sheet
     * dialog that pauses the user's action queue until dismissed.
     */
    public void bindVoiceClick() {
        if (voiceButton == null) return;
        if (messageBean != null && !messageBean.isStateOK()) {
            voiceButton.setVisibility(View.GONE);
            return;
        }
        voiceButton.setVisibility(View.VISIBLE);
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "view_voice";
                if (!lockFocusEvent.allowAction(true, tag)) {
                    return;
                }
                String text = messageBean.getMessage();

                // Empty text while still loading gets a wait toast; otherwise empty or blank
                // normalized text gets the word tip. Both fall through to the error sound, while a
                // started evaluation returns without it.
                if (TextUtils.isEmpty(text) && messageBean.isLoading()) {
                    ToastManager.showInfo("请稍后在评测!");
                } else {
                    String word = text;
                    word = SelectMenuCallback.normalizeWord(word);

                    if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(word.trim())) {
                        VoiceEvaluator evaluator = moduleEvent.getVoiceEvaluator();

                        if (evaluator != null) {
                            MediaResolver mediaResolver = moduleEvent.getMediaResolver();
                            Uri uri = mediaResolver.resolveUri(messageBean.getRespId());

                            // The evaluator reads the audio from the file path of the resolved
                            // URI.
                            File file = new File(uri.getPath());
                            evaluator.startEvaluating(new EvalRequest()
                                            .setRecordMode(false)
                                            .setRefText(messageBean.getMessage())
                                            .setAudioPath(file.toString())
                                            .setHint("")
                                            .setShowTip(true)

                                            .setAutoStop(true)
                                            .setActivity((Activity) AppState.helper.getCurrentActivity().get())
                                            .setCoreType("sent.eval.promax"),
                                    new EvalListener() {
                                        @Override
                                        public void onComplete(String action, EvalResult evalResult, String error) {
                                            SentEvalDialog sentEvalDialog = new SentEvalDialog(moduleEvent.getContext());
                                            ActionQueue actionQueue = moduleEvent.getSessionState();
                                            // Paused while the dialog is up; the dismiss listener
                                            // clears the shown-dialog flag and resumes the queue.
                                            actionQueue.pauseUser();
                                            sentEvalDialog.setCancelable(false);
                                            sentEvalDialog.setCanceledOnTouchOutside(false);
                                            sentEvalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    ChatEventManager.getInstance().setShowDialog(false);
                                                    actionQueue.resumeUser();
                                                }
                                            });
                                            ExoAudioPlayer player = new ExoAudioPlayer(getContext());
                                            sentEvalDialog.setEvalResult(evalResult)
                                                    .setPlayerAndUri(player, uri)
                                                    .show();
                                            ChatEventManager.getInstance().setShowDialog(true);
                                            ScreenAdaption.getInstance().showBottomSheet(moduleEvent.getContext(), sentEvalDialog, true);
                                            // Outside touches can dismiss the dialog only from
                                            // here on, after it has been shown.
                                            sentEvalDialog.setCanceledOnTouchOutside(true);
                                        }
                                    });
                        }
                        return;
                    }
                    ToastManager.showInfoById(R.string.chat_voice_word_tip);
                }
                SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            }
        });
    }

    /**
     * Score label. With ratingStar > 0 and score2 > 0, a total of 60 or more fills the detail
     * format with both scores (75 and 80 give 75, 80), and a lower total shows the support text;
     * without score2, a positive total uses the single-score format. ratingStar 0 shows the
     * no-score text, and a negative value hides the label.
     */
    public void setScore() {
        if (scoreView != null) {

            if (messageBean.getRatingStar() > 0) {
                int score1 = messageBean.getTotalscore();
                int score2 = messageBean.getScore2();

                if (score1 >= 0 && score2 > 0) {
                    if (score1 >= 60) {
                        scoreView.setText(String.format(moduleEvent.getScoreDetailFormat(), score1, score2));
                    } else {
                        scoreView.setText(R.string.chat_item_score_support);
                    }
                } else if (score1 > 0) {
                    scoreView.setText(String.format(moduleEvent.getScoreFormat(), score1));
                }
                scoreView.setVisibility(View.VISIBLE);
            } else if (messageBean.getRatingStar() == 0) {
                scoreView.setText(R.string.chat_item_score_without);
                scoreView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps showTranslateState to visibility, on left-aligned views only: 0 hides text, line and
     * progress; 1 shows line and progress; 2 shows line and text. loadText copies the bean's
     * translation into the view only in state 2, and notify asks the host to refresh the row.
     */
    public void updateTranslateView(boolean notify, boolean loadText) {
        if (!leftAligned) return;
        int state = messageBean.showTranslateState;
        if (state == 0) {

            translateText.setVisibility(View.GONE);
            translateLine.setVisibility(View.GONE);
            translateProgress.setVisibility(View.GONE);
        } else if (state == 1) {
            translateText.setVisibility(View.GONE);
            translateLine.setVisibility(View.VISIBLE);
            translateProgress.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            if (loadText) {
                translateText.setText(messageBean.getTranslate());
            }
            translateText.setVisibility(View.VISIBLE);
            translateLine.setVisibility(View.VISIBLE);
            translateProgress.setVisibility(View.GONE);
        }
        if (notify) {
            moduleEvent.notifyItemChanged(messageBean, position);
        }
    }

    /**
     * Same mapping for the optimize panel: 1 shows progress and line, 2 shows line and text, and
     * any other state hides all three. Without loadText the text view keeps whatever a streaming
     * bubble wrote.
     */
    public void updateOptimizeView(boolean loadText) {
        if (optimizeTextView == null) return;
        int state = messageBean.showOptimizeState;
        String optimizeText = messageBean.optimizeText;
        int wordVisible, optimizeLineVisible, textViewVisible;
        if (state == 1) {
            wordVisible = View.VISIBLE;
            optimizeLineVisible = View.VISIBLE;
            textViewVisible = View.GONE;
        } else if (state == 2) {
            wordVisible = View.GONE;
            optimizeLineVisible = View.VISIBLE;
            textViewVisible = View.VISIBLE;
        } else {
            wordVisible = View.GONE;
            optimizeLineVisible = View.GONE;
            textViewVisible = View.GONE;
        }

        optimizeProgress.setVisibility(wordVisible);
        optimizeLine.setVisibility(optimizeLineVisible);
        if (loadText) {
            optimizeTextView.setText(optimizeText);
        }
        optimizeTextView.setVisibility(textViewVisible);
    }

    /**
     * Left-side assistant button, shown only when getErrorCode returns 1 or 7 and the message is
     * non-empty and passes the isQuestion test. Its click logic mirrors bindOptimizeRightClick but
     * uses optimizeRequest, countLeftOptimize and requestIntelligentAssistant.
     */
    public void bindOptimizeClick() {
        if (optimizeButton == null) return;
        Integer resType = moduleEvent.getErrorCode(messageBean);

        if (resType == null || messageBean == null) {
            optimizeButton.setVisibility(View.GONE);
            return;
        }

        boolean isSpell = resType == 1 || resType == 7;
        String text = messageBean.getMessage();
        boolean isQuestion = !TextUtils.isEmpty(text) &&
                (text.contains("?") || text.contains(""));
        if (!isSpell || !isQuestion) {
            optimizeButton.setVisibility(View.GONE);
            return;
        }
        optimizeButton.setVisibility(View.VISIBLE);
        // Draws the panel for the current state while binding; text comes from the bean only while
        // countLeftOptimize is set.
        updateOptimizeView(messageBean.countLeftOptimize);
        optimizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean aligned = optimizeRequest != null && !optimizeRequest.isActive();
                if (messageBean.showOptimizeState == 1 || messageBean.showOptimizeState == 2) {
                    messageBean.showOptimizeState = 0;
                    updateOptimizeView(!aligned);
                    moduleEvent.notifyItemChanged(messageBean, position);
                } else if (!TextUtils.isEmpty(messageBean.optimizeText)) {
                    messageBean.showOptimizeState = 2;
                    updateOptimizeView(!aligned);
                    moduleEvent.notifyItemChanged(messageBean, position);
                } else {
                    if (aligned) {
                        messageBean.showOptimizeState = 2;
                        updateOptimizeView(false);
                        moduleEvent.notifyItemChanged(messageBean, position);
                        return;
                    }
                    messageBean.showOptimizeState = 1;
                    if (messageBean.countLeftOptimize) {
                        optimizeTextView.setText(null);
                    }
                    updateOptimizeView(messageBean.countLeftOptimize);
                    moduleEvent.notifyItemChanged(messageBean, position);
                    List<String> messages = new ArrayList<>();
                    try {
                        // Same three-message window as the translate context, collected here as
                        // plain strings.
                        List<MessageBean> tempMessages = new ArrayList<>(moduleEvent.getMessages());
                        int count = 3;
                        int end = position;
                        int begin = end - count;
                        if (begin < 0) {
                            begin = 0;
                        }
                        List<MessageBean> list = tempMessages.subList(begin, end);

                        if (CollectionUtils.isNotEmpty(list)) {
                            for (MessageBean item : list) {
                                messages.add(item.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    requestIntelligentAssistant(messageBean.getMessage(), messages, new ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            Logger2.warn(logTag, "optimizeText-->", result);
                            messageBean.optimizeText = result;
                            messageBean.showOptimizeState = 2;
                            if (TextUtils.isEmpty(result)) {
                                messageBean.showOptimizeState = 0;
                                ToastManager.showInfo("");
                            }
                            updateOptimizeView(true);
                            moduleEvent.notifyItemChanged(messageBean, position);
                        }
                    });
                }
            }
        });
    }
}
