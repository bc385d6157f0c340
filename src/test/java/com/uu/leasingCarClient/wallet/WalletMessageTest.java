/*
 * Robolectric tests of the wallet, coupon popup, message list and order push, run against a test
 * server that AppTestSupport starts once for the whole class. Each test that needs a user logs in
 * through loginWithCity with its own mobile number and has the server seed coupons, orders,
 * payments or refunds. It then builds activities with Robolectric and polls with
 * AppTestSupport.waitFor until the asynchronous fetches arrive. Screens are checked by reading
 * their laid-out RecyclerView rows through rows() and text(). The unread message count is read
 * through unread(), which blocks until the data manager's listener answers.
 */
package com.uu.leasingCarClient.wallet;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.message.controller.MessageListActivity;
import com.uu.leasingCarClient.message.model.MessageDataManager;
import com.uu.leasingCarClient.message.model.bean.MessageUnreadBean;
import com.uu.leasingCarClient.message.model.bean.MessageViewBean;
import com.uu.leasingCarClient.message.utils.MessageUtils;
import com.uu.leasingCarClient.order.OrderTest;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.product.controller.ProductMainActivity;
import com.uu.leasingCarClient.user.controller.UserCouponAlterActivity;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.uu.leasingCarClient.wallet.controller.WalletMainActivity;
import com.uu.leasingCarClient.wallet.controller.WalletReducedPriceListActivity;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletMessageTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport();

    /**
     * One server serves all five tests, so data seeded by one test stays on the server for the
     * tests that run after it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * A RecyclerView has child views only after it is laid out, so OrderTest.layout runs first.
     * Without it the list would be empty. Only the rows that are attached after layout are
     * counted, so a list longer than the screen can give fewer rows than it has items.
     */
    private static List<View> rows(RecyclerView list) {
        OrderTest.layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * The id must name a TextView inside the row. Any other view type fails with a
     * ClassCastException, and an id not in the row fails with a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getUserLocal's object is changed and then handed back through setUserLocal, so the selected
     * city is saved and not only edited in memory. The returned uid is what the server's seeding
     * calls take.
     */
    private static long loginWithCity(String mobile) throws Exception {
        long uid = AppTestSupport.login(mobile).id;
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        local.mUserSelectCity = 2L;
        UserDataManager.getInstance().setUserLocal(local);
        return uid;
    }

    @Test
    public void theWalletShowsItsItemsAndOnlyTheCouponsValidNow() throws Exception {
        // Amounts and thresholds are given in cents and formatted as yuan. 5000 with threshold
        // 30000 must show as 50 with "满300可用", in either integer or two-decimal form.
        long uid = loginWithCity("13900000071");
        AppTestSupport.server.giveCoupon(uid, "立减50", 5000, 30000, "2099-12-31");
        AppTestSupport.server.giveCoupon(uid, "无门槛20", 2000, 0, "2099-12-31");
        AppTestSupport.server.giveCoupon(uid, "过期券", 9900, 0, "2001-01-01");
        final WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        // The wait is on all three coupons, the expired one included. This proves the data manager
        // holds it, so its absence later comes from the coupon screen's date filter and not from
        // the fetch.
        AppTestSupport.waitFor("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WalletDataManager.getInstance().fetchAllWalletCouponList().size() == 3;
            }
        });
        RecyclerView items = wallet.findViewById(R.id.recyclerView);
        assertEquals(3, rows(items).size());
        // Row 1 of the wallet menu is the coupon entry, and clicking it is what opens the coupon
        // list.
        assertEquals("优惠券", text(rows(items).get(1), R.id.textView18));

        rows(items).get(1).performClick();
        WalletReducedPriceListActivity coupons = OrderTest.open(wallet, WalletReducedPriceListActivity.class);
        List<View> valid = rows((RecyclerView) coupons.findViewById(R.id.recyclerView));
        List<String> shown = new ArrayList<>();
        for (View row : valid) {
            shown.add(text(row, R.id.tv_title) + " " + text(row, R.id.tv_money) + " " + text(row, R.id.tv_money_hint));
        }
        assertTrue(shown.toString(), shown.contains("立减50 50 满300可用") || shown.contains("立减50 50.00 满300.00可用"));
        assertEquals("the expired coupon is left out", 2, shown.size());
        assertFalse(shown.toString().contains("过期券"));
    }

    @Test
    public void aNewUsersPushedCouponsOpenThePopupOnce() throws Exception {
        loginWithCity("13900000072");
        final ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        // A one-element array lets the anonymous Callable record the intent it finds, because
        // captured locals must be final.
        final Intent[] popupIntent = new Intent[1];
        AppTestSupport.waitFor("the coupon popup", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Started intents are drained one by one until the popup's intent turns up, so any
                // other activity that the main screen starts first is skipped over.
                for (Intent intent; popupIntent[0] == null && (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(UserCouponAlterActivity.class.getName())) {
                        popupIntent[0] = intent;
                    }
                }
                return popupIntent[0] != null;
            }
        });
        UserCouponAlterActivity popup = Robolectric.buildActivity(UserCouponAlterActivity.class, popupIntent[0]).setup().get();
        // The popup is built from the captured intent and is expected to lay out two coupon
        // entries.
        assertEquals(2, ((android.view.ViewGroup) popup.findViewById(R.id.ll_coupon_bg)).getChildCount());

        ProductMainActivity again = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        // The absence of an event can't be polled for. Instead the main looper is idled 50 times
        // with 10 ms pauses, about half a second, to let the second screen's asynchronous work
        // post before its started intents are checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (Intent intent; (intent = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(intent.getComponent() != null && intent.getComponent().getClassName().equals(UserCouponAlterActivity.class.getName()));
        }
    }

    private static int unread() throws Exception {
        // The count starts at -1 and not 0 because 0 is a valid answer. waitFor can only tell that
        // the listener has run once the value is non-negative.
        final int[] num = {-1};
        MessageDataManager.getInstance().asyncFetchUnreadCount(new DMListener<MessageUnreadBean>() {
            @Override
            public void onFinish(MessageUnreadBean data) {
                num[0] = data.getNum();
            }
        });
        AppTestSupport.waitFor("the unread count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return num[0] >= 0;
            }
        });
        return num[0];
    }

    @Test
    public void theMessagesOfThreeKindsAreListedAndReadingThemClearsTheCount() throws Exception {
        loginWithCity("13900000073");
        // Both orders are paid and then confirmed by the vendor, and each confirmation adds an
        // "order confirmed" message. The second order also gets a refund request and an approved
        // review, which adds the refund message. Together with the welcome message that makes 4
        // unread.
        long confirmed = OrderTest.addOrder();
        AppTestSupport.server.markPaid(confirmed);
        AppTestSupport.server.vendorConfirm(confirmed);
        long refunded = OrderTest.addOrder();
        AppTestSupport.server.markPaid(refunded);
        AppTestSupport.server.vendorConfirm(refunded);
        AppTestSupport.server.refundForTest(refunded, 1);
        AppTestSupport.server.reviewRefund(refunded, true);
        assertEquals(4, unread());

        // Nothing marks the messages read explicitly. Loading this list is what must bring the
        // unread count from 4 to 0.
        final MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        AppTestSupport.waitFor("the messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows((RecyclerView) messages.findViewById(R.id.recyclerView)).size() == 4;
            }
        });
        List<String> titles = new ArrayList<>();
        for (View row : rows((RecyclerView) messages.findViewById(R.id.recyclerView))) {
            titles.add(text(row, R.id.tv_title));
            // Dates must be formatted as yyyy.MM.dd HH:mm.
            assertTrue(text(row, R.id.tv_date).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));
        }
        assertEquals("[订单退款申请提醒, 订单确认提醒, 订单确认提醒, 欢迎使用UU租车]", titles.toString());
        assertEquals(0, unread());
    }

    @Test
    public void messageRowsReadTheirOwnValues() {
        Map<String, Object> content = new HashMap<>();
        // The numbers are doubles, as JSON parsed into a Map gives them. The bean must still print
        // 3.0 as "3辆" and 2.0 as "2天", without a decimal part.
        content.put("days", 2.0);
        content.put("bus_num", 3.0);
        // The departure value is itself a JSON string, and the bean must pull its address field
        // out of it.
        content.put("departure", "{\"address\":\"厦门站\",\"city_id\":2}");
        // Indexes 7 and 4 depend on the order of MessageUtils.fetchAllMessageBean, so reordering
        // that list breaks this test.
        MessageViewBean quote = MessageUtils.fetchAllMessageBean().get(7);
        quote.noticeValue = content;
        assertEquals("3辆", quote.fetchValueStringForName("数量"));
        assertEquals("2天", quote.fetchValueStringForName("天数"));
        MessageViewBean hourAhead = MessageUtils.fetchAllMessageBean().get(4);
        hourAhead.noticeValue = content;
        assertEquals("厦门站", hourAhead.fetchValueStringForName("出发地址"));
    }

    @Test
    public void anOrderPushShowsANotificationAndSyncsOrdersAndMessages() throws Exception {
        loginWithCity("13900000074");
        final long orderId = OrderTest.addOrder();
        final List<String> heard = new ArrayList<>();
        // The listener is a bare Object whose only hook is a public messageDataNeedChange method.
        // The assertion below requires it to be called exactly once for one push.
        MessageDataManager.getInstance().register(new Object() {
            public void messageDataNeedChange() {
                heard.add("messages");
            }
        });
        // The broadcast imitates JPush's custom-message intent, with message_type 1 and the
        // order's id in the JSON body.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_TITLE, "订单确认提醒");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"message_type\":1,\"id\":" + orderId + ",\"order_sn\":\"UU1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The push handling must fetch the order into OrderDataManager, and its arrival is what
        // the wait keys on.
        AppTestSupport.waitFor("the order sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderDataManager.getInstance().searchOrderForId(orderId) != null;
            }
        });
        assertEquals("[messages]", heard.toString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 3, and its title must be the push's title.
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals("订单确认提醒", shadowOf(notification).getContentTitle().toString());
    }
}
