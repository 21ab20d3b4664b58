/*
 * Shows a bottom-sheet dictionary card for one word or phrase. After the caller sets token, member
 * id and bean, onCreate inflates the binding, and setupViews fills the headword and phonetics,
 * wires the buttons and starts requestWordDetail. The definition arrives as a server-sent-event
 * stream that a TypeWriter types into tvWorkInfo; its listener records the text in detail, reveals
 * the collect button and, at the end, shows the retry bar. One ExoAudioPlayer serves the phonetic
 * buttons, and playSource tells updatePlayIcons which icons to animate. dismiss releases the
 * player and detaches the stream.
 */
package app.chat.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;

import com.talbeno.chat.R;
import com.talbeno.chat.api.LesionApi;
import com.talbeno.chat.entity.EnglishBean;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.chat.PlayListener;
import app.chat.TextBubble;
import app.chat.script.TypeWriter;
import app.toast.ToastManager;
import chat.databinding.ChatDialogEnglishOptionBinding;
import logging.Logger2;
import network.WorkUtils;
import androidx.media3.common.Player;
import player2.ExoAudioPlayer;

import java.util.HashMap;
import java.util.Map;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.compat.HttpCompat;
import vip.myaitalk.myai.network.compat.JSONCompat;
import vip.myaitalk.myai.network.error.ErrorInfo;
import vip.myaitalk.myai.network.listener.OnResultListener;
import vip.myaitalk.myai.network.request.BodyBuilder;
import vip.myaitalk.myai.network.result.HttpResult;

public class EnglishDialog extends BottomSheetDialog {
    public String token;
    public String memberId;
    public EnglishBean bean;
    public String logTag = "EnglishDialog";
    /**
     * Latest streamed definition text from onUpdate; it is sent as the detail field when the word
     * is collected, and stays null if no update has arrived yet.
     */
    public String detail;
    /**
     * Current streaming TypeWriter; each requestWordDetail call replaces it and dismiss clears it.
     */
    public TextBubble request;
    public ExoAudioPlayer player;
    public ChatDialogEnglishOptionBinding binding;
    public View rootView;
    /**
     * When true, onWindowFocusChanged strips the window animations while the dialog is unfocused
     * and restores them afterwards.
     */
    public boolean animateWindow = true;
    /**
     * Animation style saved when focus is lost; 0 means nothing was saved, so no restore is
     * scheduled.
     */
    public int savedWindowAnimations = 0;

    /**
     * Uses the WordDialog theme. The fluent setters must run before show(), because onCreate runs
     * on the first show and setupViews then reads token, memberId and bean.
     */
    public EnglishDialog(Context context) {
        super(context, R.style.WordDialog);
    }


    /**
     * 关闭相关的请求事件
     */
    @Override
    public void dismiss() {
        Logger2.log(logTag, "dismiss");
        // Player teardown and stream teardown sit in separate try blocks, so an exception in one
        // still lets the other run and super.dismiss be reached.
        try {
            if (player != null) {
                player.stopAudio();
                player.releasePlayer();
                player = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (request != null) {
                // A TypeWriter that is not attached is unbound from tvWorkInfo, and clearing the
                // listener keeps later stream events from calling back into this dialog.
                if (!request.isAttached()) {
                    request.bindTextView(null);
                }
                request.setListener(null);
                request = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
        ukAudioUrl=null;
        enAudioUrl =null;
        Logger2.log(logTag, "dismiss");
    }

    /**
     * playState starts at 0, becomes stateLoading when an audio button starts playback, and
     * becomes statePlaying once a definition stream finishes; onStart reads it to decide whether
     * to hide the loading layout.
     */
    public int playState = 0;
    public final int stateLoading = 1;
    public final int statePlaying = 2;
    /**
     * playSource records which phonetic button owns the player (0 for none, sourceUk or sourceUs).
     * It drives updatePlayIcons and the repeat-tap guard, and returns to 0 when playback ends.
     */
    public int playSource = 0;
    public final int sourceUk = 1;
    public final int sourceUs = 2;

    /**
     * Streams the definition of work: the body carries token and text, the Token header repeats
     * the token, and Accept asks for an event stream. The TypeWriter bound to tvWorkInfo receives
     * the stream, so text appears as chunks arrive.
     */
    public void requestWordDetail(String token, String work) {
        BodyBuilder bodyBuilder = BodyBuilder.create();
        bodyBuilder.setValue("token", token);
        bodyBuilder.setValue("text", work);
        JsonObject build = bodyBuilder.build();
        Map<String, String> headerArgs = new HashMap<>();
        headerArgs.put("Token", token);
        headerArgs.put("Accept", "text/event-stream");
        // The dialog's hash code, as a string, becomes the TypeWriter id.
        request = new TypeWriter(40, String.valueOf(hashCode()));
        request.bindTextView(binding.tvWorkInfo);
        request.setHighlighted(true);
        request.setListener(new PlayListener() {
            @Override
            public void onStart(String id, int word) {
                // Example: once a finished stream has set statePlaying, tapping Retry shows the
                // loading layout, and this hides it again as soon as the new stream starts; before
                // any finish, the layout is left as it was.
                if (playState == statePlaying) {
                    setLoadingVisible(false);
                }
            }

            @Override
            public void onUpdate(String id, int word, String detail) {
                // Each update replaces detail with the text passed in, so the collect button is
                // revealed only once some text exists.
                EnglishDialog.this.detail = detail;
                setCollectionVisible(true);
            }

            @Override
            public void onFinish(String id, int word) {
                // Setting statePlaying here lets onStart of a retried stream hide the loading
                // layout that the retry tap showed.
                playState = statePlaying;
                showRetryView();
            }
        });

        // requestSSE feeds the stream into request, which drives tvWorkInfo and the listener
        // above.
        APIClient
                .getInstance()
                .requestSSE("/ecdictv2/word.php", headerArgs, build, request);

    }


    public String ukAudioUrl;
    public String enAudioUrl;

    public CharSequence buildEmptyDetail() {
        StringBuffer buffer = new StringBuffer("");
        return buffer.toString();
    }

    /**
     * Fills the views from bean, wires every button, creates the player and requests the
     * definition last. It runs from onCreate after inflation, so binding is non-null here.
     */
    public void setupViews() {

        if (bean != null) {
            binding.tvWork.setText(bean.getWord());
            binding.tvWork.setMovementMethod(new ScrollingMovementMethod());

            // Checked 1000 ms later so that getHeight and getLineCount come from the laid-out
            // view; for example, a line height of 40 with 3 lines gives 120, which exceeds a
            // 100-pixel view and turns the scroll bar on.
            binding.tvWork.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView textView = getBinding(EnglishDialog.this).tvWork;
                    int measuredHeight = textView.getHeight();
                    int measuredHeightWD = textView.getLineHeight() * textView.getLineCount();
                    if (measuredHeightWD > measuredHeight) {
                        textView.setVerticalScrollBarEnabled(true);
                    }

                }
            }, 1000);


            // The detail area starts empty and the stream fills it.
            binding.tvWorkInfo.setText(buildEmptyDetail());

            // Any space after trimming marks a phrase: "look up" hides both phonetic rows and
            // shows only the sentence player, while "apple" shows the bracketed phonetics.
            if (bean.getWord().trim().contains(" ")) {
                //这是个短语句子
                binding.tvYing.setVisibility(View.GONE);
                binding.tvMei.setVisibility(View.GONE);
                binding.ivMeiPlayer.setVisibility(View.GONE);
                binding.ivYingPlayer.setVisibility(View.GONE);
                binding.ivMeiSentPlayer.setVisibility(View.VISIBLE);
            } else {
                String ying = "英 ";
                String mei = "美 ";
                binding.tvYing.setText(WorkUtils.wrapWithBrackets(ying, bean.getUk()));
                binding.tvMei.setText(WorkUtils.wrapWithBrackets(mei, bean.getEn()));
                binding.tvMei.setVisibility(View.VISIBLE);
                binding.ivMeiPlayer.setVisibility(View.VISIBLE);
            }

            binding.tvWorkInfo.setMovementMethod(new ScrollingMovementMethod());


            // The collect icon's selected state mirrors the bean; refreshCollectState reapplies it
            // after the server responds.
            binding.ivWorkCollection.setSelected(bean.isCollection());
            // Kept in fields because the play buttons read them through the static getters.
            ukAudioUrl = bean.getUkAudio();
            enAudioUrl = bean.getEnAudio();
            Logger2.logValue(logTag, "Audio Ying-->", ukAudioUrl);
            Logger2.logValue(logTag, "Audio Mei-->", enAudioUrl);

        }
        // Toggles collection on the server: a collected word is deleted by its stored word id, and
        // an uncollected one is added with the streamed detail and both phonetics. The icon
        // changes only after a successful response; a failure shows a toast and leaves the bean
        // unchanged.
        binding.ivWorkCollection.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (getBean(EnglishDialog.this).isCollection()) {
                    LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
                    BodyBuilder builder = BodyBuilder.create();
                    builder.setValue("token", token);
                    builder.setValue("member_id", memberId);
                    builder.setValue("text", getBean(EnglishDialog.this).getWord());
                    // getIsExist supplies the word id that was recorded from the server when the
                    // word was collected.
                    builder.setValue("word_id", getBean(EnglishDialog.this).getIsExist());
                    APIClient.getInstance().request(api.wordDeleteCollectionsV2(builder.build()), new OnResultListener<HttpResult<JsonElement>>() {
                        @Override
                        public void onSuccess(HttpResult<JsonElement> jsonElementHttpResult) {
                            if (HttpCompat.isOk(jsonElementHttpResult)) {
                                getBean(EnglishDialog.this).setIsExist(0);
                                refreshCollectState();
                            } else {
                                ToastManager.showInfo("取消收藏,请稍后再试.");
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            ToastManager.showInfo("取消收藏,请稍后再试.");
                        }
                    });
                } else {
                    LesionApi api = APIClient.getInstance().buildRxApi(LesionApi.class);
                    BodyBuilder builder = BodyBuilder.create();
                    builder.setValue("token", token);
                    builder.setValue("member_id", memberId);
                    builder.setValue("text", getBean(EnglishDialog.this).getWord());
                    // detail may still be null, or hold only the text streamed so far, if the
                    // stream has not finished.
                    builder.setValue("detail", detail);
                    builder.setValue("en", getBean(EnglishDialog.this).getEn());
                    builder.setValue("uk", getBean(EnglishDialog.this).getUk());

                    APIClient.getInstance().request(api.wordCollectionsV2(builder.build()), new OnResultListener<HttpResult<JsonElement>>() {
                        @Override
                        public void onSuccess(HttpResult<JsonElement> httpResult) {
                            if (HttpCompat.isOk(httpResult)) {
                                JsonElement data = httpResult.getData();
                                if (data != null && data.isJsonObject()) {
                                    JsonObject jsonObject = data.getAsJsonObject();
                                    // A missing word_id falls back to "0". A value that is not an
                                    // integer is printed, and the bean keeps its previous id, yet
                                    // the icon is still refreshed.
                                    String wordBookID = JSONCompat.getString(jsonObject, "word_id", "0");

                                    try {
                                        getBean(EnglishDialog.this).setIsExist(Integer.parseInt(wordBookID));
                                    } catch (Exception p) {
                                        p.printStackTrace();
                                    }

                                }

                                refreshCollectState();
                            } else {
                                ToastManager.showInfo("收藏失败,请稍后再试.");
                            }
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            ToastManager.showInfo("收藏失败,请稍后再试.");
                        }
                    });
                }
            }
        });

        // One player serves all three audio buttons, and each state change refreshes the icons and
        // toggles the loading layout: buffering shows it, while ready or ended hides it.
        player = new ExoAudioPlayer(getContext());
        player.setOnCompletionListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // A playback error only hides the loading layout; playSource is left unchanged.
                ToastManager.showInfo("资源走丢了,请稍后重试");
                setLoadingVisible(false);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Icons are updated before playSource is reset, so on STATE_ENDED the finished
                // button drops back to level 1 while its source is still known.
                updatePlayIcons();
                // 4: ended, 3: ready, 2: buffering
                if (playbackState == Player.STATE_ENDED) {
                    playSource = 0;
                    setLoadingVisible(false);
                } else if (playbackState == Player.STATE_READY) {
                   setLoadingVisible(false);
                } else if (playbackState == Player.STATE_BUFFERING) {
                    setLoadingVisible(true);
                }
            }
        });

        binding.ivYingPlayer.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A tap on the button whose source is already playing is ignored, so playback does
                // not restart; a tap while the other source plays switches the player to this URL.
                if (player.isPlaying() && playSource == sourceUs) {
                    return;
                }
                // playSource is set even when the URL is empty and only a toast follows.
                playSource = sourceUs;
                if (!TextUtils.isEmpty(getUkAudioUrl(EnglishDialog.this))) {
                    playState = stateLoading;
                    player.playAudio(getUkAudioUrl(EnglishDialog.this), 1f);
                } else {
                    ToastManager.showInfoById(R.string.chat_res_load_err);
                }
            }
        });
        binding.ivMeiPlayer.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (player.isPlaying() && playSource == sourceUk) {
                    return;
                }
                playSource = sourceUk;
                if (!TextUtils.isEmpty(getEnAudioUrl(EnglishDialog.this))) {
                    playState = stateLoading;
                    player.playAudio(getEnAudioUrl(EnglishDialog.this), 1f);
                } else {
                    ToastManager.showInfoById(R.string.chat_res_load_err);
                }
            }
        });

        // The sentence player shares sourceUk and the same URL with ivMeiPlayer, so
        // updatePlayIcons animates the two together.
        binding.ivMeiSentPlayer.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (player.isPlaying() && playSource == sourceUk) {
                    return;
                }
                playSource = sourceUk;
                if (!TextUtils.isEmpty(getEnAudioUrl(EnglishDialog.this))) {
                    playState = stateLoading;
                    player.playAudio(getEnAudioUrl(EnglishDialog.this), 1f);
                } else {
                    ToastManager.showInfoById(R.string.chat_res_load_err);
                }
            }
        });


        binding.ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
        // The definition request comes last, after the listeners and the player exist.
        requestWordDetail(token, bean.getWord());
    }

    /**
     * The setters return this so they can be chained before show().
     */
    public EnglishDialog setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public EnglishDialog setToken(String token) {
        this.token = token;
        return this;
    }

    public EnglishDialog setBean(EnglishBean englishBean) {
        this.bean = englishBean;
        return this;
    }

    /**
     * Shows the retry bar and arms its button: a tap shows the loading layout, hides the bar and
     * streams the same word again with the stored token.
     */
    public final void showRetryView() {

        binding.retryLayout.setVisibility(View.VISIBLE);
        binding.tvRetry.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                setLoadingVisible(true);
                getBinding(EnglishDialog.this).retryLayout.setVisibility(View.GONE);
                requestWordDetail(token, getBean(EnglishDialog.this).getWord());
            }
        });
        // The detail text is cleared whenever the retry bar appears.
        binding.tvWorkInfo.setText(null);

    }

    /**
     * 刷新收藏状态
     */
    public void refreshCollectState() {
        binding.ivWorkCollection.setSelected(bean.isCollection());
    }

    /**
     * Inflation must precede setupViews, which reads binding and rootView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChatDialogEnglishOptionBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        setupViews();
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        super.show();
        Logger2.log(logTag, "show");
    }

    /**
     * While animateWindow is set, losing focus saves the window's animation style and sets it to
     * 0. Regaining focus restores the saved style 300 ms later, but only if a nonzero style was
     * saved.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.log(logTag, "onWindowFocusChanged-->" + hasFocus);
        if (animateWindow) {
            if (hasFocus) {
                if (savedWindowAnimations != 0) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().setWindowAnimations(savedWindowAnimations);
                        }
                    }, 300);
                }
            } else {
                savedWindowAnimations = getWindow().getAttributes().windowAnimations;
                getWindow().setWindowAnimations(0);
            }
        }
    }

    /**
     * Posted through rootView so the change runs on that view's UI thread, whichever thread the
     * stream listener calls from; before onCreate sets rootView, the call does nothing.
     */
    public final void setCollectionVisible(boolean visible) {
        if (rootView != null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    getBinding(EnglishDialog.this).ivWorkCollection.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Does nothing until onCreate has inflated binding.
     */
    public void setLoadingVisible(boolean visible) {
        if (binding != null) {
            binding.loadLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Image level 2 marks the playing icon and 1 the idle one. With sourceUk, ivMeiPlayer and
     * ivMeiSentPlayer follow isPlaying and ivYingPlayer is reset; with sourceUs, ivYingPlayer
     * follows isPlaying and ivMeiPlayer is reset; with 0, nothing changes.
     */
    public void updatePlayIcons() {

        if (player != null) {
            boolean isPlaying = player.isPlaying();
            if (playSource == sourceUk) {
                binding.ivMeiPlayer.setImageLevel(isPlaying ? 2 : 1);
                binding.ivYingPlayer.setImageLevel(1);
                binding.ivMeiSentPlayer.setImageLevel(isPlaying ? 2 : 1);
            } else if (playSource == sourceUs) {
                binding.ivYingPlayer.setImageLevel(isPlaying ? 2 : 1);
                binding.ivMeiPlayer.setImageLevel(1);

            }
        }

    }


    /**
     * Static accessors that take the dialog explicitly; the anonymous listeners above use
     * getBinding, getBean and the URL getters to reach its fields.
     */
    public static ChatDialogEnglishOptionBinding getBinding(EnglishDialog t) {

        return t.binding;
    }

    public static EnglishBean getBean(EnglishDialog t) {
        return t.bean;
    }

    public static int getPlayState(EnglishDialog t) {

        return t.playSource;
    }

    public static int setPlayState(EnglishDialog t, int value) {
        t.playSource = value;
        return value;

    }

    public static String getUkAudioUrl(EnglishDialog t) {

        return t.ukAudioUrl;
    }

    public static String getEnAudioUrl(EnglishDialog t) {

        return t.enAudioUrl;
    }


    public static int getSavedWindowAnimations(EnglishDialog t) {

        return t.savedWindowAnimations;
    }

    /**
     * Static forwarders to the given dialog's instance methods.
     */
    public static void setCollectionVisibleOf(EnglishDialog t, boolean visible) {
        t.setCollectionVisible(visible);
    }

    public static void showRetryViewOf(EnglishDialog t) {
        t.showRetryView();
    }

}
