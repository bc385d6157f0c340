/*
 * Drives the web bridge's execute method the way a page does, with a JSON envelope naming the
 * callback cb and carrying params, then reads the reply from the last JavaScript the shadowed
 * StaticWebView evaluated. Each test builds a fresh host activity and bridge through bridgeOn,
 * which also stores the web view that answer inspects, so bridgeOn must run before answer. Plugins
 * that show a picker are answered by clicking the dialog's submit button; others reach the server
 * started once per class, the host activity or the share screen.
 */
package com.uu.leasingCarClient.common.staticWeb;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.faucet.R;
import com.telnozo.view.pickerview.lib.WheelView;
import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.foundation.common.staticWeb.view.StaticWebView;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.user.controller.UserInfoEditActivity;
import com.uu.leasingCarClient.user.controller.UserPopularizeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge driven as a page drives it: window.native.execute(plugin, {"callback":"cb","params":...}), the answer read
 * back from the JavaScript the WebView evaluated.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

    /**
     * The rule wraps each test; the server below is started once for the whole class.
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

    private StaticWebView webView;

    /**
     * Replaces the stored webView every time, so answer reads the view of the most recently built
     * bridge.
     */
    private JavaScriptInterface bridgeOn(Activity host) {
        webView = new StaticWebView(host);
        return new JavaScriptInterface(host, webView);
    }

    /**
     * Wraps params into the envelope with callback cb, so a plugin that replies evaluates
     * cb('...'); idling the main looper then runs whatever the bridge posted there, such as a
     * dialog or the callback, before the test looks.
     */
    private static void call(JavaScriptInterface bridge, String plugin, String params) {
        bridge.execute(plugin, "{\"callback\":\"cb\",\"params\":" + params + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON handed back to the page's callback, unescaped as JavaScript would. */
    private JsonObject answer() throws Exception {
        // Polls until any JavaScript has been evaluated; a fresh view has none, so the first
        // evaluation is taken as the reply.
        AppTestSupport.waitFor("the page's callback", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastEvaluatedJavascript() != null;
            }
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Cuts the reply out of the quoted call: for cb('{"a":1}') the 4-character prefix and
        // 2-character suffix go, leaving {"a":1}.
        String literal = js.substring("cb('".length(), js.length() - "')".length());
        // Undoes the escaping as JavaScript would read it, \' to ' and then \\ to \, so a value
        // holding a quote or backslash parses back to the text sent.
        return JsonParser.parseString(literal.replace("\\'", "'").replace("\\\\", "\\")).getAsJsonObject();
    }

    private StaticWebActivity host() {
        // setup takes the host activity through create, start and resume.
        return Robolectric.buildActivity(StaticWebActivity.class).setup().get();
    }

    @Test
    public void timeSelectHandsBackThePickedTime() {
        JavaScriptInterface bridge = bridgeOn(host());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 30);
        // Seconds and milliseconds are zeroed because the picker's format yyyyMMdd HHmm keeps only
        // minutes; stray seconds would be lost on the way back and the exact comparison below
        // would fail.
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // datetime is sent in whole seconds, milliseconds divided by 1000.
        call(bridge, "timeSelect", "{\"format\":\"yyyyMMdd HHmm\",\"datetime\":" + day.getTimeInMillis() / 1000 + "}");
        // Confirms the picker without turning its wheels, so the time passed in is the one picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This plugin answers with a bare number in quotes, not JSON, so the whole evaluated
        // string is compared instead of going through answer.
        assertEquals("cb('" + day.getTimeInMillis() / 1000 + "')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void radioSelectShowsItsDefaultAndHandsBackThePick() throws Exception {
        JavaScriptInterface bridge = bridgeOn(host());
        call(bridge, "radioSelect", "{\"items\":[{\"itemId\":11,\"title\":\"个人\"},{\"itemId\":12,\"title\":\"公司\"}]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) dialog.findViewById(R.id.options1);
        // With no default given, the wheel opens on the first item.
        assertEquals(0, wheel.getCurrentItem());
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The first item's itemId, 11, comes back as selectId.
        assertEquals(11, answer().get("selectId").getAsInt());
    }

    @Test
    public void refundSeasonHandsBackRulesAndReasonsWithTheirQuotes() throws Exception {
        // Writes an apostrophe, double quotes and a backslash into reason 3 on the server, so the
        // reply exercises every escape answer undoes.
        AppTestSupport.server.adminUpdate("refund_reasons", 3, "reason", "It's \"other\" \\ reason");
        JavaScriptInterface bridge = bridgeOn(host());
        call(bridge, "refundSeason", "{}");
        JsonObject answer = answer();
        // Three rules come back, the first with 48 hours, and index 2 of reasons carries the text
        // written above.
        assertEquals(3, answer.getAsJsonArray("rules").size());
        assertEquals(48, answer.getAsJsonArray("rules").get(0).getAsJsonObject().get("hours").getAsInt());
        assertEquals("It's \"other\" \\ reason", answer.getAsJsonArray("reasons").get(2).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void submitReachesTheHostWhichSavesTheProfile() throws Exception {
        final long uid = AppTestSupport.login("13900000011").id;
        UserInfoEditActivity host = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // submit is handed on to the host, here the profile editor, whose save reaches the server;
        // the test polls the stored nickname instead of a callback.
        call(bridgeOn(host), "submit", "{\"nickname\":\"小王\"}");
        AppTestSupport.waitFor("the saved profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.server.field(uid, "nickname").equals("小王");
            }
        });
    }

    @Test
    public void shareReachesTheShareScreen() {
        UserPopularizeActivity host = Robolectric.buildActivity(UserPopularizeActivity.class).setup().get();
        call(bridgeOn(host), "share", "{\"title\":\"UU租车\",\"description\":\"包车出行\",\"share_url\":\"http://wap.carhire.example/app/x\",\"share_img\":\"\"}");
        // The plugin's title and description arrive as the share parameters' title and text.
        assertEquals("UU租车", OnekeyShare.sLastParams.title);
        assertEquals("包车出行", OnekeyShare.sLastParams.text);
    }

    @Test
    public void anUnknownPluginOrBadJsonIsLeftAlone() {
        JavaScriptInterface bridge = bridgeOn(host());
        call(bridge, "noSuchPlugin", "{}");
        // Called directly, because call would wrap the params into valid JSON; here the whole
        // envelope is malformed.
        bridge.execute("radioSelect", "{not json");
        shadowOf(Looper.getMainLooper()).idle();
        // Neither request evaluates any JavaScript, so no callback reaches the page.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
