/*
 * Login screen using a phone number and verification code. Tapping get-code disables the button
 * and requests a code, then starts a per-second countdown on success. Tapping login shows a
 * loading state and calls LoginDataManager. On success it opens the intent passed under
 * sTargetIntentKey, then finishes.
 */
package com.uu.leasingCarClient.login.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.funcation.SyncTimer;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.login.model.bean.LoginBean;

import java.util.Timer;

/**
 * 手机号验证码登录
 */
public class LoginActivity extends BasicBarActivity {

    /** 登录成功后要打开的页面 */
    public static final String sTargetIntentKey = "targetIntent";

    private EditText mEtMobile;
    private EditText mEtCode;
    private TextView mTvGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchVerifyCode();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void fetchVerifyCode() {
        // Disabled before the request so repeated taps don't ask for more codes; this screen only
        // re-enables it on error.
        mTvGetCode.setEnabled(false);
        LoginDataManager.getInstance().asyncFetchVerifyCode(mEtMobile.getText().toString().trim(), new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                Timer timer = new Timer();
                // Ticks every 1000 ms starting immediately; SyncTimer receives the timer itself
                // along with the button.
                timer.schedule(new SyncTimer(mTvGetCode, timer), 0, 1000);
            }

            @Override
            public void onError(String msg) {
                mTvGetCode.setEnabled(true);
                ToastUtils.showLongToast(msg);
            }
        });
    }

    private void login() {
        showLoading();
        LoginDataManager.getInstance().asyncLogin(mEtMobile.getText().toString().trim(), mEtCode.getText().toString().trim(),
                new DMListener<LoginBean>() {
                    @Override
                    public void onFinish(LoginBean data) {
                        dismissLoading();
                        // Null when the screen was opened directly rather than through
                        // LoginManager; login then just closes the screen.
                        Intent target = getIntent().getParcelableExtra(sTargetIntentKey);
                        if (target != null) {
                            startActivity(target);
                        }
                        // Finishing after starting the target leaves the target in place of the
                        // login screen.
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        ToastUtils.showLongToast(msg);
                    }
                });
    }
}
