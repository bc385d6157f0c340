/*
 * Draws group header bars in a RecyclerView from a map of adapter position to title.
 * getItemOffsets reserves bar height above each position in the map, onDraw paints a bar into that
 * gap for each visible group start, and onDrawOver paints a sticky bar at the top for the group of
 * the first visible child.
 */
package com.uu.foundation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.uu.foundation.R;
import com.uu.foundation.common.utils.SizeUtils;

import java.util.Map;

/**
 * 分组标题栏：每组第一项上方画组名，列表顶部悬浮当前组名
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keys are the adapter positions that start a group; the map is kept by reference, so later
     * edits show on the next layout or draw.
     */
    private final Map<Integer, String> mTitles;
    private final int mBarHeight;
    private final int mTextLeft;
    private final Paint mBarPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, Map<Integer, String> titles) {
        mTitles = titles;
        mBarHeight = SizeUtils.dp2px(context, 28);
        mTextLeft = SizeUtils.dp2px(context, 15);
        mBarPaint.setColor(ContextCompat.getColor(context, R.color.line_color));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.gray));
        mTextPaint.setTextSize(SizeUtils.dp2px(context, 14));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top offset is set: a group start gets mBarHeight of space above it, all other
        // items none.
        outRect.set(0, mTitles.containsKey(parent.getChildAdapterPosition(view)) ? mBarHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = mTitles.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                // The bar fills the gap that getItemOffsets left directly above the child's top
                // edge.
                drawBar(c, parent, child.getTop() - mBarHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        String title = null;
        // Walks back from the first visible position to the nearest group start: with titles at 0
        // and 5 and first visible 7, it stops at 5; with none found, or position -1, nothing is
        // drawn.
        for (int position = parent.getChildAdapterPosition(parent.getChildAt(0)); position >= 0 && title == null; position--) {
            title = mTitles.get(position);
        }
        if (title != null) {
            // Drawn at y 0 after the items, so it covers them; it stays fixed and is not pushed up
            // by the next header.
            drawBar(c, parent, 0, title);
        }
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mBarHeight, mBarPaint);
        // The baseline centres the text: bar middle minus half of (ascent + descent), where ascent
        // is negative.
        c.drawText(title, mTextLeft, top + mBarHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
