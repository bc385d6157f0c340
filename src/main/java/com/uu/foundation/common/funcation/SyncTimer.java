/*
 * Counts down on a verification-code button, driven by a Timer that runs this task repeatedly.
 * Each run posts to the TextView's thread, disables the view and shows the seconds left. When the
 * count runs out it restores the button, cancels the Timer and notifies the optional listener. The
 * counter lives in this task and is reset to 61 at the end.
 */
package com.uu.foundation.common.funcation;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.uu.foundation.R;

import java.util.Timer;
import java.util.TimerTask;

public class SyncTimer extends TimerTask {
    public SyncTimerListener mListener;
    private TextView textView;
    /**
     * Starting at 61, the first tick shows 60 and the 61st shows 0. The 62nd tick sees 0 and
     * restores the button.
     */
    private int num = 61;
    private Timer timer;

    public SyncTimer(TextView btn, Timer timer) {
        textView = btn;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Timer threads must not touch views, so the update is posted to the view's thread. num is
        // only read and changed inside this posted block.
        textView.post(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                if (num > 0) {
                    num--;
                    textView.setEnabled(false);
                    textView.setTextColor(textView.getResources().getColor(R.color.gray));
                    textView.setText(String.format("%ds后重发", num));
                } else {
                    num = 61;
                    textView.setEnabled(true);
                    textView.setTextColor(textView.getResources().getColor(R.color.orange));
                    textView.setText("获取验证码");
                    // This cancels the whole Timer passed to the constructor, including any other
                    // tasks scheduled on it.
                    timer.cancel();
                    if (mListener != null) {
                        mListener.runFinish();
                    }
                }
            }
        });
    }

    public interface SyncTimerListener {
        void runFinish();
    }
}
