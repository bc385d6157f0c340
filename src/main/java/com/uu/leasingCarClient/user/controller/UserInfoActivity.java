/*
 * Personal profile screen built on StaticWebActivity: onCreate hosts a UserInfoFragment, sets the
 * title 个人资料 and adds a right-hand 编辑 button. Tapping that button opens UserInfoEditActivity; this
 * screen stays on the back stack beneath it.
 */
package com.uu.leasingCarClient.user.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.leasingCarClient.user.controller.fragment.UserInfoFragment;

/**
 * 个人资料
 */
public class UserInfoActivity extends StaticWebActivity {

    private UserInfoFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = new UserInfoFragment();
        setContainerFragment(mFragment);
        setTitle("个人资料");
        // A new Intent is created per tap, so repeated taps each start another edit screen.
        addRightItemText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this,UserInfoEditActivity.class);
                startActivity(intent);
            }
        });
    }
}
