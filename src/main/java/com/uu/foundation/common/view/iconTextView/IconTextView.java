/*
 * TextView that draws its text with the application's icon typeface, set when it is constructed.
 */
package com.uu.foundation.common.view.iconTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.uu.foundation.application.UApplication;

/**
 * 图标字体TextView，文字为iconfont的字形
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When there is no application instance, the default typeface stays.
        if (UApplication.getInstance() != null) {
            setTypeface(UApplication.getInstance().iconTypeFace());
        }
    }
}
