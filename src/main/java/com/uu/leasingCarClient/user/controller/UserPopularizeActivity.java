/*
 * Promotion screen with a title bar that hosts a UserPopularizeFragment titled 推广 and lets other
 * code ask that fragment to show a share action.
 */
package com.uu.leasingCarClient.user.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.user.controller.fragment.UserPopularizeFragment;
import com.uu.leasingCarClient.user.model.bean.ShareBean;

public class UserPopularizeActivity extends BasicBarActivity{
    UserPopularizeFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment =  new UserPopularizeFragment();
        setContainerFragment(mFragment);
        setTitle("推广");
    }

    /**
     * Forwards to the fragment created in onCreate; calling it before onCreate hits a null
     * mFragment.
     */
    public void showShareAction(ShareBean data) {
        mFragment.showShareAction(data);
    }
}
