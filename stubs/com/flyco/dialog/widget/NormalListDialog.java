/*
 * itemPressColor, itemTextColor, itemTextSize, cornerRadius and layoutAnimation ignore their
 * arguments here and just return the dialog, while FlycoDialog's NormalListDialog applies each of
 * them.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Stand-in for FlycoDialog's NormalListDialog: an optional title over a list of items.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private final String[] mItems;
    private final OnOperItemClickL[] mListener = new OnOperItemClickL[1];
    private boolean mTitleShow = true;
    private TextView mTitleView;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        mItems = items;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = text(18);
        mTitleView.setText("提示");
        root.addView(mTitleView);
        root.addView(itemList(mItems, mListener));
        return root;
    }

    @Override
    protected void setUiBeforShow() {
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
    }

    public NormalListDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return refresh();
    }

    public NormalListDialog itemPressColor(int color) {
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        return this;
    }

    public NormalListDialog itemTextSize(float size) {
        return this;
    }

    public NormalListDialog cornerRadius(float radius) {
        return this;
    }

    public NormalListDialog layoutAnimation(LayoutAnimationController controller) {
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener[0] = listener;
    }
}
