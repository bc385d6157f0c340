/*
 * Horizontal RecyclerView that can smooth-scroll a position to its centre, assuming all items have
 * the width of the first visible child.
 */
package com.uu.foundation.file_select.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向缩略图列表，可把某一项滚到中间
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothToCenter(int position) {
        View first = getChildAt(0);
        if (first == null) {
            // With no child laid out there is no width to measure, so it only scrolls the position
            // into view.
            smoothScrollToPosition(position);
            return;
        }
        int itemWidth = first.getWidth();
        int firstPosition = getChildAdapterPosition(first);
        // Centre of the target item in view coordinates: width 100, first visible position 2 at
        // left -30, and target 5 give 3*100 - 30 + 50 = 320; a 400-wide view then scrolls by 120.
        int target = (position - firstPosition) * itemWidth + first.getLeft() + itemWidth / 2;
        smoothScrollBy(target - getWidth() / 2, 0);
    }
}
