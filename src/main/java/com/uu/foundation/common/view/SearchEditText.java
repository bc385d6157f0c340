/*
 * Plain EditText subclass with only the XML-inflation constructor, so it can be used in layouts.
 */
package com.uu.foundation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索/兑换码输入框
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
