/*
 * Animates waves: circles centered in the view that grow by waveStep px per drawn frame and fade
 * linearly toward zero as their radius nears waveWidth. waveRadii and waveAlphas are parallel
 * lists with one entry per wave, oldest first. onDraw draws and advances each wave, trims the
 * oldest once maxWaves is reached and starts a new wave at radius 0 once the newest reaches
 * waveSpace. startAnimation and stopAnimation drive animationRunnable, which invalidates every 10
 * ms while animating is true.
 */
package com.talbeno.ffui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talbeno.ffui.R;

import java.util.ArrayList;
import java.util.List;

import util.DialogUtils;

import logging.Logger2;

public class AUIWaveView extends View {

   public String tag = AUIWaveView.class.getSimpleName();

    public final int waveColor;
    public final int waveSpace;
    public final boolean fillStyle;
    public final int waveWidth;
    public final int maxWaves;
    public final int waveStep;

    public boolean animating = false;

    public final List<Float> waveRadii = new ArrayList<>();
    public final List<Integer> waveAlphas = new ArrayList<>();

    public Paint wavePaint;
    public float centerX;
    public float centerY;
    public float alphaScale;

    public AUIWaveView(Context context) {
        this(context,null);
    }

    public AUIWaveView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AUIWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AUIWaveView);
        waveColor = typedArray.getColor(R.styleable.AUIWaveView_aui_wave_color, Color.BLUE);

        waveSpace = typedArray.getDimensionPixelSize(R.styleable.AUIWaveView_aui_wave_space,100);
        fillStyle = typedArray.getBoolean(R.styleable.AUIWaveView_aui_wave_fill_style, true);
        waveWidth = typedArray.getDimensionPixelSize(R.styleable.AUIWaveView_aui_wave_width,400);
        maxWaves = typedArray.getInteger(R.styleable.AUIWaveView_aui_wave_max, 8);
        // Math.max floors this at 1, so multiple is never smaller than 1.
        int multiple = Math.max(1,typedArray.getInteger(R.styleable.AUIWaveView_aui_wave_multiple, 1));
        typedArray.recycle();
        // Example: if dpToPx returns 3 and the multiple attribute is 1, waveStep is 4 px per
        // frame.
        int onePx = DialogUtils.dpToPx(context, 1);
        waveStep = multiple + onePx;
        Logger2.logValue(tag,"WaveMultiple=",waveStep);
        Logger2.logValue(tag,"WaveMax=",maxWaves);
        Logger2.logValue(tag,"Width=",waveWidth);
        Logger2.logValue(tag,"isFillStyle=",fillStyle);
        Logger2.logValue(tag,"Space=",waveSpace);
        Logger2.logValue(tag,"dpToPx=",onePx);

        initPaint();

    }


    public final void initPaint(){
        wavePaint = new Paint();
        // is anti aliased
        wavePaint.setAntiAlias(true);
        if (this.fillStyle) {
            wavePaint.setStyle(Paint.Style.FILL);
        } else {
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(3);
        }
        wavePaint.setColor(this.waveColor);

        // Alpha falls by alphaScale per pixel of radius. With waveWidth 400, alphaScale is 0.6375,
        // so a wave of radius 200 gets alpha 127 after the int cast.
        alphaScale = (float) 255 / waveWidth;

        // The lists begin with one wave at radius 0, so onDraw has a newest wave to test.
        waveAlphas.add(255);
        waveRadii.add(0.0F);
    }

    public void resetWaves() {
        try{
            waveAlphas.clear();
            waveRadii.clear();
            waveAlphas.add(255);
            waveRadii.add(0.0F);
        }catch (Exception ex){}
    }

    public void startAnimation(){
        Logger2.log(tag,"startAnimation");
        // Returning early keeps a second call from starting another runnable chain, which would
        // double the invalidate rate.
        if (animating)return;
        animating=true;
        setVisibility(VISIBLE);
        post(animationRunnable);
    }

    public void stopAnimation(){
        Logger2.log(tag,"stopAnimation");
        if (animating) {
            animating = false;
            // Only the wave lists are reset. An already posted run still invalidates once more and
            // then stops reposting because animating is false.
            resetWaves();
        }
    }

    public   Runnable animationRunnable=new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (animating)
            postDelayed(this, 10);
        }
    };

    @Override
    public void onDraw(Canvas canvas) {

        // onDraw does not check animating, so any redraw, even after stopAnimation, advances the
        // waves one step.
        try {
            for (int i = 0; i < waveRadii.size(); i++) {
                Integer alpha= waveAlphas.get(i);
                wavePaint.setAlpha(alpha);

                Float radius = waveRadii.get(i);
                canvas.drawCircle(this.centerX, this.centerY, radius, this.wavePaint);

                // Alpha is computed from the radius before the step, and a wave stops changing
                // once it reaches waveWidth. With waveWidth 400 and a step of 4, a wave at 396
                // gets alpha 2 and radius 400, then stays drawn at that size and alpha until it is
                // trimmed.
                if (radius<waveWidth){
                    waveAlphas.set(i,(int) (255-alphaScale*radius));
                    waveRadii.set(i,radius+waveStep);
                }
            }

            // Removing before adding keeps at most maxWaves waves before a new one is added; the
            // only remaining wave is never removed, so the lists never empty.
            if (waveRadii.size() >= maxWaves && waveRadii.size() > 1) {
                waveAlphas.remove(0);
                waveRadii.remove(0);
            }


            // With waveSpace 100 and a step of 4, a new wave starts every 25 drawn frames.
            if (waveRadii.get(waveRadii.size() - 1) >= waveSpace) {
                this.waveAlphas.add(255);
                this.waveRadii.add(0.0F);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so a 101 px view gets its center at 50.
        centerX = w / 2;
        centerY = h / 2;
    }
}
