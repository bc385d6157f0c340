/*
 * Declares the abstract login data manager, which holds the current token and user id and leaves
 * logout and the choice of login screen to subclasses.
 */
package com.uu.foundation.login.manager;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;

/**
 * 类描述：登录模块数据管理类
 */
public abstract class LoginBaseDataManager extends BaseManager {
    public String mUserToken;
    public long mUid;

    /**
     * 退出登录请求，结果通过回调返回
     */
    public abstract void logoutRequest(DMListener<Boolean> onDMListener);

    /**
     * 获取用户登录的Activity
     * 复用方需要在模块执行到登录模块的时候，需要到登录的界面从新登录<br/>
     *
     * @return activity.class 该模块的登录activity
     */
    public abstract Class loginActivityClass();
}
