/*
 * Holds calendar options: one flag, canScrolling, which is true until setCanScrolling changes it.
 */
package com.sybemex.cosmocalendar.settings;

/**
 * 月历设置
 */
public class SettingsManager {

    private boolean canScrolling = true;

    /**
     * @param canScrolling 能否滑动翻月（此月历用标题两侧的箭头翻月）
     */
    public void setCanScrolling(boolean canScrolling) {
        this.canScrolling = canScrolling;
    }
}
