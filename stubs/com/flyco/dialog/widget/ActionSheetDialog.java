package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Stand-in for FlycoDialog's ActionSheetDialog: a title, the items, and a cancel row that dismisses.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

    private final String[] mItems;
    private final OnOperItemClickL[] mListener = new OnOperItemClickL[1];
    private String mTitle = "提示";
    private float mTitleSize = 14;
    private int mTitleColor = 0xff8f8f8f;
    private TextView mTitleView;

    /**
     * animateView is ignored in this stub, whereas FlycoDialog's ActionSheetDialog passes it on to
     * its bottom-dialog base for animation.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = text(mTitleSize);
        root.addView(mTitleView);
        root.addView(itemList(mItems, mListener));
        TextView cancel = text(17);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    @Override
    protected void setUiBeforShow() {
        mTitleView.setText(mTitle);
        mTitleView.setTextSize(mTitleSize);
        mTitleView.setTextColor(mTitleColor);
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return refresh();
    }

    public ActionSheetDialog titleTextSize_SP(float size) {
        mTitleSize = size;
        return refresh();
    }

    public ActionSheetDialog titleTextColor(int color) {
        mTitleColor = color;
        return refresh();
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener[0] = listener;
    }
}
