/*
 * Base for pickers shown in a PickerViewDialog. The constructor inflates the subclass layout and
 * wires its cancel button (dismiss) and submit button (onSubmit, then dismiss). It also forwards
 * the dialog's dismissal to an optional OnDismissListener. show() displays the dialog and then
 * places contentView into it.
 */
package com.telnozo.view.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.pridavio.faucet.R;
import com.telnozo.view.pickerview.listener.OnDismissListener;

/**
 * 底部弹出的选择器：内容放在PickerViewDialog中，确定后回调onSubmit
 */
public abstract class BasePickerView {

    protected final View contentView;
    private final PickerViewDialog dialog;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context, int layoutRes) {
        dialog = new PickerViewDialog(context);
        // Inflated with no parent. The layout must contain btnCancel and btnSubmit, because both
        // are looked up and given click listeners below.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs before dismiss so the subclass reads wheel state while the picker
                // is still showing.
                onSubmit();
                dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This fires for any dismissal of the dialog (cancel, submit or otherwise) and
                // reports the picker, not the dialog.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    protected abstract void onSubmit();

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        // The dialog is shown first. Then removeView and addView(contentView) are called on it, so
        // every show() puts the same contentView back in.
        dialog.show();
        dialog.removeView();
        dialog.addView(contentView);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
