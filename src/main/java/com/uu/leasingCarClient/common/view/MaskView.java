/*
 * Overlay that dims whatever it covers and swallows every touch, so nothing inside it or beneath
 * it reacts.
 */
package com.uu.leasingCarClient.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.uu.leasingCarClient.R;

/**
 * 蒙版：有透明效果+拦截手势
 */
public class MaskView extends LinearLayout {
    public MaskView(Context context) {
        super(context);
        setupUI();
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupUI();
    }

    private void setupUI() {
        // An alpha of 0.2 on a white background gives a faint white veil over the content behind
        // it.
        setAlpha(0.2f);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}
