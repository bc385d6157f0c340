/*
 * Draws a vertical strip of index letters at the right edge of the view and lets a single finger
 * pick one. onDraw lays the letters out in 29 equal slots, centered vertically, and reads each
 * letter's shift, size, color and bold flag from its LetterData. onTouchEvent maps the finger's y
 * to a slot index kept in position and reports it to OnSeletListener on down and on up or cancel.
 * During a move, onActionMove pushes the letters near the finger leftward and enlarges them along
 * a parabola, and onActionUp animates them back to rest.
 */
package com.uu.foundation.common.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uu.foundation.common.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 右侧字母索引列表
 */

public class LetterIndex extends View {
    /**
     * width and height are captured in onDraw, with height reduced by one NORMAL_SIZE, and are
     * reused by onTouchEvent for hit testing.
     */
    private int width;
    private int height;
    private Paint paint;
    private Paint paintbp;
    /**
     * These four size defaults are replaced with dp-based pixel values in initPaint. TEXT_WIDTH is
     * the width of the touch strip, and MAX_DISTANCE is the largest leftward shift, reached at the
     * finger.
     */
    private float TEXT_WIDTH = 40f;
    private float MAX_DISTANCE = 120f;
    private float NORMAL_SIZE = 24f;
    private float MAX_SIZE = 60f;
    /**
     * Six hex digits with no '#', so an alpha byte can be put in front of them to build an
     * #AARRGGBB string for Color.parseColor.
     */
    private String DEFAULT_COLOR = "6e6e6e";
    private int SELECT_COLOR = Color.parseColor("#515151");
    /**
     * y of the last ACTION_DOWN; together with firstMove it filters out small initial moves.
     */
    private float y;
    private boolean firstMove;
    /**
     * text_height is the pixel height of one slot and is set in onDraw. position is the index of
     * the highlighted letter, shared by touch handling and drawing.
     */
    private int text_height, position;
    /**
     * Applied to squared pixel distances, so it does not scale with density. With MAX_DISTANCE at
     * 120px, the shift reaches 0 about 131px from the finger (120 / 0.007 ≈ 17143, whose square
     * root is about 131).
     */
    private float ratio = 0.007f;//偏移抛物线的系数
    /**
     * One LetterData per letter, in display order, so a list index equals a slot index.
     */
    private ArrayList<LetterData> list = new ArrayList<>();
    private OnSeletListener onSeletListener;
    /**
     * Vertical offset that centers the letters within the 29 slots. Touch code subtracts it plus
     * 40, matching the canvas translation in onDraw.
     */
    private float translateY;

    private Bitmap mBitmap1;
    private Bitmap mBitmap2;

    /**
     * Each constructor ends in initPaint, so the pixel sizes and the paints exist before any
     * setList or draw.
     */
    public LetterIndex(Context context) {
        super(context);
        initPaint();
    }

    public LetterIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LetterIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Replaces every letter with a rest-state entry (no shift, NORMAL_SIZE, default color, not
     * bold). position is left unchanged and is clamped into range at the next draw.
     */
    public void setList(List<String> list) {
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(new LetterData(list.get(i), 0, NORMAL_SIZE, Color.parseColor("#" + DEFAULT_COLOR), false));
        }

        invalidate();
    }

    /**
     * Takes effect the next time a move highlights a letter; no redraw is requested here.
     */
    public void setSelectColor(int color) {
        this.SELECT_COLOR = color;
    }

    /**
     * Converts the dimension defaults to pixels for the current density and builds a text paint
     * with centered alignment, so a letter's x coordinate marks its middle.
     */
    private void initPaint() {
        NORMAL_SIZE = SizeUtils.dp2px(getContext(), 12);
        MAX_SIZE = SizeUtils.dp2px(getContext(), 24);
        TEXT_WIDTH = SizeUtils.dp2px(getContext(), 20);
        MAX_DISTANCE = SizeUtils.dp2px(getContext(), 60);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        paintbp = new Paint();
        paintbp.setStyle(Paint.Style.FILL);
        paintbp.setFilterBitmap(true);
        paintbp.setAntiAlias(true);
    }

    /**
     * Divides the canvas height minus NORMAL_SIZE into 29 slots and centers the list by skipping
     * (29 - size) / 2 slots, using integer division. Example: a 1000px canvas with NORMAL_SIZE 24
     * gives height 976 and text_height 33. With 26 letters the offset is 1 slot, so translateY is
     * 33 and the origin moves to (width - TEXT_WIDTH, 73). Letter i's baseline is at text_height *
     * (i + 1), and its x is TEXT_WIDTH / 2 minus its shift.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = canvas.getWidth();
        height = (int) (canvas.getHeight() - NORMAL_SIZE);
        text_height = height / 29;
        float offsetY = (29 - list.size()) / 2;
        translateY = text_height * offsetY;
        canvas.translate(width - TEXT_WIDTH, 40 + translateY);
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        if (list.size() > 0) {
            // Every letter except the highlighted one is drawn first, so the highlighted letter is
            // drawn last and overlaps its enlarged neighbours.
            for (int i = 0; i < list.size(); i++) {
                if (i != position) {
                    LetterData letterData = list.get(i);
                    paint.setColor(0);
                    paint.setTextSize(letterData.getTextSize());
                    paint.setColor(letterData.getTextColor());
                    if (letterData.isBlod()) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }
                    canvas.drawText(letterData.getText(), TEXT_WIDTH / 2 - letterData.getDistance(), text_height * i + text_height, paint);
                }
            }
            // position can be stale after setList shrinks the list; clamping it before list.get
            // keeps the index valid.
            if (position >= list.size()) {
                position = list.size() - 1;
            }
            if (position < 0) {
                position = 0;
            }
            LetterData letterData = list.get(position);
            paint.setColor(0);
            paint.setTextSize(letterData.getTextSize());
            paint.setColor(letterData.getTextColor());
            if (letterData.isBlod()) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
            canvas.drawText(letterData.getText(), TEXT_WIDTH / 2 - letterData.getDistance(), position * text_height + text_height, paint);
        }

    }

    /**
     * Handles only single-pointer events; anything else goes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (event.getPointerCount() == 1) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    float downX = event.getX();
                    y = event.getY();
                    firstMove = true;

                    // Only a down inside the rightmost TEXT_WIDTH strip is taken. Returning true
                    // keeps the rest of the gesture coming to this view.
                    if (downX > width - TEXT_WIDTH) {
                        if (text_height != 0 &&
                                ( y > translateY && y < height - translateY + TEXT_WIDTH)) {
                            // Slot index measured from the first slot. The int cast truncates
                            // toward zero, so the edge values -1 and size are clamped to the first
                            // and last letter. Example: with translateY 33 and text_height 33, a y
                            // of 140 gives (140 - 73) / 33 = 2.03, which is slot 2.
                            position = (int) ((y - (translateY + 40)) / text_height);
                            if (position >= -1 && position <= list.size()) {
                                if (onSeletListener != null && list.size() > 0) {
                                    if (position == list.size()) {
                                        position = list.size() - 1;
                                    }
                                    if (position == -1) {
                                        position = 0;
                                    }
                                    onSeletListener.onSelect(position, list.get(position).getText());
                                }

                            }
                        }

                        return true;
                    }
                    break;
                // The letters slide back, and when a listener is set the final position is
                // reported again and the event is consumed.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onActionUp();
                    if (onSeletListener != null) {
                        if (position >= 0 && position < list.size()) {
                            onSeletListener.onSelect(position, list.get(position).getText());
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    if (text_height != 0) {
                        // Moves within 5px of the down y are ignored until one exceeds that
                        // distance. After that, firstMove stays false and every later move is
                        // handled.
                        if (Math.abs(moveY - y) > 5 || !firstMove) {
                            firstMove = false;
                            // A finger above or below the letter band, or one whose slot falls
                            // outside -1..size, sends the letters back to rest while the gesture
                            // continues.
                            if (moveY > translateY &&
                                    moveY < height - translateY + 40) {
                                position = (int) ((moveY - 40 - translateY) / text_height);
                                if (position >= -1 && position <= list.size()) {
                                    if (position == list.size()) {
                                        position = list.size() - 1;
                                    }
                                    if (position == -1) {
                                        position = 0;
                                    }
                                    // Passes the finger y in slot coordinates, so onActionMove can
                                    // compare it with getCenterY.
                                    onActionMove(position, moveY - 40 - translateY);
                                } else {
                                    onActionUp();
                                }
                            } else {
                                onActionUp();
                            }

                        }

                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Animates each letter whose shift is at least 1px from that shift down to 0 over 100ms; the
     * int cast drops smaller fractions. Each frame recomputes size and alpha with the same
     * formulas as onActionMove and redraws. Letters end at NORMAL_SIZE, full opacity, default
     * color and not bold.
     */
    private void onActionUp() {
        for (int i = 0; i < list.size(); i++) {
            final LetterData letterData = list.get(i);
            int distance = (int) letterData.getDistance();
            if (distance > 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(distance, 0);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int animatedValue = (int) valueAnimator.getAnimatedValue();
                        float scaleSize = animatedValue / MAX_DISTANCE;
                        float offsetSize = (MAX_SIZE - NORMAL_SIZE) * scaleSize;
                        // Alpha falls as the shift grows: a shift of 0 gives 255 (ff) and a shift
                        // of MAX_DISTANCE gives 0.
                        int alpha = (int) (255 * (1 - (animatedValue) / MAX_DISTANCE));
                        String str_alpha = Integer.toHexString(alpha);
                        // toHexString gives a single digit for values below 16, so it is padded to
                        // keep exactly eight hex digits; for example, 10 becomes 0a.
                        if (str_alpha.length() < 2) {
                            str_alpha = "0" + str_alpha;
                        }
                        letterData.setState(animatedValue, NORMAL_SIZE + offsetSize, Color.parseColor("#" + str_alpha + DEFAULT_COLOR), false);
                        invalidate();
                    }
                });
                valueAnimator.setDuration(100);
                valueAnimator.start();
            }
        }
    }

    private void onActionDown(int index, float downY) {
        for (int i = 0; i < list.size(); i++) {
            if (i >= index - 4 && i <= index + 4) {
                float distance = -ratio * (downY - getCenterY(i)) * (downY - getCenterY(i)) + MAX_DISTANCE;
                if (distance < 0) {
                    distance = 0;
                }
                final LetterData data = list.get(i);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, distance);
                if (i != index) {
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float animatedValue = (float) valueAnimator.getAnimatedValue();
                            float scaleSize = animatedValue / MAX_DISTANCE;
                            float offsetSize = (MAX_SIZE - NORMAL_SIZE) * scaleSize;
                            int alpha = (int) (255 * (1 - (animatedValue) / MAX_DISTANCE));
                            String str_alpha = Integer.toHexString(alpha);
                            if (str_alpha.length() < 2) {
                                str_alpha = "0" + str_alpha;
                            }
                            data.setState(animatedValue, NORMAL_SIZE + offsetSize, Color.parseColor("#" + str_alpha + DEFAULT_COLOR), false);
                            invalidate();
                        }
                    });
                    valueAnimator.setDuration(100);
                    valueAnimator.start();
                } else {
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float animatedValue = (float) valueAnimator.getAnimatedValue();
                            float scaleSize = animatedValue / MAX_DISTANCE;
                            float offsetSize = (MAX_SIZE - NORMAL_SIZE) * scaleSize;
                            int alpha = (int) (255 * (1 - (animatedValue) / MAX_DISTANCE));
                            String str_alpha = Integer.toHexString(alpha);
                            if (str_alpha.length() < 2) {
                                str_alpha = "0" + str_alpha;
                            }
                            if (animatedValue > 70) {
                                data.setState(animatedValue, NORMAL_SIZE + offsetSize, SELECT_COLOR, true);
                            } else {
                                data.setState(animatedValue, NORMAL_SIZE + offsetSize, Color.parseColor("#" + str_alpha + DEFAULT_COLOR), false);
                            }
                        }
                    });
                    valueAnimator.setDuration(100);
                    valueAnimator.start();
                }

            } else {
                LetterData data = list.get(i);
                data.setState(0, NORMAL_SIZE, Color.parseColor("#" + DEFAULT_COLOR), false);
            }
        }
        invalidate();
    }

    /**
     * For letters within 4 slots of index, the shift is MAX_DISTANCE - ratio * d², where d is the
     * distance from the finger to the letter's slot center, floored at 0. Size grows from
     * NORMAL_SIZE toward MAX_SIZE in proportion to the shift, and alpha falls in proportion to it.
     * Example with MAX_DISTANCE 120px: d = 50 gives 120 - 17.5 = 102.5. Letters further away are
     * reset to rest at once, without animation.
     */
    private void onActionMove(int index, float downY) {
        for (int i = 0; i < list.size(); i++) {
            LetterData data = list.get(i);
            if (i >= index - 4 && i <= index + 4) {
                float distance = -ratio * (downY - getCenterY(i)) * (downY - getCenterY(i)) + MAX_DISTANCE;
                if (distance < 0) {
                    distance = 0;
                }
                float scaleSize = distance / MAX_DISTANCE;
                float offsetSize = (MAX_SIZE - NORMAL_SIZE) * scaleSize;
                int alpha = (int) (255 * (1 - (distance) / MAX_DISTANCE));
                String str_alpha = Integer.toHexString(alpha);
                if (str_alpha.length() < 2) {
                    str_alpha = "0" + str_alpha;
                }
                // The letter under the finger is bold and uses SELECT_COLOR whatever its shift,
                // while its neighbours fade as they near the finger.
                if (i == index) {
                    data.setState(distance, NORMAL_SIZE + offsetSize, SELECT_COLOR, true);
                } else {
                    data.setState(distance, NORMAL_SIZE + offsetSize, Color.parseColor("#" + str_alpha + DEFAULT_COLOR), false);
                }
            } else {
                data.setState(0, NORMAL_SIZE, Color.parseColor("#" + DEFAULT_COLOR), false);
            }
        }
        invalidate();
    }

    public void setOnSeletListener(OnSeletListener o) {
        this.onSeletListener = o;
    }

    /**
     * Receives the index and text of the chosen letter on touch down and on up or cancel.
     */
    public interface OnSeletListener {
        void onSelect(int position, String str);
    }

    /**
     * Middle of a slot, in the same coordinates as the adjusted finger y; text_height / 2 uses
     * integer division.
     */
    private float getCenterY(int index) {
        return text_height / 2 + text_height * index;
    }

    /**
     * Display state of one letter as read by onDraw: its leftward shift in pixels, text size, ARGB
     * color and fake-bold flag.
     */
    class LetterData {

        private float distance;
        private float textSize;
        private String text;
        private int textColor;
        private boolean isBlod;

        public LetterData(String text, float distance, float textSize, int textColor, boolean isBlod) {
            this.distance = distance;
            this.textSize = textSize;
            this.text = text;
            this.textColor = textColor;
            this.isBlod = isBlod;
        }

        /**
         * Updates everything except the text in one call, as each frame of the touch handling
         * does.
         */
        public void setState(float distance, float textSize, int textColor, boolean isBlod) {
            this.distance = distance;
            this.textSize = textSize;
            this.textColor = textColor;
            this.isBlod = isBlod;
        }

        public boolean isBlod() {
            return isBlod;
        }

        public void setBlod(boolean blod) {
            isBlod = blod;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
