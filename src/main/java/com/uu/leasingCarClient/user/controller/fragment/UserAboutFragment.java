/*
 * Static web page fragment for the about screen; it only selects the page by returning
 * StaticWebConstant.index_user_about.
 */
package com.uu.leasingCarClient.user.controller.fragment;

import com.uu.leasingCarClient.common.staticWeb.controller.StaticWebFragment;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;

public class UserAboutFragment extends StaticWebFragment{
    @Override
    public String staticModuleIndex() {
        return StaticWebConstant.index_user_about;
    }
}
