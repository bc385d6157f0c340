/*
 * Walks a quote request, an intent order, from the page's submit through vendor bids, a refusal
 * and an acceptance that becomes an order, and separately through a cancellation. openMain logs
 * in, fixes the selected city and finds the quotes fragment in the main activity; askForAQuote
 * sends the page's submit through a bridge on that fragment's web view and returns the new intent
 * order's id. detail and bids open a quote's detail screen and wait for its bid rows, while
 * OrderTest's helpers press dialog buttons and open started screens. Server state is checked
 * through AppTestSupport.server fields read as strings.
 */
package com.uu.leasingCarClient.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.order.controller.OrderDetailActivity;
import com.uu.leasingCarClient.order.controller.OrderIntentAddFormActivity;
import com.uu.leasingCarClient.order.controller.OrderIntentDetailActivity;
import com.uu.leasingCarClient.order.controller.OrderPaySelectActivity;
import com.uu.leasingCarClient.product.controller.ProductMainActivity;
import com.uu.leasingCarClient.product.controller.fragment.ProductWaitOfferFragment;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentOrderTest {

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
     * Set by openMain; quotes is read by askForAQuote and by the cancel test.
     */
    private ProductMainActivity main;
    private ProductWaitOfferFragment quotes;

    private void openMain(String mobile) throws Exception {
        AppTestSupport.login(mobile);
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        // The city goes into the stored user state before the main activity is built, so the
        // activity starts with city 2.
        local.mUserSelectCity = 2L;
        UserDataManager.getInstance().setUserLocal(local);
        main = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last fragment of the quotes type; quotes stays null if none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductWaitOfferFragment) {
                quotes = (ProductWaitOfferFragment) fragment;
            }
        }
    }

    /** The quote form's submit, as the page sends it. */
    private long askForAQuote(final String arrival) throws Exception {
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DAY_OF_MONTH, 4);
        WebView page = quotes.getView().findViewById(R.id.webView);
        // departure and arrival travel as JSON strings inside the params, so their quotes are
        // escaped twice: \\\" in Java becomes \" in the envelope and a plain " once the page's
        // string is parsed.
        new JavaScriptInterface(main, page).execute("submit", "{\"callback\":\"cb\",\"params\":{"
                + "\"departure\":\"{\\\"address\\\":\\\"厦门站\\\",\\\"city_id\\\":2}\","
                + "\"arrival\":\"{\\\"address\\\":\\\"" + arrival + "\\\",\\\"city_id\\\":2}\","
                + "\"depart_time\":" + depart.getTimeInMillis() / 1000 + ",\"days\":2,\"bus_category_id\":1,\"bus_num\":2}}");
        final ViewGroup list = quotes.getView().findViewById(R.id.ll_header_view);
        // Row count before the submit, so the wait below sees exactly one new row.
        final int before = list.getChildCount();
        AppTestSupport.waitFor("the quote in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == before + 1;
            }
        });
        // The new row sits at the old count, the end of the list, and shows the departure address.
        assertEquals("厦门站", ((TextView) list.getChildAt(before).findViewById(R.id.tv_location)).getText().toString());
        return lastIntentId();
    }

    private static long lastIntentId() {
        // Scans ids from 200 down and returns the first the server knows as an intent order, the
        // highest such id up to 200; other ids throw and are skipped.
        for (long id = 200; id > 0; id--) {
            try {
                if (AppTestSupport.server.intentField(id, "status") != null) {
                    return id;
                }
            } catch (RuntimeException e) {
                // not an intent order
            }
        }
        // Reached only when no id from 1 to 200 is an intent order.
        throw new AssertionError("no intent order");
    }

    private OrderIntentDetailActivity detail(long intentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderIntentDetailActivity.class);
        // The id goes in under OrderDetailActivity's key.
        intent.putExtra(OrderDetailActivity.sOrderIdKey, intentId);
        final OrderIntentDetailActivity detail = Robolectric.buildActivity(OrderIntentDetailActivity.class, intent).setup().get();
        return detail;
    }

    private static ViewGroup bids(final OrderIntentDetailActivity detail, final int count) throws Exception {
        AppTestSupport.waitFor("the bids", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup bids = detail.findViewById(R.id.content_bg);
                // Waits for the exact count, since the bid rows may be built after the screen
                // appears.
                return bids != null && bids.getChildCount() == count;
            }
        });
        return detail.findViewById(R.id.content_bg);
    }

    @Test
    public void aQuoteGetsBidsOneIsRefusedAnotherBecomesAnOrderAtItsPrice() throws Exception {
        openMain("13900000061");
        long intentId = askForAQuote("鼓浪屿");
        // A new quote has status "1" and keeps the two buses from the form.
        assertEquals("1", AppTestSupport.server.intentField(intentId, "status"));
        assertEquals("2", AppTestSupport.server.intentField(intentId, "bus_num"));

        // The server has two vendors bid and reports that count.
        assertEquals(2, AppTestSupport.server.vendorsBid(intentId));
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // A push of message_type 5 naming the quote must show the red dot at index 1 of the main
        // activity's tab bar.
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"message_type\":5,\"id\":" + intentId + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        AppTestSupport.waitFor("the count on the tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((com.uu.foundation.common.view.spaceView.SpaceItemView) main.findViewById(R.id.spaceView))
                        .getRedDot(1).getVisibility() == View.VISIBLE;
            }
        });

        OrderIntentDetailActivity detail = detail(intentId);
        ViewGroup bids = bids(detail, 2);
        assertEquals("厦门顺达租车", ((TextView) bids.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // ".00" is stripped so the amount compares whether or not cents are shown.
        assertEquals("¥ 3200", ((TextView) bids.getChildAt(0).findViewById(R.id.tv_money)).getText().toString().replace(".00", ""));
        assertEquals("¥ 3000", ((TextView) bids.getChildAt(1).findViewById(R.id.tv_money)).getText().toString().replace(".00", ""));

        // Refusing opens a confirm dialog; idling shows it and the right-hand button confirms.
        bids.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTest.dialogButton(1).performClick();
        final OrderIntentDetailActivity refused = detail;
        AppTestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.isFinishing();
            }
        });
        // Kept for the end, where pricing this refused bid must fail.
        long refusedBid = AppTestSupport.server.bidId(intentId, 0);
        assertEquals("3", AppTestSupport.server.bidField(intentId, 0, "status"));

        detail = detail(intentId);
        bids = bids(detail, 2);
        // After reloading, the refused bid's accept control is hidden.
        assertEquals("a refused bid can't be picked", View.GONE, bids.getChildAt(0).findViewById(R.id.tv_ok).getVisibility());
        bids.getChildAt(1).findViewById(R.id.tv_ok).performClick();
        final OrderIntentAddFormActivity form = OrderTest.open(detail, OrderIntentAddFormActivity.class);
        final WebView page = form.findViewById(R.id.webView);
        // Calling the client's onPageFinished by hand makes the form push loadData(...) with the
        // product to the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // Strips loadData( and the closing parenthesis to leave the JSON argument.
        JsonObject product = JsonParser.parseString(js.substring("loadData(".length(), js.length() - 1)).getAsJsonObject()
                .getAsJsonObject("product");
        // The product on the form carries the accepted bid's company.
        assertEquals(AppTestSupport.server.bidField(intentId, 1, "company"), product.get("vendorName").getAsString());
        JsonObject order = product.getAsJsonObject("order");
        JavaScriptInterface bridge = new JavaScriptInterface(form, page);
        // intent_order_bid_id is copied from the order the form pushed, so the page asks for the
        // accepted bid's price.
        bridge.execute("orderIntentPrice", "{\"callback\":\"cb\",\"params\":{\"data\":{\"intent_order_id\":" + intentId
                + ",\"intent_order_bid_id\":" + order.get("intent_order_bid_id") + "}}}");
        AppTestSupport.waitFor("the bid's price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastEvaluatedJavascript().startsWith("cb(");
            }
        });
        // 300000 is the accepted bid's shown ¥ 3000 times 100.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"total_price\":300000"));
        // The order as pushed is submitted unchanged.
        bridge.execute("submit", "{\"callback\":\"cb\",\"params\":{\"data\":" + order + "}}");
        AppTestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        OrderPaySelectActivity pay = OrderTest.open(form, OrderPaySelectActivity.class);
        long orderId = pay.getIntent().getLongExtra(OrderPaySelectActivity.sOrderIdIntentKey, 0);
        assertEquals("300000", AppTestSupport.server.orderField(orderId, "total_price"));
        // The resulting order has type "3", and the quote moves to status "2".
        assertEquals("3", AppTestSupport.server.orderField(orderId, "type"));
        assertEquals("2", AppTestSupport.server.intentField(intentId, "status"));

        // Pricing the refused bid after the quote became an order ends in a toast instead of a
        // callback.
        bridge.execute("orderIntentPrice", "{\"callback\":\"cb\",\"params\":{\"data\":{\"intent_order_id\":" + intentId
                + ",\"intent_order_bid_id\":" + refusedBid + "}}}");
        AppTestSupport.waitFor("the refusal of a bid no longer held", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "报价已失效".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aCancelledQuoteLeavesTheList() throws Exception {
        openMain("13900000062");
        // A first quote is made so the list still holds one row after the second is cancelled.
        askForAQuote("火车站");
        final long intentId = askForAQuote("机场");
        final OrderIntentDetailActivity detail = detail(intentId);
        AppTestSupport.waitFor("the quote without bids", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cancel control appears once the detail screen of this bidless quote has
                // loaded.
                return detail.findViewById(R.id.tv_cancel) != null;
            }
        });
        detail.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right-hand button of the confirm dialog.
        OrderTest.dialogButton(1).performClick();
        AppTestSupport.waitFor("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // Cancelling leaves status "4" on the server.
        assertEquals("4", AppTestSupport.server.intentField(intentId, "status"));
        // Tells the fragment the quotes changed, so it reloads the list.
        quotes.onOrderIntentDataDidChange();
        final ViewGroup list = quotes.getView().findViewById(R.id.ll_header_view);
        AppTestSupport.waitFor("the list without it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
    }
}
