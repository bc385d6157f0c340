/*
 * Builds and shows styled dialogs from the flyco dialog library. Each method configures a dialog,
 * shows it right away and returns it, so the caller can attach listeners or dismiss it later.
 */
package com.uu.foundation.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;

public class DialogUtil {

    /**
     * Plain message dialog with a bounce-from-top entry animation and the library's default
     * buttons.
     */
    public static NormalDialog dialog(Context context, String content) {


        final NormalDialog dialog = new NormalDialog(context);
        BaseAnimatorSet baseAnimatorSet = new BounceTopEnter();
        dialog.content(content);
        dialog.showAnim(baseAnimatorSet);
        dialog.show();
        return dialog;
    }


    /**
     * Untitled list dialog that shows titleInfo as its items, with width scale 0.75 and no layout
     * animation. The caller sets the item click listener on the returned dialog.
     */
    public static NormalListDialog alterListDialog(Context context, String[] titleInfo) {
        final NormalListDialog dialog = new NormalListDialog(context, titleInfo);
        dialog.isTitleShow(false)
                .itemPressColor(Color.parseColor("#eef6ff"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(15)
                .cornerRadius(2)
                .widthScale(0.75f)
                .layoutAnimation(null)
                .show();
        return dialog;
    }


    /**
     * Two-button confirm dialog that neither the back key nor an outside tap can close. Only the
     * second button (确定) gets a handler here. That handler dismisses the dialog before calling
     * listener with a null View, so listener must not rely on its argument.
     */
    public static NormalDialog showAlter(Context context, String content, final View.OnClickListener listener) {
        final NormalDialog dialog = new NormalDialog(context);
        BaseAnimatorSet baseAnimatorSet = new BounceTopEnter();
        dialog.showAnim(baseAnimatorSet);
        dialog.show();
        dialog.title("温馨提示");
        dialog.content(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnNum(2);
        dialog.setCancelable(false);
        dialog.btnText("取消", "确定");
        dialog.setOnBtnClickL(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
        return dialog;
    }

}
