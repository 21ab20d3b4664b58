/*
 * Template base for fragment-hosting activities, identical in flow to the other bases.
 * beforeCreate runs before super.onCreate, then createContentView, initView and initData follow in
 * that order. resumed and paused are toggled as a pair in onResume and onPause.
 */
package com.talbeno.ffui.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Holds the runtime subclass's simple name.
     */
    public final String tag = this.getClass().getSimpleName();
    // 这两个值具体看Activity#onResume()解释
    public boolean resumed = false;
    /**
     * Both start false, so before the first onResume neither flag is set.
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
        // Runs before super.onCreate, so the fragment machinery has not been set up when an
        // override executes.
        this.beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        View v = createContentView();
        // A null return skips setContentView, leaving content to the subclass.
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
