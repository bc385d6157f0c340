/*
 * Star rating row: a RatingBar, a text hint that echoes the rating, and an overlay view that is
 * shown whenever the row is disabled. It starts at 5 stars and disabled. setEvaluate sets the
 * stars and the hint together, and setEnabled(true) hides the overlay.
 */
package com.uu.leasingCarClient.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.uu.leasingCarClient.R;

public class ItemStarView extends LinearLayout {
    private RatingBar mRatingBar;
    private TextView mHint;
    private View mMaskView;

    public ItemStarView(Context context) {
        super(context);
        init();
    }

    public ItemStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItemStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_star_grade, this, true);
        mRatingBar = (RatingBar) contentView.findViewById(R.id.rb_evaluate);
        // The default of 5 is set before the listener is attached, so this value does not update
        // the hint text.
        mRatingBar.setRating(5);
        mHint = (TextView) contentView.findViewById(R.id.tv_hint);
        mMaskView = contentView.findViewById(R.id.maskView);
        // Must come after the mMaskView lookup, because the overridden setEnabled dereferences it.
        setEnabled(false);
        // Keeps the hint in step with later rating changes, including those made by the user.
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mHint.setText("" + rating);
            }
        });
    }

    public void setEvaluate(float value) {
        mRatingBar.setRating(value);
        // Writes the hint directly so it shows the value as passed, for example "4.5" for 4.5.
        mHint.setText("" + value);
    }

    /**
     * Ties the overlay to the enabled state: GONE when enabled and VISIBLE when disabled, so one
     * call toggles both.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            mMaskView.setVisibility(GONE);
        } else {
            mMaskView.setVisibility(VISIBLE);
        }
    }
}
