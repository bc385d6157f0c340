/*
 * Callback contract for screen wake and sleep, with the event names NetworkManager sends.
 */
package com.uu.foundation.common.network.interfaces;

public interface ScreenWakeListener {

    String SCREEN_ON = "screenOn";
    String SCREEN_OFF = "screenOff";

    /**
     * 屏幕唤醒
     */
    public void screenOn();

    /**
     * 屏幕休眠
     */
    public void screenOff();
}
