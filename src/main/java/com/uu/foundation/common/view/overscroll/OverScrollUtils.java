/*
 * Presets that switch an OverScrollLayout's pull-to-refresh and pull-to-load-more together; all
 * other settings are left as they are.
 */
package com.uu.foundation.common.view.overscroll;

/**
 * OverScrollLayout 的常用配置
 */
public class OverScrollUtils {

    /** 只下拉刷新 */
    public static void defaultRefreshConfig(OverScrollLayout layout) {
        layout.setRefreshEnable(true);
        layout.setLoadMoreEnable(false);
    }

    /** 下拉刷新与上拉加载 */
    public static void defaultConfig(OverScrollLayout layout) {
        layout.setRefreshEnable(true);
        layout.setLoadMoreEnable(true);
    }

    /** 只上拉加载 */
    public static void defaultLoadMoreConfig(OverScrollLayout layout) {
        layout.setRefreshEnable(false);
        layout.setLoadMoreEnable(true);
    }
}
