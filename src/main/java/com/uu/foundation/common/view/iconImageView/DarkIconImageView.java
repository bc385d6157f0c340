/*
 * A dark variant of the tinted icon view that keeps all of the parent's construction and tinting
 * and changes only which color resource is used as the tint.
 */
package com.uu.foundation.common.view.iconImageView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.uu.foundation.R;

public class DarkIconImageView extends LightIconImageView {
    public DarkIconImageView(Context context) {
        super(context);
    }

    public DarkIconImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DarkIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DarkIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * This runs from the parent constructor before this class's own initialization, so it returns
     * a constant resource id and reads no instance fields.
     */
    @Override
    protected int getTintColor() {

        return R.color.global_icon_dark_tint_color;
    }
}
