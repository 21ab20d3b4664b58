/*
 * Hosts a talking-avatar panel: an SDK-driven avatar drawn into a GL texture beside the user's own
 * camera preview, with avatar pictures standing in for either side when it is switched off. Model
 * paths come from DuixResourceManager; when one is missing the view registers a watcher and builds
 * the DUIX instance once both exist, and a failed init is retried once before avatar playback is
 * disabled for all instances. Audio given to playSegment plays at once after init.ready, otherwise
 * it is kept as one pending segment and played on that event. The overridden setVisibility drives
 * the camera and teacher toggles, so hiding or showing the panel flips those states and starts or
 * tears down the SDK and the camera preview.
 */
package com.talbeno.duix.view;

import ai.guiji.duix.sdk.client.Callback;
import ai.guiji.duix.sdk.client.DUIX;
import ai.guiji.duix.sdk.client.MotionIndexAction;
import ai.guiji.duix.sdk.client.bean.ModelInfo;
import ai.guiji.duix.sdk.client.render.DUIXRenderer;
import ai.guiji.duix.sdk.client.render.DUIXTextureView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talbeno.duix.R;
import com.google.common.util.concurrent.ListenableFuture;

import app.adaption.AdaptionUtils;
import config.RemoteConfig;
import device.AudioMatcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import logging.Logger2;
import permission.util.PermissionUtils;
import video.player.ClickFilter;
import video.player.PlayControl;
import video.player.Player;
import video.player.PlayerListener;
import video.player.ReleaseTask;
import duix.resource.DuixResourceManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.toast.ToastManager;

public class DUIXView extends ConstraintLayout implements Player {
    /**
     * Static, so shared by every instance; initDuix does nothing while it is false, and a final
     * init failure clears it for all panels until setEnableUserDUIX is called again.
     */
    public static boolean userDuixEnabled = false;
    public DUIXTextureView textureView;
    public ImageView teacherBgView;
    public View previewLayout;
    public View teacherSwitchView;
    public View studentSwitchView;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider;
    public Preview preview;
    public View rightView;
    public ClickFilter clickFilter;
    public String teacherId;
    public PlayerListener playerCallback;
    public String audioPath;
    public float audioVolume;
    /**
     * The pending reminder from setupLowAction, kept so it can be removed before a new one is
     * posted or when the view detaches.
     */
    public Runnable task;
    public PreviewView previewView;
    public final String logTag;
    public ImageView teacherHeadView;
    public ImageView studioView;
    /**
     * Whether the avatar texture is shown; toggleTeacherVideo flips it, and it starts true so the
     * first flip hides it.
     */
    public boolean teacherVideoVisible;
    /**
     * Flipped by toggleCamera rather than set directly, which is why initCamera and
     * bindClickListeners depend on its current value before calling it.
     */
    public boolean cameraEnabled;
    /**
     * Set only by the init.ready event and cleared when toggleTeacherVideo releases the SDK,
     * unlike duixInitialized, which turns true as soon as a DUIX object has been built.
     */
    public boolean duixReady;
    public int bgResId;
    /**
     * In milliseconds; a play.start arriving this long or longer after playAudio counts as slow.
     * Replaced from remote config in loadConfigAndInit.
     */
    public long maxLoadTime;
    /**
     * Number of slow starts that triggers the tip toast; the constructor default of 2 is replaced
     * by the remote value, default 3, in loadConfigAndInit.
     */
    public long maxLoadCount;
    public long playStartTime;
    /**
     * Running count of slow starts, reset after the toast and whenever the panel stops being
     * actively shown.
     */
    public long lagCount;
    public DUIX duix;
    public DUIXRenderer renderer;
    public PlayControl statusListener;
    public boolean landscapeMode;
    public boolean duixInitialized;
    /**
     * Counts DUIX objects built since the last init.ready; the init.error handler retries only
     * while it is below 2.
     */
    public int initRetryCount;
    public boolean detached;
    public boolean pendingAudio;
    /**
     * Makes updateEvent start the camera at most once for the life of this view.
     */
    public boolean cameraStarted;
    /**
     * True while the CameraX preview use case is bound; startCamera and toggleCamera check it to
     * avoid binding twice.
     */
    public boolean previewBound;
    /**
     * Callback registered with DuixResourceManager while models are awaited; non-null also marks
     * that checkModels should still act.
     */
    public ReleaseTask modelWatcher;

    public DUIXView(Context context) {
        this(context, null);
    }

    public DUIXView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DUIXView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public DUIXView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.logTag = "DUIXView";
        this.teacherVideoVisible = true;
        this.cameraEnabled = true;
        this.duixInitialized = false;
        // Default background, replaced per teacher in loadAvatars and restored by
        // toggleTeacherVideo.
        this.bgResId = R.drawable.lib_duix_teacher_video_frame_bg;
        this.maxLoadTime = 2500L;
        this.maxLoadCount = 2L;
        this.playStartTime = 0L;
        this.lagCount = 0L;
        this.duix = null;
        this.renderer = null;
        this.landscapeMode = false;
        this.duixReady = false;
        this.initRetryCount = 0;
        this.detached = false;
        this.pendingAudio = false;
        this.cameraStarted = false;
        this.previewBound = false;
        // Inflation happens here, so every view field is filled before any other method can run.
        initViews(context);
    }

    public static void setEnableUserDUIX(boolean duixUser) {
        userDuixEnabled = duixUser;
    }

    /**
     * Runs on the main executor once the provider future has completed, so get() returns without
     * waiting. Binding happens before the permission check; with permission present the preview,
     * the open-camera icon and the hidden user avatar are set directly instead of through
     * toggleCamera.
     */
    private void initCamera() {
        try {
            ProcessCameraProvider provider = this.cameraProviderFuture.get();
            this.cameraProvider = provider;
            bindCamera(provider);
            if (PermissionUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
                this.cameraEnabled = true;
                this.previewView.setVisibility(0);
                this.studentSwitchView.setBackgroundResource(R.drawable.lib_duix_ic_camera_open);
                this.studioView.setVisibility(8);
            }
        } catch (Exception e) {
            Log.e(this.logTag, "相机初始化失败: " + e.getMessage());
            // toggleCamera flips the flag, so it ends up disabled
            this.cameraEnabled = true;
            toggleCamera(false);
        }
    }

    /**
     * Builds a fresh Preview on each call and unbinds everything first, so only one preview use
     * case is bound. Lens facing 0 is the CameraX constant for the front camera. The context must
     * be a LifecycleOwner; if the cast or the binding throws, toggleCamera(false) flips
     * cameraEnabled, which turns the camera off when it was on.
     */
    public final void bindCamera(ProcessCameraProvider cameraProvider) {
        try {
            this.preview = new Preview.Builder().build();
            this.preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            CameraSelector selector = new CameraSelector.Builder()
                    .requireLensFacing(0)
                    .build();
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle((LifecycleOwner) getContext(), selector, this.preview);
            this.previewBound = true;
        } catch (Exception e) {
            e.printStackTrace();
            toggleCamera(false);
        }
    }

    /**
     * Posted so it runs on the UI thread, whichever thread reports the error. Going GONE first
     * turns the camera and avatar off through setVisibility before the listeners hear of the
     * error.
     */
    public void notifyPlayerError() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(GONE);
                    if (playerCallback != null) {
                        playerCallback.onPlayerError();
                    }
                    if (statusListener != null) {
                        statusListener.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes true to setMuted only when the panel is VISIBLE (0) and the avatar is shown; any
     * other state also clears the slow-start count. Example: panel visible with the avatar hidden
     * gives false and lagCount 0.
     */
    public void updateStatusVisibility(int visibility) {
        try {
            PlayControl playControl = this.statusListener;
            if (playControl != null) {
                boolean active = visibility == 0 && teacherVideoVisible;
                playControl.setMuted(active);
                if (!active) {
                    this.lagCount = 0L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cancelLowAction() {
        Logger2.info(this.logTag, "cancelLowAction");
        if (this.task != null) {
            removeCallbacks(this.task);
            this.task = null;
        }
    }

    /**
     * Hides the panel only in portrait and only when camera and avatar are both already off, so
     * the GONE branch of setVisibility finds nothing left to toggle.
     */
    public final void hideIfIdle() {
        if (landscapeMode || cameraEnabled || teacherVideoVisible) {
            return;
        }
        setVisibility(GONE);
    }

    @Override
    public void start() {
        if (duix != null) {
            duix.resume();
        }
    }

    /**
     * Scans every camera for LENS_FACING 0, the camera2 value for front-facing, which matches the
     * lens bindCamera requests. A missing camera service or any access error yields false.
     */
    public boolean hasBackCamera(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            return false;
        }
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Integer lensFacing = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == 0) {
                    return true;
                }
            }
            return false;
        } catch (CameraAccessException e) {
            Logger2.errorWithCause(logTag, "Camera access exception", e);
            return false;
        } catch (Exception e2) {
            Logger2.errorWithCause(logTag, "Unexpected error", e2);
            return false;
        }
    }

    @Override
    public void pause() {
        if (duix != null) {
            duix.pause();
        }
    }

    /**
     * Requires the context to be an Activity, since it is cast for the landscape check;
     * landscapeMode stays fixed for the life of the view and picks the layout inflated into it.
     */
    public void initViews(Context context) {
        if (AdaptionUtils.isLandscape((Activity) getContext())) {
            landscapeMode = true;
            LayoutInflater.from(context).inflate(R.layout.lib_duix_panel_land, (ViewGroup) this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.lib_duix_panel, (ViewGroup) this);
        }
        this.previewLayout = findViewById(R.id.preview_layout);
        this.teacherHeadView = (ImageView) findViewById(R.id.iv_teacher_video_head);
        this.studioView = (ImageView) findViewById(R.id.iv_studio_video_head);
        this.teacherSwitchView = findViewById(R.id.iv_switch_teacher_video);
        this.studentSwitchView = findViewById(R.id.iv_switch_student_video);
        this.teacherBgView = (ImageView) findViewById(R.id.iv_teacher_video_bg);
        this.textureView = (DUIXTextureView) findViewById(R.id.glTextureView);
        this.previewView = (PreviewView) findViewById(R.id.preview_view);
        this.rightView = findViewById(R.id.right_view);
        // GLES 2 with 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; a non-opaque texture lets transparent pixels blend with whatever lies beneath
        // it.
        this.textureView.setEGLContextClientVersion(2);
        this.textureView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.textureView.setOpaque(false);
        DUIXRenderer duixRenderer = new DUIXRenderer(context, this.textureView);
        this.renderer = duixRenderer;
        this.textureView.setRenderer(duixRenderer);
        // The renderer is attached before any DUIX exists; initDuix hands this same renderer to
        // each DUIX object it builds.
        this.textureView.setRenderMode(0);
        // One-shot: removed on the first layout with a non-zero width. Example: width 1080 gives
        // 1080 * 9 / 16 = 607.5, truncated to a panel height of 607.
        this.teacherBgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = teacherBgView.getWidth();
                if (width > 0) {
                    Logger2.infoAll(logTag, "DUIX ImageView Height-->", teacherBgView.getHeight(), " width=", width);
                    teacherBgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // keep the panel at a 16:9 ratio of the teacher background width
                    updateConstraintLayoutHeight((int) ((width * 9.0d) / 16.0d));
                }
            }
        });
        // Never removed; it only logs the size on each layout pass where both sides are positive.
        this.previewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = previewLayout.getWidth();
                int height = previewLayout.getHeight();
                if (width <= 0 || height <= 0) {
                    return;
                }
                Logger2.infoAll(logTag, "view_studio_bg width=", width, " height=", height);
            }
        });
    }

    /**
     * Stops audio and motion but keeps the DUIX object, which start can resume; start, pause and
     * stop all do nothing when no DUIX exists.
     */
    @Override
    public void stop() {
        if (duix != null) {
            duix.stopAudio();
            duix.stopMotion(true);
        }
    }

    /**
     * Builds at most one DUIX at a time: the early return on an existing instance means a rebuild
     * needs duix nulled first, as retryInitDuix and toggleTeacherVideo do.
     */
    public void initDuix() {
        Logger2.info(logTag, "initDuix");
        if (duix != null) {
            return;
        }
        if (!userDuixEnabled) {
            return;
        }
        try {
            String baseDir = DuixResourceManager.getInstance().getModelPath("gj_dh_res");
            String modelDir = DuixResourceManager.getInstance().getModelPath(this.teacherId);
            Logger2.infoValue(logTag, "baseDir-->", baseDir);
            Logger2.infoValue(logTag, "modelDir-->", modelDir);
            // Both the shared base resources and this teacher's model must resolve to non-empty
            // paths; otherwise the panel waits for them through waitForModels.
            if (!TextUtils.isEmpty(baseDir) && !TextUtils.isEmpty(modelDir)) {
                // Incremented per build and reset on init.ready, so the first error (count 1)
                // retries and the second (count 2) gives up, unless the remote flag turns retries
                // off.
                this.initRetryCount++;
                this.duix = new DUIX(getContext(), baseDir, modelDir, this.renderer, new Callback() {
                    @Override
                    public void onEvent(String eventType, String msg, Object data) {
                        Log.i(logTag, "onEvent-->" + eventType + " msg=" + msg);
                        switch (eventType) {
                            // Camera start is skipped when the manager blocks it or the user
                            // turned the camera off; audio stored by playSegment is played only
                            // after duixReady is set here.
                            case "init.ready":
                                duixReady = true;
                                initRetryCount = 0;
                                if (!DuixResourceManager.getInstance().isCameraBlocked() && cameraEnabled) {
                                    startCamera();
                                }
                                showTeacherVideo();
                                playPendingAudio();
                                break;
                            case "init.error":
                                Logger2.info(logTag, "onEvent-->" + eventType + " msg=" + msg);
                                // Example: the first build fails with count 1, so a rebuild is
                                // scheduled a second later; if that also fails with count 2,
                                // avatar playback is turned off for all panels and the model path
                                // is invalidated in the manager.
                                if (initRetryCount < 2 && RemoteConfig.getInstance().getBoolean("chat_duix_reinit", true)) {
                                    duixInitialized = false;
                                    retryInitDuix();
                                    break;
                                } else {
                                    userDuixEnabled = false;
                                    notifyPlayerError();
                                    DuixResourceManager.getInstance().invalidatePath(modelDir);
                                    break;
                                }
                            // Example: with maxLoadTime 2500 and maxLoadCount 3, starts 2600, 1200
                            // and 3000 ms after playAudio leave lagCount at 1, 1 and 2; a third
                            // slow start reaches 3, shows the toast and resets the count.
                            case "play.start":
                                if (duix != null) {
                                    duix.startMotion();
                                }
                                if (playerCallback != null) {
                                    playerCallback.onPlayerStart();
                                }
                                // count slow starts and hint the user once too many pile up
                                if (System.currentTimeMillis() - playStartTime >= maxLoadTime) {
                                    lagCount++;
                                }
                                if (lagCount >= maxLoadCount) {
                                    ToastManager.showInfoById(R.string.lib_duix_close_play_audio_tip);
                                    lagCount = 0L;
                                }
                                break;
                            case "play.error":
                                if (playerCallback != null) {
                                    playerCallback.onPlayerError();
                                }
                                break;
                            case "play.end":
                                if (playerCallback != null) {
                                    playerCallback.onPlayerEnd();
                                }
                                break;
                            default:
                        }
                    }
                });
                // duixInitialized is set as soon as these calls return, before init.ready arrives,
                // so it means an instance exists, not that it can play.
                this.duix.init();
                this.duix.setOnePlayMotion(true);
                this.duix.setCheckAudio(false);
                // Picks the motion region for a clip. wavDuration is treated as milliseconds and
                // rounded up to whole seconds for a fallback index clamped to the last region; a
                // match other than -1 from AudioMatcher on the exact seconds replaces it, again
                // clamped. Example: 5 regions and 7200 ms give ceil 8 and index 7, clamped to 4;
                // if the matcher returns 2, index 2 is used. wavSeconds of 0 returns -1, and with
                // no regions the result is -1.
                this.duix.setMotionIndexAction(new MotionIndexAction() {
                    @Override
                    public int makeMotionIndex(long wavDuration, long wavSeconds, ModelInfo info) {
                        Logger2.infoAll(logTag, "makeMotionIndex-->wavDuration=", wavDuration, " wavSeconds=", wavSeconds, " Motion Regions size=" + info.getMotionRegions().size());
                        if (wavSeconds == 0) {
                            return -1;
                        }
                        int ceilSeconds = (int) Math.ceil(wavDuration / 1000.0d);
                        float seconds = ((float) wavDuration) / 1000.0f;
                        int size = info.getMotionRegions().size();
                        int index = ceilSeconds - 1;
                        if (index >= size) {
                            index = size - 1;
                        }
                        int closestIndex = AudioMatcher.findClosestIndex(seconds);
                        if (closestIndex != -1) {
                            index = closestIndex;
                        }
                        if (closestIndex >= size) {
                            index = size - 1;
                        }
                        Logger2.infoAll(logTag, "makeMotionIndex-->size=", Integer.valueOf(size), " index=", Integer.valueOf(index), " wavSeconds=", wavSeconds, " seconds ceil=", Integer.valueOf(ceilSeconds));
                        return index;
                    }
                });
                this.duixInitialized = true;
                return;
            }
            // Reached when either path is empty; loadConfigAndInit then hides the panel and
            // waitForModels rebuilds it later.
            Logger2.error(this.logTag, "init duix error ");
            this.duixInitialized = false;
            waitForModels();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the latest segment is remembered: a second call before init.ready replaces the path,
     * volume and listener of the first. playStartTime is stamped just before playAudio so
     * play.start can measure the load time.
     */
    @Override
    public void playSegment(String wavPath, float audioVolume, PlayerListener listener) {
        Logger2.infoAll(this.logTag, "DuixReady=", Boolean.valueOf(this.duixReady), " play-->" + wavPath);
        this.playerCallback = listener;
        this.audioPath = wavPath;
        this.audioVolume = audioVolume;
        if (this.duixReady) {
            this.pendingAudio = false;
            this.playStartTime = System.currentTimeMillis();
            this.duix.playAudio(wavPath, audioVolume);
            return;
        }
        this.pendingAudio = true;
    }

    /**
     * initDuix runs before the remote limits are read, which works because they are used only when
     * play.start events arrive. When duixInitialized is still false the panel goes GONE, which
     * through setVisibility also turns off camera and avatar.
     */
    public void loadConfigAndInit() {
        initDuix();
        this.maxLoadTime = RemoteConfig.getInstance().getInt("chat_load_max_time", 2500);
        this.maxLoadCount = RemoteConfig.getInstance().getInt("chat_load_max_count", 3);
        if (!this.duixInitialized) {
            setVisibility(GONE);
        }
    }

    /**
     * Avatars are circle-cropped and cached as source data; backgrounds are local drawables loaded
     * without disk caching, falling back to the default frame on error. The chosen resource is
     * kept in bgResId for toggleTeacherVideo, and the background is set only when teacherHeadView
     * exists.
     */
    public void loadAvatars(String teacherHead, String userHead) {
        if (this.teacherHeadView != null) {
            Glide.with(this.teacherHeadView)
                    .load(teacherHead)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(this.teacherHeadView);
            // teacherId must be set before this call; any id not listed here gets the default
            // frame.
            if (TextUtils.equals(this.teacherId, "emma_clark")) {
                this.bgResId = R.drawable.lib_duix_teacher_emma_1;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            } else if (TextUtils.equals(this.teacherId, "lily_white")) {
                this.bgResId = R.drawable.lib_duix_teacher_anna_2;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            } else if (TextUtils.equals(this.teacherId, "loki")) {
                this.bgResId = R.drawable.lib_duix_teacher_david_3;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            } else if (TextUtils.equals(this.teacherId, "raiden_shogun_and_ei")) {
                this.bgResId = R.drawable.lib_duix_teacher_sarah_4;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            } else if (TextUtils.equals(this.teacherId, "sam_altman")) {
                this.bgResId = R.drawable.lib_duix_teacher_victor_5;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            } else if (TextUtils.equals(this.teacherId, "steve_jobs")) {
                this.bgResId = R.drawable.lib_duix_teacher_sophie_6;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            } else {
                this.bgResId = R.drawable.lib_duix_teacher_video_frame_bg;
                Glide.with(this.teacherBgView).load(this.bgResId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.lib_duix_teacher_video_frame_bg).into(this.teacherBgView);
            }
        }
        if (this.studioView != null) {
            Glide.with(this.studioView)
                    .load(userHead)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(this.studioView);
        }
    }

    /**
     * Called on every attach. Both buttons consult the ClickFilter first; the student button also
     * needs a lens-0 camera.
     */
    public void bindClickListeners() {
        View view = this.studentSwitchView;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickFilter != null && !clickFilter.isClickEnabled("btnStudentVideo")) {
                        return;
                    }
                    if (!hasBackCamera(getContext())) {
                        return;
                    }
                    toggleCamera(true);
                    hideIfIdle();
                }
            });
        }
        View view2 = this.teacherSwitchView;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickFilter != null && !clickFilter.isClickEnabled("btnTeacherVideo")) {
                        return;
                    }
                    toggleTeacherVideo();
                    hideIfIdle();
                    updateStatusVisibility(getVisibility());
                }
            });
        }
        // toggleCamera flips the flag, so on the first attach the constructor's true becomes
        // false: the camera starts off, without a toast.
        toggleCamera(false);
    }

    public void showRightView() {
        View view = this.rightView;
        if (view != null) {
            view.setVisibility(0);
            this.rightView.setBackgroundResource(R.drawable.lib_duix_user_head_bg);
        }
    }

    public void hideRightView() {
        View view = this.rightView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if (this.duix != null) {
                return this.duix.isPlaying();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unbinds only the preview use case and does nothing without camera permission, in which case
     * previewBound keeps its value.
     */
    public final void stopCameraPreview() {
        if (!PermissionUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
            return;
        }
        try {
            if (this.cameraProvider != null) {
                this.cameraProvider.unbind(this.preview);
                this.previewBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on init.ready; the three checks make stored audio play once and only after the SDK is
     * ready.
     */
    public final void playPendingAudio() {
        if (this.duixReady && this.duix != null && this.pendingAudio) {
            this.pendingAudio = false;
            this.playStartTime = System.currentTimeMillis();
            this.duix.playAudio(this.audioPath, this.audioVolume);
        }
    }

    /**
     * Does nothing until startCamera has produced a provider, so turning the camera on earlier
     * only changes the views.
     */
    public final void resumeCameraPreview() {
        if (!PermissionUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
            return;
        }
        try {
            if (this.cameraProvider != null) {
                try {
                    this.cameraProvider.unbindAll();
                    bindCamera(this.cameraProvider);
                } catch (Exception e) {
                    Log.e("DUIXView", "resumePreview error: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rebuild runs a second later on the UI thread; the old instance is released and nulled
     * first, since initDuix returns early while duix is non-null.
     */
    public void retryInitDuix() {
        Logger2.infoAll(this.logTag, "retryInitDuix-->Detached=", Boolean.valueOf(this.detached));
        try {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (duix != null) {
                            duix.release();
                            duix = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadConfigAndInit();
                }
            }, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replacing the earlier task keeps at most one reminder pending; the toast shows only if the
     * panel is still VISIBLE when it fires.
     */
    public final void setupLowAction() {
        Logger2.info(this.logTag, "setupLowAction");
        if (this.task != null) {
            removeCallbacks(this.task);
        }
        this.task = new Runnable() {
            @Override
            public void run() {
                if (getVisibility() == 0) {
                    Logger2.info(logTag, "setupLowAction toast");
                    ToastManager.showInfoById(R.string.lib_duix_close_tip);
                }
            }
        };
        // remind the user after three minutes while the panel is still shown
        postDelayed(this.task, 180000L);
    }

    /**
     * Posted to the UI thread since it is called from the SDK event callback; swaps the teacher
     * avatar picture for the background and the texture.
     */
    public final void showTeacherVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    teacherHeadView.setVisibility(GONE);
                    teacherBgView.setVisibility(VISIBLE);
                    textureView.setVisibility(VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindClickListeners();
    }

    /**
     * detached stops checkModels from rebuilding after this point; the DUIX object is released but
     * the field stays set, and the watcher and reminder are removed so no callback reaches the
     * detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
        try {
            if (this.duix != null) {
                this.duix.release();
            }
            if (this.renderer != null) {
                this.renderer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.cameraProvider != null) {
            this.cameraProvider.unbindAll();
        }
        DuixResourceManager.getInstance().callbacks.remove(this.modelWatcher);
        cancelLowAction();
    }

    /**
     * The models are still being unzipped or downloaded (DuixResourceManager.loadAsync): the panel
     * comes back with the teacher once both are ready. On a device the manager refuses, its tip is
     * shown once and the lesson goes on with voice only.
     */
    public void waitForModels() {
        DuixResourceManager manager = DuixResourceManager.getInstance();
        if (this.modelWatcher == null) {
            // Created once per waiting period; the manager's callback is posted so checkModels
            // runs on the UI thread.
            this.modelWatcher = () -> post(this::checkModels);
            manager.callbacks.add(this.modelWatcher);
        }
        // With a tip already present, checkModels runs now instead of waiting for the next manager
        // callback.
        if (!TextUtils.isEmpty(manager.getTipMessage())) {
            checkModels();
        }
    }

    /**
     * Acts only while a watcher is registered and the view is attached, with no DUIX and playback
     * enabled. A tip wins over ready paths: it is shown once and the watcher dropped, leaving the
     * panel hidden. When both paths are non-null the watcher is dropped, the panel shown and the
     * SDK built; paths are only checked for null here, so an empty one sends initDuix back to
     * waitForModels, which registers a new watcher.
     */
    public void checkModels() {
        DuixResourceManager manager = DuixResourceManager.getInstance();
        if (this.modelWatcher == null || this.detached || this.duix != null || !userDuixEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(manager.getTipMessage())) {
            manager.callbacks.remove(this.modelWatcher);
            this.modelWatcher = null;
            ToastManager.showInfo(manager.getTipMessage());
        } else if (manager.getModelPath("gj_dh_res") != null && manager.getModelPath(this.teacherId) != null) {
            manager.callbacks.remove(this.modelWatcher);
            this.modelWatcher = null;
            setVisibility(VISIBLE);
            loadConfigAndInit();
        }
    }

    /**
     * Checks in order: preview view present, camera permission, not already bound, a lens-0 camera
     * present; then initCamera runs on the main thread once the provider is available.
     */
    public final void startCamera() {
        Logger2.info(this.logTag, "startCamera");
        if (this.previewView == null) {
            return;
        }
        if (!PermissionUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
            return;
        }
        if (this.previewBound) {
            return;
        }
        if (!hasBackCamera(getContext())) {
            return;
        }
        this.cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());
        this.cameraProviderFuture.addListener(() -> initCamera(), ContextCompat.getMainExecutor(getContext()));
    }

    /**
     * Flips cameraEnabled, then forces it false without permission (with a toast only when asked)
     * or without a lens-0 camera. Example: enabled with permission revoked is flipped to false and
     * kept false, so the preview is hidden, the user avatar shown and any bound preview unbound.
     * Turning it on rebinds only when nothing is bound.
     */
    public void toggleCamera(boolean showErrorToast) {
        if (this.previewView != null) {
            this.cameraEnabled = !this.cameraEnabled;
            if (!PermissionUtils.hasPermission(getContext(), "android.permission.CAMERA")) {
                this.cameraEnabled = false;
                if (showErrorToast) {
                    ToastManager.showInfoById(R.string.lib_duix_open_camera_tip);
                }
            }
            if (!hasBackCamera(getContext())) {
                this.cameraEnabled = false;
            }
            this.previewView.setVisibility(this.cameraEnabled ? VISIBLE : GONE);
            this.studentSwitchView.setBackgroundResource(this.cameraEnabled ? R.drawable.lib_duix_ic_camera_open : R.drawable.lib_duix_ic_camera_close);
            this.studioView.setVisibility(this.cameraEnabled ? GONE : VISIBLE);
            if (this.cameraEnabled) {
                if (!this.previewBound) {
                    resumeCameraPreview();
                }
            } else if (this.previewBound) {
                stopCameraPreview();
            }
        }
    }

    /**
     * When shown, restores bgResId and rebuilds the SDK through loadConfigAndInit if a DUIX was
     * built before; when hidden, fills the background with a solid colour, releases the SDK and
     * clears duixReady. duixInitialized stays true after the release, which is what lets the next
     * show rebuild.
     */
    public void toggleTeacherVideo() {
        if (this.textureView != null) {
            this.teacherVideoVisible = !this.teacherVideoVisible;
            this.textureView.setVisibility(this.teacherVideoVisible ? VISIBLE : GONE);
            this.teacherSwitchView.setBackgroundResource(this.teacherVideoVisible ? R.drawable.lib_duix_ic_camera_open : R.drawable.lib_duix_ic_camera_close);
            this.teacherHeadView.setVisibility(this.teacherVideoVisible ? GONE : VISIBLE);
            if (this.teacherVideoVisible) {
                this.teacherBgView.setBackgroundResource(0);
                this.teacherBgView.setImageResource(this.bgResId);
                if (this.duixInitialized) {
                    loadConfigAndInit();
                    return;
                }
                return;
            }
            this.teacherBgView.setBackgroundColor(Color.parseColor("#FFFFEBD8"));
            this.teacherBgView.setImageResource(0);
            if (this.duixInitialized) {
                try {
                    if (this.duix != null) {
                        this.duix.stopPreview();
                        this.duix.release();
                        this.duix = null;
                        this.duixReady = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs layout params from a parent; without them the assignment throws and the error is only
     * printed.
     */
    public void updateConstraintLayoutHeight(int newHeight) {
        Logger2.infoAll(this.logTag, "updateConstraintLayoutHeight-->", newHeight);
        try {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = newHeight;
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickEnableFilter(ClickFilter filter) {
        this.clickFilter = filter;
    }

    public void setOnDUIXStatusListener(PlayControl control) {
        this.statusListener = control;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * GONE turns off only what is on and clears lagCount; VISIBLE flips both camera and avatar, so
     * it turns them on only when both were off, as after a GONE. INVISIBLE changes neither. The
     * status listener is updated in every case.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            if (this.cameraEnabled) {
                toggleCamera(false);
            }
            if (this.teacherVideoVisible) {
                toggleTeacherVideo();
            }
            this.lagCount = 0L;
        } else if (visibility == VISIBLE) {
            toggleCamera(false);
            toggleTeacherVideo();
        }
        updateStatusVisibility(visibility);
    }

    /**
     * Acts only after a DUIX has been built; starts the camera once per view lifetime when
     * permission exists, and on each call restarts the three-minute reminder.
     */
    public void updateEvent() {
        Logger2.info(this.logTag, "updateEvent");
        if (!this.duixInitialized) {
            return;
        }
        if (!this.cameraStarted && PermissionUtils.hasPermission(getContext(), "android.permission.CAMERA") && !this.cameraStarted) {
            this.cameraStarted = true;
            startCamera();
        }
        setupLowAction();
    }
}
