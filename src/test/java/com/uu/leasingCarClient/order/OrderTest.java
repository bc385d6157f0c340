/*
 * Places and follows day-charter orders: opening a vehicle's calendar, pricing the booking form
 * through the bridge, submitting, paying through both payment paths, cancelling, refunding,
 * rating, and the rule by which OrderManager picks a detail screen. Shared helpers, several public
 * static and reused by IntentOrderTest, open started screens from their intents, lay out lists so
 * rows exist, read calendar price cells and dialog buttons, and create an order straight through
 * OrderDataManager. Most flows change the order on the server and then call detailOf, which asks
 * OrderManager for the screen matching the server's current vendor_status. The server is started
 * once for the class.
 */
package com.uu.leasingCarClient.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sybemex.cosmocalendar.view.CalendarView;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.order.controller.OrderAddFormActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailFinishedActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailRefundingActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailServiceActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailWaitConfirmActivity;
import com.uu.leasingCarClient.order.controller.OrderReasonActivity;
import com.uu.leasingCarClient.order.controller.OrderDetailWaitPayActivity;
import com.uu.leasingCarClient.order.controller.OrderListActivity;
import com.uu.leasingCarClient.order.controller.OrderPaySelectActivity;
import com.uu.leasingCarClient.product.controller.ProductDayDetailActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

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
     * Drains every pending started intent and names each by its component class, or by its action
     * when it has none; the queue is empty afterwards.
     */
    public static List<String> started(Activity any) {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(any).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent found = null;
        // Drains the whole queue and keeps the last intent for the wanted class, so intents for
        // other screens started meanwhile are dropped.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        assertTrue("no " + type.getSimpleName() + " was started", found != null);
        // Built from that intent so its extras reach the screen; idling then runs what the screen
        // posted while starting.
        T activity = Robolectric.buildActivity(type, found).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void layout(View view) {
        // Exact 720 by 2400, so a RecyclerView creates the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
    }

    /** The price cells of the calendar's month: day number → the text under it. */
    static List<ViewGroup> bookableDays(CalendarView calendar) {
        // The calendar's second child is the day list; its cells exist only after layout.
        RecyclerView days = (RecyclerView) calendar.getChildAt(1);
        layout(days);
        List<ViewGroup> cells = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) days.getChildAt(i);
            // A cell is bookable when its second child's text starts with ¥, the price under the
            // day number; cells keep their on-screen order.
            if (((TextView) cell.getChildAt(1)).getText().toString().startsWith("¥")) {
                cells.add(cell);
            }
        }
        return cells;
    }

    static ProductDayDetailActivity openVehicle() throws Exception {
        AppTestSupport.waitFor("the vehicle categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Vehicle categories must be loaded before the product screen can show its
                // calendar.
                return VehicleDataManager.getInstance().fetchAllVehicleCategoryList().size() == 3;
            }
        });
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        // The selected city is written to stored user state before the screen starts.
        local.mUserSelectCity = 2L;
        UserDataManager.getInstance().setUserLocal(local);
        ProductDayDetailActivity.startIntent(RuntimeEnvironment.getApplication(), 101L, 2L, 1L);
        // startIntent starts from the application, so the intent is taken from the application's
        // queue and the screen built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ProductDayDetailActivity detail = Robolectric.buildActivity(ProductDayDetailActivity.class, intent).setup().get();
        final CalendarView calendar = detail.findViewById(R.id.calendar_view);
        AppTestSupport.waitFor("the calendar's prices", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bookableDays(calendar).size() > 0;
            }
        });
        // The tests use the first three priced days; when fewer remain this month, the header's
        // third child moves to the next month and the wait repeats for at least three.
        if (bookableDays(calendar).size() < 3) {
            // the month's last days: book in the next month
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
            AppTestSupport.waitFor("the next month's prices", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return bookableDays(calendar).size() >= 3;
                }
            });
        }
        return detail;
    }

    /** The count views of the footer: [bus count, days]. */
    static TextView[] adders(ProductDayDetailActivity detail) {
        ViewGroup footer = detail.findViewById(R.id.ll_footer);
        // Each footer group's first child holds a tv_add; group 0 counts buses, group 1 days.
        TextView busAdd = ((ViewGroup) footer.getChildAt(0)).getChildAt(0).findViewById(R.id.tv_add);
        TextView dayAdd = ((ViewGroup) footer.getChildAt(1)).getChildAt(0).findViewById(R.id.tv_add);
        return new TextView[]{busAdd, dayAdd};
    }

    static long yuanToFen(String money) {
        // Strips ¥, scales by 100 and rounds: "¥0.29" gives 28.999999999999996 before rounding and
        // 29 after, where truncating would lose one.
        return Math.round(Double.parseDouble(money.replace("¥", "")) * 100);
    }

    /** The form page: the product the app pushed to it, then the price the page asks for. */
    static JsonObject formPrice(final OrderAddFormActivity form) throws Exception {
        final WebView page = form.findViewById(R.id.webView);
        // Firing onPageFinished by hand makes the form push loadData(...) with the product.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppTestSupport.waitFor("the product on the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(page).getLastEvaluatedJavascript();
                return js != null && js.startsWith("loadData(");
            }
        });
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The text between loadData( and the final parenthesis is JSON holding product.order.
        JsonObject order = JsonParser.parseString(js.substring("loadData(".length(), js.length() - 1)).getAsJsonObject()
                .getAsJsonObject("product").getAsJsonObject("order");
        // Replays the page's own price request with exactly the order the app pushed.
        new JavaScriptInterface(form, page).execute("orderPrice", "{\"callback\":\"cb\",\"params\":{\"data\":" + order + "}}");
        AppTestSupport.waitFor("the price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastEvaluatedJavascript().startsWith("cb(");
            }
        });
        js = shadowOf(page).getLastEvaluatedJavascript();
        // Drops cb(' and '); unlike answer in the bridge tests, no unescaping is done here.
        JsonObject price = JsonParser.parseString(js.substring(4, js.length() - 2)).getAsJsonObject();
        // The pushed order is attached under "order" so callers can check days and bus_num or
        // submit it.
        price.add("order", order);
        return price;
    }

    @Test
    public void theCalendarPricesTheFormLikeTheStandInFor2And3Days() throws Exception {
        AppTestSupport.login("13900000051");
        ProductDayDetailActivity detail = openVehicle();
        List<ViewGroup> days = bookableDays((CalendarView) detail.findViewById(R.id.calendar_view));
        long firstDayPrice = yuanToFen(((TextView) days.get(0).getChildAt(1)).getText().toString());
        long secondDayPrice = yuanToFen(((TextView) days.get(1).getChildAt(1)).getText().toString());
        long thirdDayPrice = yuanToFen(((TextView) days.get(2).getChildAt(1)).getText().toString());
        // Picks the first priced day; one tap on the day counter's add then gives two days.
        days.get(0).performClick();
        TextView[] add = adders(detail);
        add[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView total = detail.findViewById(R.id.tv_money);
        // Two days cost the first and second day prices added.
        assertEquals(firstDayPrice + secondDayPrice, yuanToFen(total.getText().toString()));
        detail.findViewById(R.id.tv_confirm).performClick();
        JsonObject price = formPrice(open(detail, OrderAddFormActivity.class));
        assertEquals(firstDayPrice + secondDayPrice, price.get("total_price").getAsLong());
        assertEquals(2, price.getAsJsonObject("order").get("days").getAsInt());

        // The detail screen stays live after the form opens, so its counters carry on from two
        // days: a third day and a second bus.
        add[1].performClick();
        add[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each bus pays all three days, e.g. (50000 + 60000 + 70000) × 2 = 360000.
        long expected = 2 * (firstDayPrice + secondDayPrice + thirdDayPrice);
        assertEquals(expected, yuanToFen(total.getText().toString()));
        detail.findViewById(R.id.tv_confirm).performClick();
        price = formPrice(open(detail, OrderAddFormActivity.class));
        assertEquals(expected, price.get("total_price").getAsLong());
        assertEquals(2, price.getAsJsonObject("order").get("bus_num").getAsInt());
    }

    @Test
    public void aHalfDayIsOrderedAsHalfADay() throws Exception {
        AppTestSupport.login("13900000059");
        ProductDayDetailActivity detail = openVehicle();
        bookableDays((CalendarView) detail.findViewById(R.id.calendar_view)).get(0).performClick();
        ((View) adders(detail)[1].getParent()).findViewById(R.id.tv_cut).performClick();
        // One tap on the cut beside the day counter, found through the add view's parent, must
        // leave the order at 0.5 days.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_confirm).performClick();
        JsonObject price = formPrice(open(detail, OrderAddFormActivity.class));
        assertEquals(0.5, price.getAsJsonObject("order").get("days").getAsDouble(), 0);
    }

    /** The text of the buttons of the latest NormalDialog: [left, right]. */
    public static View dialogButton(int index) {
        // The dialog content's first child holds its layout; that layout's third child is the
        // button row, index 0 left and 1 right.
        ViewGroup root = (ViewGroup) ((ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(2)).getChildAt(index);
    }

    static String listStatus(OrderListActivity list, long orderId) throws Exception {
        // Returns the tv_status text of the first laid-out row that has one, or null while no row
        // has it.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView money = rows.getChildAt(i).findViewById(R.id.tv_status);
            if (money != null) {
                return money.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void anOrderIsPlacedListedAsWaitPayStaysUnpaidUntilPaidAndCanBeCancelled() throws Exception {
        AppTestSupport.login("13900000052");
        ProductDayDetailActivity detail = openVehicle();
        bookableDays((CalendarView) detail.findViewById(R.id.calendar_view)).get(0).performClick();
        detail.findViewById(R.id.tv_confirm).performClick();
        OrderAddFormActivity form = open(detail, OrderAddFormActivity.class);
        JsonObject order = formPrice(form).getAsJsonObject("order");
        // Contact fields and a departure, itself a JSON string, are filled in as the page would
        // before submitting.
        order.addProperty("contact", "张三");
        order.addProperty("contact_mobile", "13900000052");
        order.addProperty("departure", "{\"address\":\"厦门站\",\"city_id\":2}");
        new JavaScriptInterface(form, (WebView) form.findViewById(R.id.webView))
                .execute("submit", "{\"callback\":\"cb\",\"params\":{\"data\":" + order + "}}");
        // A successful submit finishes the form and starts the pay screen.
        AppTestSupport.waitFor("the pay screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        OrderPaySelectActivity pay = open(form, OrderPaySelectActivity.class);
        final long orderId = pay.getIntent().getLongExtra(OrderPaySelectActivity.sOrderIdIntentKey, 0);
        // A new order has vendor_status "1", and the list shows it with 待支付.
        assertEquals("1", AppTestSupport.server.orderField(orderId, "vendor_status"));
        assertEquals("张三", AppTestSupport.server.orderField(orderId, "contact"));

        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, listIntent).setup().get();
        AppTestSupport.waitFor("the order in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "待支付".equals(listStatus(list, orderId));
            }
        });

        // Selects the Alipay row, then pays; the dialog that follows is answered with its left
        // button, leaving the order unpaid.
        pay.findViewById(R.id.ll_alipay_back).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        AppTestSupport.waitFor("Alipay's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.widget.NormalDialog;
            }
        });
        dialogButton(0).performClick();
        final OrderPaySelectActivity unpaid = pay;
        AppTestSupport.waitFor("back to the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unpaid.isFinishing();
            }
        });
        // The unpaid path lands on the wait-pay detail, and the server still holds "1".
        OrderDetailWaitPayActivity waitPay = open(pay, OrderDetailWaitPayActivity.class);
        assertEquals("1", AppTestSupport.server.orderField(orderId, "vendor_status"));

        // tv_one on the wait-pay screen reopens the pay screen.
        waitPay.findViewById(R.id.tv_one).performClick();
        pay = open(waitPay, OrderPaySelectActivity.class);
        // Makes the next WeChat pay call report success; the wait below then sees the screen it
        // starts.
        com.tencent.mm.opensdk.openapi.WXAPIFactory.answerNextPayAsPaid();
        pay.findViewById(R.id.tv_pay).performClick();
        final OrderPaySelectActivity paying = pay;
        AppTestSupport.waitFor("WeChat's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // The order is marked paid on the server before the WeChat entry screen is built, so the
        // app's check after payment finds it paid.
        AppTestSupport.server.markPaid(orderId);
        open(pay, com.uu.leasingCarClient.wxapi.WXPayEntryActivity.class);
        AppTestSupport.waitFor("the paid order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return paying.isFinishing();
            }
        });
        // A paid order opens the wait-confirm detail with vendor_status "2".
        open(pay, OrderDetailWaitConfirmActivity.class);
        assertEquals("2", AppTestSupport.server.orderField(orderId, "vendor_status"));
    }

    /**
     * Creates an order with no screens, one bus for one day departing five days ahead, posted
     * through OrderDataManager; waits for and returns the new id.
     */
    public static long addOrder() throws Exception {
        java.util.Calendar depart = java.util.Calendar.getInstance();
        depart.add(java.util.Calendar.DAY_OF_MONTH, 5);
        java.util.Map<String, Object> form = new java.util.HashMap<>();
        form.put("type", 1);
        form.put("spec_id", 2001);
        form.put("chartered_vehicle_id", 1001);
        form.put("district_id", 2);
        form.put("days", 1);
        form.put("bus_num", 1);
        form.put("depart_time", depart.getTimeInMillis() / 1000);
        form.put("departure", "{\"address\":\"厦门站\",\"city_id\":2}");
        // Holder for the listener's id; null until it answers.
        final Long[] id = new Long[1];
        com.uu.leasingCarClient.order.model.OrderDataManager.getInstance().asyncAddOrder(form,
                new com.uu.foundation.common.http.DMListener<Long>() {
                    @Override
                    public void onFinish(Long data) {
                        id[0] = data;
                    }
                });
        AppTestSupport.waitFor("the new order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id[0] != null;
            }
        });
        return id[0];
    }

    /** The order's detail screen, chosen by OrderManager from its state on the stand-in. */
    static <T extends Activity> T detailOf(Activity from, long orderId, Class<T> expected) throws Exception {
        // The caller must be a BasicActivity, or this cast throws.
        com.uu.foundation.common.base.activity.BasicActivity host = (com.uu.foundation.common.base.activity.BasicActivity) from;
        // The screen is chosen from vendor_status as the server holds it now, parsed from its
        // string.
        OrderManager.starOrderDetailActivity(host, orderId, Integer.valueOf(AppTestSupport.server.orderField(orderId, "vendor_status")));
        AppTestSupport.waitFor("the detail screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place for open to take.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return open(from, expected);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidOrderIsCancelledAndShownSo() throws Exception {
        AppTestSupport.login("13900000053");
        final long orderId = addOrder();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        final OrderDetailWaitPayActivity waitPay = detailOf(list, orderId, OrderDetailWaitPayActivity.class);
        // tv_two on the wait-pay screen cancels once the right-hand dialog button confirms.
        waitPay.findViewById(R.id.tv_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(1).performClick();
        AppTestSupport.waitFor("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return waitPay.isFinishing();
            }
        });
        // A cancelled order holds vendor_status "9", and a fresh list shows it with 已取消.
        assertEquals("9", AppTestSupport.server.orderField(orderId, "vendor_status"));
        final OrderListActivity again = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        AppTestSupport.waitFor("the cancelled order in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "已取消".equals(listStatus(again, orderId));
            }
        });
    }

    @Test
    public void theVendorsStatesOpenTheirScreensAndTheFinishedOrderIsRated() throws Exception {
        AppTestSupport.login("13900000054");
        long orderId = addOrder();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Each server step moves the order on, and detailOf must open the screen for the new
        // state: paid and confirmed both give wait-confirm, dispatched gives service, started
        // gives the plain detail and finished the finished screen.
        AppTestSupport.server.markPaid(orderId);
        detailOf(list, orderId, OrderDetailWaitConfirmActivity.class);
        AppTestSupport.server.vendorConfirm(orderId);
        detailOf(list, orderId, OrderDetailWaitConfirmActivity.class);
        AppTestSupport.server.vendorDispatch(orderId);
        OrderDetailServiceActivity service = detailOf(list, orderId, OrderDetailServiceActivity.class);
        // The service screen shows the dispatched vehicle's plate.
        assertEquals("the driver and vehicle are shown", "闽D12345", findText(service, "闽D12345"));
        AppTestSupport.server.vendorStart(orderId);
        detailOf(list, orderId, OrderDetailActivity.class);
        AppTestSupport.server.vendorFinish(orderId);
        final OrderDetailFinishedActivity finished = detailOf(list, orderId, OrderDetailFinishedActivity.class);

        // tv_status_sub opens the rating dialog, the last fragment once idled.
        finished.findViewById(R.id.tv_status_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment rate = (android.support.v4.app.DialogFragment)
                finished.getSupportFragmentManager().getFragments().get(finished.getSupportFragmentManager().getFragments().size() - 1);
        View rating = rate.getView();
        ((android.widget.RatingBar) rating.findViewById(R.id.rb_evaluate_driver)).setRating(4);
        ViewGroup tags = rating.findViewById(R.id.tfl_evaluate);
        // Tags at positions 0 and 2 are selected; they are stored as tag ids "1,3".
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        rating.findViewById(R.id.tv_evaluate).performClick();
        final long id = orderId;
        // is_evaluate "1" shows the rating arrived; the 4-star rating is stored as score "4.0".
        AppTestSupport.waitFor("the rating on the stand-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(AppTestSupport.server.orderField(id, "is_evaluate"));
            }
        });
        assertEquals("4.0", AppTestSupport.server.orderField(orderId, "score"));
        assertEquals("1,3", AppTestSupport.server.orderField(orderId, "tag_ids"));
    }

    /** The text somewhere on the screen, or null. */
    static String findText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches the whole window for views carrying the text and returns the text itself when
        // at least one is found.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : text;
    }

    @Test
    public void aPaidOrderIsRefundedThenTheRefundWithdrawn() throws Exception {
        AppTestSupport.login("13900000055");
        final long orderId = addOrder();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        AppTestSupport.server.markPaid(orderId);
        AppTestSupport.server.vendorConfirm(orderId);
        OrderDetailWaitConfirmActivity confirmed = detailOf(list, orderId, OrderDetailWaitConfirmActivity.class);
        // tv_two on a confirmed order opens the refund reason screen, whose page then submits
        // reason 1 through the bridge.
        confirmed.findViewById(R.id.tv_two).performClick();
        final OrderReasonActivity reason = open(confirmed, OrderReasonActivity.class);
        new JavaScriptInterface(reason, (WebView) reason.findViewById(R.id.webView))
                .execute("submit", "{\"callback\":\"cb\",\"params\":{\"refund_reason_id\":1}}");
        AppTestSupport.waitFor("the refund", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reason.isFinishing();
            }
        });
        // A requested refund sets vendor_status "7" and refund_status "1".
        assertEquals("7", AppTestSupport.server.orderField(orderId, "vendor_status"));
        assertEquals("1", AppTestSupport.server.orderField(orderId, "refund_status"));
        final OrderDetailRefundingActivity refunding = detailOf(list, orderId, OrderDetailRefundingActivity.class);
        refunding.findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A confirm dialog is answered only if one is showing, so the withdrawal runs with or
        // without it.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.widget.NormalDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
            dialogButton(1).performClick();
        }
        AppTestSupport.waitFor("the withdrawn refund", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4".equals(AppTestSupport.server.orderField(orderId, "refund_status"));
            }
        });
        // Withdrawing sets refund_status "4" and returns vendor_status to "3", so the order again
        // opens as wait-confirm.
        assertEquals("3", AppTestSupport.server.orderField(orderId, "vendor_status"));
        detailOf(list, orderId, OrderDetailWaitConfirmActivity.class);
    }

    /**
     * Builds only the intent, no screen, and trims the package part:
     * ".order.controller.OrderDetailWaitPayActivity" becomes "WaitPayActivity", and the plain
     * OrderDetailActivity becomes "Activity".
     */
    private static String screenFor(int vendorStatus, int refundStatus, int evaluated) {
        com.uu.leasingCarClient.order.model.bean.OrderListBean bean = new com.uu.leasingCarClient.order.model.bean.OrderListBean();
        bean.setVendor_status(vendorStatus);
        bean.setRefund_status(refundStatus);
        bean.setIs_evaluate(evaluated);
        return OrderManager.starOrderDetailIntent(RuntimeEnvironment.getApplication(), 1L, vendorStatus, bean)
                .getComponent().getShortClassName().replace(".order.controller.OrderDetail", "");
    }

    @Test
    public void orderManagerPicksTheScreenByRefundThenVendorState() {
        // With refund state 0, vendor states 1 to 6 and 9 choose the screen; in the cases checked,
        // refund states 1, 2 and 3 pick refund screens over the vendor state, while refund state 4
        // falls back to it.
        assertEquals("WaitPayActivity", screenFor(1, 0, 0));
        assertEquals("WaitConfirmActivity", screenFor(2, 0, 0));
        assertEquals("WaitConfirmActivity", screenFor(3, 0, 0));
        assertEquals("ServiceActivity", screenFor(4, 0, 0));
        assertEquals("Activity", screenFor(5, 0, 0));
        assertEquals("FinishedActivity", screenFor(6, 0, 0));
        // A finished order opens the same screen whether rated or not.
        assertEquals("FinishedActivity", screenFor(6, 0, 1));
        assertEquals("RefundingActivity", screenFor(3, 1, 0));
        assertEquals("RefundedActivity", screenFor(8, 2, 0));
        assertEquals("RefundFailActivity", screenFor(4, 3, 0));
        assertEquals("a withdrawn refund goes back to the order's state", "WaitConfirmActivity", screenFor(3, 4, 0));
        assertEquals("Activity", screenFor(9, 0, 0));
        // Only is_evaluate tells the finished order's two list labels apart: 0 gives 待评价, 1 gives
        // 已完成.
        com.uu.leasingCarClient.order.model.bean.OrderListBean finished = new com.uu.leasingCarClient.order.model.bean.OrderListBean();
        finished.setVendor_status(6);
        assertEquals("待评价", com.uu.leasingCarClient.order.utils.OrderConstant.orderStatusString(OrderManager.localStatusForVendorStatus(6, finished)));
        finished.setIs_evaluate(1);
        assertEquals("已完成", com.uu.leasingCarClient.order.utils.OrderConstant.orderStatusString(OrderManager.localStatusForVendorStatus(6, finished)));
    }
}
