/*
 * Stepper that shows a count with a unit, plus add and cut buttons. mPool is the step size; with a
 * step of 0.5 the count moves by halves below 1 and by whole units from 1 up. The cut button never
 * takes the count to zero or below. Every change, including setUnit, setPool and setDefaultCount,
 * goes through setupCountText, which redraws the text and reports the count to mDidChangeListener.
 */
package com.uu.leasingCarClient.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.R;

import java.text.DecimalFormat;

public class ItemCountSelectView extends LinearLayout {
    private TextView mTitleView;
    private TextView mCountView;
    private String mUnit = "";
    /**
     * Current value, starting at 1. It is a float so that half steps can be held.
     */
    private float mCount = 1;
    /**
     * Step size, 1 by default.
     */
    private float mPool = 1;
    public DMListener<Float> mDidChangeListener;

    public ItemCountSelectView(Context context) {
        super(context);
        initView();
    }

    public ItemCountSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemCountSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemCountSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_count_select, this, true);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);

        TextView tv_count = (TextView) contentView.findViewById(R.id.tv_count);
        TextView tv_add = (TextView) contentView.findViewById(R.id.tv_add);
        TextView tv_cut = (TextView) contentView.findViewById(R.id.tv_cut);

        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with a step of 0.5: 0.5 becomes 1.0, then 1.0 becomes 2.0 rather than
                // 1.5.
                if (mPool == 0.5 && mCount >= 1) {
                    mCount+=1;
                } else {
                    mCount+=mPool;
                }
                setupCountText();
            }
        });

        tv_cut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above 1 the count drops by 1. At or below 1 it drops by one step only if the
                // result stays positive. With a step of 0.5, 1.5 goes to 0.5, 1 goes to 0.5, and
                // 0.5 stays; with a step of 1, a count of 1 stays.
                if (mCount > 1) {
                    mCount-=1;
                } else if (mCount - mPool > 0){
                    mCount-=mPool;
                }
                setupCountText();
            }
        });

        mTitleView = tv_title;
        mCountView = tv_count;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setUnit(String unit) {
        mUnit = unit;
        setupCountText();
    }

    public float getCount() {
        return mCount;
    }

    public void setPool(float pool) {
        mPool = pool;
        setupCountText();
    }

    public void setDefaultCount(int count) {
        mCount = count;
        setupCountText();
    }

    /**
     * Shows a whole number when the step is 1 or the count has no fraction, and one decimal
     * otherwise, so 2.0 shows "2" and 0.5 shows "0.5". The unit is appended with no space.
     */
    private void setupCountText() {
        String count;
        if (mPool == 1 || mCount == (int)mCount) {
            count = "" + (int) mCount;
        } else {
            count = new DecimalFormat("0.0").format(mCount);
        }
        mCountView.setText(count + mUnit);

        // Fires on every redraw, not only on taps, so each setter also notifies the listener.
        if (mDidChangeListener != null) {
            mDidChangeListener.onFinish(mCount);
        }
    }

}
