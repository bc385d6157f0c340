/*
 * Tests the app's start-up sync against the StubServer. The Application start fetches cities,
 * vehicle categories and tags, and stores sync cursors in SPUtils. app.restart() drops the
 * singletons, clears DataDBManager's maps and runs onCreate again, so it acts as a new launch on
 * the same device storage. The tests change rows on the server between restarts and check the
 * delta sync and cursors, city search, a login that lasts across a restart with per-user data, and
 * how JPush broadcasts reach registered observers. Each test first waits for the common data,
 * because the start-up requests are asynchronous.
 */
package com.uu.leasingCarClient.application;

import android.content.Intent;

import com.uu.foundation.application.AppContextUtils;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.sp.SPUtils;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.tags.model.TagDataManager;
import com.uu.leasingCarClient.common.tags.utils.TagUtils;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.utils.VehicleUtils;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.message.model.MessageDataInterface;
import com.uu.leasingCarClient.message.model.MessageDataManager;
import com.uu.leasingCarClient.order.OrderTest;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.interfaces.OrderDataInterface;
import com.uu.leasingCarClient.order.model.interfaces.OrderIntentInterface;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The same rule whose after() step restart() reuses between launches within one test.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * The counts match the server's data: 5 cities and 3 categories. Both cursors must also be
     * stored, so the wait lasts until the tag and category syncs have written them.
     */
    private void waitForCommonData() throws Exception {
        AppTestSupport.waitFor("cities, categories and tags", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CityDataManager.getInstance().fetchCityNum() == 5
                        && VehicleDataManager.getInstance().fetchAllVehicleCategoryList().size() == 3
                        && new SPUtils(TagUtils.sModuleSpKey).getLong("TagIncrement") != null
                        && new SPUtils(VehicleUtils.moduleSpKey()).getLong("VehicleCategoryIdentifier") != null;
            }
        });
    }

    @Test
    public void startUpFillsTheDatabaseAndTheNextStartTakesOnlyChanges() throws Exception {
        waitForCommonData();
        assertEquals("7座商务车", VehicleDataManager.getInstance().fetchAllVehicleCategoryList().get(0).getName());
        SPUtils tagSp = new SPUtils(TagUtils.sModuleSpKey);
        // The cursor after the first full sync, kept to compare with the one after the delta.
        Long firstCursor = tagSp.getLong("TagIncrement");

        // Three server-side changes give the next start a delta: a category rename, a tag rename
        // and a tag deletion.
        AppTestSupport.server.adminUpdate("categories", 2, "name", "22座中巴");
        AppTestSupport.server.adminUpdate("tags", 1, "name", "非常准时");
        AppTestSupport.server.adminDelete("tags", 3);
        // The local database and SPUtils stay, so this start fetches from the stored cursor
        // instead of the full lists.
        app.restart();
        AppTestSupport.waitFor("the changed rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the deletion and the category rename; the tag rename is asserted once
                // the wait is over.
                return TagDataManager.getInstance().findTag(3L) == null
                        && "22座中巴".equals(VehicleDataManager.getInstance().findVehicleCategoryBean(2L).getName());
            }
        });
        assertEquals("非常准时", TagDataManager.getInstance().findTag(1L).getName());
        // The untouched tag keeps id 2, so the synced rows did not replace it with a new row.
        assertEquals("准时守约 was updated in place", 2, TagDataManager.getInstance().findTag(2L).getId().intValue());
        Long secondCursor = tagSp.getLong("TagIncrement");
        // Applying changes moves the tag cursor forward.
        assertTrue(secondCursor > firstCursor);

        // A third start with no server changes.
        app.restart();
        AppTestSupport.waitFor("a sync without changes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VehicleDataManager.getInstance().fetchAllVehicleCategoryList().size() == 3;
            }
        });
        // A sync that returns nothing leaves the stored cursor as it was.
        assertEquals("the cursor is kept when nothing changed", secondCursor, tagSp.getLong("TagIncrement"));
        // The city count stays 5 across both restarts.
        assertEquals(5L, CityDataManager.getInstance().fetchCityNum().longValue());
    }

    @Test
    public void citiesAreFoundByNameSpellingAndId() throws Exception {
        waitForCommonData();
        CityDataManager cities = CityDataManager.getInstance();
        // The same city is found by a lower-case spelled key and, on the third line, by an
        // upper-case abbreviation; a key in the name's own characters finds another city.
        assertEquals("厦门市", cities.searchAreaCityListForKey("xiamen").get(0).getFull_name());
        assertEquals("福州市", cities.searchAreaCityListForKey("福州").get(0).getFull_name());
        assertEquals("厦门市", cities.searchAreaCityListForKey("XM").get(0).getFull_name());
        // The district search covers sub-areas that the city search leaves out, as the next
        // assertion shows.
        List<CityBean> districts = cities.searchAreaCityAndDistrictListForKey("siming");
        assertEquals("思明区", districts.get(0).getFull_name());
        assertTrue("the city list leaves districts out", cities.searchAreaCityListForKey("siming").isEmpty());
        assertEquals("北京市", cities.findCity(5L).getFull_name());
        // fetchSubCityForId returns the areas under city id 2, with the district first.
        assertEquals("思明区", cities.fetchSubCityForId(2L).get(0).getFull_name());
    }

    @Test
    public void aLoginSyncsTheUsersOwnDataAndSurvivesARestart() throws Exception {
        waitForCommonData();
        // The login's id is the uid that the server-side coupon is given to.
        final long uid = AppTestSupport.login("13900000001").id;
        AppTestSupport.server.giveCoupon(uid, "新人立减券", 5000, 30000, "2099-12-31");
        final long orderId = OrderTest.addOrder();
        // The login must be read back from storage, because restart() dropped LoginDataManager's
        // singleton.
        app.restart();
        assertTrue("the login is kept across starts", LoginDataManager.getInstance().isLogin());
        assertEquals(uid, AppContextUtils.getLoginManager().mUid);
        AppTestSupport.waitFor("the user's orders and coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the restart the logged-in user's order and exactly one coupon must have
                // synced again.
                return OrderDataManager.getInstance().searchOrderForId(orderId) != null
                        && WalletDataManager.getInstance().fetchAllWalletCouponList().size() == 1;
            }
        });
        // The locally stored total price, as a string, must equal the server's total_price field.
        assertEquals(AppTestSupport.server.orderField(orderId, "total_price"),
                OrderDataManager.getInstance().searchOrderForId(orderId).getTotal_price().toString());

        final boolean[] loggedOut = {false};
        // The flag takes the callback's value, so a false result lets waitFor time out.
        LoginDataManager.getInstance().logoutRequest(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                loggedOut[0] = data;
            }
        });
        AppTestSupport.waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loggedOut[0];
            }
        });
        assertFalse(LoginDataManager.getInstance().isLogin());

        // A second account on the same app instance.
        AppTestSupport.login("13900000002");
        AppTestSupport.waitFor("the second user's sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Holds once the order cursor under the key that OrderUtils.moduleSpKey() now
                // returns is unset; the next two assertions then check that the first user's order
                // and coupon are not visible.
                return new SPUtils(com.uu.leasingCarClient.order.utils.OrderUtils.moduleSpKey()).getLong("orderIncrement") == null;
            }
        });
        assertNull("the second user's database is apart", OrderDataManager.getInstance().searchOrderForId(orderId));
        assertTrue(WalletDataManager.getInstance().fetchAllWalletCouponList().isEmpty());
    }

    @Test
    public void aPushMessageReachesTheObserversOfItsKind() throws Exception {
        waitForCommonData();
        AppTestSupport.login("13900000003");
        final List<String> heard = new ArrayList<>();
        // An anonymous Object with these three method names; heard records which of them are
        // called and in what order.
        Object observer = new Object() {
            public void onOrderDataDidChange() {
                heard.add("orders");
            }

            public void onOrderIntentDataDidChange() {
                heard.add("intents");
            }

            public void messageDataNeedChange() {
                heard.add("messages");
            }
        };
        OrderDataManager.getInstance().register(observer);
        MessageDataManager.getInstance().register(observer);
        final long orderId = OrderTest.addOrder();

        // An order-type push with an order id: messages are heard first, and orders only after
        // that order has been synced.
        push("{\"message_type\":2,\"id\":" + orderId + "}");
        AppTestSupport.waitFor("the order sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.contains("orders");
            }
        });
        assertEquals(orderId, OrderDataManager.getInstance().searchOrderForId(orderId).getId().longValue());
        assertEquals("[messages, orders]", heard.toString());

        heard.clear();
        // This push uses the "type" key instead of "message_type"; it is checked right after
        // push() with no further wait, since push() already ran the looper.
        push("{\"type\":5,\"id\":7}");
        assertEquals("[intents, messages]", heard.toString());

        heard.clear();
        push("{\"message_type\":99}");
        assertEquals("an unknown type only refreshes the messages", "[messages]", heard.toString());
        push("{\"title\":\"no type\"}");
        // heard was not cleared, so still one entry means a message without a type notified no
        // observer.
        assertEquals("[messages]", heard.toString());
    }

    /**
     * Sends the JPush message broadcast with the text as EXTRA_MESSAGE. waitFor's always-true
     * condition runs the main looper once, so the receiver has run before this returns.
     */
    private static void push(String message) throws Exception {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppTestSupport.waitFor("the broadcast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }
}
