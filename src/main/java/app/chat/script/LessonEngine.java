/*
 * Base for a lesson screen. bindActivity attaches the engine to its activity, builds the view, and
 * reads lesson data from the intent extras. It then sets up voice evaluation, media receiving and
 * sounds, logs device details, and finally creates and prepares the script controller. After that,
 * resume, pause and destroy pass lifecycle calls on to the controller and the audio helpers, while
 * logTrace delivers messages to the registered log sinks on the main thread. Subclasses supply the
 * view, the layout setup and reactions to option, orientation and size changes, while panel
 * weights and session ids are kept in AppState.provider.
 */
package app.chat.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ui.ActivityUtils;

import app.AppState;
import app.adaption.AdaptionUtils;
import app.adaption.ScreenAdaption;
import app.chat.ChatEventManager;
import app.chat.DebugLogger;
import app.chat.KeyHandler;
import app.chat.KeyValueStore;
import app.chat.LogSink;
import app.chat.MediaPlayer2;
import app.chat2.MessageListener;
import app.config.BuildConfigReader;
import app.env.AppEnvironment;
import app.report.ReportLogger;
import app.webview.WebViewInfo;

import config.AppConf;

import androidx.core.app.NotificationManagerCompat;

import callback.result.ResultCallback;

import app.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.talbeno.chat.R;
import com.talbeno.chat.entity.LessonInfo;
import com.talbeno.chat.media.MediaReceiver;
import com.talbeno.ffui.sound.SoundEffect;

import process.ProcessUtils;

import display.DisplayUtils;

import files.FileUtils;

import immersive.ImmersiveHelper;

import logging.Logger2;

import config.RemoteConfig;

import statusbar.StatusBarUtils;

import storage.StorageProvider;

import text.Strings;

import voice.eval.SkVoiceEvaluator;
import voice.eval.VoiceEvaluator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class LessonEngine implements KeyHandler, DebugLogger, MessageListener, LogSink {

    public Activity activity;
    public AssetManager assetManager;
    public MediaReceiver mediaReceiver;

    public LessonInfo lessonInfo;
    public VoiceEvaluator audioPlayer;
    public MediaPlayer2 controller;

    public File cacheDir;
    /**
     * resume and pause always set these two flags opposite to each other; both stay false until
     * the first of those calls.
     */
    public boolean resumed = false;
    public boolean paused = false;
    /**
     * bindActivity replaces this with the remote value chat_msg_loop_count, passing the current
     * value as the fallback.
     */
    public int maxLoopCount = 100;
    public KeyValueStore optionHelper;
    public boolean initialized;
    public boolean autoLoop = true;

    /**
     * Created on demand by addListener and null until the first registration, which bindActivity
     * makes with the engine itself.
     */
    public List<LogSink> listeners;

    public String lessonId, mobile;
    /**
     * Keys under which saveWeights and loadWeights keep the two panel weights as strings.
     */
    public final String leftWeightKey = "_save_left_weight";
    public final String rightWeightKey = "_save_right_weight";

    public Context getContext() {
        return activity;
    }

    public final Intent getActivityIntent() {
        // Never returns null: without an activity, an empty Intent comes back, and it has no
        // extras.
        return activity != null ? activity.getIntent() : new Intent();
    }

    public abstract void initLayout();

    public abstract View createView(Activity activity);

    /**
     * Builds the folder path from the lesson storage root plus getTitle, creates the folder if it
     * is missing, and caches it. The first result is kept, so a later title change doesn't move
     * the folder.
     */
    public File getCacheDir() {
        if (cacheDir == null) {
            StorageProvider provider = StorageProvider.getInstance();
            String path = Strings.concat(provider.getPath("lesson"), File.separator, getTitle());
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            cacheDir = file;
        }
        return cacheDir;
    }

    public KeyValueStore getSettings() {
        if (optionHelper == null) {
            // The store is tied to whatever mobile holds at the first call. bindActivity fills
            // mobile from the lesson extras. Later calls return this same store.
            optionHelper = new OptionStore(getContext(), mobile);
            optionHelper.loadAll(new ResultCallback<Void>() {
                @Override
                public void onResult(Void data) {
                    // The load callback may arrive on any thread, so onOptionChanged is posted to
                    // the main thread.
                    AppState.dispatcher.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onOptionChanged();
                        }
                    });
                }
            });
        }
        return optionHelper;
    }

    public String getString(int resId) {
        if (activity != null) {
            return activity.getString(resId);
        }
        // Falls back to the application context so strings still resolve before bindActivity has
        // set an activity.
        return AppState.getContext().getString(resId);
    }

    public void setOptionValue(String key, String value) {
        // Before bindActivity creates the controller, option values are silently ignored.
        if (controller != null) {
            controller.playUrl(key, value);
        }
    }

    /**
     * The base hooks only log the event; subclasses override them to react.
     */
    public void onOptionChanged() {
        Logger2.logMessage("EngineEvent", "onChangeOption");
    }

    public void onConfigChanged(Configuration newConfig) {
        Logger2.logMessage("EngineEvent", "onConfigurationChanged");
    }

    /**
     * Called from finish just before the activity finishes; empty by default.
     */
    public void onBeforeExit() {

    }

    public void onLandscapeToPortrait() {
        Logger2.logMessage("EngineEvent", "onLandscapeToPortrait");
    }

    public void onMaterialSizeChange(float leftWeight, float rightWeight, boolean finished) {
        Logger2.logValues("EngineEvent", "onMaterialSizeChange leftWeight=", leftWeight, " rightWeight=", rightWeight);
    }

    public void onPortraitToLandscape() {
        Logger2.logMessage("EngineEvent", "onPortraitToLandscape");
    }

    /**
     * Invoked from the controller's prepare callback at the end of bindActivity; empty by default.
     */
    public void onAfterLoad() {
    }

    public void runOnUi(Runnable runnable) {
        // With no bound activity, the runnable is dropped rather than run on the current thread.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public void saveWeights(float leftWeight, float rightWeight) {
        // Weights are stored as decimal strings; for example, 6.5 becomes "6.5", which loadWeights
        // parses back.
        AppState.provider.putString(leftWeightKey, String.valueOf(leftWeight));
        AppState.provider.putString(rightWeightKey, String.valueOf(rightWeight));
    }

    /**
     * Both weights start at 5. They are parsed in order, so if the left value parses and the right
     * one doesn't, the left keeps its stored value and the right stays 5.
     */
    public final float[] loadWeights() {
        String left;
        String right;

        float leftWeight = 5f;
        float rightWeight = 5f;
        left = AppState.provider.getString(leftWeightKey, "5");
        right = AppState.provider.getString(rightWeightKey, "5");

        try {
            leftWeight = Float.parseFloat(left);
            rightWeight = Float.parseFloat(right);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a left weight other than 5 notifies subclasses. Stored values 7 and 3 trigger
        // onMaterialSizeChange(7, 3, false), while 5 and 8 trigger nothing even though the right
        // weight differs.
        if (leftWeight != 5f) {
            onMaterialSizeChange(leftWeight, rightWeight, false);
        }

        return new float[]{leftWeight, rightWeight};
    }

    @Override
    public void resume() {
        Logger2.logMessage("EngineEvent", "resume");
        resumed = true;
        paused = false;

        // controller is created only in bindActivity, so resume, pause and destroy have to come
        // after it.
        controller.resume();
        ChatEventManager.getInstance().setVisibleUsers(true);
    }

    @Override
    public void destroy() {
        // Tears down in this order: controller, log sinks, and sound effects. It then deletes the
        // audio folder in the background, releases the voice evaluator, and unregisters the media
        // receiver. The audio folder is the one bindActivity creates through StorageProvider.
        controller.destroy();
        if (listeners != null) {
            listeners.clear();
        }
        SoundEffect.unInstance();

        AppState.dispatcher.runInBackground(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(getAudioDir());
            }
        });

        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (mediaReceiver != null) {
            mediaReceiver.unregister(getActivity());
        }
    }

    @Override
    public void logTrace(final String tag, final String message, final Object value) {
        // Delivery happens on the main thread. The list is copied before the loop, so a sink that
        // registers another sink while handling a message doesn't disturb the iteration. Nothing
        // is sent while CollectionUtils reports the list empty.
        AppState.dispatcher.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtils.isNotEmpty(listeners)) {
                    return;
                }

                List<LogSink> executors = new ArrayList<>(listeners);
                for (LogSink logger : executors) {
                    logger.logValue(tag, message, value);
                }
            }
        });
    }

    @Override
    public void pause() {
        Logger2.logMessage("EngineEvent", "pause");
        resumed = false;
        // Mirrors resume: the flags flip, the controller and chat user visibility pause, and the
        // voice evaluator pauses if it exists.
        paused = true;

        controller.pause();

        ChatEventManager.getInstance().setVisibleUsers(false);

        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        // Reporting and chat event state are reset first, so the new lesson starts without state
        // left over from an earlier one.
        ReportLogger.getInstance().reset();
        Logger2.logMessage("EngineEvent", "create");
        ChatEventManager.getInstance().reset();
        ChatEventManager.getInstance().setVisibleUsers(true);

        // The activity is assigned before createView and the helpers below, because getActivity,
        // getContext and findView all read this field.
        this.activity = activity;

        ImmersiveHelper.INSTANCE.setEnabled(false);

        View rootView = createView(activity);
        if (rootView != null) {
            activity.setContentView(rootView);
        }

        if (!AdaptionUtils.isMachineChannel()) {
            activity.getWindow().setNavigationBarColor(Color.parseColor("#ebeff4"));
        }

        ScreenAdaption.getInstance().applyAdaption(activity);
        if (!ScreenAdaption.getInstance().isImmersive(activity)) {
            StatusBarUtils.setStatusBarColor(activity, Color.BLACK);
            StatusBarUtils.setTransparent(activity);
        }

        View imageViewPPT = activity.findViewById(R.id.rl_ppt);
        if (imageViewPPT != null) {
            if (AdaptionUtils.isPortrait(activity)) {
                DisplayMetrics metrics = ScreenAdaption.getInstance().getDisplayMetrics(activity);
                ViewGroup.LayoutParams params = imageViewPPT.getLayoutParams();
                int marginPX = DisplayUtils.dpToPx(activity, RemoteConfig.getInstance().getInt("chat_image_margin", 10));
                // In portrait only, the slide area gets a 16:9 height from the screen width minus
                // the remote margin, which defaults to 10 dp. For a 1080 px wide screen and a 30
                // px margin: (1080 − 30) × 0.5625 = 590.625, truncated to 590 px.
                params.height = (int) ((metrics.widthPixels - marginPX) * 0.5625);
                imageViewPPT.setLayoutParams(params);
            }
        }

        maxLoopCount = RemoteConfig.getInstance().getInt("chat_msg_loop_count", maxLoopCount);

        assetManager = activity.getAssets();
        Bundle bundle = getActivityIntent().getExtras();
        if (bundle != null) {
            // The lesson arrives as a Serializable under "data". Without it, lessonInfo, mobile
            // and lessonId keep their earlier values, and the controller below is built with that
            // lessonInfo.
            LessonInfo lessonInfo = (LessonInfo) bundle.getSerializable("data");
            if (lessonInfo != null) {
                this.lessonInfo = lessonInfo;
                lessonInfo.load();

                mobile = lessonInfo.getValue("mobile");
                lessonId = lessonInfo.getValue("lesson_id");

                // The token, mobile and lesson id are also copied into AppState.provider under
                // short keys.
                AppState.provider.putString("__tid", lessonInfo.getToken());
                AppState.provider.putString("__mid", mobile);
                AppState.provider.putString("__lid", lessonId);
            }
        }

        StorageProvider.getInstance().createFolder("audio");
        StorageProvider.getInstance().createDirectories();

        // Registering the engine itself means logTrace also reaches its own logValue.
        addListener(this);

        audioPlayer = new SkVoiceEvaluator();
        mediaReceiver = new MediaReceiver();
        // A failed voice evaluator init is only printed, so setup continues. The evaluator object
        // is kept either way and released later in destroy.
        try {
            audioPlayer.init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaReceiver.register(activity);

        String buildInfo = AdaptionUtils.getBrandModel();
        // ScriptFlags receives the brand and model string before initLayout runs, and the same
        // string is logged below.
        ScriptFlags.loadProtoSettings(buildInfo);

        initLayout();

        // Diagnostics only: any exception while gathering device details is swallowed, so it
        // cannot stop the setup that follows.
        try {
            Logger2.logMessage("EngineEvent", "--------->-------");
            Logger2.logParts("EngineEvent", "AppEnv-->", AppEnvironment.getEnv());
            Logger2.logParts("EngineEvent", "Build Time-->", AppState.factory.getValue("BUILD_TIME"));
            Logger2.logParts("EngineEvent", "WebView Version-->", WebViewInfo.getChromeVersion(AppState.getContext()));
            Logger2.logParts("EngineEvent", "Brand-->", Build.BRAND);
            Logger2.logParts("EngineEvent", "Model-->", Build.MODEL);
            Logger2.logValues("EngineEvent", "isMediaTekDevice-->", ProcessUtils.isMediaTekDevice());
            Logger2.logParts("EngineEvent", "Device-->", buildInfo);
            Logger2.logValues("EngineEvent", "AppVersion-->", AppConf.versionName, " ", AppConf.versionCode);
            Logger2.logValues("EngineEvent", "isPortrait-->", AdaptionUtils.isPortrait(activity));
            Logger2.logValues("EngineEvent", "isLandscape-->", AdaptionUtils.isLandscape(activity));
            Logger2.logParts("EngineEvent", "displayInfo-->", ScreenAdaption.getInstance().getDisplayInfo(activity));
            Logger2.logValues("EngineEvent", "screenInches-->", ScreenAdaption.getInstance().getScreenInches(activity));
            Logger2.logValues("EngineEvent", "areNotificationsEnabled-->", NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
            // canRequestPackageInstalls exists only from API 26 (Android O), hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger2.logValues("EngineEvent", "canRequestPackageInstalls-->", activity.getPackageManager().canRequestPackageInstalls());
            }
            Logger2.logMessage("EngineEvent", "---------<-------");
        } catch (Exception ignore) {
        }

        int soundResId = R.raw.chat_err_sound;
        SoundEffect.getInstance().load(getActivity(), soundResId);

        // Dumping the Build fields is on unless remote config turns it off, and any Throwable from
        // it is ignored.
        if (RemoteConfig.getInstance().getBoolean("chat_read_build_info", true)) {
            try {
                Logger2.logParts("EngineEvent", "build info-->", JSON.toJSONString(BuildConfigReader.readFields(Build.class)));
            } catch (Throwable ignore) {
            }
        }

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int maxCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        Logger2.logValues("EngineEvent", "volume-->", volume, "/", maxVolume);
        Logger2.logValues("EngineEvent", "volume call-->", callVolume, "/", maxCallVolume);
        Logger2.logParts("EngineEvent", "value res tag-->", activity.getString(R.string.chat_ai_ppt_res_tag));

        Log.i("EngineEvent", "value res tag-->" + activity.getString(R.string.chat_ai_ppt_res_tag));

        Logger2.logMessage("EngineEvent", "-");

        // The controller is created last, once lesson data and the cache folder are available, and
        // it gets this engine as its player listener. onAfterLoad runs when prepare reports back.
        controller = new ScriptController(lessonInfo, getCacheDir().toString());
        controller.bindActivity(activity);
        controller.setPlayerListener(this);
        controller.prepare(new ResultCallback<Void>() {
            @Override
            public void onResult(Void data) {
                onAfterLoad();
            }
        });

        SoundEffect.getInstance().loadGame(getContext(), "audio/score.wav");
    }

    public final Activity getActivity() {
        return activity;
    }

    public void addListener(LogSink logSink) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates aren't filtered, so a sink added twice receives each message twice.
        listeners.add(logSink);
    }

    public File getAudioDir() {
        StorageProvider provider = StorageProvider.getInstance();
        // Returns a new File on each call, pointing at the audio storage folder that destroy
        // deletes.
        return new File(provider.getPath("audio"));
    }

    public <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }

    public final void finish() {
        // onBeforeExit runs only when an activity is bound and still alive, right before that
        // activity is finished.
        if (activity != null && ActivityUtils.isAlive(activity)) {
            onBeforeExit();
            activity.finish();
        }
    }
}
