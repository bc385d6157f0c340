/*
 * Compound view that shows a money value together with hint and unit labels, all inflated from
 * item_money_view. From outside, only the value text and the sizes of the value and hint can be
 * set.
 */
package com.uu.leasingCarClient.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.leasingCarClient.R;

public class ItemMoneyView extends LinearLayout {
    private TextView mHint;
    private TextView mMoney;
    private TextView mUnit;

    public ItemMoneyView(Context context) {
        super(context);
        init();
    }

    public ItemMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItemMoneyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Protected and called from every constructor. It looks the views up on this layout after
     * inflation has attached them.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_money_view, this, true);
        mHint = (TextView) findViewById(R.id.tv_hint);
        mMoney = (TextView) findViewById(R.id.tv_title);
        mUnit = (TextView) findViewById(R.id.tv_unit);
    }

    /**
     * size applies to the value text and hintSize to the hint. The one-argument
     * TextView.setTextSize treats the number as scaled pixels (sp).
     */
    public void setTitleSize(int size, int hintSize) {
        mMoney.setTextSize(size);
        mHint.setTextSize(hintSize);
    }

    /**
     * The text is shown exactly as given, with no currency formatting.
     */
    public void setValue(String value) {
        mMoney.setText(value);
    }
}
