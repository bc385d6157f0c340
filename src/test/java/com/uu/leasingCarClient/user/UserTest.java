/*
 * Robolectric tests that drive the app's user screens against a test server started once for the
 * class. They cover a drawer login with a wrong and then a right verification code, menu items
 * that need a login, logout from the settings screen, the profile page and its edit, sharing from
 * the popularize screen, and a refused token at startup. The helpers lay out the drawer list so
 * its rows exist, read the queue of started screens, and fill in the login form. The static
 * server, the LoginDataManager singleton and Robolectric's single started-activity queue are
 * shared across steps, so tests drain that queue before asserting on what a click started.
 */
package com.uu.leasingCarClient.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.login.controller.LoginActivity;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.product.controller.ProductMainActivity;
import com.uu.leasingCarClient.order.controller.OrderListActivity;
import com.uu.leasingCarClient.user.controller.UserAboutActivity;
import com.uu.leasingCarClient.user.controller.UserInfoActivity;
import com.uu.leasingCarClient.user.controller.UserInfoEditActivity;
import com.uu.leasingCarClient.user.controller.UserPopularizeActivity;
import com.uu.leasingCarClient.user.controller.UserSetActivity;
import com.uu.leasingCarClient.wallet.controller.WalletMainActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Per-test support object; the last test calls its restart to launch the app fresh.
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
     * A RecyclerView creates no child rows until it is measured and laid out, so it is forced to
     * exactly 480 by 1600 before getChildAt is used. It is laid out again on every call so the
     * rows match the adapter's current data, for example after a login changes the header.
     */
    private static RecyclerView drawer(ProductMainActivity main) {
        RecyclerView list = main.findViewById(R.id.main_left_drawer_layout).findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String header(ProductMainActivity main) {
        // Row 0 of the drawer is the header, and its tv_title holds the user name or the
        // not-logged-in text.
        return ((TextView) drawer(main).getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Pops the next started intent and checks that it targets the expected class. It then builds
     * the activity from that same intent so its extras arrive, and idles the main looper so work
     * posted during setup runs. It throws a NullPointerException if nothing was started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screens started since the last look (Robolectric keeps one queue for the app). */
    private static java.util.List<String> started(Activity any) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Drains the queue completely, so a later call sees only screens started after this one.
        // Implicit intents have no component and are recorded by their action.
        for (Intent intent; (intent = shadowOf(any).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Types the mobile, requests a code, and submits either that code or a wrong one made by
     * prefixing "x". The server's previous code is read before the tap, so the wait passes only
     * once a new code is issued. This matters when the same number is used twice, as in the first
     * test. The final click only sends the request, so callers wait for its outcome.
     */
    private static void logInOn(LoginActivity login, final String mobile, boolean rightCode) throws Exception {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        final String previous = AppTestSupport.server.verifyCodeFor(mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        AppTestSupport.waitFor("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = AppTestSupport.server.verifyCodeFor(mobile);
                return code != null && !code.equals(previous);
            }
        });
        String code = AppTestSupport.server.verifyCodeFor(mobile);
        ((EditText) login.findViewById(R.id.et_code)).setText(rightCode ? code : "x" + code);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void aLoginFromTheDrawerShowsTheUserAndAWrongCodeIsRefused() throws Exception {
        // The drawer header starts with the not-logged-in text, and tapping it opens the login
        // screen.
        final ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", header(main));
        drawer(main).getChildAt(0).performClick();
        final LoginActivity login = next(main, LoginActivity.class);

        // A wrong code must show the error toast and leave the login screen open.
        logInOn(login, "13900000041", false);
        AppTestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!login.isFinishing());

        // With the right code the login closes and opens the user info screen. The header then
        // shows the prefix followed by the mobile's last four digits, 0041 for 13900000041.
        logInOn(login, "13900000041", true);
        AppTestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(started(login).contains(UserInfoActivity.class.getName()));
        AppTestSupport.waitFor("the user in the drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header(main).equals("用户0041");
            }
        });
        assertTrue(LoginDataManager.getInstance().isLogin());
    }

    /**
     * Clicks the first laid-out row whose textView2 matches the title. Rows without that view,
     * such as the header, are skipped. An item that falls outside the 1600-pixel layout is not
     * found and fails the test.
     */
    private static void tapMenu(ProductMainActivity main, String title) {
        RecyclerView list = drawer(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View text = row.findViewById(R.id.textView2);
            if (text != null && title.equals(((TextView) text).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /**
     * While logged out, the wallet item routes through the login. Once the login finishes, the
     * wallet screen it was asked for is in the queue.
     */
    @Test
    public void aMenuItemNeedingALoginOpensTheLoginFirstThenItsScreen() throws Exception {
        ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapMenu(main, "钱包");
        final LoginActivity login = next(main, LoginActivity.class);
        logInOn(login, "13900000042", true);
        AppTestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(started(login).contains(WalletMainActivity.class.getName()));
        // started(login) already emptied the shared queue, so index 0 is the order screen this tap
        // starts directly.
        tapMenu(main, "订单");
        assertEquals("logged in, the screen opens at once", OrderListActivity.class.getName(), started(main).get(0));
    }

    @Test
    public void logOutFromTheSettingsEmptiesTheDrawer() throws Exception {
        final ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        // Logs in through the support object rather than the login form.
        AppTestSupport.login("13900000043");
        AppTestSupport.waitFor("the user in the drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header(main).equals("用户0043");
            }
        });
        tapMenu(main, "设置");
        UserSetActivity settings = next(main, UserSetActivity.class);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The fourth settings row's button opens the logout confirmation dialog.
        list.getChildAt(3).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reaches the confirming button by position inside the dialog's content view: the third
        // child of the alert layout, then its second button. A change to the dialog layout moves
        // this target.
        android.view.ViewGroup alert = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) alert.getChildAt(2)).getChildAt(1).performClick();
        AppTestSupport.waitFor("the logged-out drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header(main).equals("未登录");
            }
        });
        // Logging out closes the settings screen, clears the login state and removes the stored
        // uid from the "login" preferences.
        assertTrue(settings.isFinishing());
        assertTrue(!LoginDataManager.getInstance().isLogin());
        assertEquals(null, new com.uu.foundation.sp.SPUtils("login").getLong("uid"));
    }

    @Test
    public void userInfoShowsTheProfileAndAnEditIsSavedAndShownAfter() throws Exception {
        final long uid = AppTestSupport.login("13900000044").id;
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final android.webkit.WebView page = info.findViewById(R.id.webView);
        // The shadow WebView does not call onPageFinished itself, so the test calls it with the
        // last loaded URL. That triggers the loadData script carrying the profile.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        AppTestSupport.waitFor("the profile on the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(page).getLastEvaluatedJavascript();
                return js != null && js.startsWith("loadData(") && js.contains("用户0044");
            }
        });
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("index.html#/user/detail"));

        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // Submits the form JSON straight to the edit screen without the page. The server field is
        // then checked, and the info page must be fed again with the new nickname.
        edit.webViewDidSelectSubmit("{\"nickname\":\"王小明\"}");
        AppTestSupport.waitFor("the saved nickname", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王小明".equals(AppTestSupport.server.field(uid, "nickname"));
            }
        });
        AppTestSupport.waitFor("the page fed again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastEvaluatedJavascript().contains("王小明");
            }
        });
    }

    @Test
    public void popularizeSharesThroughTheChosenPlatform() {
        UserPopularizeActivity popularize = Robolectric.buildActivity(UserPopularizeActivity.class).setup().get();
        // OnekeyShare keeps the last platform and parameters in static fields, so the click on the
        // Moments row can be checked without a real share.
        popularize.findViewById(R.id.ll_weChat_m).performClick();
        assertEquals(WechatMoments.NAME, OnekeyShare.sLastPlatform.getName());
        assertEquals("U包车", OnekeyShare.sLastParams.title);
        assertEquals("专心做包车", OnekeyShare.sLastParams.text);
        assertEquals("http://www.baidu.com", OnekeyShare.sLastParams.url);
    }

    @Test
    public void aboutOpensAndARefusedTokenAtTheStartBringsOnePromptAndTheLoginScreenOnce() throws Exception {
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        android.webkit.WebView page = about.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("index.html#/about"));

        // Logs in, makes the server refuse the current tokens, and relaunches through the launcher
        // intent, so the startup requests are refused.
        AppTestSupport.login("13900000045");
        AppTestSupport.server.expireTokens();
        app.restart();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class, launcher).setup().get();
        AppTestSupport.waitFor("the prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !prompts().isEmpty();
            }
        });
        // About half a second of idling after the first prompt lets any other refused requests
        // raise their own prompts before the count is checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("the start's refused requests bring one prompt", 1, prompts().size());
        // Empties the queue first, so the next check sees only what the positive button starts:
        // exactly one login screen.
        started(main);
        prompts().get(0).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(LoginActivity.class.getName()), started(main));
        AppTestSupport.waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !LoginDataManager.getInstance().isLogin();
            }
        });
    }

    /** The account prompts showing now. */
    private static java.util.List<android.app.AlertDialog> prompts() {
        // Only dialogs still showing count, so prompts that were dismissed are not counted.
        java.util.List<android.app.AlertDialog> shown = new java.util.ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                shown.add((android.app.AlertDialog) dialog);
            }
        }
        return shown;
    }
}
