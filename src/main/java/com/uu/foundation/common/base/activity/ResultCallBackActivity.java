/*
 * Routes onActivityResult to one-shot listeners keyed by request and result code. addResultForCode
 * stores a listener; a matching result invokes it with the result intent and removes it, and
 * onDestroy drops any still pending.
 */
package com.uu.foundation.common.base.activity;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity 回调 处理
 */
public class ResultCallBackActivity extends BasicBarActivity {
    public interface ActivityResultListener{
        void activityResult(Intent resultIntent);
    }

    private Map<String,ActivityResultListener> mResultListeners = new HashMap<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mResultListeners.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // With request 3 and RESULT_OK (-1) the key is "3_-1", so a listener fires only for that
        // exact pair; any other result code for request 3 finds nothing.
        String requestCodeKey = requestCode + "_" + resultCode;
        ActivityResultListener listener = mResultListeners.get(requestCodeKey);
        if(listener != null) listener.activityResult(resultIntent);
        mResultListeners.remove(requestCodeKey);
    }

    public void addResultForCode(int requestCode,int resultCode,ActivityResultListener listener) {
        String requestCodeKey = requestCode + "_" + resultCode;
        // Registering the same pair again replaces the earlier listener.
        mResultListeners.put(requestCodeKey,listener);
    }
}
