/*
 * Base for list dividers: subclasses supply the drawable, and the orientation decides whether
 * space is taken below each item or to its right. getItemOffsets reserves the drawable's intrinsic
 * height or width, and onDraw paints the divider into that space, indented by
 * getItemVerticalLeftMargin in vertical lists.
 */
package com.uu.foundation.common.view.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线，竖直列表的分割线左侧缩进getItemVerticalLeftMargin
 */
public abstract class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public ItemDecoration(Context context, int orientation) {
        // Called from the constructor, so a subclass override runs before the subclass's own
        // fields are set.
        mDivider = lineDividerSource(context);
        mOrientation = orientation;
    }

    protected int getItemVerticalLeftMargin(RecyclerView parent) {
        return 0;
    }

    protected abstract Drawable lineDividerSource(Context context);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Stops one short of the last visible child, so no line is drawn after it, while
        // getItemOffsets still reserves the space.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Any orientation other than VERTICAL is drawn as horizontal.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft() + getItemVerticalLeftMargin(parent), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
