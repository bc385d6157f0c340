/*
 * Tints an ImageView's drawable with a single color taken from a color resource. Each constructor
 * passes its arguments to ImageView and then applies the tint. The resource id comes from an
 * overridable hook, so subclasses can pick a different color while reusing the same tinting path.
 */
package com.uu.foundation.common.view.iconImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.uu.foundation.R;

@SuppressLint("AppCompatCustomView")
public class LightIconImageView extends ImageView {
    public LightIconImageView(Context context) {
        super(context);
        // The tint is applied once at construction, so a drawable set later is still filtered by
        // the same color.
        setTintColor();
    }

    public LightIconImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTintColor();
    }

    public LightIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTintColor();
    }

    public LightIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setTintColor();
    }


    /**
     * This resolves the resource id from getTintColor to an actual color value and installs it as
     * the view's color filter.
     */
    private void setTintColor() {
        setColorFilter(getResources().getColor(getTintColor()));
    }

    /**
     * This returns a color resource id, not a color value, and is called during construction.
     */
    protected int getTintColor() {
        return R.color.global_icon_light_tint_color;
    }
}
