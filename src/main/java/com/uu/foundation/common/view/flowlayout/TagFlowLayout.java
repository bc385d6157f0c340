/*
 * Flow layout whose children are built from a TagAdapter.
 */
package com.uu.foundation.common.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签流式布局，标签由TagAdapter生成
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Old children are removed first, so each setAdapter call rebuilds every tag from scratch.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
