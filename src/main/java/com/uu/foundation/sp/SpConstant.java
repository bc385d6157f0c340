package com.uu.foundation.sp;

/**
 * Description: SHARED_PREFERENCES常量类
 */

public class SpConstant {

    /** ModuleLogin: 模块登陆*/
    public static String sModuleLogin = "login";

}
