/*
 * Draws a vertical wheel of adapter items, with the current item centred between two lines, and
 * turns drags into index changes. Touch moves add up in dragOffset. Each whole item height of drag
 * shifts currentItem and is subtracted from the offset. On release, the remainder is rounded to
 * the nearest item and the listener gets the final index. In cyclic mode, indices wrap around the
 * item count; otherwise they are clamped to its ends.
 */
package com.telnozo.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnozo.view.pickerview.adapter.WheelAdapter;
import com.telnozo.view.pickerview.listener.OnItemSelectedListener;

/**
 * 滚轮：上下拖动选择，松手停在最近的一项并回调
 */
public class WheelView extends View {

    /**
     * Rows the default height is sized for; onDraw also draws one extra row beyond each end so
     * partly dragged rows show.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;
    /**
     * Pixels dragged since the last whole-item step, kept under one item height during moves and
     * added to every row's y when drawing.
     */
    private float dragOffset;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xff2a2a2a);
        paintOuter.setColor(0xffa8a8a8);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    public void setTextSize(float size) {
        // The size is in sp, scaled to pixels by scaledDensity; itemHeight is twice this, e.g.
        // 20sp at scaledDensity 2 gives 40px text and 80px rows.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setCurrentItem(int currentItem) {
        // Clamped to 0..count-1 even in cyclic mode; with no items, count-1 is -1 and the result
        // is 0.
        this.currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * @return 当前项的数值（数字滚轮）
     */
    public int getCurrentValue() {
        return (Integer) adapter.getItem(currentItem);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight() / 2, getWidth(), centerY - itemHeight() / 2, paintOuter);
        canvas.drawLine(0, centerY + itemHeight() / 2, getWidth(), centerY + itemHeight() / 2, paintOuter);
        // With five visible items, i runs from -3 to 3: the centre row plus three rows on each
        // side.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // The double modulo keeps negative indices positive, e.g. index -1 with 10 items
                // becomes 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            // Subtracting half of ascent plus descent centres the text vertically on the row's
            // middle.
            float y = centerY + i * itemHeight() + dragOffset - (paintCenter.ascent() + paintCenter.descent()) / 2;
            boolean center = i == 0;
            canvas.drawText(center && label != null ? text + label : text, getWidth() / 2f, y, center ? paintCenter : paintOuter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as a scrolling container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down (positive offset) moves to earlier items; an offset of 2.5 rows
                // gives steps 2, moves back two items and leaves half a row.
                int steps = (int) (dragOffset / itemHeight());
                if (steps != 0) {
                    moveBy(-steps);
                    dragOffset -= steps * itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the leftover, so more than half a row of remaining drag still counts as
                // one more item.
                moveBy(-Math.round(dragOffset / itemHeight()));
                dragOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(int steps) {
        int count = count();
        if (count == 0) {
            return;
        }
        int index = currentItem + steps;
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }
}
