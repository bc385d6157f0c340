/*
 * Configures the application's startup hooks from the foundation UApplication base class. SDK
 * setup starts push and Bugtags after the base SDKs, initFoundation copies this app's HTTP
 * prefixes and version into the foundation's HttpConstant and sets LoginDataManager as the login
 * manager, and module setup starts AppManager.
 */
package com.uu.leasingCarClient.application;

import android.graphics.Typeface;

import com.bugtags.library.Bugtags;
import com.uu.foundation.application.AppContextUtils;
import com.uu.foundation.application.UApplication;
import com.uu.foundation.common.http.HttpConstant;
import com.uu.leasingCarClient.common.push.PushManager;
import com.uu.leasingCarClient.login.model.LoginDataManager;

public class UUApplication extends UApplication {

    @Override
    protected void setupModule() {
        super.setupModule();
        // AppManager's setup runs after the base modules are set up, because its fetches and push
        // registration use the other managers.
        AppManager.getInstance().setup();
    }

    @Override
    protected void initSdk() {
        super.initSdk();
        initPush();
        initBugTags();
    }

    @Override
    protected void initIconFont() {
        iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
    }

    @Override
    protected void initFoundation() {
        // The foundation's HttpConstant fields are overwritten with this app's values, so
        // foundation code uses this app's HTTP prefixes and version.
        HttpConstant.sWapHttpPrefix = com.uu.leasingCarClient.common.http.HttpConstant.sWapHttpPrefix;
        HttpConstant.sHttpVersion = com.uu.leasingCarClient.common.http.HttpConstant.sHttpVersion;
        HttpConstant.sHttpPrefix = com.uu.leasingCarClient.common.http.HttpConstant.sHttpPrefix;
        // Gives the foundation layer its login manager, which is LoginDataManager.
        AppContextUtils.setLoginManager(LoginDataManager.getInstance());
    }

    private void initPush() {
        PushManager.getInstance().initPush(this);
    }

    private void initBugTags() {
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2);
    }

    @Override
    public Typeface iconTypeFace() {
        return this.iconTypeface;
    }
}
