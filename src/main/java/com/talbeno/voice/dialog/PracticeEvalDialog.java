/*
 * Bottom-sheet dialog that shows a word or sentence, records the user reading it for an evaluation
 * score, and plays either the reference audio or the user's recording. Callers configure it
 * through the chained setters and then show it. onCreate inflates the binding, and initData then
 * wires every control, so the word, voice id and player must be set before the first show.
 * Recording and the two playback buttons exclude each other through the isRecord flag and the
 * buttons' selected states. When the host context is a LifecycleOwner, its pause and destroy
 * events stop audio, and dismiss also stops playback and deletes the cached reference file.
 */
package com.talbeno.voice.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import text.StringUtils;

import com.talbeno.ffui.sound.SoundEffect;
import com.talbeno.voice.R;
import com.talbeno.voice.entity.EvalData;
import com.talbeno.voice.entity.EvalResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import voice.eval.EvalListener;
import voice.eval.EvalRequest;
import voice.eval.VoiceEvaluator;

import app.env.AppEnvironment;
import app.toast.ToastManager;
import app.voice.databinding.PracticeDialogBinding;

import player.Player;
import player.PlayerListener;

import callback.result.ResultCallback;

import digest.Md5Util;
import util.DialogUtils;
import logging.Logger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.DownloadController;
import app.download.DownloadListener;

import vip.myaitalk.myai.network.client.APIClient;

/**
 * 句子评测实时录音对话框
 */
@Keep
public class PracticeEvalDialog extends BottomSheetDialog implements DefaultLifecycleObserver {

    protected String TAG = "PracticeEvalDialog";

    private String word;
    private Uri mPlayUri;
    private Player mPlayerEvent;
    protected VoiceEvaluator mVoiceEngine;

    protected String mVoiceId;
    protected String mToken;

    private PracticeDialogBinding mBinding;
    private EvalResult mData;
    /**
     * Works with mWindowAnimations to switch window animations off and on in onWindowFocusChanged.
     * mWindowAnimations keeps the last nonzero animation resource seen.
     */
    private boolean mFixAnim = true;
    private int mWindowAnimations = 0;
    /**
     * True from the touch-down that starts a recording until the touch-up that stops it. Both
     * playback buttons refuse to act while it is set.
     */
    private AtomicBoolean isRecord = new AtomicBoolean(false);
    /**
     * When true, the shared player gets releasePlayer() on dismiss and on destroy.
     */
    protected boolean mReleasePlayerPlayer = false;

    /**
     * Both stay null until the background download of the reference audio reports a file that
     * exists. From then on, the audio button plays this local URI instead of the remote one, and
     * dismiss deletes the file.
     */
    private Uri mPlayCacheUri;
    private File mCacheFile;

    public PracticeEvalDialog(Context context) {
        this(context, R.style.SentEvalDialog);
    }

    /**
     * The dialog registers as an observer only for LifecycleOwner contexts. With any other
     * context, onPause and onDestroy are never delivered, and only dismiss stops audio.
     */
    public PracticeEvalDialog(Context context, int theme) {
        super(context, theme);

        // 注册生命周期观察者
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Pauses the shared player only when it is playing, so on destroy the null listener call and
     * the optional release also happen only in that case. It then stops evaluator playback and
     * deselects both play buttons. Any exception, including one from a binding that is not yet
     * inflated, is printed and swallowed. Returns this for chaining.
     */
    private PracticeEvalDialog stopAudio(boolean isDestroy) {
        Logger2.logValue(TAG, "stopAudio-->", isDestroy);
        try {
            if (mPlayerEvent != null && mPlayerEvent.isPlaying()) {
                mPlayerEvent.pause();
                if (isDestroy) {
                    mPlayerEvent.addListener(null);
                    if (mReleasePlayerPlayer) mPlayerEvent.releasePlayer();
                }
            }
            if (mVoiceEngine != null && mVoiceEngine.isPlaying()) mVoiceEngine.stopPlay();
            mBinding.audioPlayImage.setSelected(false);
            mBinding.recordPlayImage.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Fills the four score fields from the evaluation result and shows the result panel and its
     * title bar. With no result, both are hidden instead. The click sound plays in both cases.
     */
    private void updateRecordAsResultUI() {
        int visible = View.VISIBLE;
        if (mData != null) {
            EvalData evalData = mData.getResult();
            mBinding.overallText.setText(String.valueOf(evalData.getOverall()));
            mBinding.pronunciationText.setText(String.valueOf(evalData.getPronunciation()));
            mBinding.fluencyText.setText(String.valueOf(evalData.getFluency()));
            mBinding.integrityText.setText(String.valueOf(evalData.getIntegrity()));
        } else {
            visible = View.GONE;
        }
        mBinding.panel2.setVisibility(visible);
        mBinding.panel2TitleBar.setVisibility(visible);
        SoundEffect.getInstance().playSounds(R.raw.chat_view_click_sound);
    }

    /**
     * Downloads the reference audio in the background. The local file name is the MD5 hex of the
     * URL plus ".wav", so the same URL always maps to the same name. The cache fields are set only
     * when the reported file exists; until then, playback uses the remote URI.
     */
    public void asyncCache(String audioUrl) {
        DownloadController downloader = APIClient.getInstance().createDownloader(3, null);
        downloader.setUrlAndFileName(audioUrl, StringUtils.concat(Md5Util.md5HexString(audioUrl), ".wav"));
        downloader.setListener(new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFileDownloaded(File file) {
                if (file.exists()) {
                    Logger2.logText(TAG, "cache-->", file.toString());
                    mCacheFile = file;
                    mPlayCacheUri = Uri.fromFile(file);
                }
            }
        });
        downloader.start();
    }

    @Override
    public void dismiss() {
        // The parent dismisses first. Then the dialog unregisters itself, stops evaluator playback
        // and resets its count, pauses the player, and releases the player only when
        // mReleasePlayerPlayer is true. Errors in these steps are printed and do not prevent the
        // cache file deletion below.
        super.dismiss();
        try {
            if (getContext() instanceof LifecycleOwner) {
                ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.log(TAG, "dismiss");
        try {
            if (mVoiceEngine != null) {
                if (mVoiceEngine.isPlaying()) mVoiceEngine.stopPlay();
                mVoiceEngine.resetCount();
            }
            if (mPlayerEvent != null) {
                if (mPlayerEvent.isPlaying()) mPlayerEvent.pause();
                if (mReleasePlayerPlayer)
                    mPlayerEvent.releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Deletes the downloaded reference file, but only when a download has completed.
        if (mCacheFile != null) {
            mCacheFile.delete();
            Logger2.logValue(TAG, "clean cache file:", mCacheFile);
        }
    }

    /**
     * Builds the reference-audio URL, lays out the text and attaches every control listener; it
     * runs from onCreate after the binding exists. The word and voice id are URL-encoded as UTF-8,
     * so "good morning" becomes "good+morning"; if encoding throws, the raw value is kept. Both
     * must be non-null, because the encoder and trim dereference them. The download cache is
     * started at the end with the same URL.
     */
    public void initData() {
        mBinding.spreadRecord.setVisibility(View.GONE);

        String tempVoiceID = mVoiceId;
        String tempWord = word;

        try {
            tempWord = URLEncoder.encode(tempWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            tempVoiceID = URLEncoder.encode(tempVoiceID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        String playbackURL = StringUtils.concat(AppEnvironment.getBaseUrl(),
                "/ecdict/generateAudio.php?text=",
                tempWord,
                "&token=", mToken,
                "&voice=", tempVoiceID
        );
        mPlayUri = Uri.parse(playbackURL);

        // 增加单词语句的兼容处理
        if (word.trim().contains(" ")) {
            // Text that contains a space after trimming is treated as a sentence. The text view
            // then spans the full width, gets at least 81 dp of height and a sentence background,
            // and is aligned left and vertically centered.
            ViewGroup.LayoutParams params = mBinding.wordText.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mBinding.wordText.setMinHeight(DialogUtils.dpToPx(getContext(), 81f));
            mBinding.wordText.setLayoutParams(params);
            mBinding.wordText.setBackgroundResource(R.drawable.lib_voice_practice_eval_sent_text_bg);
            mBinding.wordText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        mBinding.wordText.setText(word);
        mBinding.closeDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Push-to-talk: touch-down starts a recording and touch-up stops it, and every event is
        // consumed. While idle, a selected play button blocks the start with a toast.
        mBinding.micRecordImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isRecord.get()) {
                    if (mBinding.recordPlayImage.isSelected()) {
                        Logger2.log(TAG, "录音播放中,无法录音");
                        app.toast.ToastManager.showInfo("录音播放中,请稍后录音！");
                        return true;
                    }
                    if (mBinding.audioPlayImage.isSelected()) {
                        Logger2.log(TAG, "音频播放中,无法录音");
                        app.toast.ToastManager.showInfo("音频播放中,请稍后录音！");
                        return true;
                    }
                }

                // Touch-up acts only while recording. Errors from stopping are printed, and the
                // flag is cleared regardless, so the next touch-down can start a new recording.
                if (event.getAction() == MotionEvent.ACTION_UP && isRecord.get()) {
                    Logger2.log(TAG, "用户->停止录音");
                    mBinding.spreadRecord.stopAnimation();
                    if (mVoiceEngine != null) {
                        try {
                            mVoiceEngine.stopRecord();
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                    isRecord.set(false);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN && !isRecord.get()) {
                    Logger2.log(TAG, "用户->开始录音");
                    mBinding.spreadRecord.startAnimation();
                    // The flag is set only when an evaluator exists, although the ripple animation
                    // starts either way. The request uses the displayed text as the reference,
                    // with a sentence core type and keep-alive. onComplete stores the result and
                    // refreshes the score panel.
                    if (mVoiceEngine != null) {
                        isRecord.set(true);
                        EvalRequest evalRequest = new EvalRequest();
                        evalRequest.setRefText(word);
                        evalRequest.setCoreType("sent.eval.promax");
                        evalRequest.setKeepAlive(true);
                        try {
                            mVoiceEngine.startRecord(evalRequest, new EvalListener() {
                                @Override
                                public void onComplete(String vid, EvalResult result, String filePath) {
                                    mData = result;
                                    updateRecordAsResultUI();
                                }
                            });
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
                return true;
            }
        });
        mBinding.micRecordImage.setMinTime(2000L);
        // Replays the user's recording as a toggle. It refuses while recording or while reference
        // audio plays, and does nothing without an evaluator. When isRecognizing is false, it asks
        // the user to record first. The playback callback deselects the button.
        mBinding.recordPlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String err = null;

                if (isRecord.get()) {
                    err = "录音中，请稍后操作!";
                } else if (mBinding.audioPlayImage.isSelected()) {
                    err = "音频播放中，请稍后操作!";
                } else {
                    if (null == mVoiceEngine) {
                        return;
                    } else {
                        if (mVoiceEngine.isRecognizing()) {
                            if (mVoiceEngine.isPlaying()) {
                                mVoiceEngine.stopPlay();
                                mBinding.recordPlayImage.setSelected(false);
                            } else {
                                mVoiceEngine.playback(new ResultCallback<Void>() {
                                    @Override
                                    public void onResult(Void value) {
                                        mBinding.recordPlayImage.setSelected(false);
                                    }
                                });
                                mBinding.recordPlayImage.setSelected(true);
                            }
                        } else {
                            err = "请先录音跟读!";
                        }
                    }
                }
                if (err != null) {
                    app.toast.ToastManager.showInfo(err);
                }
            }
        });
        // Toggles the reference audio. The selected state is set to the opposite of isPlaying
        // before acting, and playing prefers the cached local file over the remote URL.
        // mPlayerEvent is used here without a null check, so a player must be set before the user
        // taps.
        mBinding.audioPlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String err = null;
                if (isRecord.get()) {
                    err = "录音中，请稍后操作!";
                } else if (mBinding.recordPlayImage.isSelected()) {
                    err = "录音回放中，请稍后操作!";
                } else {
                    boolean state = mPlayerEvent.isPlaying();
                    mBinding.audioPlayImage.setSelected(!state);
                    if (state) {
                        mPlayerEvent.onPause();
                    } else {
                        if (mPlayCacheUri != null) {
                            mPlayerEvent.setSourceAtNormalSpeed(mPlayCacheUri);
                        } else {
                            mPlayerEvent.setSourceAtNormalSpeed(mPlayUri);
                        }
                    }
                }
                if (err != null) {
                    app.toast.ToastManager.showInfo(err);
                }
            }
        });

        // Keeps the reference button's selected state matched to isPlaying on every state change
        // that the player reports.
        if (mPlayerEvent != null) {
            mPlayerEvent.addListener(new PlayerListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    mBinding.audioPlayImage.setSelected(mPlayerEvent.isPlaying());
                }
            });
        }

        // 使用异步模式缓存音频文件加快播放时间
        asyncCache(playbackURL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before initData because initData writes to it. The sheet then
        // opens fully expanded and cannot be dragged.
        super.onCreate(savedInstanceState);
        mBinding = PracticeDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        initData();

        BottomSheetBehavior<FrameLayout> mBehavior = getBehavior();
        mBehavior.setDraggable(false);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Logger2.log(TAG, "onDestroy");
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
        stopAudio(true);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Logger2.log(TAG, "onPause");
        stopAudio(false);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Logger2.log(TAG, "onResume");
    }

    /**
     * On focus loss, the current window animation is saved if it is nonzero, and animations are
     * turned off. On focus return, the saved animation is restored after a 300 ms delay. Saving
     * only nonzero values keeps the stored resource from being overwritten by the 0 set here when
     * focus is lost again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.log(TAG, "onWindowFocusChanged-->" + hasFocus);
        if (mFixAnim) {
            if (hasFocus) {
                if (mWindowAnimations != 0) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().setWindowAnimations(mWindowAnimations);
                        }
                    }, 300);
                }
            } else {
                int currentAnimation = getWindow().getAttributes().windowAnimations;
                if (currentAnimation != 0) {
                    mWindowAnimations = currentAnimation;
                }
                getWindow().setWindowAnimations(0);
            }
        }
    }

    /**
     * The setters store configuration and return this for chaining. They take effect in initData,
     * which runs when the dialog is first created.
     */
    public PracticeEvalDialog setPlayerEvent(Player player) {
        mPlayerEvent = player;
        return this;
    }

    public PracticeEvalDialog setPlayerEvent(Player player, Uri playUri) {
        mPlayerEvent = player;
        mPlayUri = playUri;
        return this;
    }

    public PracticeEvalDialog setReleasePlayer(boolean releasePlayer) {
        mReleasePlayerPlayer = releasePlayer;
        return this;
    }

    public PracticeEvalDialog setToken(String token) {
        mToken = token;
        return this;
    }

    public PracticeEvalDialog setVoiceEngine(VoiceEvaluator evaluator) {
        mVoiceEngine = evaluator;
        return this;
    }

    public PracticeEvalDialog setVoiceId(String voiceId) {
        mVoiceId = voiceId;
        return this;
    }

    public PracticeEvalDialog setWord(String word) {
        this.word = word;
        return this;
    }

    @Override
    public void show() {
        super.show();
        Logger2.log(TAG, "show");
    }
}
