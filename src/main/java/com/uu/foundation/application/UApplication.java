/*
 * Base Application that, in onCreate, records itself and the application Context, starts tracking
 * the resumed activity, and then calls four overridable setup hooks in a fixed order. The
 * lifecycle callbacks keep AppContextUtils.sTopActivity pointing at the resumed activity.
 */
package com.uu.foundation.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;

/**
 * 基础Application：依次初始化基础库、图标字体、第三方sdk、模块
 */
public class UApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static UApplication instance;

    protected Typeface iconTypeface;

    public static UApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks run, so subclass hooks can already use getInstance().
        instance = this;
        AppContextUtils.sContext = getApplicationContext();
        // Registered before the hooks, so activities started from them are tracked too.
        registerActivityLifecycleCallbacks(this);
        // Order matters to subclasses: foundation, then icon font, then SDKs, then modules. Each
        // later hook can rely on the earlier ones having run.
        initFoundation();
        initIconFont();
        initSdk();
        setupModule();
    }

    protected void initFoundation() {
    }

    protected void initIconFont() {
        // The default is the system font; subclasses override this to load a real icon font that
        // iconTypeFace() then returns.
        iconTypeface = Typeface.DEFAULT;
    }

    protected void initSdk() {
    }

    protected void setupModule() {
    }

    public Typeface iconTypeFace() {
        return iconTypeface;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppContextUtils.sTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that is recorded gets cleared, so a late pause from an older activity
        // cannot erase a newer one that has already resumed.
        if (AppContextUtils.sTopActivity == activity) {
            AppContextUtils.sTopActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
