/*
 * Shows the page either normally or as a sheet dismissed by a vertical drag, chosen by the
 * NEED_SCROLL_KEY extra or defaultNeedScroll(). The flag and helper are set before super.onCreate
 * and init() runs after it. While an exit animation runs, touches are swallowed, and back triggers
 * the slide-down exit instead of a plain finish.
 */
package com.uu.foundation.common.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.uu.foundation.common.base.adapter.BasicBarScrollHelper;

/**
 * 通用 ActionBar activity，可选用上下滑动关闭的页面效果
 */
public class BasicBarScrollActivity extends BasicBarActivity {
    public BasicBarScrollHelper mScrollHelper;
    public static final String NEED_SCROLL_KEY = "needScrollKey";
    private boolean mNeedScroll;

    protected boolean defaultNeedScroll(){return false;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag and helper already exist if the parent calls
        // getActivityContentViewId during its own setup.
        mNeedScroll = getIntent().getBooleanExtra(NEED_SCROLL_KEY, defaultNeedScroll());
        mScrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);
        // init() looks views up by id, so it must follow the parent's setup.
        if(mNeedScroll) mScrollHelper.init();
    }

    @Override
    protected int getActivityContentViewId() {
        return mNeedScroll ? mScrollHelper.getBaseScrollViewLayout() : super.getActivityContentViewId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no view receives touches once an exit animation
        // has started.
        return mNeedScroll && mScrollHelper.isAnimation ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if(mNeedScroll) mScrollHelper.translationDownOut();
        else super.onBackPressed();
    }
}
