/*
 * Animates a filled center circle with rings that spread outward from its edge and fade, redrawn
 * every frameDelay ms. circleRadii and circleAlphas are parallel lists with one entry per ring,
 * holding its offset beyond radius and its alpha. Each onDraw draws and advances every ring, adds
 * a new ring at offset 0 once the newest passes maxRadius, drops the oldest at six and schedules
 * the next frame. setVisibility resets both lists to a single ring when the view is hidden.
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

@Deprecated
public class AUISpreadView extends View {


    // x轴中心
    public float centerX;
    // y轴中心
    public float centerY;
    // 圆的半径
    public int radius = 30;
    // 扩散速度
    public int spreadDistance = 5;
    // 最大圆的半径
    public int maxRadius = 60;

    // 背景画笔
    public Paint centerPaint;
    // 扩散画笔
    public Paint spreadPaint;
    public int frameDelay = 33;// 刷新间隔时间

    // 保存扩散的圆的半径集合
    public List<Integer> circleRadii = new ArrayList<Integer>();
    // 保存扩散圆的透明度
    public List<Integer> circleAlphas = new ArrayList<Integer>();

    public AUISpreadView(Context context) {
        this(context, null);
    }

    public AUISpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AUISpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AUISpreadView, defStyleAttr, 0);
        // The field values 30, 60 and 5 serve as dp defaults for radius, maxRadius and
        // spreadDistance and are converted to pixels here.
        radius = typedArray.getDimensionPixelSize(
                R.styleable.AUISpreadView_aui_spread_radius, DialogUtils.dpToPx(context, radius));
        maxRadius = typedArray.getDimensionPixelSize(R.styleable.AUISpreadView_aui_spread_max_radius, DialogUtils.dpToPx(context, maxRadius));
        int centerColor = typedArray.getColor(
                R.styleable.AUISpreadView_aui_spread_center_color,
                Color.parseColor("#2FDCAB"));
        int spreadColor = typedArray.getColor(
                R.styleable.AUISpreadView_aui_spread_spread_color,
                Color.parseColor("#15B773"));
        spreadDistance = typedArray.getDimensionPixelSize(
                R.styleable.AUISpreadView_aui_spread_distance, DialogUtils.dpToPx(context, spreadDistance));

        frameDelay = typedArray.getInt(R.styleable.AUISpreadView_aui_spread_delay_milliseconds, 33);
        typedArray.recycle();

        // 初始化中心画笔
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);// 设置抗锯齿
        // Both lists start with one ring at offset 0 and full alpha, so onDraw has a newest ring
        // to test.
        circleAlphas.add(255);
        circleRadii.add(0);
        // 初始化扩散画笔
        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);// 设置抗锯齿
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spreadColor);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips postInvalidateDelayed, so a hidden view schedules no further frame.
        if(getVisibility()!=VISIBLE||circleRadii.isEmpty()||circleAlphas.isEmpty()){
            return ;
        }


        // spreadPaint keeps the default fill style, so each ring is a disc. The lists run oldest
        // and largest first, so newer, smaller discs paint over older ones, and the center disc
        // drawn after the loop covers the inner part.
        for (int i = 0; i < circleRadii.size(); i++) {
            // 拿到圆的透明度
            int alpha = circleAlphas.get(i);
            spreadPaint.setAlpha(alpha);

            // 拿到半径
            int currentRadius = circleRadii.get(i);
            // 移动圆心画圆
            canvas.drawCircle(centerX, centerY, radius + currentRadius,
                    spreadPaint);

            // 透明度大于0且半径小于200或未超过最大半径时，继续扩散并变淡
            if (alpha > 0 && (currentRadius < 200 || currentRadius <= maxRadius)) {
                // spreadDistance is both the per-frame radius step and the alpha decrement. Alpha
                // is floored at 1, never 0, so only the offset limit (200 px, or just past
                // maxRadius when that is larger) stops a ring. With a
                // step of 15, alpha goes 255, 240, … and hits the floor after 17 frames.
                alpha = alpha - spreadDistance > 0 ? alpha - spreadDistance : 1;
                circleAlphas.set(i, alpha);
                currentRadius = currentRadius + spreadDistance;
                circleRadii.set(i, currentRadius);
            }
        }
        // Example with spreadDistance 10 px and maxRadius 120 px: the newest ring passes 120 after
        // 13 frames, at offset 130, so a ring is born every 13 frames.
        if (circleRadii.get(circleRadii.size() - 1) > maxRadius) {
            // 不断在内层添加圆
            circleRadii.add(0);
            circleAlphas.add(255);
        }
        // Checked right after any addition, so the count goes 5 to 6 to 5 and at most five rings
        // remain between frames.
        if (circleRadii.size() >= 6) {
            // 超出6个删除圆，限制绘制的圆的个数
            circleAlphas.remove(0);
            circleRadii.remove(0);
        }
        // 绘制实心背景圆
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        // 延时重画
        postInvalidateDelayed(frameDelay);
    }

    /**
     * 在尺寸发生改变时候被执行，第一次初始化的时候也会被执行。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化圆心点x,y轴
        centerX = w / 2;
        centerY = h / 2;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only hiding resets the lists, so showing the view again starts from one fresh ring
        // rather than the rings it had before.
        if (visibility != VISIBLE) {
            circleRadii.clear();
            circleAlphas.clear();
            circleAlphas.add(255);
            circleRadii.add(0);
        }
    }
}
