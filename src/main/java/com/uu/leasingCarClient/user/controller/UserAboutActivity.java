/*
 * Screen with a title bar that, in onCreate after the base setup, hosts a new UserAboutFragment as
 * its content and sets its title to 关于.
 */
package com.uu.leasingCarClient.user.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.user.controller.fragment.UserAboutFragment;

/**
 * 关于
 */
public class UserAboutActivity extends BasicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerFragment(new UserAboutFragment());
        setTitle("关于");
    }
}
