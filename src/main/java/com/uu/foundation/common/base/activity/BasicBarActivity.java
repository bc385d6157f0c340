/*
 * Activity with a title bar above a content area. onCreate sets the bar layout and finds the bar's
 * views, installs a back icon, and makes the back area call activityDidFinish. From then on,
 * setContentView and setContainerFragment fill only the content area. The remaining methods edit
 * the title, the right-hand items, the bar background and the shadow.
 */
package com.uu.foundation.common.base.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.R;

/**
 * 带标题栏的Activity：标题、返回、右侧按钮，内容区放布局或Fragment
 */
public class BasicBarActivity extends BasicActivity {

    private View mToolBar;
    private View mToolBarBackground;
    private View mBarShadow;
    private LinearLayout mBackLayout;
    private LinearLayout mRightLayout;
    private TextView mTitleView;
    private ViewGroup mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView skips this class's override, so the whole bar layout becomes the
        // window content.
        super.setContentView(getActivityContentViewId());
        // All of these ids must exist in the layout from getActivityContentViewId, or the setters
        // below fail on null views.
        mToolBar = findViewById(R.id.tool_bar);
        mToolBarBackground = findViewById(R.id.tool_bar_background);
        mBarShadow = findViewById(R.id.v_bar_shadow);
        mBackLayout = findViewById(R.id.ll_bar_back);
        mRightLayout = findViewById(R.id.ll_bar_right);
        mTitleView = findViewById(R.id.tv_bar_title);
        mContentLayout = findViewById(R.id.fl_bar_content);
        // The back arrow comes from backIconDrawable(), which subclasses can override.
        ImageView backView = new ImageView(this);
        backView.setImageDrawable(backIconDrawable());
        setupBackCustomView(backView);
        // The listener sits on the container, so it keeps working after setupBackCustomView swaps
        // the back view.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityDidFinish();
            }
        });
    }

    /**
     * 页面的布局，需含标题栏(include layout_tool_bar)与内容区fl_bar_content
     */
    protected int getActivityContentViewId() {
        return R.layout.activity_basic_bar;
    }

    protected Drawable backIconDrawable() {
        return ContextCompat.getDrawable(this, R.drawable.icon_bar_back);
    }

    /**
     * 点击返回
     */
    protected void activityDidFinish() {
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // While mContentLayout is null (before onCreate has found it), the layout replaces the
        // whole window instead.
        if (mContentLayout == null) {
            super.setContentView(layoutResID);
            return;
        }
        mContentLayout.removeAllViews();
        // Existing children are removed first, so each call replaces the content area rather than
        // adding to it.
        LayoutInflater.from(this).inflate(layoutResID, mContentLayout, true);
    }

    public void setContainerFragment(Fragment fragment) {
        // commitAllowingStateLoss does not throw after the state has been saved, but the fragment
        // change can then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_bar_content, fragment).commitAllowingStateLoss();
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public TextView getTitleTextView() {
        return mTitleView;
    }

    public void setTitleRightImage(int drawableRes) {
        // Puts the image to the right of the title text; passing 0 removes it.
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public void addRightItemText(String text, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_dark_color));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 0, 30, 0);
        textView.setOnClickListener(listener);
        // Items are appended, so repeated calls line up after earlier ones until barClearMenu
        // empties the area.
        addRightItemView(textView);
    }

    public void addRightItemView(View view) {
        mRightLayout.addView(view);
    }

    public void barClearMenu() {
        mRightLayout.removeAllViews();
    }

    public void setupBackCustomView(View view) {
        // Only one back view is kept: the previous view is removed before the new one is added.
        mBackLayout.removeAllViews();
        mBackLayout.addView(view);
    }

    public View toolBarBackgroundView() {
        return mToolBarBackground;
    }

    public View getToolBarView() {
        return mToolBar;
    }

    public void setBarShadowVisible(boolean visible) {
        mBarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
