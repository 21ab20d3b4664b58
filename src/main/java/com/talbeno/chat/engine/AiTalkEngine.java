/*
 * Runs an AI-voiced spoken lesson screen. It builds the chat, video and game views, connects a
 * WebSocket client, and turns incoming text and binary frames into chat messages and queued
 * playback, animation, game and dialog actions. It also records the student's voice and sends it
 * back to the server. Text frames pass through onText, which branches on a bracketed prefix;
 * teacher text is collected as fragments in pendingMessages until a flush marker arrives, and then
 * showTeacherText adds it to the message list. Teacher audio arrives through onBinary or onFile,
 * is stored under the audio directory, is indexed by response id in audioUris and is queued on
 * actionQueue, which runs media, animations, games and dialogs one after another. Startup runs in
 * a fixed order: initLayout, then checkPermission, then the guide and the startupEngine dialog,
 * then the optional mode dialog, and finally startLesson, which connects the socket.
 */
package com.talbeno.chat.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talbeno.chat.R;
import com.talbeno.chat.anim.AnimItem;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.chat.entity.MessageBean;
import com.talbeno.chat.entity.WsMessage;
import com.talbeno.chat.jsapi.GameBridgeApi;
import com.talbeno.chat.util.URLUtil;
import com.talbeno.chat.view.ChatLayoutManager;
import com.talbeno.chat.view.LessonStateView;
import com.talbeno.chat.view.LessonTimeView;
import com.talbeno.chat.view.LessonToolbar;
import com.talbeno.chat.view.MaterialView;
import com.talbeno.chat.view.RecordView;
import com.talbeno.chat.view.RippleAnimLayout;
import com.talbeno.duix.view.DUIXView;
import com.talbeno.ffui.sound.SoundEffect;
import com.talbeno.ffui.view.AUIImageView;
import com.talbeno.ffui.wheel.AUIWheelView;
import com.talbeno.guide.GuideView;
import com.talbeno.permission.basis.PermissionCallback;
import com.talbeno.proto.PacketOuterClass;
import com.talbeno.voice.entity.EvalResult;
import com.gitee.dranotro.clip.ClipLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import app.action.Action;
import app.action.ActionCallback;
import app.action.ActionListener;
import app.action.ActionQueue;
import app.action.AnimAction;
import app.action.AudioAction;
import app.action.GameAction;
import app.action.SpeakAIAction;
import app.action.SpeakAction;
import app.action.TaskQueue;
import app.action.VideoAction;
import app.adaption.AdaptionUtils;
import app.adaption.ScreenAdaption;
import chat.message.ui.ItemSpacingDecoration;
import chat.message.ui.MessageAdapter;
import app.anim.AnimController;
import app.anim.AnimManager;
import app.AppState;
import callback.result.ResultCallback;
import network.MessageIndexUtil;
import app.util.CollectionUtils;
import config.AppConf;
import config.RemoteConfig;
import countdown.CountDownListener;
import countdown.ListenerCountDownTimer;
import chat.databinding.ChatActivityTalkBinding;
import chat.databinding.ChatActivityTalkLandBinding;

import app.dialog.ProgressDialogBuilder;
import app.dialog.SimpleDialogBuilder;
import app.ui.dialogs.OnDialogButtonListener;
import delegate.DialogViewListener;
import display.DisplayUtils;
import duix.resource.DuixResourceManager;
import app.env.AppEnvironment;
import voice.eval.EvalListener;
import voice.eval.EvalRequest;
import voice.eval.VoiceEvaluator;
import files.FileFormat;
import files.FileUtils;
import game.GameCallback;
import sound.GuideListener;
import device.DeviceUtil;
import app.chat.script.StringHolder;
import lesson.ChatMediaStoreManager;
import app.chat.script.LessonEngine;
import app.chat.script.ScriptFlags;
import app.chat.dialog.DefeatPopup;
import app.chat.dialog.EndDialogHelper;
import app.chat.dialog.ExitDialog;
import app.chat.dialog.ExitDialogHelper;
import logging.Logger2;
import app.log.LogManager;
import player.MediaResolver;
import chat.span.UriEntry;
import chat.span.TextFragment;
import model.ColorItem;
import dialog.PermissionRequest2;
import permission.util.PermissionUtils;
import player2.ExoAudioPlayer;
import process.ProcessUtils;
import app.recorder.AudioRecorder;
import app.recorder.RecordListener;
import app.recorder.WavAudioRecorder;
import app.recorder.WavUtil;
import app.report.ReportLogger;
import app.lesson.LessonRequestUtil;
import app.chat.ChatEventListener;
import app.chat.ChatEventManager;
import app.chat.MessageStore;
import app.chat.ChatEvent;
import app.chat2.ChatCallback;
import app.chat2.ChatClient;
import app.chat2.ChatWebSocket;
import stats.StatsTracker;
import task.TimeoutCallback;
import text.StringUtils;
import time.TimeUtil;
import app.toast.ToastManager;
import util.DialogUtils;
import video.player.PlayControl;
import web.WebConfig;
import web.WebViewHelper;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

import wendu.dsbridge.DWebView;

import com.opensource.svgaplayer.SVGASoundManager;

public class AiTalkEngine extends LessonEngine implements ChatCallback, MediaResolver, GameCallback {
    public ChatLayoutManager layoutManager;
    public AudioRecorder audioRecorder;
    public ExoAudioPlayer teacherPlayer;
    public ListenerCountDownTimer countDownTimer;
    public GameAction gameAction;
    /**
     * Last value parsed from a "[score]:" frame. It decides whether the student earns points and
     * is also passed to audioEvaluation as the reference score.
     */
    public int serverScore;
    public SVGAImageView animationView;
    public SVGAParser svgaParser;
    public SVGAImageView chatSvgaView;
    public DUIXView duixView;
    public View gameClickLayout;
    public DWebView gameWebView;
    public RecordView recordView;
    public RecyclerView messageList;
    public GuideView guideView;
    public View sayFixView;
    public LessonTimeView lessonTimeView;
    public AUIImageView sayButton;
    public TextView sayText;
    public RippleAnimLayout rippleLayout;
    public TextView recordTimerText;
    public LessonToolbar toolbar;
    public LessonStateView bottomPanel;
    public MaterialView materialView;
    public ClipLinearLayout chatView;
    public LinearLayout materialContentLand;
    public ViewBinding binding;
    public String gameSetting;
    public String giftSetting;
    public String gameBaseUrl;
    public String trainSetting;
    public String recordMaxTipFormat;
    public String effectSetting;
    public String bilingualSetting;
    public ChatClient webSocketClient;
    public RelativeLayout.LayoutParams portraitMaterialParams;
    public RelativeLayout.LayoutParams portraitContentParams;
    public String voiceErrorText;
    public Dialog networkDialog;
    public MessageAdapter messageAdapter;
    public final String logTag = "AiTalkEngine";
    public boolean alertEnabled = false;
    public String sendFailText = "发送消息失败了";
    /**
     * Student replies whose recognition result arrived in an OK state, in arrival order. Each
     * later "[score]:" frame removes the head, so scores are matched to replies first-in,
     * first-out.
     */
    public LinkedList<WsMessage> voiceQueue = new LinkedList<>();
    /**
     * Keeps chat messages and per-response audio records for the lesson. initLayout configures it
     * with the audio directory, lesson id and token, and it is cleared when the teacher stops.
     */
    public MessageStore messageStore = new ChatMediaStoreManager();
    /**
     * Runs every playback, animation, game and dialog step in turn. Its busy and recording flags
     * also decide whether the student may start or send a recording.
     */
    public final ActionQueue actionQueue = new TaskQueue();
    public final ChatEventListener sessionHelper = new StringHolder();
    /**
     * True from finger-down until the recording is stopped, cancelled or paused. The atomic flag
     * lets the recorder's callback and the touch listener agree on whether a recording is active.
     */
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public int score = 0;
    public float playbackSpeed = 1.0F;
    public TextView scoreText = null;
    public ImageView[] starViews = null;
    public boolean userScrolling = false;
    /**
     * Maps a score threshold (20, 40, 60, 80, 100) to downloaded reward animations. takeAnimItem
     * removes the item it draws, so each pooled animation is tried at most once per lesson.
     */
    public final Map<Integer, List<AnimItem>> animGroups = new HashMap<>();
    /**
     * Maps a response id to a local audio file, covering teacher audio and the student's own
     * recordings. resolveUri reads this map when a message is replayed or evaluated.
     */
    public final Map<String, Uri> audioUris = new HashMap<>();
    /**
     * Teacher text still being assembled. Each TextFragment holds its response id in `text` and
     * the accumulated words in `buffer`, and fragments are shown oldest-first when a flush marker
     * arrives.
     */
    public final List<TextFragment> pendingMessages = new ArrayList<>();
    public final ArrayList<MessageBean> messages = new ArrayList<>();
    /**
     * Teacher text that has been shown but whose audio has not arrived yet. An entry is removed
     * when the matching audio frame comes in, and any entry left at destroy is reported as lost
     * audio.
     */
    public final Map<String, String> teacherTexts = new ArrayMap<>();
    public final SecureRandom random = new SecureRandom();
    /**
     * Set once the teaching mode is fixed and the lesson starts. resume re-checks the microphone
     * permission only after this point.
     */
    public boolean modeSelected = false;
    public String bilingualMode = "en";
    /**
     * duixEnabled is decided once, in initLayout. duixReady follows the avatar view's status
     * callbacks, and teacher audio goes through the avatar action only when both flags are true.
     */
    public boolean duixEnabled = false;
    public boolean duixReady = false;
    /**
     * True between the first disconnect event and the next connected event. It stops the queue
     * from being reset again on repeated disconnect events and triggers the "reconnected" toast.
     */
    public boolean reconnecting = false;
    /**
     * Ids of teacher replies whose audio arrived through onFile. addEmptyMessage skips these when
     * it picks which teacher message a new student answer belongs to.
     */
    public Set<String> respondedIds = new HashSet<>();
    /**
     * True while the finger is held more than slideThreshold above where the press started. On
     * release the recording is then discarded instead of sent.
     */
    public boolean revoking = false;
    public float touchStartY = 0.0F;
    /**
     * Upward slide distance, in touch-event pixels, needed to switch from send to revoke. For
     * example, a press at y=900 moved to y=700 gives 200, which is over 150, so the revoke state
     * is shown.
     */
    public float slideThreshold = 150.0F;
    /**
     * Press-and-hold recording control attached to the talk button. Finger-down starts a
     * recording, a slide up toggles revoke, and release either sends the recording through
     * recordStop or discards it.
     */
    public View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Logger2.debug(logTag, "onTouch-->", recording);
            try {
                // While the queue is busy, a touch that is not part of a running recording is
                // consumed and ignored. A release during an active recording still gets through
                // because isRecording() is true.
                if (actionQueue.isBusy() && !isRecording()) {
                    Logger2.warn(logTag, "onTouch-->不可录音 QueueEvent.isTaskRunning=", actionQueue.isBusy());
                    return true;
                }
                sayButton.setImageResource(R.drawable.chat_message_voice_btn_bg);
                // On release the ripple and label are reset first. The recording is then sent or
                // discarded, and the event pushed by startRecording is popped so the pushes and
                // pops stay balanced.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && recording.get()) {
                    Logger2.info(logTag, "用户->停止录音");
                    rippleLayout.stopRipple();
                    sayText.setText("长按说话");
                    if (revoking) {
                        cancelRecordAudio();
                        showSendState();
                    } else {
                        recordStop();
                    }
                    recording.set(false);
                    actionQueue.setRecording(false);
                    ChatEventManager.getInstance().popEvent(ChatEventManager.recordType);
                    return true;
                }
                // A press starts a new recording only when none is active, so a second ACTION_DOWN
                // during a recording falls through and is consumed without effect.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !recording.get()) {
                    Logger2.info(logTag, "用户->开始录音");
                    touchStartY = motionEvent.getY();
                    recording.set(true);
                    revoking = false;
                    actionQueue.setRecording(true);
                    MessageIndexUtil.vibrate(getActivity(), 50L);
                    // a running playback animation is stopped instead of starting a new one
                    if (rippleLayout.isRunning()) {
                        rippleLayout.stopRipple();
                        sayText.setText("长按说话");
                    } else {
                        sayText.setText("正在说话……");
                        rippleLayout.startRipple();
                    }
                    // Each recording gets a fresh file path. The listener is replaced before each
                    // start, so callbacks from the recorder always refer to the current recording.
                    String recordPath = MessageIndexUtil.newRecordPath();
                    audioRecorder.setListener(new RecordListener() {
                        // Reached partway through the maximum recording length. It starts the
                        // five-second countdown shown on the record view.
                        @Override
                        public void onHalfway() {
                            updateCountDown(true);
                        }

                        // Reached when the recording hits its maximum length while the finger is
                        // still down. It sends the audio and clears state just as a release would,
                        // so the later ACTION_UP finds recording false and is ignored.
                        @Override
                        public void onFinished(String path) {
                            Logger2.info(logTag, "結束录音,录音达到最大录制时间");
                            recordStop();
                            rippleLayout.stopRipple();
                            sayText.setText("长按说话");
                            recording.set(false);
                            actionQueue.setRecording(false);
                            ChatEventManager.getInstance().popEvent(ChatEventManager.recordType);
                        }
                    });
                    recordView.show();
                    scrollToBottom(true);
                    // If the recorder fails to start, pauseRecordAudio undoes the flags, ripple
                    // and event push made just above. The return value false tells the view the
                    // touch was not handled.
                    if (!startRecording(recordPath)) {
                        pauseRecordAudio();
                        return false;
                    }
                    return true;
                }
                // moveY is positive when the finger moves up. Crossing back below the threshold
                // restores the send state, so the student can change their mind before lifting the
                // finger.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && recording.get()) {
                    float moveY = touchStartY - motionEvent.getY();
                    if (moveY > slideThreshold && !revoking) {
                        showRevokeState();
                    } else if (moveY <= slideThreshold && revoking) {
                        revoking = false;
                        showSendState();
                    }
                }
                return true;
            } catch (Exception ex) {
                String msg = Log.getStackTraceString(ex);
                ReportLogger.getInstance().report("录音异常", msg);
                ex.printStackTrace();
                Logger2.info(logTag, "error+++");
                Logger2.info(logTag, msg);
                Logger2.info(logTag, "error---");
                return true;
            }
        }
    };
    public boolean gameOpen = false;

    /**
     * Sends "[option]" followed by a JSON object whose "game" field is "yes" when the stored game
     * setting is "1" (the default) and "no" otherwise. It is re-sent on option changes and after
     * every successful connect.
     */
    public void sendOptions() {
        String save = getSettings().get("_setting_game", "1");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("game", TextUtils.equals(save, "1") ? "yes" : "no");
        String msg = StringUtils.concat("[option]", jsonObject.toJSONString());
        if (webSocketClient != null) {
            webSocketClient.send(msg);
        }
    }

    /**
     * Star i (counting from 1) is lit once the score reaches i*20. For example, a score of 45
     * lights stars 1 and 2, because 60 is needed for star 3. Stars already lit are not touched,
     * and the update runs on the UI thread.
     */
    public void updateScoreView(int results) {
        score = results;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < starViews.length; i++) {
                    if (score >= (i + 1) * 20) {
                        starViews[i].setImageResource(MessageIndexUtil.getStarResource(i + 1));
                    }
                }
                scoreText.setText(StringUtils.join(Integer.valueOf(score), "分"));
            }
        });
    }

    /**
     * The size panel exists only when the remote flag is on and the screen is in landscape. It
     * starts hidden and opens on a long-press of the anchor, and the seek bar's 0–100 progress is
     * the material view's percentage of the width.
     */
    public void setupSizePanel(View anchor) {
        if (RemoteConfig.getInstance().getBoolean("chat_user_set_size", false) && AdaptionUtils.isLandscape(getActivity())) {
            View sizePanel = getActivity().findViewById(R.id.setting_size_panel);
            if (sizePanel != null) {
                sizePanel.setVisibility(View.GONE);
                // The stored weights use a 0–10 scale, so they are passed with isPercent false and
                // shown multiplied by 10. For example, a weight of 6.0 shows as "60%".
                float[] sizes = loadWeights();
                SeekBar sbSize = (SeekBar) sizePanel.findViewById(R.id.seek_bar_size);
                TextView tvLeft = (TextView) sizePanel.findViewById(R.id.view_size_left);
                TextView tvRight = (TextView) sizePanel.findViewById(R.id.view_size_right);
                View btnReset = sizePanel.findViewById(R.id.btn_size_reset);
                View btnCommit = sizePanel.findViewById(R.id.btn_size_setting);
                View btnCancel = sizePanel.findViewById(R.id.btn_size_cancel);
                if (sbSize != null) {
                    updateSizeLabels(tvLeft, tvRight, sizes[0], sizes[1], false);
                    sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Moving the bar only relabels the two sides; nothing is applied until
                            // commit. For example, progress 70 shows "70%" and "30%".
                            int right = 100 - progress;
                            Logger2.debug(logTag, "left=", progress, " right=", right);
                            updateSizeLabels(tvLeft, tvRight, progress, right, true);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }
                if (btnReset != null) {
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sbSize != null) {
                                sbSize.setProgress(50, false);
                            }
                            // Reset applies an even split at once and saves it.
                            onMaterialSizeChange(5.0F, 5.0F, true);
                            updateSizeLabels(tvLeft, tvRight, 50.0F, 50.0F, true);
                        }
                    });
                }
                if (btnCommit != null) {
                    btnCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Commit turns the percentage back into weights. For example, progress
                            // 70 gives a material weight of 7.0 and a content weight of 3.0, and
                            // the values are applied and saved.
                            int progress = sbSize.getProgress();
                            onMaterialSizeChange(progress / 10.0F, (100 - progress) / 10.0F, true);
                        }
                    });
                }
                // Cancel only hides the panel. Moves of the bar that were never committed stay
                // visible on the labels but are not applied.
                if (btnCancel != null) {
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sizePanel.setVisibility(View.GONE);
                        }
                    });
                }
            }
            // The long-press opens the panel only in landscape. It returns false in portrait so
            // the anchor's normal click still works.
            anchor.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (AdaptionUtils.isLandscape(getActivity())) {
                        if (sizePanel != null) {
                            sizePanel.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Besides switching the record view to its cancel look, this sets the flag that makes the next
     * release discard the recording.
     */
    public final void showRevokeState() {
        recordView.setStatus(RecordView.STATE_CANCEL);
        recordView.setTextTip(R.string.chat_record_tip_revoke_recording);
        revoking = true;
    }

    /**
     * Each switch starts from the stored setting and its clicks change only the matching field.
     * All fields are written and committed together in the dismiss listener. The audio-filter
     * switch is the exception: it writes straight into the socket client's settings.
     */
    public void showSettingDialog(boolean isEnable) {
        Activity activity = getActivity();
        SimpleDialogBuilder dialogBuilder = new SimpleDialogBuilder();
        dialogBuilder.setTitle("课堂设置");
        dialogBuilder.setContent("录音降噪");
        dialogBuilder.setLayoutRes(R.layout.chat_setting_dialog_layout);
        dialogBuilder.setLeftTextRes(activity, R.string.aui_action_ok);
        dialogBuilder.setListener(new DialogViewListener() {
            @Override
            public void onViewBound(Dialog dialog, View contentView) {
                // isEnable comes from isFilterAvailable, so the noise-reduction row is hidden on
                // devices where filtering is not offered.
                View filterLayout = contentView.findViewById(R.id.layout_audio_filter);
                if (filterLayout != null) {
                    filterLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
                }
                Switch audioFilter = (Switch) contentView.findViewById(R.id.switch_audio_filter);
                Switch gameView = (Switch) contentView.findViewById(R.id.switch_game);
                Switch giftView = (Switch) contentView.findViewById(R.id.switch_gift);
                Switch trainView = (Switch) contentView.findViewById(R.id.switch_train);
                Switch effectView = (Switch) contentView.findViewById(R.id.switch_effect);
                Switch bilingualView = (Switch) contentView.findViewById(R.id.switch_bilingual);
                if (audioFilter != null) {
                    String audioMode = webSocketClient.getSettings().get("_setting_audio_filter", "1");
                    boolean audioStatus = TextUtils.equals(audioMode, "1");
                    audioFilter.setChecked(audioStatus);
                    audioFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger2.debug(logTag, "audioSwitch click-->", audioFilter.isChecked());
                            webSocketClient.getSettings().put("_setting_audio_filter", audioFilter.isChecked() ? "1" : "0");
                        }
                    });
                }
                // gameSetting and the other setting fields are seeded here, so the dismiss
                // listener writes back unchanged values when the user closes without toggling.
                if (gameView != null) {
                    boolean status = isSettingOn("_setting_game", "1");
                    gameView.setChecked(status);
                    gameSetting = status ? "1" : "0";
                    gameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean status = gameView.isChecked();
                            gameSetting = status ? "1" : "0";
                            Logger2.debug(logTag, "gameSwitch click-->", status);
                        }
                    });
                }
                if (giftView != null) {
                    boolean status = isSettingOn("_setting_gift", "1");
                    giftView.setChecked(status);
                    giftSetting = status ? "1" : "0";
                    giftView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean status = giftView.isChecked();
                            giftSetting = status ? "1" : "0";
                            Logger2.debug(logTag, "giftSwitch click-->", status);
                        }
                    });
                }
                if (trainView != null) {
                    // Training and bilingual default to off ("0"); game, gift and effect default
                    // to on ("1").
                    boolean status = isSettingOn("_setting_train", "0");
                    trainView.setChecked(status);
                    trainSetting = status ? "1" : "0";
                    trainView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean status = trainView.isChecked();
                            trainSetting = status ? "1" : "0";
                            Logger2.debug(logTag, "trainSwitch click-->", status);
                        }
                    });
                }
                if (effectView != null) {
                    boolean status = isSettingOn("_setting_effect", "1");
                    effectView.setChecked(status);
                    effectSetting = status ? "1" : "0";
                    effectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean status = effectView.isChecked();
                            effectSetting = status ? "1" : "0";
                            Logger2.debug(logTag, "effectSwitch click-->", status);
                            // The sound-effect change takes effect immediately, while the stored
                            // value is written only when the dialog is dismissed.
                            SoundEffect.getInstance().setEnable(status);
                        }
                    });
                }
                // The bilingual row appears only when the lesson URL contains "alert=1", which is
                // the same condition under which the dismiss listener saves it.
                View extraLayout = contentView.findViewById(R.id.bilingual_layout);
                if (extraLayout != null) {
                    extraLayout.setVisibility(alertEnabled ? View.VISIBLE : View.GONE);
                }
                if (bilingualView != null) {
                    boolean status = isSettingOn("_setting_bilingual", "0");
                    bilingualView.setChecked(status);
                    bilingualSetting = status ? "1" : "0";
                    bilingualView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean status = bilingualView.isChecked();
                            bilingualSetting = isSettingOn("_setting_bilingual", "0") ? "1" : "0";
                            Logger2.debug(logTag, "bilingualSwitch click-->", status);
                            // Dismissing first persists the other settings before the confirm
                            // dialog opens; the bilingual value is saved only on confirm.
                            DialogUtils.dismiss(dialog);
                            showModeConfirmDialog(status);
                        }
                    });
                }
            }
        });
        Dialog dialog = dialogBuilder.show(activity);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by a touch outside the dialog plays the click sound. The close button clears
        // this listener first, so closing with it stays silent.
        dialog.setOnCancelListener(dialogInterface -> SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound));

        View btnCancel = dialog.findViewById(R.id.iv_dialog_close);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setOnCancelListener(null);
                    DialogUtils.dismiss(dialog);
                }
            });
        }
        // Every way the dialog closes ends here, so settings are committed and the
        // "showSettingDialog" event pushed below is popped exactly once.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getSettings().put("_setting_game", gameSetting);
                getSettings().put("_setting_train", trainSetting);
                getSettings().put("_setting_gift", giftSetting);
                getSettings().put("_setting_effect", effectSetting);
                if (alertEnabled) {
                    getSettings().put("_setting_bilingual", bilingualSetting);
                }
                getSettings().commit();
                ChatEventManager.getInstance().popEvent("showSettingDialog");
            }
        });
        // The event is pushed after show so the dismiss listener, which pops it, is already in
        // place.
        ChatEventManager.getInstance().pushEvent("showSettingDialog");
    }

    /**
     * Binds all views and wires the speed wheel, the avatar panel, the game WebView, the message
     * list and the talk button. It also creates the socket client with the lesson URL. It ends by
     * starting the permission check, which leads to startupEngine and then to the lesson.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initLayout() {
        LogManager.startLogger(false);
        LogManager.logAudioDecoders();
        gameBaseUrl = WebConfig.getGameBaseUrl();
        Logger2.verbose(logTag, "GameBaseUrl-->", gameBaseUrl);
        Logger2.debug(logTag, "LessonInfo ->", lessonInfo);
        animationView = (SVGAImageView) findView(R.id.animationContainer);
        // swallows clicks on the animation layer
        animationView.setOnClickListener(v -> {
        });
        // The store is configured with the audio directory, lesson id and token before it is
        // loaded. The empty callback means nothing is done with the loaded messages here.
        messageStore.saveMessage(getAudioDir().toString(), lessonInfo.getLessonId(), lessonInfo.getToken());
        messageStore.loadMessages(results -> {
        });
        guideView = (GuideView) findView(R.id.guide_view);
        scoreText = (TextView) findView(R.id.scoreTextView);
        sayButton = (AUIImageView) findView(R.id.iv_say);
        sayFixView = findView(R.id.iv_say_fix);
        sayText = (TextView) findView(R.id.tv_say);
        rippleLayout = (RippleAnimLayout) findView(R.id.layout_ripple_animation);
        recordTimerText = (TextView) findView(R.id.tv_record_timer);
        chatSvgaView = (SVGAImageView) findView(R.id.chat_svga_image_view);
        toolbar = (LessonToolbar) findView(R.id.app_title_bar);
        bottomPanel = (LessonStateView) findView(R.id.bottom_panel);
        materialView = (MaterialView) findView(R.id.material_view);
        materialContentLand = (LinearLayout) findView(R.id.material_content_land);
        chatView = (ClipLinearLayout) findView(R.id.chat_view);
        sendFailText = getString(R.string.chat_send_msg_fail);
        // The array must hold exactly five stars, because updateScoreView lights them at 20-point
        // steps up to 100.
        starViews = new ImageView[5];
        starViews[0] = (ImageView) findView(R.id.star1);
        starViews[1] = (ImageView) findView(R.id.star2);
        starViews[2] = (ImageView) findView(R.id.star3);
        starViews[3] = (ImageView) findView(R.id.star4);
        starViews[4] = (ImageView) findView(R.id.star5);
        duixView = (DUIXView) findView(R.id.duix_view);

        // The game WebView is hidden with a transparent background until openGame shows it. The
        // click layout is shown along with it and stops touches from reaching the chat underneath.
        gameWebView = (DWebView) findView(R.id.game_view);
        gameClickLayout = findView(R.id.fix_game_click_layout);
        gameWebView.setVisibility(View.GONE);
        gameWebView.setBackgroundColor(Color.TRANSPARENT);

        WebViewHelper.setup(gameWebView);

        // The bridge object receives this engine, giving game pages a route back to its
        // GameCallback methods.
        gameWebView.addJavascriptObject(new GameBridgeApi(this), null);

        if (gameClickLayout != null) {
            gameClickLayout.setVisibility(View.GONE);
            gameClickLayout.setOnClickListener(v -> Logger2.info(logTag, "GameFixClickLayout onClick..."));
        }

        WebSettings webSettings = gameWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        toolbar.bindWheelView((AUIWheelView) findView(R.id.wheel_speed));
        // Speed changes only update playbackSpeed. New teacher audio sources pick it up, but
        // actions already queued keep the speed they were built with.
        toolbar.setupSpeed(results -> {
            Logger2.debug(logTag, "set selectSpeed-->", results);
            playbackSpeed = results;
        });
        playbackSpeed = toolbar.getSpeed();
        Logger2.debug(logTag, "set speed-->", playbackSpeed);

        voiceErrorText = getString(R.string.chat_report_voice_error);

        // The digital avatar is used only for a video lesson whose character is supported (only a
        // video lesson makes the models ready).
        duixEnabled = lessonInfo.isVideo() && DuixResourceManager.getInstance().isSupported(lessonInfo.getCharacterId());
        if (materialView != null) {
            materialView.syncSwitchSelected();
            materialView.loadResourceImage(R.drawable.chat_player_show_image);
            // The avatar panel reports back through PlayControl. reset is treated as an avatar
            // start failure: it clears duixReady and relegates the queue so audio can still play
            // without the avatar. setMuted reports whether the avatar is ready.
            materialView.bindLesson(lessonInfo, duixEnabled, new PlayControl() {
                @Override
                public void reset() {
                    Logger2.info(logTag, "onDUIXInitError");
                    duixReady = false;
                    ToastManager.showInfo("视频初始化失败，已关闭部分视频功能，请退出重进或继续语音上课。");
                    actionQueue.relegate();
                }

                @Override
                public void setMuted(boolean enable) {
                    Logger2.debug(logTag, "onDUIXViewStatus-->", enable);
                    duixReady = enable;
                }
            });
        }
        // Registered as the current event so the event manager can ask the engine to reset. While
        // media is playing nothing happens; otherwise, if the ripple is running, any recording is
        // cancelled and speaking is re-enabled.
        ChatEventManager.getInstance().setCurrentEvent(new ChatEvent() {
            @Override
            public void onResetting() {
                if (actionQueue.isPlayingMedia()) {
                    return;
                }
                Logger2.info(logTag, "onResetting");
                if (rippleLayout != null) {
                    Logger2.info(logTag, "onResetting 1");
                    if (rippleLayout.isRunning()) {
                        if (isRecording()) {
                            Logger2.info(logTag, "onResetting 2");
                            cancelRecordAudio();
                        }
                        Logger2.info(logTag, "onResetting 3");
                        enableUserSpeak("onResetting");
                    }
                } else {
                    Logger2.info(logTag, "onResetting no action");
                }
            }
        });
        recordMaxTipFormat = getActivity().getString(R.string.chat_format_record_max_tip_v2);

        svgaParser = new SVGAParser(getContext());
        teacherPlayer = new ExoAudioPlayer(getContext());
        audioRecorder = new WavAudioRecorder();
        audioRecorder.setOutputDir(getAudioDir());

        // Invalid lesson info shows an exit dialog and returns early. The socket client, the talk
        // button listener and the permission check are then never set up, so the startup chain
        // does not begin.
        if (!LessonInfo.checkArgs(lessonInfo)) {
            ExitDialogHelper.showExitConfirmWithContinue(getActivity(), "课程信息异常", "当前课程信息异常，无法完成课程内容，请返回！", () -> finish());
            ReportLogger.getInstance().report("课程信息异常", "LessonInfo Error");
            return;
        }

        toolbar.setTitle(lessonInfo.getCoursewareTitle());
        // A second tap within 1000 ms is ignored.
        toolbar.setTitleListener(v -> {
            if (DialogUtils.isRapidClick(1000L)) {
                return;
            }
            boolean debug = AppConf.debug;
        });
        if (sayFixView != null) {
            sayFixView.setOnClickListener(v -> messageAdapter.showLockTip("ivSayFix"));
        }
        lessonTimeView = (LessonTimeView) findView(R.id.lessonTime);
        View layoutExitLesson = findView(R.id.layout_exit_lesson);
        if (layoutExitLesson != null) {
            // The exit entry first lets the toolbar close any open panel. It then asks for
            // confirmation, and finish is called only when the dialog reports isCancel true.
            layoutExitLesson.setOnClickListener(view -> {
                if (toolbar != null) {
                    toolbar.handleBack();
                }
                ExitDialog exitDialog = new ExitDialog(getActivity());
                exitDialog.setAnimationEnabled(true);
                exitDialog.setCancelable(false);
                exitDialog.setCanceledOnTouchOutside(true);
                exitDialog.setOnCancelListener(dialog -> SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound));
                exitDialog.setListener((isCancel, dialog) -> {
                    dialog.setOnCancelListener(null);
                    dialog.dismiss();
                    if (isCancel) {
                        finish();
                    }
                });
                exitDialog.show();
            });
        }

        // The stored score is loaded asynchronously and drawn when it arrives.
        LessonRequestUtil.loadScore(lessonInfo, results -> {
            score = results;
            updateScoreView(score);
        });

        layoutManager = new ChatLayoutManager(getActivity());
        recordView = (RecordView) findView(R.id.record_state);
        messageList = (RecyclerView) findView(R.id.rv_content);

        // Item animations are turned off because streaming teacher text keeps changing the same
        // row, and scrollToBottom depends on the list's size rather than on animation state.
        messageList.setItemAnimator(null);
        messageList.setLayoutManager(layoutManager);
        messageList.setHasFixedSize(false);
        messageAdapter = new MessageAdapter(getActivity(), actionQueue, lessonInfo, this, messages);
        messageAdapter.setEventListener(sessionHelper);
        messageAdapter.setVoiceEngine(audioPlayer);
        messageAdapter.setSendFailText(sendFailText);
        messageAdapter.setSettings(getSettings());
        messageList.addItemDecoration(new ItemSpacingDecoration(getActivity(), R.dimen.chat_message_body_top));
        messageList.setAdapter(messageAdapter);

        // userScrolling stays true while the user drags or the list is still settling, and becomes
        // false when the list goes idle. scrollToBottom skips unforced scrolls while it is true,
        // so new messages don't pull the view away from what the user is reading.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    userScrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                }
                Logger2.debug(logTag, "onScrollStateChanged-->", userScrolling);
            }
        });
        sessionHelper.onEvent(lessonInfo.getToken());

        // The stored bilingual choice decides the first query parameter: true adds "&bilingual=cn"
        // and false adds "&bilingual=en". showModeDialog may replace this URL before the first
        // connect.
        boolean modeStatus = getSettings().getBoolean("_setting_bilingual", false);
        StringBuffer stringBuffer = new StringBuffer();
        if (modeStatus) {
            stringBuffer.append("&bilingual=cn");
            bilingualMode = "cn";
        } else {
            stringBuffer.append("&bilingual=en");
            bilingualMode = "en";
        }

        String wsURL = URLUtil.urlEncoderByWebsocket(lessonInfo.getUrl(), stringBuffer.toString());
        // alertEnabled is taken from the final URL. It controls whether the mode dialog appears at
        // startup and whether the bilingual switch is shown and saved in the settings dialog.
        this.alertEnabled = wsURL.contains("alert=1");
        webSocketClient = new ChatWebSocket();
        // A main-looper Handler is given to the client, and the engine registers itself to receive
        // text, binary, file and state callbacks.
        webSocketClient.setHandler(new Handler(Looper.getMainLooper()));
        webSocketClient.setCallback(this);
        webSocketClient.setParam("WebSocketUrl", wsURL);

        AUIImageView talkView = (AUIImageView) findView(R.id.iv_say);
        talkView.setOnTouchListener(recordTouchListener);
        // The minimum interval between presses comes from remote config (default 2000 ms),
        // together with the tip shown when it is broken.
        talkView.setMinTime(RemoteConfig.getInstance().getInt("chat_touch_filter", 2000));
        talkView.setTip(RemoteConfig.getInstance().getString("chat_touch_filter_tip", "操作过于频繁,请2秒后再试"));

        // The lesson's image URLs are preloaded into Glide's cache while the activity is still
        // alive, so later "[image]" frames can display faster.
        LessonRequestUtil.loadResources(lessonInfo.getToken(), new ResultCallback<List<String>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onResult(List<String> results) {
                if (CollectionUtils.isNotEmpty(results)) {
                    for (String url : results) {
                        Logger2.verbose(logTag, "download-->", url);
                        if (!ProcessUtils.isDestroyed(getActivity())) {
                            Glide.with(getActivity()).load(url).preload();
                        }
                    }
                }
            }
        });

        // The true flag starts the guide and then startupEngine once the microphone permission is
        // granted.
        checkPermission(true);
        LogManager.reportAppVersion(getActivity(), lessonInfo.getValue("mobile"));
        actionQueue.setListener(new ActionListener() {
            @Override
            public void onQueueEmpty() {
            }
        });
        SVGASoundManager soundManager = SVGASoundManager.INSTANCE;
        soundManager.init();
        soundManager.setVolume(RemoteConfig.getInstance().getFloat("chat_svga_volume", 1.0F), null);

        // Only a non-empty cached map replaces animGroups. With no cache, takeAnimItem returns
        // null and the built-in reward animations are used.
        AnimController animController = AnimManager.create();
        // Fetches the animation list and downloads its .svga files in the background; the cached
        // list is read at once.
        animController.update();
        animController.loadAnimCache(new ResultCallback<Map<Integer, List<AnimItem>>>() {
            @Override
            public void onResult(Map<Integer, List<AnimItem>> results) {
                if (CollectionUtils.hasEntries(results)) {
                    animGroups.clear();
                    animGroups.putAll(results);
                }
                Logger2.debug(logTag, "anim group-->", animGroups.size());
            }
        });
        // The sound-effect switch defaults to on when it has never been set.
        boolean effect = getSettings().getBoolean("_setting_effect", true);
        SoundEffect.getInstance().setEnable(effect);

        Logger2.debug(logTag, "enable duix-->", duixEnabled, " id=", lessonInfo.getCharacterId(), " isVideo=", lessonInfo.isVideo());
    }

    /**
     * Adds or extends the teacher's chat row for respId. A null id or empty text is ignored, and
     * the text is also recorded in teacherTexts until its audio arrives.
     */
    public final void showTeacherText(String respId, String text) {
        if (respId != null && !TextUtils.isEmpty(text)) {
            teacherTexts.put(respId, text);
            Logger2.verbose(logTag, "showTeacherText-->respId=", respId, " text=", text);
            // A row that already exists is extended rather than duplicated. For example, the text
            // "Hello" followed by " there" for the same id gives one row reading "Hello there".
            MessageBean message = MessageIndexUtil.findMessage(messages, respId);
            if (message == null) {
                message = new MessageBean();
                message.setLeft(true);
                message.setTeaAvatar(lessonInfo.getTeaAvatar());
                message.setStuAvatar(lessonInfo.getStuAvatar());
                message.setStuName(lessonInfo.getStuName());
                message.setRespId(respId);
                message.state = MessageBean.STATE_OK;
                message.setTime(TimeUtil.format(new Date().getTime()));
                message.setMessage(text);
                // A new row starts masked when the adapter has blurring turned on.
                if (messageAdapter.isBlurEnabled()) {
                    message.showBlurMask = true;
                }
                messages.add(message);
            } else {
                message.setMessage(StringUtils.concat(message.getMessage(), text));
                int index = messages.indexOf(message);
                if (index > -1) {
                    messages.set(index, message);
                }
            }
            // The adapter notification and scroll must run on the main thread, so they are posted
            // through runOnUi when this is called from a socket thread.
            int index = messages.indexOf(message);
            if (DialogUtils.isMainThread()) {
                notifyMessageChanged(respId, index);
                scrollToBottom(false);
            } else {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        notifyMessageChanged(respId, index);
                        scrollToBottom(false);
                    }
                });
            }
            // Every change, whether a new row or appended text, is written to the message store.
            messageStore.addMessage(message);
        }
    }

    /**
     * Safe to call from any thread because the toast is posted to the UI thread.
     */
    public final void showToast(String tip) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shown at startup only when alertEnabled. Either button sets the URL parameter before
     * startLesson so the first connect uses the chosen mode, and the choice is saved afterwards.
     */
    public void showModeDialog() {
        SimpleDialogBuilder builder = new SimpleDialogBuilder();
        builder.setLayoutRes(R.layout.chat_dialog_select_mode_layout);
        builder.setLeftText("双语授课：适合低龄段或零基础");
        builder.setRightText("全英授课：适合有英语基础的学员");
        builder.setTitle("授课模式");
        builder.setContent("请选择授课模式");
        builder.setActionListener(new OnDialogButtonListener() {
            @Override
            public void onButtonClick(boolean btnType, Dialog dialog) {
                StringBuilder stringBuilder = new StringBuilder();
                int mode;
                // btnType true is the left (bilingual) button and gives "cn" with a stored value
                // of "1". The right button gives "en" with "0".
                if (btnType) {
                    stringBuilder.append("&bilingual=cn");
                    bilingualMode = "cn";
                    mode = 1;
                } else {
                    stringBuilder.append("&bilingual=en");
                    bilingualMode = "en";
                    mode = 0;
                }
                String url = URLUtil.urlEncoderByWebsocket(lessonInfo.getUrl(), stringBuilder.toString());
                webSocketClient.setParam("WebSocketUrl", url);
                modeSelected = true;
                DialogUtils.dismiss(dialog);
                startLesson();
                getSettings().put("_setting_bilingual", mode != 0 ? "1" : "0");
                getSettings().commit();
            }
        });
        builder.show(getActivity());
    }

    /**
     * Reports the change to the base class and then sends the updated game option to the server.
     */
    @Override
    public void onOptionChanged() {
        super.onOptionChanged();
        sendOptions();
    }

    /**
     * Only one reconnect dialog is kept; repeated disconnect events reuse the dialog already
     * showing.
     */
    public void showNetworkDialog() {
        if (!DialogUtils.isShowing(networkDialog)) {
            ProgressDialogBuilder progressBuilder = new ProgressDialogBuilder();
            progressBuilder.setTitle("当前网络不稳定，正在重新连接");
            networkDialog = progressBuilder.showWithTheme(getActivity(), R.style.AUI_Light_Dialog);
        }
    }

    /**
     * Any countdown left from an earlier recording is cancelled first. The event pushed here must
     * be matched by a popEvent on every stop path.
     */
    public final boolean startRecording(String audioPath) {
        Logger2.verbose(logTag, "startRecording-->", audioPath);
        updateCountDown(false);
        ChatEventManager.getInstance().pushEvent(ChatEventManager.recordType);
        return audioRecorder.startRecording(audioPath);
    }

    /**
     * The socket is closed before the screen exits so the server sees the session end.
     */
    @Override
    public void onBeforeExit() {
        super.onBeforeExit();
        if (webSocketClient != null) {
            webSocketClient.close("REASON_DEFAULT");
        }
    }

    /**
     * Shows the notice dialog that starts the lesson, 500 ms after the content view is laid out.
     * Confirming either opens the mode dialog (when alertEnabled) or marks the mode as chosen and
     * calls startLesson.
     */
    public void startupEngine() {
        Logger2.debug(logTag, "startupEngine-->", getActivity().hashCode());
        SimpleDialogBuilder builder = new SimpleDialogBuilder();
        builder.setLayoutRes(R.layout.chat_class_in_dialog_layout);
        builder.setListener(new DialogViewListener() {
            @Override
            public void onViewBound(Dialog dialog, View contentView) {
                CheckBox recordBox = (CheckBox) contentView.findViewById(R.id.cb_record_filter);
                View tipView = (TextView) contentView.findViewById(R.id.tv_record_tip);
                View settingView = getActivity().findViewById(R.id.ll_setting);
                // status (whether filtering is offered) controls whether the checkbox and its tip
                // are visible. support (whether the client handles the setting) controls whether
                // the checkbox is pre-checked from the stored value.
                boolean status = isFilterAvailable();
                boolean support = webSocketClient.getSettings().isSupported();
                if (recordBox != null && support) {
                    recordBox.setChecked(TextUtils.equals(webSocketClient.getSettings()
                            .get("_setting_audio_filter", "1"), "1"));
                }
                if (tipView != null) {
                    tipView.setVisibility(status ? View.VISIBLE : View.GONE);
                }
                if (settingView != null) {
                    settingView.setVisibility(View.VISIBLE);
                    settingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The settings entry is blocked while lesson media is playing, and the
                            // lock tip is shown instead.
                            if (actionQueue.isPlayingMedia()) {
                                messageAdapter.showLockTip("setting_link");
                                return;
                            }
                            toolbar.handleBack();
                            showSettingDialog(isFilterAvailable());
                        }
                    });
                    setupSizePanel(settingView);
                }
                if (recordBox != null) {
                    recordBox.setVisibility(status ? View.VISIBLE : View.GONE);
                    recordBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger2.debug(logTag, "CheckBox-->", recordBox.isChecked());
                            webSocketClient.getSettings().put("_setting_audio_filter", recordBox.isChecked() ? "1" : "0");
                        }
                    });
                }
            }
        });
        builder.setTitle("提示");
        builder.setContentGravity(Gravity.LEFT);
        StringBuffer buffer = new StringBuffer("　　本功能模块包含:AI深度合成/生成式人工智能服务，禁止利用此功能从事违法活动。");
        // The low-device note appears only for avatar lessons on 32-bit-only devices. Its flag is
        // set to "0" right away, so it is shown once per install.
        if (duixEnabled && DeviceUtil.is32BitOnly() && getSettings().getBoolean("show_duix_arm_tip_1", true)) {
            buffer.append("\n　　由于您的设备版本较低，为保证课堂正常进行，已暂停使用外教视频功能");
            getSettings().put("show_duix_arm_tip_1", "0");
            getSettings().commit();
        }
        builder.setContent(buffer);
        builder.setLeftText("确定");
        builder.setActionListener(new OnDialogButtonListener() {
            @Override
            public void onButtonClick(boolean isCancel, Dialog dialog) {
                DialogUtils.dismiss(dialog);
                if (alertEnabled) {
                    showModeDialog();
                } else {
                    modeSelected = true;
                    startLesson();
                }
            }
        });
        getContentRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                builder.show(getActivity());
            }
        }, 500L);
        StatsTracker.getInstance().start();
    }

    /**
     * Handles two layouts. In the first, a LinearLayout container splits height by weight. In the
     * second, a RelativeLayout is restored from the params saved on the first switch to landscape,
     * and the landscape colours are reset.
     */
    @Override
    public void onLandscapeToPortrait() {
        super.onLandscapeToPortrait();
        if (materialContentLand != null) {
            Logger2.info(logTag, "onLandscapeToPortrait 1");
            materialContentLand.setOrientation(LinearLayout.VERTICAL);
            float inches = ScreenAdaption.getInstance().getScreenInches();
            if (materialView != null) {
                LinearLayout.LayoutParams paramsVideo = (LinearLayout.LayoutParams) materialView.getLayoutParams();
                // On screens over 9 inches the material view gets 5 and chat gets 5 when the
                // avatar is visible, otherwise 4 and 6. Smaller screens use 6 and 4. For example,
                // on a 10-inch tablet without the avatar the material view takes 40% of the
                // height.
                if (inches > 9.0F) {
                    if (materialView.isDuixVisible()) {
                        paramsVideo.weight = 5.0F;
                    } else {
                        paramsVideo.weight = 4.0F;
                    }
                } else {
                    paramsVideo.weight = 6.0F;
                }
                paramsVideo.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsVideo.height = 0;
                paramsVideo.rightMargin = 0;
                materialView.setLayoutParams(paramsVideo);
                materialView.applyDuixPanelHeight();
            }
            if (chatView != null) {
                LinearLayout.LayoutParams paramsContent = (LinearLayout.LayoutParams) chatView.getLayoutParams();
                if (inches > 9.0F) {
                    if (materialView.isDuixVisible()) {
                        paramsContent.weight = 5.0F;
                    } else {
                        paramsContent.weight = 6.0F;
                    }
                } else {
                    paramsContent.weight = 4.0F;
                }
                paramsContent.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsContent.height = 0;
                chatView.setLayoutParams(paramsContent);
            }
        } else {
            Logger2.info(logTag, "onLandscapeToPortrait 2");
            // A copy is applied so that later edits to the view's own params leave the saved
            // portrait params unchanged for the next rotation.
            if (portraitMaterialParams != null) {
                materialView.setLayoutParams(copyLayoutParams(portraitMaterialParams));
                materialView.applyDuixPanelHeight();
            }
            if (portraitContentParams != null) {
                chatView.setLayoutParams(copyLayoutParams(portraitContentParams));
            }
            getContentRoot().setBackgroundColor(Color.WHITE);
            chatView.setBackgroundColor(Color.TRANSPARENT);
            chatView.getCornersEvent().setRadius(0.0F);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            bottomPanel.setBackgroundColor(Color.parseColor("#ebeff4"));
            toolbar.setPortrait(true);
            bottomPanel.setPortrait(true);
        }
    }

    /**
     * Changes the URL parameter so any reconnect uses the new mode, and also sends
     * "[bilingual]yes" or "[bilingual]no" so the current session switches right away.
     */
    public void switchBilingual(boolean bilingual) {
        Logger2.debug(logTag, "switchBilingual-->", bilingual);
        StringBuffer buffer = new StringBuffer();
        String command;
        if (bilingual) {
            buffer.append("&bilingual=cn");
            bilingualMode = "cn";
            command = "[bilingual]yes";
        } else {
            buffer.append("&bilingual=en");
            bilingualMode = "en";
            command = "[bilingual]no";
        }
        String url = URLUtil.urlEncoderByWebsocket(lessonInfo.getUrl(), buffer.toString());
        webSocketClient.setParam("WebSocketUrl", url);
        webSocketClient.send(command);
        if (toolbar != null) {
            toolbar.setMode(bilingualMode);
        }
    }

    /**
     * Applies only in landscape, and only to the weighted container layout. With save set, the
     * weights are stored so loadWeights can show them next time.
     */
    @Override
    public void onMaterialSizeChange(float materialWeight, float contentWeight, boolean save) {
        super.onMaterialSizeChange(materialWeight, contentWeight, save);
        if (AdaptionUtils.isLandscape(getActivity())) {
            if (materialContentLand != null) {
                if (materialView != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) materialView.getLayoutParams();
                    layoutParams.weight = materialWeight;
                    materialView.setLayoutParams(layoutParams);
                }
                if (chatView != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chatView.getLayoutParams();
                    layoutParams.weight = contentWeight;
                    chatView.setLayoutParams(layoutParams);
                }
            }
            if (save) {
                saveWeights(materialWeight, contentWeight);
            }
        }
    }

    /**
     * Nothing changes unless the user confirms. Confirming stores the choice and switches the live
     * session through switchBilingual.
     */
    public void showModeConfirmDialog(boolean bilingual) {
        SimpleDialogBuilder builder = new SimpleDialogBuilder();
        builder.setLayoutRes(R.layout.chat_dialog_select_mode_confirm_layout);
        builder.setTitle("授课模式");
        builder.setLeftBackgroundRes(R.drawable.chat_dialog_exit_btn_right);
        String message;
        if (bilingual) {
            builder.setLeftText("开始体验");
            message = "即将为您切换双语授课模式，快来试试吧~";
        } else {
            builder.setLeftText("开始上课");
            message = "即将为您切换沉浸式全英授课，外教正在等你哦~";
        }
        builder.setContent(message);
        builder.setActionListener(new OnDialogButtonListener() {
            @Override
            public void onButtonClick(boolean confirm, Dialog dialog) {
                DialogUtils.dismiss(dialog);
                if (confirm) {
                    bilingualSetting = bilingual ? "1" : "0";
                    getSettings().put("_setting_bilingual", bilingualSetting);
                    getSettings().commit();
                    switchBilingual(bilingual);
                }
            }
        });
        builder.show(getActivity());
    }

    /**
     * Mirrors onLandscapeToPortrait. The container layout sets equal side-by-side weights, and the
     * RelativeLayout layout first saves the portrait params (only once, so later rotations keep
     * the real portrait values) before resizing.
     */
    @Override
    public void onPortraitToLandscape() {
        super.onPortraitToLandscape();
        if (materialContentLand != null) {
            Logger2.info(logTag, "onPortraitToLandscape 1");
            materialContentLand.setOrientation(LinearLayout.HORIZONTAL);
            if (materialView != null) {
                LinearLayout.LayoutParams paramsVideo = (LinearLayout.LayoutParams) materialView.getLayoutParams();
                paramsVideo.weight = 5.0F;
                paramsVideo.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsVideo.width = 0;
                paramsVideo.rightMargin = DialogUtils.dp2px(getActivity(), 5.0F);
                materialView.setLayoutParams(paramsVideo);
                materialView.applyDuixPanelOrientation();
            }
            if (chatView != null) {
                LinearLayout.LayoutParams paramsContent = (LinearLayout.LayoutParams) chatView.getLayoutParams();
                paramsContent.weight = 5.0F;
                paramsContent.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsContent.width = 0;
                chatView.setLayoutParams(paramsContent);
            }
        } else {
            Logger2.info(logTag, "onPortraitToLandscape 2");
            if (portraitMaterialParams == null) {
                portraitMaterialParams = copyLayoutParams((RelativeLayout.LayoutParams) materialView.getLayoutParams());
            }
            if (portraitContentParams == null) {
                portraitContentParams = copyLayoutParams((RelativeLayout.LayoutParams) chatView.getLayoutParams());
            }
            int space = DisplayUtils.dpToPx(getActivity(), 10.0F);
            DisplayMetrics metrics = ScreenAdaption.getInstance().getDisplayMetrics(getActivity());
            RelativeLayout.LayoutParams paramsVideo = (RelativeLayout.LayoutParams) materialView.getLayoutParams();
            // Each pane is half of the longer screen side. For example, a 2400×1080 display gives
            // each pane a width of 1200 px.
            paramsVideo.width = Math.max(metrics.widthPixels, metrics.heightPixels) / 2;
            paramsVideo.height = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsVideo.addRule(RelativeLayout.BELOW, R.id.app_title_bar);
            paramsVideo.addRule(RelativeLayout.ABOVE, R.id.bottom_panel);
            paramsVideo.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsVideo.setMargins(space, space, space, space);
            materialView.setLayoutParams(paramsVideo);
            materialView.applyDuixPanelOrientation();

            RelativeLayout.LayoutParams paramsContent = (RelativeLayout.LayoutParams) chatView.getLayoutParams();
            paramsContent.width = paramsVideo.width;
            paramsContent.height = ViewGroup.LayoutParams.MATCH_PARENT;
            paramsContent.addRule(RelativeLayout.BELOW, R.id.app_title_bar);
            paramsContent.addRule(RelativeLayout.ABOVE, R.id.bottom_panel);
            // The chat pane sits to the right of the material view and has the same width and the
            // same 10 dp margins.
            paramsContent.addRule(RelativeLayout.RIGHT_OF, R.id.material_view);
            paramsContent.setMargins(space, space, space, space);
            chatView.setLayoutParams(paramsContent);
            chatView.setBackgroundColor(Color.parseColor("#f5f9ff"));
            chatView.getCornersEvent().setRadius(DisplayUtils.dpToPx(getActivity(), 10.0F));
            getContentRoot().setBackgroundResource(R.drawable.chat_lang_background);
            toolbar.setBackgroundColor(Color.parseColor("#66000000"));
            bottomPanel.setBackgroundColor(Color.parseColor("#99000000"));
            toolbar.setPortrait(false);
            bottomPanel.setPortrait(false);
        }
    }

    public void putAudioUri(String respId, Uri uri) {
        audioUris.put(respId, uri);
    }

    /**
     * After the base class loads, the current score is passed to the controller under the "score"
     * key. The incentive step later compares against this value.
     */
    @Override
    public void onAfterLoad() {
        super.onAfterLoad();
        if (controller != null) {
            controller.playUrl("score", String.valueOf(score));
        }
    }

    /**
     * Always cancels any running countdown first, so calling it with false just stops the
     * countdown. The 5100 ms length makes the first tick show 5 (5100/1000), followed by 4, 3, 2,
     * 1, each time formatted into recordMaxTipFormat.
     */
    public final void updateCountDown(boolean isStart) {
        if (recordTimerText != null) {
            cancelCountDown();
            if (isStart) {
                countDownTimer = new ListenerCountDownTimer(5100L, 1000L, new CountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String tip = String.format(recordMaxTipFormat,
                                Long.valueOf(Math.max(millisUntilFinished / 1000L, 0L)));
                        recordTimerText.setText(tip);
                        // While the student is sliding to revoke, only the timer text updates, so
                        // the cancel prompt on the record view is not overwritten.
                        if (!revoking) {
                            recordView.setTextTip(tip);
                            recordView.setStatus(RecordView.STATE_COUNTDOWN);
                        }
                        Logger2.verbose(logTag, "updateCountDownTip-->", tip);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                countDownTimer.start();
            }
        }
    }

    /**
     * With isPercent true, left and right are percentages: they are divided by 10 to get weights
     * and shown as is. With isPercent false, they are weights that are shown multiplied by 10. For
     * example, (60, 40, true) and (6, 4, false) both show "60%" and "40%". Any failure, such as a
     * missing view, is swallowed.
     */
    public void updateSizeLabels(TextView leftView, TextView rightView, float left, float right, boolean isPercent) {
        try {
            float leftWeight;
            float rightWeight;
            if (isPercent) {
                leftWeight = left / 10.0F;
                rightWeight = right / 10.0F;
            } else {
                leftWeight = left;
                rightWeight = right;
            }
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            leftParams.weight = leftWeight;
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
            rightParams.weight = rightWeight;
            String rightText;
            if (isPercent) {
                leftView.setText(String.format("%.0f", Float.valueOf(left)) + "%");
                rightText = String.format("%.0f", Float.valueOf(right)) + "%";
            } else {
                leftView.setText(String.format("%.0f", Float.valueOf(left * 10.0F)) + "%");
                rightText = String.format("%.0f", Float.valueOf(right * 10.0F)) + "%";
            }
            rightView.setText(rightText);
            leftView.setLayoutParams(leftParams);
            rightView.setLayoutParams(rightParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A negative index, meaning the id was not found, is skipped. The payload 0 asks the adapter
     * for a partial bind of that row.
     */
    public void notifyMessageChanged(String respId, int index) {
        Logger2.debug(logTag, "adapter notifyItemChanged(", index, ") respId=", respId);
        if (index < 0) {
            return;
        }
        messageAdapter.notifyItemChanged(index, Integer.valueOf(0));
    }

    /**
     * Adds value to the total, updates the stars and saves the score. It queues a score animation
     * and, when gifts are on, a reward animation for the first 20-point threshold crossed. When
     * the total passes 100, it queues the end popup, which finishes the lesson.
     */
    public void addScoreValueAsAnim(int value) {
        score += value;
        // With gifts on, the new total is also pushed as the "score" option so the incentive step
        // can compare against it.
        boolean isEnabledGift = isGiftEnabled();
        Logger2.debug(logTag, "addScoreValueAsAnim allScore=", score, " score=", value, " isEnableGift=", isEnabledGift);
        updateScoreView(score);
        if (isEnabledGift) {
            setOptionValue("score", String.valueOf(score));
        }
        // Gains from 1 to 16 use a matching file. For example, a gain of 3 plays
        // "star/score_add_3.svga". Any other gain falls back to "star/five.svga".
        String scoreAnimFile = value > 0 && value <= 16 ? StringUtils.join("star/score_add_", Integer.valueOf(value), ".svga")
                : StringUtils.concat("star/five.svga");
        AnimAction scoreAnimAction = new AnimAction.Builder()
                .setCallback(this)
                .addSoundFile("audio/score.wav")
                .addAnimFile(scoreAnimFile)
                .setParser(svgaParser)
                .setType(2)
                .setImageView(chatSvgaView)
                .build();
        actionQueue.add(scoreAnimAction);
        // previousScore is the total before this gain and is used to detect which thresholds were
        // just crossed.
        int previousScore = score - value;
        if (isEnabledGift) {
            AnimAction.Builder prezzieBuilder = new AnimAction.Builder();
            prezzieBuilder.setCallback(this).setImageView(animationView).setParser(svgaParser);
            AnimItem animItem;
            // Only the first threshold crossed is rewarded, in the order 20, 40, 60, 80. For
            // example, going from 15 to 45 crosses 20 and 40 but plays only the 20 reward. A
            // pooled animation is used when one is available; otherwise the bundled animation
            // plays with its voice and star sounds.
            if (previousScore < 20 && score >= 20) {
                animItem = takeAnimItem(20);
                if (animItem == null) {
                    prezzieBuilder.addAnimFile("star/twenty.svga");
                    prezzieBuilder.addAudioFile("audio/20.mp3").addAudioFile("audio/star.mp3");
                } else {
                    prezzieBuilder.addAnimFile(animItem.local);
                }
            } else if (previousScore < 40 && score >= 40) {
                animItem = takeAnimItem(40);
                if (animItem == null) {
                    prezzieBuilder.addAnimFile("star/forty.svga");
                    prezzieBuilder.addAudioFile("audio/40.mp3").addAudioFile("audio/star.mp3");
                } else {
                    prezzieBuilder.addAnimFile(animItem.local);
                }
            } else if (previousScore < 60 && score >= 60) {
                animItem = takeAnimItem(60);
                if (animItem == null) {
                    prezzieBuilder.addAnimFile("star/sixty.svga");
                    prezzieBuilder.addAudioFile("audio/60.mp3").addAudioFile("audio/star.mp3");
                } else {
                    prezzieBuilder.addAnimFile(animItem.local);
                }
            } else if (previousScore < 80 && score >= 80) {
                animItem = takeAnimItem(80);
                if (animItem == null) {
                    prezzieBuilder.addAnimFile("star/eighty.svga");
                    prezzieBuilder.addAudioFile("audio/80.mp3").addAudioFile("audio/star.mp3");
                } else {
                    prezzieBuilder.addAnimFile(animItem.local);
                }
            }
            Logger2.debug(logTag, "addScoreValueAsAnim previousScore=", previousScore, " allScore=", score);
            // The reward action is queued only when a threshold matched and added a file.
            if (!prezzieBuilder.hasNoAnims()) {
                Logger2.info(logTag, "addScoreValueAsAnim prezzieAnimAction");
                actionQueue.add(prezzieBuilder.build());
            }
        }
        // The score is saved before the 100 check, so the final total is stored even though the
        // popup that follows ends the lesson.
        LessonRequestUtil.saveScore(score, lessonInfo);
        // Crossing 100 ends the lesson. With gifts on, the popup follows the 100 reward animation;
        // without gifts, the popup is queued by itself.
        if (previousScore < 100 && score >= 100) {
            if (isEnabledGift) {
                AnimAction.Builder levelBuilder = new AnimAction.Builder();
                levelBuilder.setCallback(this).setParser(svgaParser).setImageView(animationView);
                AnimItem animItem = takeAnimItem(100);
                String local;
                if (animItem != null) {
                    local = animItem.local;
                } else {
                    levelBuilder.addAudioFile("audio/100.mp3").addAudioFile("audio/star.mp3");
                    local = "star/onehundred.svga";
                }
                levelBuilder.addAnimFile(local);
                Logger2.info(logTag, "add score level 100 anim");
                Action dialogAction = new Action(true, false, "ScoreDialogAction") {
                    @Override
                    public void execute() {
                        DefeatPopup.showDefeatPopup(AiTalkEngine.this.getActivity(), new ResultCallback<Void>() {
                            @Override
                            public void onResult(Void results) {
                                finish();
                            }
                        });
                    }
                };
                Action levelAction = levelBuilder.build();
                // As a follow-up, the popup runs only after the level animation, so the two never
                // overlap.
                levelAction.setFollowUp(dialogAction);
                actionQueue.add(levelAction);
                return;
            }
            Action dialogAction = new Action(true, false, "ScoreDialogAction") {
                @Override
                public void execute() {
                    DefeatPopup.showDefeatPopup(AiTalkEngine.this.getActivity(), new ResultCallback<Void>() {
                        @Override
                        public void onResult(Void results) {
                            finish();
                        }
                    });
                }
            };
            actionQueue.add(dialogAction);
            Logger2.info(logTag, "add score level 100 dialog action");
        }
    }

    /**
     * Queues three steps in order: the end animation (its file comes from remote config), closing
     * the socket, and the end dialog. Because the queue runs them one at a time, the dialog
     * appears only after the animation and disconnect.
     */
    public final void addTeacherStoppedTask() {
        Logger2.info(logTag, "addTeacherStoppedTask");
        AnimAction.Builder animActionBuilder = new AnimAction.Builder();
        String endAnim = RemoteConfig.getInstance().getString("chat_end_anim", "star/end_v3.svga");
        animActionBuilder
                .setParser(svgaParser)
                .addAudioFile("audio/end_sky.mp3")
                .addAnimFile(endAnim)
                .setCallback(this)
                .setImageView(animationView);
        actionQueue.add(animActionBuilder.build());
        Action disconnectAction = new Action(false, true, "LeaveAction") {
            @Override
            public void execute() {
                if (webSocketClient != null) {
                    webSocketClient.close("REASON_LESSON_END");
                }
            }
        };
        actionQueue.add(disconnectAction);
        Action dialogAction = new Action(true, false, "EndDialogAction") {
            @Override
            public void execute() {
                String tag = getTag();
                Logger2.info(tag, "runTask ++++++");
                Logger2.debug(tag, "runTask Id=", getId(), " state=", getState());
                AiTalkEngine.this.logTrace(getTag(), "state_play_finish", null);
                // The result callback broadcasts the study-report URL and finishes the screen. The
                // second callback finishes and queues a retry action, which shows the dialog again
                // without finishing a second time.
                EndDialogHelper.showEndDialog(AiTalkEngine.this.getActivity(), score, new ResultCallback<Void>() {
                    @Override
                    public void onResult(Void results) {
                        String reportPath = RemoteConfig.getInstance().getString("chat_study_report", "#/studyReport?id=");
                        // The report URL joins gameBaseUrl, the report path from remote config
                        // (default "#/studyReport?id=") and the lesson's "lesson_id" value.
                        String toUrl = StringUtils.concat(gameBaseUrl, "", reportPath,
                                AiTalkEngine.this.lessonInfo.getValue("lesson_id"));
                        Intent intent = new Intent("chat_talk_end_action");
                        intent.putExtra("url", toUrl);
                        Logger2.verbose(logTag, "toUrl-->", toUrl);
                        LocalBroadcastManager.getInstance(AiTalkEngine.this.getActivity()).sendBroadcast(intent);
                        AiTalkEngine.this.finish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        retryEndDialogAction();
                    }
                });
                Logger2.info(tag, "runTask ------");
            }
        };
        Logger2.info(logTag, "add EndDialogAction");
        actionQueue.add(dialogAction);
    }

    /**
     * Does nothing when audioPlayer is null. Otherwise it evaluates the local recording against
     * the reference text and writes the rating, total score, coloured text and server-based score
     * into the message with id rid.
     */
    public final void audioEvaluation(String localFile, String respId, String text, int value) {
        Logger2.verbose(logTag, "audioEvaluation-->respId=", respId, " text=", text);
        if (audioPlayer != null) {
            EvalRequest evalRequest = new EvalRequest().setDetail(true).setTag(respId).setAudioPath(localFile)
                    .setCache(false).setColorful(true).setRefText(text);
            audioPlayer.startEvaluating(evalRequest, new EvalListener() {
                @Override
                public void onResult(String idStr, EvalResult result, String rid, SpannableStringBuilder strBuilder) {
                    int scoreValue;
                    try {
                        // A missing or non-numeric overall score counts as 0, so the message is
                        // still updated.
                        scoreValue = Integer.parseInt(result.getResult().getOverall());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        scoreValue = 0;
                    }
                    Logger2.debug(logTag, "onResultReceived--->respId=", rid, " overall=", scoreValue);
                    LessonRequestUtil.reportEvaluation(scoreValue, serverScore, idStr, rid, lessonInfo);
                    MessageBean message = MessageIndexUtil.findMessage(messages, rid);
                    if (message != null) {
                        message.setRatingStar(MessageIndexUtil.getRatingStar(scoreValue));
                        message.setTotalscore(scoreValue);
                        message.setColorfulResult(strBuilder);
                        // value is the server score on a 0–10 scale, shown multiplied by 10 and
                        // capped at 100. For example, 8 gives 80 and 12 gives 100. Values of 0 or
                        // less give 0.
                        if (value > 0) {
                            message.setScore2(Math.min(value * 10, 100));
                        } else {
                            message.setScore2(0);
                        }
                        int index = messages.indexOf(message);
                        if (index > -1) {
                            messages.set(index, message);
                            notifyMessageChanged(message.getRespId(), index);
                        }
                    }
                }

                @Override
                public boolean isCancelable() {
                    return true;
                }

                @Override
                public void onComplete(String idStr, EvalResult result, String param) {
                }
            });
        }
    }

    /**
     * Discards the recording without sending it. The recorder is stopped only if the flag shows a
     * recording, and the recording event is not popped here, so callers handle that.
     */
    public final void cancelRecordAudio() {
        Logger2.info(logTag, "cancelRecordAudio");
        try {
            recordView.hide();
            actionQueue.setRecording(false);
            if (recording.get()) {
                recording.set(false);
                audioRecorder.stopRecording();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for microphone, camera and storage access, but only the microphone is required: without
     * it an exit dialog closes the lesson. On the first call the guide runs and startupEngine is
     * called when the guide finishes.
     */
    public void checkPermission(boolean isFirst) {
        Logger2.debug(logTag, "checkPermission-->", isFirst);
        Context context = getActivity();
        List<ColorItem> permissions = new ArrayList<>();
        permissions.add(new ColorItem("android.permission.RECORD_AUDIO", context.getString(R.string.m_permission_mic),
                R.drawable.permission_ic_micro_phone, "语音录音、发音测评"));
        permissions.add(new ColorItem("android.permission.CAMERA", getString(R.string.m_permission_camera),
                R.drawable.permission_ic_camera, "拍照,设置用户头像"));
        permissions.add(new ColorItem("android.permission.WRITE_EXTERNAL_STORAGE", context.getString(R.string.m_permission_storage),
                R.drawable.permission_ic_storage, "缓存文件，记录课程进度"));
        PermissionRequest2.create().setCheckPermissions(permissions).request(getActivity(), new PermissionCallback() {
            @Override
            public void onFinish(List<String> granted, List<String> denied) {
                if (!PermissionUtils.hasPermission(AiTalkEngine.this.getActivity(), "android.permission.RECORD_AUDIO")) {
                    ExitDialogHelper.showExitConfirm(AiTalkEngine.this.getActivity(), "基础权限不足",
                            "没有麦克风无法正常语音交流，课程需要关闭！", () -> AiTalkEngine.this.finish());
                    return;
                }
                if (isFirst) {
                    if (guideView != null) {
                        guideView.setOnGuideListener(new GuideListener() {
                            @Override
                            public void onFinish() {
                                startupEngine();
                            }
                        });
                        // If the guide is shown, startupEngine waits for its finish callback.
                        // Otherwise it runs straight away.
                        if (guideView.show(AiTalkEngine.this.getActivity(), mobile, isFilterAvailable())) {
                            return;
                        }
                    }
                    startupEngine();
                }
            }
        });
    }

    /**
     * Resumes the socket, the queue and the game timers.
     */
    @Override
    public void resume() {
        // The paused flag is read before super.resume.
        boolean wasPaused = paused;
        super.resume();
        if (webSocketClient != null) {
            webSocketClient.resume();
        }
        if (actionQueue != null) {
            actionQueue.resume();
        }
        WebView webView = gameWebView;
        if (webView != null) {
            webView.resumeTimers();
        }
        boolean granted = PermissionUtils.hasPermission(getActivity(), "android.permission.RECORD_AUDIO");
        Logger2.debug(logTag, "checkPermission Record Audio-->", granted);
        // The microphone check is repeated only when coming back from a pause after the mode was
        // chosen. It passes false, so the startup chain is not run again.
        if (wasPaused && modeSelected && !granted) {
            checkPermission(false);
        }
    }

    /**
     * Idempotent: the field is cleared after cancelling, so repeated calls do nothing.
     */
    public final void cancelCountDown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds a new RelativeLayout.LayoutParams with the same size and margins and re-adds every
     * rule. The rules array is indexed by verb, so rule i keeps its anchor or value.
     */
    public final RelativeLayout.LayoutParams copyLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        RelativeLayout.LayoutParams tmp = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        tmp.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        int[] rules = layoutParams.getRules().clone();
        for (int i = 0; i < rules.length; i++) {
            tmp.addRule(i, rules[i]);
        }
        return tmp;
    }

    /**
     * Handles one text frame by its bracketed prefix. Branches are checked in order, so a frame
     * matching an earlier prefix never reaches a later one. Empty text is ignored, and text
     * without a leading "[" is dropped after the prefixes checked before that point.
     */
    @Override
    public void onText(String text) {
        Logger2.verbose(logTag, "onReceiveMessage--->", text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The rest of the frame after the tag is loaded as the material image.
        if (text.startsWith("[image]")) {
            String newStr = text.replace("[image]", "");
            if (materialView != null) {
                materialView.loadImageAsMaterial(newStr, false);
            }
        } else if (text.startsWith("[notify]")) {
            // Server notices are shown only in debug lessons.
            if (lessonInfo.getDebugInfo()) {
                showToast(text.replace("[notify]", ""));
            }
        } else if (text.startsWith("[+]")) {
            // nothing to do
        } else if (text.startsWith("[++respId:")) {
            // A recognition result for the student's recording. Its text replaces the placeholder
            // row and ends the loading state. When the error text contains the body the row is
            // marked as a recognition error; otherwise it joins voiceQueue to wait for its score.
            WsMessage wsMessage = MessageIndexUtil.parseResult(text, text, null);
            if (wsMessage != null) {
                // The adapter's index is tried first, and then a search of the list, so a row is
                // found even if the two are briefly out of step.
                int index = messageAdapter.indexOf(wsMessage.respId);
                if (index == -1) {
                    index = MessageIndexUtil.findIndex(messages, wsMessage.respId);
                }
                Logger2.debug(logTag, "searchIndex=", index);
                if (index >= 0) {
                    MessageBean message = messages.get(index);
                    message.setMessage(wsMessage.body);
                    message.setLoading(false);
                    message.state = voiceErrorText.contains(wsMessage.body) ? MessageBean.STATE_VOICE_DISCERN_ERROR : MessageBean.STATE_OK;
                    Logger2.debug(logTag, "message-->", wsMessage.text, " state=", message.state);
                    messages.set(index, message);
                    if (message.isStateOK()) {
                        voiceQueue.add(wsMessage);
                    }
                    notifyMessageChanged(message.getRespId(), index);
                    messageStore.addMessage(message);
                } else {
                    Logger2.verbose(logTag, "find Message Fail ", text);
                }
                // Recognition failures are reported even when no matching row was found.
                if (!TextUtils.isEmpty(voiceErrorText)
                        && !TextUtils.isEmpty(wsMessage.body)
                        && voiceErrorText.contains(wsMessage.body)) {
                    ReportLogger.getInstance().report("语音识别失败", wsMessage.body);
                }
            }
        } else if (text.startsWith("[score]:")) {
            // A score of 8 or more earns 3 points and starts evaluating the oldest waiting reply.
            // A lower score removes that reply and clears its rating. For example, "[score]: 9"
            // adds 3 points and later gives that reply a score2 of 90.
            serverScore = Integer.parseInt(text.replace("[score]:", "").trim());
            Logger2.debug(logTag, "评分结果：", serverScore);
            if (serverScore >= 8) {
                addScoreValueAsAnim(3);
                if (!voiceQueue.isEmpty()) {
                    WsMessage wsMessage = voiceQueue.removeFirst();
                    String audioEvaluation = wsMessage.body;
                    String idStr = wsMessage.respId;
                    Logger2.debug(logTag, "onReceiveMessage voiceQueue=", voiceQueue.size(), " audioEvaluation=", audioEvaluation);
                    // With no recognised text, evaluation waits 600 ms and uses the row's
                    // displayed text as the reference. Otherwise the recognised text is used.
                    if (TextUtils.isEmpty(audioEvaluation)) {
                        AppState.dispatcher.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (messageAdapter != null) {
                                    int index = messageAdapter.indexOf(idStr);
                                    if (index < 0) {
                                        return;
                                    }
                                    MessageBean message = messages.get(index);
                                    Uri uri = resolveUri(message.getRespId());
                                    if (uri != null) {
                                        audioEvaluation(uri.getPath(), idStr, message.getMessage(), serverScore);
                                    }
                                }
                            }
                        }, 600L);
                    } else {
                        Uri uri = resolveUri(idStr);
                        if (uri != null) {
                            audioEvaluation(uri.getPath(), idStr, audioEvaluation, serverScore);
                        }
                    }
                }
            } else if (!voiceQueue.isEmpty()) {
                // The reply is removed from voiceQueue even when no row matches, so later scores
                // still pair with later replies.
                String respId = voiceQueue.removeFirst().respId;
                int index = messageAdapter.indexOf(respId);
                MessageBean message = index >= 0 ? messages.get(index) : null;
                if (message != null) {
                    message.setRatingStar(0);
                    messages.set(index, message);
                    notifyMessageChanged(message.getRespId(), index);
                }
            }
        } else if (text.startsWith("[end]")) {
            // Shows every buffered teacher fragment, oldest first.
            while (!pendingMessages.isEmpty()) {
                Logger2.debug(logTag, "[end] cache --- size = ", pendingMessages.size());
                flushPendingMessage();
            }
        } else if (text.startsWith("[script_end]")) {
            Logger2.debug(logTag, "[script_end]", " cache +++ size = ", pendingMessages.size());
            // Shows the last fragment, untrimmed, only when exactly one is buffered. With more,
            // they wait for a later flush.
            if (pendingMessages.size() == 1 && CollectionUtils.isNotEmpty(pendingMessages) && !pendingMessages.isEmpty()) {
                TextFragment fragment = pendingMessages.remove(0);
                revTeacherMessage(fragment.buffer.toString(), fragment.text);
            }
        } else if (text.startsWith("[=]")) {
            // Shows just the oldest buffered fragment, untrimmed.
            if (CollectionUtils.isNotEmpty(pendingMessages) && !pendingMessages.isEmpty()) {
                TextFragment fragment = pendingMessages.remove(0);
                revTeacherMessage(fragment.buffer.toString(), fragment.text);
            }
        } else if (text.startsWith("[game]")) {
            // substring(6) drops the six-character "[game]" tag, and the rest becomes the game
            // route given to openGame.
            String query = text.substring(6);
            GameAction.Builder builder = new GameAction.Builder();
            builder.withSource(this);
            // The game waits its turn in the queue. Cancelling it closes the game with cancel
            // true, so no "[next]" is sent.
            actionQueue.add(new GameAction(builder) {
                @Override
                public void execute() {
                    AiTalkEngine.this.openGame(query, this);
                }

                @Override
                public void cancel() {
                    AiTalkEngine.this.onExit(true);
                }
            });
        } else if (text.startsWith("[teacher_stopped]")) {
            // On protocol version 2 or later the stop frame is echoed back to the server.
            if (ScriptFlags.getPvVersion() >= 2) {
                if (webSocketClient != null) {
                    webSocketClient.send(text);
                    Logger2.verbose(logTag, "send-->", text.replace("_", "****"));
                }
            }
            // After reporting the end and queuing the end sequence, the client is marked stopped
            // and the stored messages are cleared.
            LessonRequestUtil.reportEnd(lessonInfo.mapParams.get("token"));
            addTeacherStoppedTask();
            webSocketClient.markStopped();
            messageStore.clear();
        } else if (text.startsWith("[respId:")) {
            // Text for an id is appended to that id's buffered fragment, or starts a new fragment
            // at the end. For example, "Hi" followed by " there" for the same id builds one
            // fragment reading "Hi there".
            String idStr = MessageIndexUtil.parseRespId(text);
            String realText = MessageIndexUtil.parseText(text);
            TextFragment fragment = TextFragment.findByText(idStr, pendingMessages);
            if (fragment == null) {
                fragment = new TextFragment();
                fragment.text = idStr;
            }
            fragment.buffer.append(realText);
            int index = pendingMessages.indexOf(fragment);
            if (index > -1) {
                pendingMessages.set(index, fragment);
            } else {
                pendingMessages.add(fragment);
            }
        } else if (text.startsWith("[script_respid:")) {
            // Script text always starts a new fragment placed at the front, so the next "[=]" or
            // flush shows it before older buffered text.
            String idStr = MessageIndexUtil.parseRespId(text);
            String realText = MessageIndexUtil.parseText(text);
            TextFragment fragment = new TextFragment();
            fragment.text = idStr;
            fragment.buffer.append(realText);
            if (!pendingMessages.isEmpty()) {
                pendingMessages.add(0, fragment);
            } else {
                pendingMessages.add(fragment);
            }
        } else if (!text.startsWith("[")) {
            return;
        } else if (text.startsWith("[schedule]")) {
            // "a/b" means step a (counting from 0) out of b. For example, "2/10" shows 3 of 10.
            // Any other form shows 1 of 1.
            String process = text.replace("[schedule]", "");
            if (!TextUtils.isEmpty(process)) {
                String[] processArray = process.split("/");
                int current = 1;
                int total;
                if (processArray.length == 2) {
                    current = Integer.parseInt(processArray[0]) + 1;
                    total = Integer.parseInt(processArray[1]);
                } else {
                    total = 1;
                }
                if (materialView != null) {
                    materialView.setLessonProgress(current, total);
                }
            }
        } else if (text.startsWith("[device]")) {
            // Another device is in the lesson. "Switch" sends "[bindDevice]" with this device's
            // model name, or " Android" if the name can't be read; "exit" finishes the lesson.
            String device = text.replace("[device]", "");
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    SimpleDialogBuilder newDeviceBuilder = new SimpleDialogBuilder();
                    newDeviceBuilder.setContent("您有其他设备" + device + "正在上课，是否切换本设备？");
                    newDeviceBuilder.setLeftText("切换");
                    newDeviceBuilder.setRightText("退出");
                    newDeviceBuilder.setRightTextColorRes(R.color.aui_left_color_grey_to_white);
                    newDeviceBuilder.setLeftTextColorRes(R.color.aui_right_color_light_to_white);
                    newDeviceBuilder.setActionListener(new OnDialogButtonListener() {
                        @Override
                        public void onButtonClick(boolean isSwitch, Dialog dialog) {
                            dialog.dismiss();
                            if (isSwitch) {
                                try {
                                    String sendMsg = StringUtils.concat("[bindDevice]", AdaptionUtils.getModelName());
                                    webSocketClient.send(sendMsg);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    String sendMsg = StringUtils.concat("[bindDevice] Android");
                                    webSocketClient.send(sendMsg);
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                    newDeviceBuilder.setCancelable(false);
                    newDeviceBuilder.setCanceledOnTouchOutside(false);
                    newDeviceBuilder.show(getActivity());
                }
            });
        } else if (text.startsWith("[audio:") || text.startsWith("[video:")) {
            // Media frames are dropped when they carry no URL. Otherwise the client is marked as
            // playing media until the audio or video action reports finishing.
            WsMessage wsMessage = MessageIndexUtil.parseMedia(text);
            String url = wsMessage.text;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (webSocketClient != null) {
                webSocketClient.setMediaPlaying(true);
            }
            Action playAction = null;
            if (text.startsWith("[audio:")) {
                playAction = new AudioAction(this, materialView.getPlayerViewEvent(), url);
            } else if (text.startsWith("[video:")) {
                playAction = new VideoAction(this, materialView.getPlayerView(), materialView.getPlayerViewEvent(), url);
            }
            if (playAction != null) {
                playAction.setCallback(new ActionCallback() {
                    @Override
                    public void onActionFinish() {
                        if (webSocketClient != null) {
                            webSocketClient.setMediaPlaying(false);
                        }
                    }
                });
            }
            try {
                if (!TextUtils.isEmpty(wsMessage.respId)) {
                    // for media frames the respId field carries the score to add
                    int addValue = Integer.parseInt(wsMessage.respId);
                    // The final step: it adds the points and, one second later, sends "[next]" so
                    // the server moves on.
                    Action confirmAction = new Action(true, "MediaAddScore") {
                        @Override
                        public void execute() {
                            Logger2.debug(getTag(), "QueueAction addScoreValueAsAnim=", addValue);
                            AiTalkEngine.this.addScoreValueAsAnim(addValue);
                            AppState.dispatcher.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (webSocketClient != null) {
                                        webSocketClient.send("[next]");
                                    }
                                }
                            }, 1000L);
                        }
                    };
                    // Runs after the media. The predicted total is score plus addValue. When gifts
                    // are on and the controller already holds that value, no "[incentive]" is
                    // sent. Either way, the score step is queued 1000 ms later.
                    Action incentiveAction = new Action(true, "IncentiveAction") {
                        @Override
                        public void execute() {
                            int preAllScore = score + addValue;
                            boolean isPrediction;
                            if (controller != null && AiTalkEngine.this.isGiftEnabled()) {
                                isPrediction = controller.isSameSource("score", String.valueOf(preAllScore));
                            } else {
                                isPrediction = false;
                            }
                            Logger2.debug(logTag, "preAllScore=", preAllScore, " addValue=", addValue, " isPrediction=", isPrediction);
                            Logger2.debug(logTag, "QueueAction isPredictionValue=", isPrediction);
                            if (!isPrediction && webSocketClient != null) {
                                webSocketClient.send("[incentive]");
                                Logger2.info(logTag, "send incentive...");
                            }
                            queue.addDelayed(confirmAction, 1000L);
                        }
                    };
                    // Chaining the incentive as a follow-up means points are given only after the
                    // media has finished playing.
                    if (playAction != null) {
                        playAction.setFollowUp(incentiveAction);
                    }
                }
            } catch (Exception ex) {
                Logger2.exception(logTag, ex);
            }
            // Without a numeric score field, the play action is queued with no follow-up step.
            actionQueue.add(playAction);
        } else if (text.startsWith("[type]")) {
            return;
        } else if (text.startsWith("[bs]")) {
            handleBsMessage(text.replace("[bs]", ""));
        } else {
            Logger2.error(logTag, "未知协议");
        }
    }

    /**
     * Locks the talk button and shows the overlay that answers taps with a lock tip. An active
     * recording is discarded rather than sent.
     */
    public final void disableUserSpeak(String from) {
        Logger2.verbose(logTag, "disabledUserSpeak state ,from=", from);
        sayButton.setEnabled(false);
        if (isRecording()) {
            cancelRecordAudio();
        }
        if (sayFixView != null) {
            sayFixView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the student's row straight away in a loading, sending state, before the server has
     * recognised anything. The row is linked to the newest teacher row whose audio has not been
     * received through onFile.
     */
    public final void addEmptyMessage(String respId, String fileName) {
        Logger2.verbose(logTag, "emptyMessage-->respId=", respId);
        MessageBean message = new MessageBean();
        message.setLeft(false);
        message.setLoading(true);
        message.setTeaAvatar(lessonInfo.getTeaAvatar());
        message.setStuAvatar(lessonInfo.getStuAvatar());
        message.setStuName(lessonInfo.getStuName());
        message.setRespId(respId);
        message.setAudio(fileName);
        // link the answer to the latest teacher message that has no audio yet
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageBean item = messages.get(i);
            if (item.isLeft() && !respondedIds.contains(item.getRespId())) {
                message.setTeaRespId(item.getRespId());
                message.setTeaText(item.getMessage());
                break;
            }
        }
        // The row stays in this state until a "[++respId:" frame with the same id fills in the
        // text.
        message.state = MessageBean.STATE_SENDING;
        message.setTime(TimeUtil.format(new Date().getTime()));
        messages.add(message);
        int index = messages.indexOf(message);
        notifyMessageChanged(message.getRespId(), index);
        messageStore.addMessage(message);
        scrollToBottom(true);
    }

    /**
     * Releases the socket, queue, recorder and store, and uploads the logs. Failures in either
     * block are caught so the later cleanup still runs.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            // Teacher text whose audio never arrived is reported one entry at a time as lost
            // audio.
            if (CollectionUtils.hasEntries(teacherTexts)) {
                for (String respId : teacherTexts.keySet()) {
                    String text = teacherTexts.get(respId);
                    ReportLogger.getInstance().report("LossMessage语音丢失", StringUtils.concat("respId=", respId, " text=", text));
                }
            }
            ChatEventManager.getInstance().clearEvents();
            if (webSocketClient != null) {
                webSocketClient.close("REASON_DEFAULT");
                webSocketClient.destroy();
            }
            if (actionQueue != null) {
                actionQueue.destroy();
            }
            if (teacherPlayer != null) {
                teacherPlayer.onResume();
                teacherPlayer = null;
            }
            if (audioRecorder != null) {
                audioRecorder.destroy();
            }
            WebView webView = gameWebView;
            if (webView != null) {
                webView.resumeTimers();
            }
            ChatEventManager.clearInstance();
            if (messageStore != null) {
                messageStore.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            LessonInfo info = this.lessonInfo;
            if (info != null) {
                Map<String, String> lessonParams = info.mapParams;
                if (lessonParams != null && !lessonParams.isEmpty()) {
                    LogManager.reportLogs(lessonParams.get("token"), lessonParams.get("member_id"), lessonParams.get("mobile"));
                }
            }
        } catch (Exception ex) {
        }
        // Releasing the evaluator and the SVGA sound manager is handed to the dispatcher instead
        // of being done inline.
        AppState.dispatcher.execute(new TimeoutCallback() {
            @Override
            public void onRun() {
                VoiceEvaluator evaluator = AiTalkEngine.this.audioPlayer;
                if (evaluator != null) {
                    evaluator.release();
                }
                SVGASoundManager.INSTANCE.release();
            }
        });
    }

    @Override
    public String getTitle() {
        return lessonInfo.getLessonId();
    }

    /**
     * Filtering is offered when the client supports the setting, or when there is no client yet,
     * and the device is on the machine channel or is a tablet.
     */
    public final boolean isFilterAvailable() {
        if (webSocketClient != null && !webSocketClient.getSettings().isSupported()) {
            return false;
        }
        return AdaptionUtils.isMachineChannel() || ScreenAdaption.getInstance().isTablet();
    }

    /**
     * Teacher audio that arrives as a file. It is handled like onBinary's audio path: the URI is
     * stored, a speak action is queued (through the avatar when it is ready), the id is removed
     * from teacherTexts and the stored record is deleted. The id is also marked as answered for
     * addEmptyMessage.
     */
    @Override
    public void onFile(String respId, File file) {
        Logger2.debug(logTag, "onReceiveBinaryMessageExt  respId=", respId, " file=", file);
        UriEntry source = new UriEntry(null, playbackSpeed);
        respondedIds.add(respId);
        source.label = respId;
        source.uri = Uri.fromFile(file);
        putAudioUri(respId, source.uri);
        if (duixEnabled && duixReady) {
            actionQueue.add(new SpeakAIAction(getActivity(), teacherPlayer, duixView, this, source, "state_play_wav_teacher", true));
        } else {
            actionQueue.add(new SpeakAction(getActivity(), teacherPlayer, this, source, "state_play_wav_teacher", true));
        }
        if (respId != null) {
            teacherTexts.remove(respId);
        }
        messageStore.deleteMessage(source.label);
    }

    /**
     * Resets the talk button to its idle look and text, stops any ripple and hides the lock
     * overlay.
     */
    public final void enableUserSpeak(String from) {
        Logger2.verbose(logTag, "enableUserSpeak from=", from);
        sayButton.setImageResource(R.drawable.chat_message_voice_btn_bg);
        sayText.setText(R.string.chat_tip_long_click_speak);
        if (rippleLayout.isRunning()) {
            rippleLayout.stopRipple();
        }
        sayButton.setEnabled(true);
        if (sayFixView != null) {
            sayFixView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddScore(String text) {
        addScoreValueAsAnim(MessageIndexUtil.parseScore(text));
    }

    /**
     * Returns a value from min to max inclusive. For example, (0, 2) uses nextInt(3), giving 0, 1
     * or 2. The case (0, 0) returns 0 straight away, and any range that makes nextInt throw also
     * returns 0.
     */
    public final int randomInt(int min, int max) {
        if (min == 0 && max == 0) {
            return 0;
        }
        int bound = max - min + 1;
        int result;
        try {
            result = random.nextInt(bound);
        } catch (Exception ex) {
            return 0;
        }
        return result + min;
    }

    /**
     * Queues a replay of a chat row's audio. Types 1, 11 and 12 are teacher audio played at the
     * current speed. Type 12 plays at weight 1.0 from the stored translation file when one exists.
     * Type 2 is the student's recording and any other type plays as mp3, both at normal speed.
     */
    @Override
    public void prepareSource(Uri uri, String respId, int type) {
        Logger2.debug(logTag, "playbackAudioUri respId=", respId, " type=", type, " uri=", uri);
        String state;
        UriEntry source;
        if (type != 1 && type != 11 && type != 12) {
            if (type == 2) {
                source = new UriEntry(uri, 1.0F);
                state = "state_play_wav_student";
            } else {
                source = new UriEntry(uri, 1.0F);
                state = "state_play_mp3";
            }
        } else {
            source = new UriEntry(uri, playbackSpeed);
            if (type == 12) {
                source.weight = 1.0F;
                String translatePath = messageStore.findMessage(respId);
                if (!TextUtils.isEmpty(translatePath)) {
                    source.uri = Uri.fromFile(new File(translatePath));
                }
            }
            state = "state_play_wav_teacher";
        }
        Action action;
        SpeakAction speakAction;
        // Teacher audio goes through the avatar action only when the avatar is enabled and ready
        // and the type is not 12. Translation playback (type 12) always uses a plain SpeakAction
        // with the error text passed to setCachePath.
        if (TextUtils.equals(state, "state_play_wav_teacher")) {
            if (duixEnabled && duixReady) {
                if (type != 12) {
                    action = new SpeakAIAction(getActivity(), teacherPlayer, duixView, this, source, state, false);
                } else {
                    speakAction = new SpeakAction(getActivity(), null, this, source, state, false);
                    action = speakAction;
                    speakAction.setCachePath("朗读翻译播放异常,请稍后重试!");
                }
            } else {
                if (type != 12) {
                    action = new SpeakAction(getActivity(), null, this, source, state, false);
                } else {
                    speakAction = new SpeakAction(getActivity(), null, this, source, state, false);
                    action = speakAction;
                    speakAction.setCachePath("朗读翻译播放异常,请稍后重试!");
                }
            }
        } else {
            if (!TextUtils.equals(state, "state_play_wav_teacher_translate")) {
                action = new SpeakAction(getActivity(), null, this, source, state, false);
            } else {
                speakAction = new SpeakAction(getActivity(), null, this, source, state, false);
                action = speakAction;
                speakAction.setCachePath("朗读翻译播放异常,请稍后重试!");
            }
        }
        action.withExecuteType(3);
        // After playback, type 11 marks the row as played and refreshes it, while type 1 only
        // refreshes it. Other types have no callback.
        if (type == 11) {
            action.setCallback(new ActionCallback() {
                @Override
                public void onActionFinish() {
                    if (messageAdapter != null) {
                        messageAdapter.markPlayed(respId);
                        int index = messageAdapter.indexOf(respId);
                        notifyMessageChanged(respId, index);
                    }
                }
            });
        } else if (type == 1) {
            action.setCallback(new ActionCallback() {
                @Override
                public void onActionFinish() {
                    if (messageAdapter != null) {
                        int index = messageAdapter.indexOf(respId);
                        notifyMessageChanged(respId, index);
                    }
                }
            });
        }
        actionQueue.add(action);
    }

    /**
     * The root of whichever binding createView inflated.
     */
    public View getContentRoot() {
        return binding.getRoot();
    }

    /**
     * Returns the record view from the revoke look to the normal "release to send" look and hides
     * the countdown text.
     */
    public final void showSendState() {
        recordTimerText.setVisibility(View.GONE);
        recordView.setTextTip(R.string.chat_record_tip_send_undo);
        recordView.setStatus(RecordView.STATE_NORMAL);
    }

    /**
     * Handles client state changes. States 110, 100 and 112 dismiss the reconnect dialog, play the
     * error sound and offer only an exit. States 3 and 4 show the reconnect dialog. State 2
     * dismisses it and sends the game option again.
     */
    @Override
    public void onEvent(int state, String idStr, String content) {
        Logger2.debug(logTag, "onClientState state=", state);
        if (state == 110) {
            DialogUtils.dismiss(networkDialog);
            String message = RemoteConfig.getInstance().getString("chat_lesson_close_tip", "当前课程已关闭");
            SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            ExitDialogHelper.showExitConfirm(getActivity(), "课程关闭", message, () -> finish());
        } else if (state == 100) {
            DialogUtils.dismiss(networkDialog);
            SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            ExitDialogHelper.showExitConfirm(getActivity(), "课程信息异常", "当前课程异常中断，无法完成课程内容，错误码 311 请返回重试！", () -> finish());
        } else if (state == 112) {
            DialogUtils.dismiss(networkDialog);
            SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            ExitDialogHelper.showExitConfirm(getActivity(), "课程提醒", "课程服务异常,请稍后再试!", () -> finish());
        } else if (state == 3 || state == 4) {
            showNetworkDialog();
            SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
            // The queue is reset only on the first disconnect of a series, so queued work is
            // dropped once rather than on every retry.
            if (!reconnecting) {
                reconnecting = true;
                actionQueue.reset();
            }
        } else if (state == 2) {
            DialogUtils.dismiss(networkDialog);
            if (reconnecting) {
                reconnecting = false;
                ToastManager.showInfo("课程重连成功，请继续上课吧~");
            }
            sendOptions();
        }
        // Whatever the state, the toolbar's connection indicator follows the client, and a
        // reconnect dialog left open after connecting is closed.
        boolean connected = webSocketClient.isConnected();
        toolbar.setStatus(connected);
        if (connected && DialogUtils.isShowing(networkDialog)) {
            DialogUtils.dismiss(networkDialog);
        }
    }

    /**
     * A "1" (or whatever isOn treats as on) for the gift setting turns on reward animations and
     * the score option.
     */
    public boolean isGiftEnabled() {
        return getSettings().isOn("_setting_gift");
    }

    /**
     * Playback state callback from the speak actions. It switches the talk button to show the
     * avatar of whoever is speaking, locks speaking during teacher or mp3 playback, and unlocks it
     * on "state_play_finish".
     */
    @Override
    public void logValue(String from, String state, Object data) {
        Logger2.debug(logTag, "onStateObserver from=", from, " state-->", state, " data=", data);
        int type;
        switch (state) {
            case "state_play_wav_student":
                type = 2;
                break;
            case "state_play_wav_teacher":
            case "state_play_mp3":
                type = 1;
                break;
            // A finished response marks its row as played, refreshes it and returns before any
            // button change.
            case "STATE_PLAY_RESPID_FINISH":
                if (data != null) {
                    String idStr = (String) data;
                    messageAdapter.markPlayed(idStr);
                    notifyMessageChanged(idStr, messageAdapter.indexOf(idStr));
                }
                return;
            default:
                type = -1;
                break;
        }
        // The ripple and avatar show only for recognised play states. The avatar is cached on
        // disk, cropped to a circle, and falls back to the button background.
        if (type > -1) {
            if (!rippleLayout.isRunning()) {
                rippleLayout.startRipple();
            }
            String avatarURL;
            if (type == 2) {
                avatarURL = lessonInfo.getStuAvatar();
            } else {
                avatarURL = lessonInfo.getTeaAvatar();
            }
            Logger2.verbose(logTag, "loadImageAvatar-->", avatarURL);
            int placeholder = R.drawable.chat_message_voice_btn_bg;
            Glide.with(getActivity())
                    .load(avatarURL)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .placeholder(placeholder)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .error(placeholder)
                    .into(sayButton);
            if (type == 1 || type == 3) {
                disableUserSpeak("onStateObserver " + from);
            }
        }
        if (TextUtils.equals(state, "state_play_finish")) {
            enableUserSpeak("onStateObserver " + from);
        }
    }

    /**
     * True only when the stored value, or the given default, is exactly "1".
     */
    public boolean isSettingOn(String key, String defValue) {
        return TextUtils.equals(getSettings().get(key, defValue), "1");
    }

    public boolean isRecording() {
        return recording.get();
    }

    /**
     * The final step of startup. It starts the lesson timer, shows the chosen mode, connects with
     * the URL set so far and links the material view to the adapter's lock handling.
     */
    public void startLesson() {
        if (lessonTimeView != null) {
            lessonTimeView.start();
        }
        if (toolbar != null) {
            toolbar.setMode(bilingualMode);
        }
        webSocketClient.connect(this);
        if (materialView != null) {
            materialView.setLockFocusEvent(messageAdapter);
            materialView.resumeDuix();
        }
    }

    /**
     * Frames shorter than 5 bytes are ignored. In proto mode, an audio packet is written as
     * `<id>.<format>` and queued, and then the method returns. Any other packet, or a failed
     * write, falls through to the WAV path, which reads the response id from the WAV comment.
     */
    @Override
    public void onBinary(ByteString data) {
        if (data.size() < 5) {
            return;
        }
        if (ScriptFlags.isRxProto()) {
            try {
                PacketOuterClass.Packet packet = PacketOuterClass.Packet.parseFrom(data.toByteArray());
                Logger2.debug(logTag, "onReceiveBinaryMessage size=", data.size(), " PROTO Id-->", packet.getId(),
                        " Version=", packet.getVersion(), " Type=", packet.getType(), " Format=", packet.getFormat(),
                        " Ext=", packet.getExt());
                if (packet.getType() == PacketOuterClass.DataType.AUDIO) {
                    // The file name comes from the server's packet id, so it is checked against
                    // the audio directory before anything is written.
                    File file = new File(getAudioDir(), StringUtils.concat(packet.getId(), ".", packet.getFormat()));
                    if (!isInAudioDir(file)) {
                        Logger2.warn(logTag, "onReceiveBinaryMessage invalid file name-->", packet.getId());
                        return;
                    }
                    try {
                        FileUtils.writeBytes(file, packet.getData().toByteArray());
                        UriEntry source = new UriEntry(Uri.fromFile(file), playbackSpeed);
                        source.label = packet.getId();
                        Logger2.debug(logTag, "file-->", file);
                        putAudioUri(source.label, source.uri);
                        // Once the file is written, the URI is stored, playback is queued, the id
                        // is removed from teacherTexts and its stored record is deleted, so the
                        // lost-audio report at destroy skips it.
                        if (duixEnabled && duixReady) {
                            actionQueue.add(new SpeakAIAction(getActivity(), teacherPlayer, duixView, this, source, "state_play_wav_teacher", true));
                        } else {
                            actionQueue.add(new SpeakAction(getActivity(), teacherPlayer, this, source, "state_play_wav_teacher", true));
                        }
                        if (source.label != null) {
                            teacherTexts.remove(source.label);
                        }
                        messageStore.deleteMessage(source.label);
                        return;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Logger2.debug(logTag, "onReceiveBinaryMessage-->", data.size());
        UriEntry source = new UriEntry(null, playbackSpeed);
        byte[] bytes = data.toByteArray();
        // The WAV path reads the response id from the file's comment and writes `<respId>.wav` in
        // the audio directory, using the same directory check.
        String respId = WavUtil.readComment(bytes);
        if (!TextUtils.isEmpty(respId)) {
            File file = new File(getAudioDir(), StringUtils.concat(respId, ".wav"));
            try {
                if (!isInAudioDir(file)) {
                    throw new IOException("invalid audio file name");
                }
                FileUtils.writeBytes(file, bytes);
                source.label = respId;
                source.uri = Uri.fromFile(file);
                putAudioUri(respId, source.uri);
                Logger2.debug(logTag, "file-->", file);
                // A successful WAV frame turns proto mode off in both directions, so later frames
                // skip the proto parse.
                ScriptFlags.setRxProto(false);
                ScriptFlags.setTxProto(false);
                if (source.label != null) {
                    teacherTexts.remove(source.label);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The speak action is queued whenever this point is reached. When no id was read, or the
        // write failed, its uri and label are still null.
        if (duixEnabled && duixReady) {
            actionQueue.add(new SpeakAIAction(getActivity(), teacherPlayer, duixView, this, source, "state_play_wav_teacher", true));
        } else {
            actionQueue.add(new SpeakAction(getActivity(), teacherPlayer, this, source, "state_play_wav_teacher", true));
        }
        messageStore.deleteMessage(source.label);
    }

    /**
     * Compares canonical paths so ".." parts and links are resolved first. The trailing separator
     * stops a sibling such as "audio2" from passing as being inside "audio". Any IOException
     * counts as outside.
     */
    private boolean isInAudioDir(File file) {
        try {
            String base = new File(getAudioDir().toString()).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * A game page asked for a bundled sound. It is played through the active GameAction on the UI
     * thread, with the null check repeated there because the game may close in between.
     */
    @Override
    public void onPlayAudio(String audioName) {
        if (gameAction != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (gameAction != null) {
                        gameAction.playAudio("audio/" + audioName);
                    }
                }
            });
        }
    }

    /**
     * Blanks and hides the game page. The game action and its click overlay are left as they are.
     */
    @Override
    public void onBackPressed() {
        Logger2.error(logTag, "返回动作");
        gameWebView.loadUrl("about:blank");
        gameWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * Back first lets the toolbar close its own panel. If nothing was closed, it asks for exit
     * confirmation, and the key is always consumed so the activity does not close directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toolbar.handleBack()) {
                return true;
            }
            ExitDialog exitDialog = new ExitDialog(getActivity());
            exitDialog.setAnimationEnabled(true);
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setOnCancelListener(dialog -> SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound));
            exitDialog.setListener((isCancel, dialog) -> {
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                if (isCancel) {
                    finish();
                }
            });
            exitDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Stops a game sound on the active GameAction, if one is set.
     */
    @Override
    public void onStopAudio(String audioName) {
        GameAction action = gameAction;
        if (action != null) {
            action.stopAudio("audio/" + audioName);
        }
    }

    /**
     * Discards any recording before pausing the queue, the socket and the game timers, so nothing
     * is sent after the screen leaves the foreground.
     */
    @Override
    public void pause() {
        super.pause();
        pauseRecordAudio();
        if (actionQueue != null) {
            actionQueue.pause();
        }
        if (webSocketClient != null) {
            webSocketClient.pause();
        }
        WebView webView = gameWebView;
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    /**
     * Returns null for ids with no stored audio. Callers skip evaluation or playback in that case.
     */
    @Override
    public Uri resolveUri(String respId) {
        return audioUris.get(respId);
    }

    /**
     * Draws a random pooled animation for a score threshold. The drawn item is returned only if
     * its file exists; otherwise null is returned and the caller uses the bundled animation.
     */
    public AnimItem takeAnimItem(int score) {
        boolean empty = animGroups.isEmpty();
        AnimItem animItem = null;
        if (!empty) {
            List<AnimItem> group = animGroups.get(score);
            if (CollectionUtils.isNotEmpty(group)) {
                AnimItem candidate = group.remove(randomInt(0, group.size() - 1));
                if (candidate != null) {
                    Logger2.verbose(logTag, "anim pool-->name=", candidate.name, " >> ", FileFormat.getFormat(candidate.local));
                }
                if (new File(candidate.local).exists()) {
                    animItem = candidate;
                }
                // The drawn item is not put back, so it cannot be drawn again, even if its file
                // was missing.
                animGroups.put(score, group);
            }
        }
        return animItem;
    }

    /**
     * Closes the game, clears the page and hides the overlay on the UI thread. When cancel is
     * false, "[next]" is sent so the lesson continues.
     */
    @Override
    public void onExit(boolean cancel) {
        Logger2.debug(logTag, "closeGame-->cancel=", cancel);
        gameOpen = false;
        Action action = gameAction;
        if (action != null) {
            action.finish();
        }
        if (gameWebView != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    gameWebView.loadUrl("about:blank");
                    gameWebView.setVisibility(View.INVISIBLE);
                    if (gameClickLayout != null) {
                        gameClickLayout.setVisibility(View.GONE);
                    }
                }
            });
            if (!cancel) {
                try {
                    webSocketClient.send("[next]");
                    Logger2.info(logTag, "发送继续上课请求");
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Shows the oldest fragment. Leading whitespace is stripped only when the text starts with a
     * space. For example, "  Hi" is shown as "Hi".
     */
    public final void flushPendingMessage() {
        if (CollectionUtils.isNotEmpty(pendingMessages)) {
            TextFragment fragment = pendingMessages.remove(0);
            String text = fragment.buffer.toString();
            // trim leading whitespace
            revTeacherMessage(text.startsWith(" ") ? text.replaceFirst("^\\s+", "") : text, fragment.text);
        }
    }

    /**
     * Attaches extra JSON data to the row with the given "respId", and sets that row's type when a
     * "type" is present. Empty or unparsable bodies and bodies without an id are ignored.
     */
    public void handleBsMessage(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(body);
            if (jsonObject != null) {
                String respId = jsonObject.getString("respId");
                Integer type = jsonObject.getInteger("type");
                if (!TextUtils.isEmpty(respId)) {
                    messageAdapter.putBsData(respId, jsonObject);
                    if (type != null) {
                        messageAdapter.setMessageType(respId, type);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keeps the action so onExit and the sound calls can reach it. The route is added after "#",
     * so the page loads gameBaseUrl + "#" + url; gameBaseUrl falls back to "LAUNCH_URL" when
     * empty.
     */
    public void openGame(String url, GameAction gameAction) {
        Logger2.info(logTag, "openGame");
        this.gameAction = gameAction;
        gameOpen = true;
        if (TextUtils.isEmpty(gameBaseUrl)) {
            gameBaseUrl = AppState.factory.get("LAUNCH_URL");
        }
        if (gameClickLayout != null) {
            gameClickLayout.setVisibility(View.VISIBLE);
        }
        gameWebView.loadUrl(gameBaseUrl + "#" + url);
        gameWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Discards an active recording without sending it, for example when the screen pauses or the
     * recorder fails to start. It resets the ripple, label, record view and flags, and pops the
     * recording event.
     */
    public void pauseRecordAudio() {
        if (!recording.get()) {
            return;
        }
        Logger2.info(logTag, "pauseRecordAudio");
        if (rippleLayout.isRunning()) {
            rippleLayout.stopRipple();
        }
        sayText.setText("长按说话");
        try {
            recordView.hide();
            actionQueue.setRecording(false);
            if (recording.get()) {
                recording.set(false);
                audioRecorder.stopRecording();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ChatEventManager.getInstance().popEvent(ChatEventManager.recordType);
    }

    /**
     * Stops the recorder and sends the file only when the path is non-empty, the file is over 5680
     * bytes and the queue is idle. Sending adds a loading row and stores the URI, then returns
     * false. Every other outcome resets the recorder, plays the error sound and returns true.
     */
    public final boolean recordStop() {
        Logger2.info(logTag, "recordStop");
        String audioPath = audioRecorder.stopRecording();
        double db = audioRecorder.getVolumeDb();
        recording.set(false);
        actionQueue.setRecording(false);
        recordView.hide();
        String idStr = String.valueOf(audioRecorder.getRecordName());
        if (TextUtils.isEmpty(audioPath)) {
            Logger2.verbose(logTag, "error 录音文件为空-->", audioPath);
            ToastManager.showInfo("录音音量小,请重新录制");
        } else {
            // The countdown is cancelled only when a file was produced; with an empty path it
            // keeps running.
            updateCountDown(false);
            File sendFile = new File(audioPath);
            long size = sendFile.length();
            if (size > 5680L) {
                if (TextUtils.isEmpty(audioPath)) {
                    Logger2.verbose(logTag, "error 没有音频数据 file-->", audioPath);
                    ToastManager.showInfo("录音音量小,请重新录制");
                    SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
                    audioRecorder.reset();
                    return false;
                }
                // A recording finished while the queue is busy is dropped, which keeps the
                // student's answer from overlapping teacher playback.
                if (!actionQueue.isBusy()) {
                    audioUris.put(idStr, Uri.fromFile(sendFile));
                    addEmptyMessage(idStr, sendFile.getName());
                    Logger2.debug(logTag, "send audio dB=", db, " , fileSize=", size);
                    webSocketClient.sendAudio(idStr, sendFile, db);
                    // The file is uploaded with its measured volume in dB, and its id links the
                    // upload to the row added just above.
                    return false;
                }
                Logger2.info(logTag, "error 当前环境不适合发送音频");
            } else {
                Logger2.debug(logTag, "error 录音静音状态！", size, " <= 5680");
                ToastManager.showInfo("录音音量小,请重新录制");
            }
        }
        audioRecorder.reset();
        SoundEffect.getInstance().playSounds(R.raw.chat_err_sound);
        return true;
    }

    /**
     * Queued when the end dialog's second callback runs. It shows the dialog again with the report
     * broadcast but without finishing the screen and without a second callback.
     */
    public void retryEndDialogAction() {
        Logger2.info(logTag, "retryEndDialogAction");
        Action action = new Action(true, false, "RetryEndDialogAction") {
            @Override
            public void execute() {
                String tag = getTag();
                Logger2.info(tag, "runTask ++++++");
                Logger2.debug(tag, "runTask Id=", getId(), " state=", getState());
                EndDialogHelper.showEndDialog(AiTalkEngine.this.getActivity(), score, new ResultCallback<Void>() {
                    @Override
                    public void onResult(Void results) {
                        String reportPath = RemoteConfig.getInstance().getString("chat_study_report", "#/studyReport?id=");
                        String toUrl = StringUtils.concat(gameBaseUrl, "", reportPath,
                                AiTalkEngine.this.lessonInfo.getValue("lesson_id"));
                        Intent intent = new Intent("chat_talk_end_action");
                        intent.putExtra("url", toUrl);
                        Logger2.verbose(logTag, "toUrl", toUrl);
                        LocalBroadcastManager.getInstance(AiTalkEngine.this.getActivity()).sendBroadcast(intent);
                    }
                }, null);
                Logger2.info(tag, "runTask ------");
            }
        };
        Logger2.info(logTag, "add RetryEndDialogAction");
        actionQueue.add(action);
    }

    /**
     * Chooses the portrait or landscape layout from the orientation at creation time and keeps it
     * in binding. Later rotations are handled by changing layout params rather than re-inflating.
     */
    @Override
    public View createView(Activity activity) {
        boolean isPortrait = ScreenAdaption.getInstance().isPortrait(activity);
        Logger2.debug(logTag, "getBindView isPortrait=", isPortrait);
        LayoutInflater inflater = activity.getLayoutInflater();
        binding = isPortrait ? ChatActivityTalkBinding.inflate(inflater) : ChatActivityTalkLandBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Shows a completed teacher fragment. The arguments are in the opposite order to
     * showTeacherText.
     */
    public final void revTeacherMessage(String message, String respId) {
        Logger2.verbose(logTag, "revTeacherMessage-->respId=", respId, " text=", message);
        showTeacherText(respId, message);
    }

    /**
     * Scrolls only when the list has messages, and only when the user isn't scrolling or force is
     * set. A forced scroll also clears userScrolling.
     */
    public void scrollToBottom(boolean force) {
        Logger2.debug(logTag, "scrollToBottom-->isUserScrolling=", userScrolling);
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        LinearLayoutManager manager = layoutManager;
        if (manager != null && (!userScrolling || force)) {
            // The position passed is messages.size(), one past the last index, so the list settles
            // at its end.
            manager.scrollToPosition(messages.size());
            userScrolling = false;
        }
        messageList.clearFocus();
    }
}
