/*
 * Lets the content be pulled past its top or bottom edge once it can no longer scroll that way,
 * moving the layout by half the finger distance. On release, a pull of at least 60dp starts a
 * refresh (down) or a load-more (up) through the listener. The offset then animates back to 0
 * unless that side's reset flag is off; in that case refreshComplete or loadMoreComplete snaps it
 * back. mRefreshing and mLoading block a second callback until those completion calls.
 */
package com.uu.foundation.common.view.overscroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 弹性滚动容器：目标View到顶下拉刷新，到底上拉加载更多，松手回弹
 */
public class OverScrollLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    public interface OnScrollerScrollChangeListener {
        /**
         * @param scrollY 大于0为下拉，小于0为上拉
         */
        void onScrollChange(int scrollY);
    }

    private View mTargetView;
    private OnRefreshListener mOnRefreshListener;
    private OnScrollerScrollChangeListener mOnScrollChangeListener;
    private boolean mRefreshEnable;
    private boolean mLoadMoreEnable;
    /**
     * When true, pulling is allowed on either side even if refresh or load-more is off; such a
     * pull only springs back.
     */
    private boolean mTwinkEnable = true;
    private boolean mResetHeaderEnable = true;
    private boolean mResetFooterEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    /**
     * Distance a move must cover before onInterceptTouchEvent takes the gesture from the child.
     */
    private final int mTouchSlop;
    private final int mTriggerDistance;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, e.g. 120px at density 2; a pull at or past this on release fires the
        // callback.
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnScrollerScrollChangeListener(OnScrollerScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        mRefreshEnable = refreshEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setTwinkEnable(boolean twinkEnable) {
        mTwinkEnable = twinkEnable;
    }

    public void setResetHeaderEnable(boolean resetHeaderEnable) {
        mResetHeaderEnable = resetHeaderEnable;
    }

    public void setResetFooterEnable(boolean resetFooterEnable) {
        mResetFooterEnable = resetFooterEnable;
    }

    public void autoRefresh() {
        if (mOnRefreshListener != null && !mRefreshing) {
            mRefreshing = true;
            mOnRefreshListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        // With header reset off, the layout stays pulled open after release, so completion has to
        // move it back here.
        if (!mResetHeaderEnable) moveTo(0);
    }

    public void loadMoreComplete() {
        mLoading = false;
        if (!mResetFooterEnable) moveTo(0);
    }

    private View target() {
        return mTargetView != null ? mTargetView : getChildAt(0);
    }

    private boolean canPull(float dy) {
        View target = target();
        // Pulling down (dy > 0) needs a target that can't scroll further up (-1); pulling up needs
        // one that can't scroll further down.
        if (target == null || target.canScrollVertically(dy > 0 ? -1 : 1)) {
            return false;
        }
        return mTwinkEnable || (dy > 0 ? mRefreshEnable : mLoadMoreEnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        float dy = ev.getY() - mDownY;
        // Intercepts only moves past the touch slop in a pullable direction; the down event is
        // just recorded, so the child still gets taps.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > mTouchSlop && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (canPull(dy)) {
                    // Halving gives resistance: a 200px drag moves the content 100px.
                    moveTo((int) (dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(int offset) {
        // The scroll is negated so a positive offset (pull down) shows space above the content;
        // listeners get the unnegated offset.
        scrollTo(0, -offset);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(offset);
        }
    }

    private void release() {
        // Converts back to the pull offset: positive after a pull down, negative after a pull up.
        int offset = -getScrollY();
        if (mOnRefreshListener != null) {
            if (offset >= mTriggerDistance && mRefreshEnable && !mRefreshing) {
                mRefreshing = true;
                mOnRefreshListener.onRefresh();
            } else if (-offset >= mTriggerDistance && mLoadMoreEnable && !mLoading) {
                mLoading = true;
                mOnRefreshListener.onLoading();
            }
        }
        // A zero offset, or a side whose reset is off, is not animated.
        if ((offset > 0 && mResetHeaderEnable) || (offset < 0 && mResetFooterEnable)) {
            ValueAnimator animator = ValueAnimator.ofInt(offset, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveTo((int) animation.getAnimatedValue());
                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }
}
