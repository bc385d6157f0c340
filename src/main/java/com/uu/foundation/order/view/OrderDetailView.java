/*
 * Rebuilds a vertical list of title/value rows from an ordered map, with one row per entry,
 * replacing any rows the layout held before.
 */
package com.uu.foundation.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.R;
import com.uu.foundation.common.view.LineTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：订单详情数据绑定
 */
public class OrderDetailView extends LinearLayout {


    public OrderDetailView(Context context) {
        super(context);
    }

    public OrderDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Row views keyed by zero-based position, checked before a row is inflated.
     */
    private Map<Integer, View> mCacheView = new HashMap<>();

    /**
     * Rows follow the map's insertion order; an empty map leaves no children, and a null map
     * throws at keySet.
     */
    public void setupViewData(LinkedHashMap<String, String> map) {

        setOrientation(LinearLayout.VERTICAL);
        // Clearing first keeps repeated calls from stacking rows.
        removeAllViews();
        LayoutInflater factory = LayoutInflater.from(getContext());
        List<String> keys = new ArrayList<>(map.keySet());
        int index = 0;

        for (String key : keys) {
            // For a three-entry map, positions 0, 1 and 2 are looked up in turn; a missing entry
            // inflates item_order_title_line with no parent.
            View view = mCacheView.get(index);
            if (view == null) {
                view = factory.inflate(R.layout.item_order_title_line, null);
            }
            String value = map.get(key);
            addView(view);
            // The row layout must hold a LineTextView tv_title and a TextView tv_value, or the
            // cast or setText fails.
            LineTextView tv_title = (LineTextView) view.findViewById(R.id.tv_title);
            tv_title.setText(key);

            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_value.setText(value);
            index++;
        }

    }
}
