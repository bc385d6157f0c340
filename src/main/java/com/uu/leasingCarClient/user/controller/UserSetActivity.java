/*
 * Settings screen with a title bar that, in onCreate after the base setup, hosts a new
 * UserSetFragment and sets its title to 设置.
 */
package com.uu.leasingCarClient.user.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.user.controller.fragment.UserSetFragment;

/**
 * 设置
 */
public class UserSetActivity extends BasicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerFragment(new UserSetFragment());
        setTitle("设置");
    }
}
