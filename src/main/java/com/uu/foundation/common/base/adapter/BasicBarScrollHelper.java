/*
 * Drives a sheet-style page: it supplies the layout, and init() finds the over-scroll container,
 * the dimming background and the sheet view, swaps the back button for a cancel label and makes
 * the toolbar transparent. After the sheet's first non-zero layout it pushes the sheet down by its
 * own height and runs animaIn, which moves it up in two margin animations and then fires the
 * optional after-enter listener. Drag offsets from OverScrollLayout update offset and the dim
 * level. Past a quarter of the sheet height, translationDownOut or translationUpOut slides the
 * sheet the rest of the way and finishes the activity. isAnimation turns true when an exit starts
 * so the activity can block touches.
 */
package com.uu.foundation.common.base.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.uu.foundation.R;
import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.common.utils.StatusBarUtil;
import com.uu.foundation.common.view.overscroll.OverScrollLayout;

public class BasicBarScrollHelper {
    /**
     * Only ever set to true here; the activity reads it to swallow touches during an exit.
     */
    public boolean  isAnimation;
    public BasicBarActivity activity;
    public View backView , mContentView ;
    /**
     * offset holds the latest drag scrollY (positive values lead to the downward exit).
     * backViewHeight is captured on first layout and divides every alpha calculation, so it is 0
     * until then.
     */
    public int offset , backViewHeight;

    public BasicBarScrollHelper(BasicBarActivity activity){
        this.activity = activity;
    }

    /**
     * Generic so callers get the view type they assign to without a cast.
     */
    private <T extends View> T findViewById(int id) {
        return activity.findViewById(id);
    }

    public int getBaseScrollViewLayout() {
        return R.layout.activity_bar_scroll_fragment;
    }

    /**
     * Call only after the activity's content view holds the scroll layout, since every view here
     * is looked up by id from it.
     */
    public void init() {
        final OverScrollLayout overScrollLayout = findViewById(R.id.overScroll_layout);
        mContentView = findViewById(R.id.bg_view);
        backView = findViewById(R.id.base_view);
        // Swipe-back is turned off; dismissal here goes through the vertical drag, the cancel
        // label or back.
        activity.setSwipeBackEnable(false);
        TextView cancelBtn = new TextView(activity);
        cancelBtn.setText("取消");
        cancelBtn.setTextSize(17);
        cancelBtn.setPadding(30,0,0,0);
        cancelBtn.setTextColor(ContextCompat.getColor(activity,R.color.text_dark_color));
        activity.setupBackCustomView(cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translationDownOut();
            }
        });
        activity.toolBarBackgroundView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        StatusBarUtil.darkMode(activity, false);
        StatusBarUtil.init(activity, 0, 0);
        // The sheet height is unknown until layout, so this waits for a pass with a non-zero
        // height and then unregisters itself, so the setup runs once.
        backView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(backView.getHeight() > 0) {
                    backView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    backViewHeight = backView.getHeight();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)backView.getLayoutParams();
                    // A top margin equal to the sheet's own height pushes it fully down before
                    // entry; a 1200px sheet starts 1200px lower.
                    lp.topMargin = backViewHeight;
                    backView.setLayoutParams(lp);
                    ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
                    mContentView.setBackground(colorDrawable);
                    // The background starts black at alpha 0 and darkens as the sheet rises.
                    mContentView.setAlpha(0);
                    activity.getToolBarView().setBackground(ContextCompat.getDrawable(activity,R.drawable.titlebar_bg_radius));
                    // The entry animation starts 100 ms after this layout pass.
                    backView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animaIn();
                        }
                    },100);
                }
            }
        });

        overScrollLayout.setOnScrollerScrollChangeListener(new OverScrollLayout.OnScrollerScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY) {
                offset = scrollY;
                // The dim fades with drag distance in either direction: with a 1200px sheet,
                // scrollY 300 or -300 gives alpha 1 - 300/1200 = 0.75.
                float alpha = Math.abs(scrollY);
                mContentView.setAlpha(1.0f - (alpha / backViewHeight));
                if (scrollY > 0) {
                    // Past a quarter of the height the drag commits: with 1200px, scrollY above
                    // 300 turns header reset off and slides out downward; smaller pulls turn
                    // header reset back on.
                    if (scrollY > backView.getHeight() / 4) {
                        overScrollLayout.setResetHeaderEnable(false);
                        translationDownOut();
                    } else {
                        overScrollLayout.setResetHeaderEnable(true);
                    }

                } else if (scrollY < 0) {
                    // Upward drags beyond a quarter of the height turn footer reset off and exit
                    // upward.
                    if (scrollY < -backView.getHeight() / 4) {
                        if (scrollY < -backView.getHeight() / 4) {
                            overScrollLayout.setResetFooterEnable(false);
                            translationUpOut();
                        }else {
                            overScrollLayout.setResetFooterEnable(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the current content view has no over-scroll layout.
     */
    public void setTagView(View tagView){
        OverScrollLayout overScrollLayout = findViewById(R.id.overScroll_layout);
        if (overScrollLayout != null) overScrollLayout.setTargetView(tagView);
    }

    private void animaIn() {
        // The top margin runs from the sheet height down to the 24dp value over 400 ms. Alpha is 1
        // - margin/height, so if that value is 72px on a 1200px sheet, the dim ends at 1 - 72/1200
        // = 0.94.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(backViewHeight, SizeUtils.dp2px(activity,24));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                float alpha = 1 - (f / backViewHeight);
                mContentView.setAlpha(alpha);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backView.getLayoutParams();
                layoutParams.topMargin = (int)f;
                // The bottom margin is set to the negative of the top margin so the sheet is
                // shifted rather than resized.
                layoutParams.bottomMargin =-(int)f;
                backView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The second step runs the margin from minus the 24dp value to 0 over 200 ms, then
                // calls the after-enter listener if one is set.
                ValueAnimator offsetAnim = ValueAnimator.ofInt(-SizeUtils.dp2px(activity,24), 0);
                offsetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int margin = (int) animation.getAnimatedValue();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backView.getLayoutParams();
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin =-margin;
                        backView.setLayoutParams(layoutParams);
                    }
                });
                offsetAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (afterActivityAnimatorInListener != null) {
                            afterActivityAnimatorInListener.afterActivityAnimator();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                offsetAnim.setDuration(200);
                offsetAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    public void translationDownOut(){
        // Slides the remaining distance down: with height 1200 and offset 300, f runs from 0 to
        // 900 and alpha = 1 - (300 + f)/1200 falls from 0.75 to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, backViewHeight - offset);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                float alpha = 1 - (((offset + f)) / backViewHeight);
                mContentView.setAlpha(alpha);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backView.getLayoutParams();
                layoutParams.topMargin = (int)f;
                layoutParams.bottomMargin =-(int)f;
                backView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // From here the activity swallows touches until it finishes.
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The sheet has already left the screen, so the finish uses no system transition.
                activity.finish();
                activity.overridePendingTransition(0,0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    private void translationUpOut(){
        // Here offset is negative: with height 1200 and offset -300 the target is -900, and alpha
        // = 1 - (-f - offset)/1200 goes from 0.75 at f = 0 to 0 at f = -900.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, -backViewHeight - offset);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                float alpha = 1 - (((-f - offset)) / backViewHeight);
                mContentView.setAlpha(alpha);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backView.getLayoutParams();
                layoutParams.topMargin = (int)f;
                layoutParams.bottomMargin =-(int)f;
                backView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                activity.finish();
                activity.overridePendingTransition(0,0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    /**
     * 进入动画结束的回调
     */
    private AfterActivityAnimatorInListener afterActivityAnimatorInListener;

    public void setAfterActivityAnimatorInListener(AfterActivityAnimatorInListener afterActivityAnimatorInListener) {
        this.afterActivityAnimatorInListener = afterActivityAnimatorInListener;
    }

    public interface AfterActivityAnimatorInListener{
        void afterActivityAnimator();
    }
}
