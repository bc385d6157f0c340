/*
 * A list divider decoration that draws a line drawable resource and reports a fixed left margin of
 * 35 for vertical items, leaving all drawing and layout to the parent decoration.
 */
package com.uu.foundation.common.view.itemDecoration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.uu.foundation.R;

public class ItemLineDecoration extends ItemDecoration {
    public ItemLineDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected int getItemVerticalLeftMargin(RecyclerView parent) {
        return 35;
    }

    @Override
    protected Drawable lineDividerSource(Context context) {
        // A new drawable is loaded from the line divider resource each time this hook is called.
        return ContextCompat.getDrawable(context, R.drawable.line_divider);
    }
}
