/*
 * Template base for AppCompat activities. onCreate runs beforeCreate, super.onCreate,
 * createContentView, initView and initData, strictly in that order. The resumed and paused flags
 * are flipped together in onResume and onPause, so they are always opposite once the activity has
 * paused or resumed.
 */
package com.talbeno.ffui.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * The simple name of the concrete subclass, not of this base.
     */
    public final String tag = this.getClass().getSimpleName();
    // 这两个值具体看Activity#onResume()解释
    public boolean resumed = false;
    /**
     * Both flags start false, so neither is set until the first onResume.
     */
    public boolean paused = false;

    /**
     * 之前
     *
     * @param savedInstanceState 回复界面参数
     */
    public void beforeCreate(Bundle savedInstanceState) {
        // 重写才有
    }

    /**
     * 创建Activity
     *
     * @param savedInstanceState 回复界面参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, giving subclasses a hook that precedes framework setup.
        this.beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        View v = createContentView();
        // If createContentView returns null, no content is set here and the subclass must set it
        // itself.
        if (v != null) {
            setContentView(v);
        }
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        paused = false;
    }

    /**
     * 创建界面
     *
     * @return View
     */
    public abstract View createContentView();

    /**
     * 初始化界面
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();
}
