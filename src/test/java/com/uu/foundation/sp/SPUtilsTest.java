/*
 * Checks that SPUtils keeps objects and Long values under a named store, that a second instance
 * with the same name reads them back, and that putting a null Long clears the value for every
 * instance.
 */
package com.uu.foundation.sp;

import com.uu.foundation.application.UApplication;
import com.uu.leasingCarClient.user.model.bean.UserLocal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class SPUtilsTest {

    @Test
    public void keepsObjectsAndLongs() {
        SPUtils sp = new SPUtils("UserModule_sp");
        // A key that was never written reads as null, not as 0 or an empty object.
        assertNull(sp.fetchObject("userLocal"));
        assertNull(sp.getLong("since"));

        UserLocal local = new UserLocal();
        local.mUserSelectCity = 12L;
        sp.saveObject("userLocal", local);
        sp.putLong("since", 1479476105094L);

        SPUtils again = new SPUtils("UserModule_sp");
        assertEquals(Long.valueOf(12), ((UserLocal) again.fetchObject("userLocal")).mUserSelectCity);
        assertEquals(Long.valueOf(1479476105094L), again.getLong("since"));
        // Writing null through one instance is seen through the other, so both read the same
        // store.
        again.putLong("since", null);
        assertNull(sp.getLong("since"));
    }
}
