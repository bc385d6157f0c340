/*
 * Holds the splash module key and derives a second key from it by appending _sp, giving
 * SplashModule_sp.
 */
package com.uu.leasingCarClient.splash.utils;

/**
 * Intro: 常量
 */
public class SplashUtil {
    public static final String sModuleKey = "SplashModule";

    public static String moduleSpKey() {
        return sModuleKey + "_sp";
    }
}
