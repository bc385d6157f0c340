package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Stand-in for FlycoDialog's NormalDialog: title, content and one to three buttons; two buttons or listeners map to
 * left and right, one to the middle. A button without a listener dismisses the dialog.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    private String mTitle = "温馨提示";
    private String mContent;
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定"};
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];
    private TextView mTitleView, mContentView;
    private LinearLayout mButtons;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = text(18);
        mContentView = text(15);
        mButtons = new LinearLayout(getContext());
        root.addView(mTitleView);
        root.addView(mContentView);
        root.addView(mButtons);
        return root;
    }

    @Override
    protected void setUiBeforShow() {
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
        mButtons.removeAllViews();
        for (int i = 0; i < mBtnNum && i < mBtnTexts.length; i++) {
            TextView button = text(15);
            button.setText(mBtnTexts[i]);
            button.setGravity(Gravity.CENTER);
            final OnBtnClickL listener = i < mListeners.length ? mListeners[i] : null;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return refresh();
    }

    public NormalDialog content(String content) {
        mContent = content;
        return refresh();
    }

    /**
     * This stub accepts any btnNum without a check, unlike FlycoDialog, which throws
     * IllegalStateException outside 1 to 3.
     */
    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return refresh();
    }

    public NormalDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return refresh();
    }

    /**
     * This stub takes any number of listeners, even none, where FlycoDialog throws
     * IllegalStateException unless there are 1 to 3.
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mListeners = listeners;
        refresh();
    }
}
