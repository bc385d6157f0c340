/*
 * Shows and hides one progress dialog built from R.layout.process with the processDialog style,
 * tied to an Activity. A show or dismiss call made off the main thread re-posts itself through
 * runOnUiThread, so the Dialog is handled on the UI thread. A new dialog is built only when none
 * is showing, which keeps repeated show calls from stacking. Showing is skipped once the activity
 * is finishing.
 */
package com.uu.foundation.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uu.foundation.R;

/**
 * Title: 通用公共方法类
 * <p>
 * Description: 对话框展示，关闭
 */

public class NativePlugin {
    /**
     * Activity used to build and post in showDialog(boolean) and in dimissDialog.
     */
    private Activity activity;

    private TextView content;
    private Dialog dialog;
    private ProgressBar pb_process;
    private LinearLayout ll_process;

    public NativePlugin(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until the first show call runs on the main thread.
     */
    public Dialog getDialog() {
        return dialog;
    }


    public void showDialog() {
        showDialog(true);
    }

    /**
     * isCanCancel decides whether the back key can cancel the dialog.
     */
    public void showDialog(final boolean isCanCancel) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(isCanCancel);
                }
            });
        } else {
            if (activity != null && (dialog == null || !dialog.isShowing())) {
                dialog = new Dialog(activity, R.style.processDialog);
                dialog.setContentView(R.layout.process);
                dialog.setCancelable(isCanCancel);

                pb_process = (ProgressBar) dialog.findViewById(R.id.pb_process);
                ll_process = (LinearLayout) dialog.findViewById(R.id.ll_process);

                if (activity != null) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    dialog.show();
                }
            }
        }
    }

    public void showDialog(final Activity activity, final String message) {
        showDialog(activity, message, true);
    }

    /**
     * Works like showDialog(boolean) but builds on the given activity rather than the stored one;
     * dimissDialog still posts through the stored activity.
     */
    public void showDialog(final Activity activity, final String message, final boolean isCanCancel) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(activity, message, isCanCancel);
                }
            });
        } else {
            if (activity != null && (dialog == null || !dialog.isShowing())) {
                dialog = new Dialog(activity, R.style.processDialog);
                dialog.setContentView(R.layout.process);
                dialog.setCancelable(isCanCancel);

                pb_process = (ProgressBar) dialog.findViewById(R.id.pb_process);
                ll_process = (LinearLayout) dialog.findViewById(R.id.ll_process);

                if (!activity.isFinishing()) {
                    dialog.show();
                }

            }
        }
    }

    /**
     * 关闭对话框.
     */
    public void dimissDialog() {
        // Off the main thread, nothing is posted while the activity is finishing. On the main
        // thread, cancel closes the dialog and fires any cancel listener.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dimissDialog();
                    }
                });
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

    }


    /**
     * Returns false before any dialog has been created.
     */
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }
}
