/*
 * Covers bridge plugins whose reply comes only after a separate screen opens and a choice is made
 * there: city, address, vehicle category and coupon pickers, plus the order price with its best
 * coupon. openHost builds one host activity, web view and bridge, kept in fields that call, answer
 * and openedScreen share. A test records the last evaluated JavaScript before a call, lets the
 * plugin start its screen, builds that screen from the started intent with openedScreen, clicks a
 * row found through findList and row or cityRow, and then waits in answer for a new evaluation.
 * Lists are measured and laid out by hand so their rows exist.
 */
package com.uu.leasingCarClient.common.staticWeb;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.foundation.common.staticWeb.view.StaticWebView;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.controller.CitySelectActivity;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.common.vehicle.controller.VehicleCategorySelectActivity;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.wallet.controller.WalletCouponSelectActivity;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plugins that open a screen to pick something: the pick comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginScreensTest {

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
     * Set by openHost; every helper below reads them, so openHost must run first in each test.
     */
    private StaticWebActivity host;
    private StaticWebView webView;
    private JavaScriptInterface bridge;

    private void openHost() {
        host = Robolectric.buildActivity(StaticWebActivity.class).setup().get();
        webView = new StaticWebView(host);
        bridge = new JavaScriptInterface(host, webView);
    }

    private JsonObject call(String plugin, String params, boolean answers) throws Exception {
        // Snapshot of the previous evaluation, so answer waits for a new reply instead of
        // returning an earlier one.
        final String before = shadowOf(webView).getLastEvaluatedJavascript();
        bridge.execute(plugin, "{\"callback\":\"cb\",\"params\":" + params + "}");
        shadowOf(Looper.getMainLooper()).idle();
        // Plugins that open a screen reply only after a pick there, so callers pass false and call
        // answer themselves later.
        if (!answers) {
            return null;
        }
        return answer(before);
    }

    private JsonObject answer(final String before) throws Exception {
        AppTestSupport.waitFor("the page's callback", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(webView).getLastEvaluatedJavascript();
                // A reply counts only if it differs from before; two identical replies in a row
                // would not be told apart.
                return js != null && !js.equals(before);
            }
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // 4 and 2 are the lengths of cb(' and ') around the reply; the unescaping is the same as
        // in JavaScriptInterfaceTest.
        return JsonParser.parseString(js.substring(4, js.length() - 2).replace("\\'", "'").replace("\\\\", "\\")).getAsJsonObject();
    }

    /** Starts the screen the plugin asked for, as Android would. */
    private <T extends android.app.Activity> T openedScreen(Class<T> type) {
        // Consumes the next intent the host started and checks that it targets the expected
        // screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that intent hands the plugin's extras to the screen, as a real start
        // would.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring at an exact 480 by 1600 and laying out makes the RecyclerView create the rows
        // that fit; position indexes those attached rows only.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    private static RecyclerView findList(View root) {
        // Depth-first: the root, then each child in order; the first RecyclerView met is returned,
        // or null when the tree has none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) root).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The row of a list whose CheckBox reads the text. */
    private static android.widget.CheckBox cityRow(RecyclerView list, String text) {
        // Called only for its layout pass; the returned row is ignored.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.checkBox);
            // The CheckBox text must match exactly; rows without that CheckBox id are skipped.
            if (box != null && text.equals(((android.widget.CheckBox) box).getText().toString())) {
                return (android.widget.CheckBox) box;
            }
        }
        // Fails the test when no laid-out row carries the text, including a row lying below the
        // 1600-pixel layout height.
        throw new AssertionError("no row " + text);
    }

    private void waitForCities() throws Exception {
        AppTestSupport.waitFor("the cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the city manager holds five cities, so the city lists and lookups
                // below have data.
                return com.uu.leasingCarClient.common.city.model.CityDataManager.getInstance().fetchCityNum() == 5;
            }
        });
    }

    @Test
    public void citySelectHandsBackACityPickedFromTheListOrFoundByName() throws Exception {
        waitForCities();
        openHost();
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply comes from the city screen, so call does not wait for it.
        call("citySelect", "{\"multiple\":false}", false);
        CitySelectActivity screen = openedScreen(CitySelectActivity.class);
        // First round: the row reading 福州 is clicked, and its id 4 and name come back.
        cityRow(findList(screen.findViewById(R.id.fl_bar_content)), "福州").performClick();
        JsonObject answer = answer(before);
        assertEquals("4", answer.get("city_id").getAsString());
        assertEquals("福州", answer.get("city_name").getAsString());

        // The first reply is still the last evaluation, so before is taken again; otherwise answer
        // would return the first round at once.
        before = shadowOf(webView).getLastEvaluatedJavascript();
        call("citySelect", "{\"multiple\":false}", false);
        screen = openedScreen(CitySelectActivity.class);
        // Row 0 opens the search dialog, taken as the last fragment the screen's fragment manager
        // holds.
        row(findList(screen.findViewById(R.id.fl_bar_content)), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment search = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        ((android.widget.EditText) search.getView().findViewById(R.id.et_search)).setText("xiamen");
        // Idling lets the typed Latin spelling filter the search list before its row is looked up
        // by name.
        shadowOf(Looper.getMainLooper()).idle();
        cityRow(findList(search.getView()), "厦门").performClick();
        answer = answer(before);
        // The city found by search comes back with id 2.
        assertEquals("2", answer.get("city_id").getAsString());
        assertEquals("厦门", answer.get("city_name").getAsString());
    }

    @Test
    public void addressSelectOpensTheMapAndASearchEndsInAMapsError() throws Exception {
        waitForCities();
        openHost();
        call("addressSelect", "{\"title\":\"出发地\",\"position\":\"厦门\",\"district_id\":2}", false);
        com.uu.leasingCarClient.common.address.controller.AddressSelectActivity screen =
                openedScreen(com.uu.leasingCarClient.common.address.controller.AddressSelectActivity.class);
        // The map container's first child must be the 2D map view class named here.
        assertEquals("com.amap.api.maps2d.MapView",
                ((ViewGroup) screen.findViewById(R.id.ll_map_content)).getChildAt(0).getClass().getName());
        screen.findViewById(R.id.it_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment search = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().getFragments().get(screen.getSupportFragmentManager().getFragments().size() - 1);
        ((android.widget.EditText) search.getView().findViewById(R.id.et_search)).setText("厦门站");
        // One-element array so the anonymous listener can hand its result out; null means no
        // answer yet.
        final java.util.List<?>[] found = new java.util.List<?>[1];
        // Queries the address manager directly with the keyword and city typed above, instead of
        // waiting on the search dialog's list.
        com.uu.leasingCarClient.common.address.AddressManager.getInstance().asyncFetchPoiFor(screen, "厦门站", "厦门", 1, null,
                new DMListener<java.util.List<com.amap.api.services.core.PoiItem>>() {
                    @Override
                    public void onFinish(java.util.List<com.amap.api.services.core.PoiItem> data) {
                        found[0] = data;
                    }
                });
        AppTestSupport.waitFor("AMap's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found[0] != null;
            }
        });
        // waitFor proved onFinish was called; with the map service unreachable it delivers an
        // empty list.
        assertEquals("AMap can't be reached: no places", 0, found[0].size());
        // Looking a city up by ad code 350200 still returns one whose latitude is 24.48 within
        // 0.001.
        assertEquals(24.48, com.uu.leasingCarClient.common.city.model.CityDataManager.getInstance()
                .searchCityBeanForAdCode("350200", "", "").getLatitude(), 0.001);
    }

    @Test
    public void carSelectHandsBackThePickedCategory() throws Exception {
        AppTestSupport.waitFor("the vehicle categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three categories must be loaded before the category screen opens.
                return VehicleDataManager.getInstance().fetchAllVehicleCategoryList().size() == 3;
            }
        });
        openHost();
        final String before = shadowOf(webView).getLastEvaluatedJavascript();
        call("carSelect", "{}", false);
        VehicleCategorySelectActivity screen = openedScreen(VehicleCategorySelectActivity.class);
        // Row 1, the second category, answers car_type 2 with its name.
        row(findList(screen.findViewById(R.id.fl_bar_content)), 1).performClick();
        JsonObject answer = answer(before);
        assertEquals(2, answer.get("car_type").getAsInt());
        assertEquals("19座中巴", answer.get("car_type_name").getAsString());
    }

    @Test
    public void orderPriceComesWithTheBestCouponAndAPickedCouponChangesIt() throws Exception {
        long uid = AppTestSupport.login("13900000021").id;
        // giveCoupon's third argument is what comes back as coupon_value: 5000 for small, 10000
        // for big.
        final long small = AppTestSupport.server.giveCoupon(uid, "立减50", 5000, 30000, "2099-12-31");
        final long big = AppTestSupport.server.giveCoupon(uid, "满1500减100", 10000, 150000, "2099-12-31");
        // An expired coupon, given to check that it stays out of the usable ids.
        AppTestSupport.server.giveCoupon(uid, "已过期", 20000, 0, "2000-01-01");
        final boolean[] synced = {false};
        // Fetching the coupon list into the wallet manager and waiting for it makes the coupons
        // given on the server known to the app before the price is asked for.
        WalletDataManager.getInstance().asyncFetchCouponList(new DMListener<String>() {
            @Override
            public void onFinish(String data) {
                synced[0] = true;
            }
        });
        AppTestSupport.waitFor("the wallet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return synced[0];
            }
        });
        openHost();
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DAY_OF_MONTH, 3);
        // Order fields shared by both price requests; the second only adds coupon_id.
        String order = "\"type\":1,\"spec_id\":2001,\"district_id\":2,\"days\":2,\"bus_num\":1,\"chartered_vehicle_id\":1001,\"depart_time\":"
                + depart.getTimeInMillis() / 1000;
        JsonObject price = call("orderPrice", "{\"data\":{" + order + "}}", true);
        long total = price.get("total_price").getAsLong();
        // A lower bound only, since the test does not fix the daily price.
        assertTrue("two days of the spec", total >= 160000);
        // With no coupon named, the reply picks big: coupon_value 10000 and pay_price total minus
        // 10000, so a total of 160000 would pay 150000.
        assertEquals(big, price.get("coupon_id").getAsLong());
        assertEquals(10000, price.get("coupon_value").getAsLong());
        assertEquals(total - 10000, price.get("pay_price").getAsLong());
        // Two usable ids come back; the expired coupon is left out.
        assertEquals(2, price.getAsJsonArray("coupon_ids").size());

        final String before = shadowOf(webView).getLastEvaluatedJavascript();
        // Opens the coupon screen with big as current and both ids offered.
        call("couponSelect", "{\"coupon_id\":" + big + ",\"coupon_ids\":[" + small + "," + big + "]}", false);
        WalletCouponSelectActivity screen = openedScreen(WalletCouponSelectActivity.class);
        // Row 0's activate control picks small, which comes back with value 5000.
        row(findList(screen.findViewById(R.id.fl_bar_content)), 0).findViewById(R.id.tv_go_active).performClick();
        JsonObject picked = answer(before);
        assertEquals(small, picked.get("coupon_id").getAsLong());
        assertEquals(5000, picked.get("coupon_value").getAsLong());

        price = call("orderPrice", "{\"data\":{" + order + ",\"coupon_id\":" + small + "}}", true);
        // Naming small in the order moves pay_price to total minus 5000.
        assertEquals(total - 5000, price.get("pay_price").getAsLong());
    }
}
