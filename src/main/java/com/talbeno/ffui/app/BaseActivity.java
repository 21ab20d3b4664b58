/*
 * Template base for plain activities. onCreate calls beforeCreate, then super.onCreate, then
 * createContentView, initView and initData, in that fixed order. onResume and onPause keep the
 * resumed and paused flags opposite to each other.
 */
package com.talbeno.ffui.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity {
    /**
     * The concrete subclass's simple name, not BaseActivity.
     */
    public final String tag = this.getClass().getSimpleName();
    // 这两个值具体看Activity#onResume()解释
    public boolean resumed = false;
    /**
     * Both flags start false, so neither is set before the first onResume.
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
        // Runs before super.onCreate, so overrides can act before the framework restores state.
        this.beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        View v = createContentView();
        // A null view lets the subclass set its own content later, for example in initView.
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
