/*
 * Fixes the setup order for subclasses. onCreate runs the parent setup, sets the layout id
 * returned by the no-argument onCreate(), then calls initData, initView and initListener in that
 * order, so views exist before listeners bind to them. Typed getters read intent extras with fixed
 * fallbacks. Back press, swipe-back and the parent's finish callback each also call the ondestroy
 * hook.
 */
package com.uu.foundation.common.base.activity;

import android.os.Bundle;

/**
 * 通用 ActionBar
 * 增加了足够的字段定义
 * 只要定义好这些属性便能满足所有页面的基本使用了
 */
public abstract class EasyActionBarActivity extends BasicBarActivity {
    /**
     * 完成这个需要完成 这个view 的绑定操作
     * @return 对应的 bindview
     */
    public abstract int onCreate();

    /**
     * 请定义好传过来的值
     */
    public abstract void initData();

    /**
     * 请定义好需要先成的view
     */
    public abstract void initView();

    /**
     * 定义view  的 initlistener  事件
     */
    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or view lookups there find nothing.
        setContentView(onCreate());
        initData();
        initView();
        initListener();
    }

    /**
     * A missing int or long extra returns -1 and a missing boolean returns false; the String,
     * array and Bundle getters return null when the extra is absent.
     */
    public int getInt(String name){return getIntent().getIntExtra(name,-1);}
    public long getLong(String name){return getIntent().getLongExtra(name,-1l);}
    public boolean getBoolean(String name){return getIntent().getBooleanExtra(name,false);}
    public String getString(String name){return getIntent().getStringExtra(name);}
    public String[] getStringArrayInt(String name){return getIntent().getStringArrayExtra(name);}
    public Bundle getBundle(String name){return getIntent().getBundleExtra(name);}

    /**
     * 通用的 detroy back 时候回销毁的页面activity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ondestroy();
    }
    @Override
    public void onSwipeBackLayoutExecuted() {
        super.onSwipeBackLayoutExecuted();
        ondestroy();
    }

    /**
     * 页面结束时回调 ondestroy
     */
    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        ondestroy();
    }

    /**
     * Empty by default; subclasses override it to release their own resources on exit.
     */
    protected void ondestroy(){}
}
