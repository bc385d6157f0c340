/*
 * Profile edit screen that hosts UserInfoEditFragment under the title 编辑资料 and overrides the base
 * postDataToNet hook. Whatever object reaches that hook is handed to
 * UserDataManager.updateUserAvatar together with the caller's listener.
 */
package com.uu.leasingCarClient.user.controller;

import android.os.Bundle;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.leasingCarClient.user.controller.fragment.UserInfoEditFragment;
import com.uu.leasingCarClient.user.model.UserDataManager;

public class UserInfoEditActivity extends StaticWebActivity {

    private UserInfoEditFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = new UserInfoEditFragment();
        setContainerFragment(mFragment);
        setTitle("编辑资料");
    }

    @Override
    protected void postDataToNet(Object object, DMListener<String> dmListener) {
        // The object is passed through unchanged; the listener receives the String result or error
        // from updateUserAvatar.
        UserDataManager.getInstance().updateUserAvatar(object, dmListener);
    }
}
