/*
 * Checks NetworkManager's observer list through its shared instance. A screen-on notice reaches a
 * ScreenWakeListener once even though it was registered twice, a plain Object without the callback
 * is passed over, and after unregister a screen-off notice reaches nobody.
 */
package com.uu.foundation.common.base.manager;

import android.os.Looper;

import com.uu.foundation.application.UApplication;
import com.uu.foundation.common.network.NetworkManager;
import com.uu.foundation.common.network.interfaces.ScreenWakeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class BaseManagerTest {

    /**
     * Shared by the inner ScreenObserver, so the order and count of callbacks can be compared as
     * one string.
     */
    private final List<String> calls = new ArrayList<>();

    private class ScreenObserver implements ScreenWakeListener {
        @Override
        public void screenOn() {
            calls.add("on");
        }

        @Override
        public void screenOff() {
            calls.add("off");
        }
    }

    @Test
    public void notifyReachesOnlyObserversWithTheMethod() {
        NetworkManager manager = NetworkManager.getInstance();
        ScreenObserver observer = new ScreenObserver();
        manager.register(observer);
        manager.register(new Object());
        manager.register(observer);

        manager.notifyScreenOn();
        // Idle so any delivery posted to the main looper has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[on]", calls.toString());

        manager.unregister(observer);
        manager.notifyScreenOff();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[on]", calls.toString());
    }
}
