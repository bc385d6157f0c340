/*
 * A LinearLayout that fills itself from the item_order_intent_bg layout when it is built and keeps
 * a reference to its tv_title TextView.
 */
package com.uu.leasingCarClient.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.leasingCarClient.R;

public class OrderDetailIntentView extends LinearLayout{
    private TextView mTvTitle;
    public OrderDetailIntentView(Context context) {
        super(context);
        initUI();
    }
    public OrderDetailIntentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }
    public OrderDetailIntentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }
    public OrderDetailIntentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI();
    }
    
    /**
     * Every constructor ends here, so the children exist whether the view is built in code or
     * inflated from XML. Inflating with attachToRoot true adds the layout under this view and
     * returns this view, so findViewById searches the new children.
     */
    private void initUI(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_intent_bg,this,true);
        mTvTitle = (TextView)view.findViewById(R.id.tv_title);
    }
}
