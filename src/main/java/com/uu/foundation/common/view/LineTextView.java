/*
 * Plain TextView subclass with only the XML-inflation constructor, so it can be used in layouts.
 */
package com.uu.foundation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 订单详情行的标题
 */
public class LineTextView extends TextView {

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
