/*
 * Shows a dialog with no title bar containing a title, a text field and cancel and apply buttons.
 * Callers configure it through setters before it is shown: title, default text, input type and a
 * callback. onCreate inflates the layout and applies those stored values, so text and input type
 * set before creation still take effect. Cancel reports the current text and dismisses the dialog,
 * while apply only reports the text and leaves dismissing to the callback.
 */
package com.uu.foundation.common.view.inputDialogView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.foundation.R;
import com.telnozo.utils.Utils;

public class InputViewDialog extends Dialog {
    private TextView tvTitle, tvApply, tvCancel;
    private EditText etContent;
    private String titleString;
    private onDialogCallBack listener;
    private String mDefaultContentString;
    private int mKbType;

    public InputViewDialog(Context context) {
        super(context);
        listener = null;
        // The title-bar feature is requested here because window features must be set before
        // content is added in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * This can be called before or after creation; before, tvTitle is null and only the stored
     * string is used later by onCreate.
     */
    public void setTvTitle(String title) {
        titleString = title;
        if (tvTitle != null)
            tvTitle.setText(titleString);
    }

    /**
     * The value is only stored and is copied into the field in onCreate, so calling this after
     * creation does not change the visible text.
     */
    public void setEtContent(String content) {
        mDefaultContentString = content;
    }

    /**
     * @param callBack 此回调都可获得content
     */
    public void setCallBack(onDialogCallBack callBack) {
        listener = callBack;
    }

    /**
     * When the field already exists, the type is applied at once; it is also stored so that
     * onCreate applies it if the dialog has not been built yet.
     */
    public void setKbType(int type) {
        if (etContent != null)
            etContent.setInputType(type);
        mKbType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_input_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        etContent = (EditText) findViewById(R.id.et_dialog_content);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvApply = (TextView) findViewById(R.id.tv_dialog_sure);

        tvTitle.setText(titleString);
        etContent.setText(mDefaultContentString);
        // A type of 0 means no type was set, so the input type from the layout is kept.
        if (mKbType!= 0) {
            etContent.setInputType(mKbType);
        }



        // Whatever view currently holds focus is made non-focusable so that the text field can
        // take focus in the next steps.
        View view = getCurrentFocus();
        if (view != null){
            view.setFocusable(false);
        }
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        setCancelable(true);
        Utils.onFocusChange(etContent, etContent.isFocused());

        setUiBeforeShow();
    }

    public void setUiBeforeShow() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancelBack(etContent.getText().toString());
                dismiss();
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, unlike cancel, so the dialog stays open until the callback
                // dismisses it.
                if (listener != null)
                    listener.onCallBack(etContent.getText().toString());
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface onDialogCallBack {
        void onCallBack(String content);

        void onCancelBack(String content);
    }
}
