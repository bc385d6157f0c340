/*
 * Reuses every behaviour of UserInfoFragment, including the user data push, but loads the
 * index_user_edit page instead.
 */
package com.uu.leasingCarClient.user.controller.fragment;

import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;

public class UserInfoEditFragment extends UserInfoFragment{
    @Override
    public String staticModuleIndex() {
        return StaticWebConstant.index_user_edit;
    }
}
