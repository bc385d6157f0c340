/*
 * Holds the signed-in user's token and uid, keeping them in the login preferences store and in the
 * inherited fields that isLogin reads. One lazily created instance loads both values from storage
 * when it is built, so a saved session survives a restart. Each async method sends a request
 * through HttpManager and reports to a DMListener. The verify-code and register calls only pass
 * the result on. Login first saves the token and uid and notifies observers, and logout clears
 * both locally and notifies observers whether or not the server call succeeds.
 */
package com.uu.leasingCarClient.login.model;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.login.manager.LoginBaseDataManager;
import com.uu.foundation.sp.SPUtils;
import com.uu.foundation.sp.SpDataManager;
import com.uu.leasingCarClient.login.controller.LoginActivity;
import com.uu.leasingCarClient.login.model.bean.LoginBean;
import com.uu.leasingCarClient.login.model.http.LoginRegisterRequest;
import com.uu.leasingCarClient.login.model.http.LoginRequestModel;
import com.uu.leasingCarClient.login.model.http.request.LoginVerifyCodeRequest;
import com.uu.leasingCarClient.login.model.http.request.LogoutRequest;
import com.uu.leasingCarClient.login.model.http.response.LoginRegisterResponse;
import com.uu.leasingCarClient.login.utils.LoginStatusListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录模块数据：token与uid保存在登录的SharedPreferences中
 */
public class LoginDataManager extends LoginBaseDataManager {

    /**
     * saveToken writes and the constructor reads under these same keys, so renaming one of them
     * stops a saved session from being restored.
     */
    private static final String sTokenKey = "token";
    private static final String sUidKey = "uid";

    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static LoginDataManager sInstance;

    private final SPUtils mSp = SpDataManager.getSpForLogin();

    public static LoginDataManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a second thread that also saw null from building another instance.
        if (sInstance == null) {
            synchronized (LoginDataManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginDataManager();
                }
            }
        }
        return sInstance;
    }

    private LoginDataManager() {
        // Restores what saveToken stored; an empty store leaves the token null.
        mUserToken = (String) mSp.fetchObject(sTokenKey);
        Long uid = mSp.getLong(sUidKey);
        // A missing uid becomes 0, which isLogin treats as signed out.
        mUid = uid == null ? 0 : uid;
    }

    public boolean isLogin() {
        // All three conditions must hold, so a token "abc" with uid 0 still counts as signed out.
        return mUserToken != null && mUserToken.length() > 0 && mUid > 0;
    }

    public Long getLoginUid() {
        // Returns null rather than 0 when signed out, so callers cannot mistake the placeholder
        // for a real id.
        return isLogin() ? mUid : null;
    }

    /**
     * 获取验证码
     */
    public void asyncFetchVerifyCode(String mobile, final DMListener<Boolean> listener) {
        LoginVerifyCodeRequest request = new LoginVerifyCodeRequest();
        request.mobile = mobile;
        HttpManager.postString(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse response) {
                // The request reached the server but reports failure, so the server's message goes
                // to the listener; transport failures are handled in onError below.
                if (response.isSuccess()) {
                    listener.onFinish(true);
                } else {
                    listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // After the base handling, the exception is turned into a readable message by
                // errorTransform before it goes to the listener.
                listener.onError(errorTransform(e).getMessage());
            }
        });
    }

    /**
     * 验证码登录，成功后保存token与uid并通知观察者
     */
    public void asyncLogin(String mobile, String verifyCode, final DMListener<LoginBean> listener) {
        LoginRequestModel request = new LoginRequestModel();
        request.mobile = mobile;
        request.verify_code = verifyCode;
        HttpManager.postString(request, new HttpCallBack<BasicResponse<LoginBean>>() {
            @Override
            public void onResponse(BasicResponse<LoginBean> response) {
                if (response.isSuccess()) {
                    LoginBean bean = response.getData();
                    // Saving comes before notifying observers and the caller, so both already see
                    // isLogin as true when they run.
                    saveToken(bean.token, bean.id);
                    notifyAllObservers(LoginStatusListener.sMethod_loginSuccess);
                    listener.onFinish(bean);
                } else {
                    listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onError(errorTransform(e).getMessage());
            }
        });
    }

    /**
     * 注册，返回用户id
     */
    public void asyncRegisterUser(String mobile, String verifyCode, final DMListener<Long> listener) {
        LoginRegisterRequest request = new LoginRegisterRequest();
        // The body is a plain map set on the request, with the same field names that the login
        // request uses.
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("verify_code", verifyCode);
        request.setObject(body);
        // Uses HttpManager.post with the map body instead of postString, and passes only the new
        // user's id to the listener.
        HttpManager.post(request, new HttpCallBack<BasicResponse<LoginRegisterResponse>>() {
            @Override
            public void onResponse(BasicResponse<LoginRegisterResponse> response) {
                if (response.isSuccess()) {
                    listener.onFinish(response.getData().id);
                } else {
                    listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onError(errorTransform(e).getMessage());
            }
        });
    }

    /**
     * 退出登录：无论请求结果，本地都退出
     */
    @Override
    public void logoutRequest(final DMListener<Boolean> onDMListener) {
        HttpManager.postString(new LogoutRequest(), new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse response) {
                // Both outcomes end in logoutFinish, so the local sign-out happens even when the
                // network call fails.
                logoutFinish(onDMListener);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                logoutFinish(onDMListener);
            }
        });
    }

    private void logoutFinish(DMListener<Boolean> listener) {
        // The token is cleared before observers run, so any observer that checks isLogin already
        // sees false.
        clearToken();
        notifyAllObservers(LoginStatusListener.sMethod_logoutSuccess);
        // The listener is optional, but observers are notified either way.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    /**
     * Updates memory and storage together; a null uid is passed to storage as given but held in
     * memory as 0.
     */
    private void saveToken(String token, Long uid) {
        mUserToken = token;
        mUid = uid == null ? 0 : uid;
        mSp.saveObject(sTokenKey, token);
        mSp.putLong(sUidKey, uid);
    }

    public void clearToken() {
        // Signing out is saving null for both values, which makes isLogin false.
        saveToken(null, null);
    }

    @Override
    public Class loginActivityClass() {
        // Supplies LoginActivity as the login screen class for the inherited base manager.
        return LoginActivity.class;
    }
}
