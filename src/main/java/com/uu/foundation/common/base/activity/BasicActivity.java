/*
 * Base activity used by the other screens. onCreate creates the NativePlugin behind the
 * loading-dialog methods and sets up keyboard resizing. checkHasSelfPermissions and
 * onRequestPermissionsResult together run one runtime-permission request at a time through a
 * stored callback. onDestroy hands off to the onActivityDestroy hook for subclasses.
 */
package com.uu.foundation.common.base.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.uu.foundation.common.view.NativePlugin;

/**
 * 基础Activity：加载框、运行时权限、滑动返回
 */
public class BasicActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 100;

    public interface OnPermissionResult {
        void permissionAllow();

        void permissionForbid();
    }

    private NativePlugin mNativePlugin;
    private OnPermissionResult mPermissionResult;
    protected boolean mSwipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so showLoading and dismissLoading must not be called before it.
        mNativePlugin = new NativePlugin(this);
        // Subclasses return false from the hook to keep the window from resizing when the keyboard
        // opens.
        if (resizeLayoutWithKeyboardAble()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 软键盘弹出时是否调整布局大小
     */
    protected boolean resizeLayoutWithKeyboardAble() {
        return true;
    }

    public void showLoading() {
        mNativePlugin.showDialog();
    }

    public void showLoading(boolean cancelable) {
        mNativePlugin.showDialog(cancelable);
    }

    public void dismissLoading() {
        mNativePlugin.dimissDialog();
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * 滑动返回完成
     */
    public void onSwipeBackLayoutExecuted() {
        finish();
    }

    /**
     * If every permission is already granted (or none are passed), permissionAllow runs at once.
     * On the first missing one, the callback is stored and the full list is requested, not just
     * the missing ones.
     */
    public void checkHasSelfPermissions(OnPermissionResult result, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Only one pending callback is kept, so a second request made before the first
                // answers replaces the first callback.
                mPermissionResult = result;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
                return;
            }
        }
        result.permissionAllow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or arriving with no pending callback, are left alone.
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionResult == null) {
            return;
        }
        OnPermissionResult result = mPermissionResult;
        // Cleared before the callback runs, so the callback itself can start a new request.
        mPermissionResult = null;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                // A single denial is enough to report the whole request as forbidden.
                result.permissionForbid();
                return;
            }
        }
        // An empty grantResults array, which Android gives when the request is interrupted, counts
        // as forbidden, not allowed.
        if (grantResults.length > 0) {
            result.permissionAllow();
        } else {
            result.permissionForbid();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so subclasses do their cleanup through this hook.
        onActivityDestroy();
    }

    protected void onActivityDestroy() {
    }
}
