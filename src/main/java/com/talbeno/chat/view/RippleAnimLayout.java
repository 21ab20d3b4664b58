/*
 * Draws expanding, fading ripple rings. Eight centred circle views each scale from 1 to 7 times
 * their size and fade from opaque to clear over 1500 ms, with staggered starts, and one
 * AnimatorSet plays them all together. startRipple and stopRipple toggle the running flag. While
 * it runs with a current chat event, a task checks every 3 seconds and calls onResetting on that
 * event when ChatEventManager reports no dialog, no audio, no queued events and visible users. The
 * set's start and end callbacks report the animation state to ChatEventManager, and detaching
 * stops everything.
 */
package com.talbeno.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talbeno.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.ChatEvent;
import app.chat.ChatEventManager;

import logging.Logger2;

public class RippleAnimLayout extends RelativeLayout {

    public final String TAG = "RippleAnimLayout";

    /**
     * Guards startRipple against restarting and stops the reset task's rescheduling once it is
     * false.
     */
    public boolean running = false;

    public List<RippleCircleView> circleViews;
    public Paint paint;

    public int rippleColor;
    public int rippleType;
    public int rippleRadius ;
    public int strokeWidth;

    public AnimatorSet animatorSet;

    /**
     * At most one reset chain is pending, and it is replaced on each start.
     */
    public Runnable resetTask;

    /**
     * Interval between reset checks, 3000 ms.
     */
    public long resetIntervalMs = 3 * 1000;

    /**
     * Each constructor builds the circles and animators through initLayout.
     */
    public RippleAnimLayout(Context context) {
        // With no attributes, initLayout falls back to the default values.
        super(context);
        initLayout(context, null);
    }

    public RippleAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public RippleAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    public final void initLayout(Context context, AttributeSet attrs) {
        circleViews = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleAnimationView);
        rippleColor = typedArray.getColor(R.styleable.RippleAnimationView_ripple_anim_color, ContextCompat.getColor(context, R.color.chat_ripple));
        rippleType = typedArray.getInt(R.styleable.RippleAnimationView_ripple_anim_type, 0);

        // Type 0 fills the circles and type 1 strokes them. Any other value keeps the Paint's
        // default style.
        if (rippleType == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else if (rippleType == 1) {
            paint.setStyle(Paint.Style.STROKE);
        }

        // The radius and stroke width are read as plain integers, not dimensions, so no density
        // scaling applies.
        rippleRadius = typedArray.getInt(R.styleable.RippleAnimationView_rippleRadius, 54);
        strokeWidth = typedArray.getInt(R.styleable.RippleAnimationView_strokeWidthName, 2);

        // The circle size defaults to 51 px when the attribute is absent.
        int mRippleW = typedArray.getDimensionPixelOffset(R.styleable.RippleAnimationView_rippleWidth, 51);
        int mRippleH = typedArray.getDimensionPixelOffset(R.styleable.RippleAnimationView_rippleHeight, 51);

        typedArray.recycle();

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(rippleColor);


        LayoutParams lp = new LayoutParams(mRippleW, mRippleH);
        // -1 is RelativeLayout.TRUE, so every circle is centred in this layout.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        Logger2.logValues(TAG, "ripple params size width=", lp.width, " height=", lp.height);
        Logger2.logValues(TAG, "strokeWidth=", strokeWidth);
        int radiusOfScaling = 7;
        int duration = 1500;//整个动画的持续时间
        List<Animator> animatorList = new ArrayList<>();
        // The stagger is duration / countHalf, which integer division makes 1500 / 8 = 187 ms.
        // Circle i starts after i * 187 ms, so the last circle starts at 1309 ms.
        int countHalf = 8;
        for (int i = 0; i < 8; i++) {
            RippleCircleView circleView = new RippleCircleView(this);
            addView(circleView, lp);
            circleViews.add(circleView);

            // The X and Y scale and the alpha animators repeat forever from the start with
            // identical timing, so each ring grows and fades in step.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(circleView, View.SCALE_X, 1.0f, 1.0f * radiusOfScaling);
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnim.setRepeatMode(ValueAnimator.RESTART);
            scaleXAnim.setDuration(duration);
            scaleXAnim.setStartDelay(i * (duration / countHalf));

            animatorList.add(scaleXAnim);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(circleView, View.SCALE_Y, 1.0f, 1.0f * radiusOfScaling);

            scaleYAnim.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnim.setStartDelay(i * (duration / countHalf));
            scaleYAnim.setDuration(duration);

            animatorList.add(scaleYAnim);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(circleView, View.ALPHA, 1.0f, 0f);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setRepeatMode(ValueAnimator.RESTART);
            alphaAnim.setStartDelay(i * (duration / countHalf));
            alphaAnim.setDuration(duration);
            animatorList.add(alphaAnim);
        }

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger2.log("RippleAnimLayout", "onAnimationStart");
                // ChatEventManager's play-animation flag is true from the start of the set to its
                // end. A cancel alone does not clear it.
                ChatEventManager.getInstance().setPlayAnim(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.log("RippleAnimLayout", "onAnimationEnd");
                ChatEventManager.getInstance().setPlayAnim(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger2.log("RippleAnimLayout", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger2.log("RippleAnimLayout", "onAnimationRepeat");
            }
        });
        animatorSet.playTogether(animatorList);
        // The interpolator set on the AnimatorSet applies to all of its child animators.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public boolean isRunning() {
        return running;
    }

    public void startRipple() {
        // Calling start while already running does nothing, so no second reset chain is created.
        if (running) {
            return;
        }
        for (RippleCircleView circleView : circleViews) {
            circleView.setVisibility(VISIBLE);
        }
        animatorSet.start();
        running = true;

        // A reset chain is scheduled only if a chat event exists at start time.
        ChatEvent current = ChatEventManager.getInstance().getCurrentEvent();
        if (current != null) {
            if (resetTask != null) {
                removeCallbacks(resetTask);
            }
            resetTask = new Runnable() {
                @Override
                public void run() {
                    if (!running) {
                        return;
                    }
                    Logger2.log("ResetTask", "task check...");
                    ChatEvent event = ChatEventManager.getInstance().getCurrentEvent();
                    try {
                        // An exception thrown while resetting is caught, so the chain still
                        // reschedules.
                        if (event != null && running
                                && !ChatEventManager.getInstance().isShowDialog()
                                && !ChatEventManager.getInstance().isPlayAudio()
                                && !ChatEventManager.getInstance().hasEvents()
                                && ChatEventManager.getInstance().isVisibleUsers()) {
                            Logger2.log("ResetTask", "call onResetting");
                            event.onResetting();
                        }
                    } catch (Exception e) {
                        // failures while resetting are ignored
                    }

                    // Rescheduling continues only while an event exists and the ripple runs. If
                    // the current event becomes null, the chain stops.
                    if (event != null) {
                        if (running) {
                            postDelayed(this, resetIntervalMs);
                        }
                    }
                }
            };
            postDelayed(resetTask, resetIntervalMs);
            Logger2.log(TAG, "set resetTask");
        }
    }

    public void stopRipple() {
        if (running) {
            // Reverses the list of circle views in place.
            Collections.reverse(circleViews);
            // end() jumps the animators to their final values, which triggers onAnimationEnd and
            // clears the play-animation flag.
            animatorSet.end();
            running = false;
            if (resetTask != null) {
                removeCallbacks(resetTask);
                resetTask = null;
                Logger2.log(TAG, "cancel resetTask");
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRipple();
    }

}
