/*
 * Runs HttpManager.get against a local HTTP server whose reply is chosen by the first path
 * segment, then checks how each reply reaches an HttpCallBack. The cases are typed data with the
 * login token sent as a header, a refused business code kept in the response, a 401 body that
 * raises the login prompt and opens the login screen, and bad bodies or server errors turned into
 * message-bearing errors. fetchCities points the request at a scene by rewriting sHttpPrefix and
 * waits for either callback. TestLogin records logout and names the login activity the test
 * expects to be started.
 */
package com.uu.foundation.common.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uu.foundation.application.AppContextUtils;
import com.uu.foundation.application.UApplication;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.login.compat.AccountCompat;
import com.uu.foundation.login.manager.LoginBaseDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.request.CityIncrementRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = UApplication.class)
public class HttpManagerTest {

    private static HttpServer server;

    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private static volatile String lastToken;

    /** 每个场景一个路径前缀：/状态码/响应体 由场景决定 */
    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path begins with a slash, so element 0 of the split is empty and element 1 is
            // the scene: /ok/x gives ok.
            String scene = exchange.getRequestURI().getPath().split("/")[1];
            int status = 200;
            String body;
            switch (scene) {
                case "ok":
                    lastToken = exchange.getRequestHeaders().getFirst("token");
                    body = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"id\":2,\"full_name\":\"厦门市\",\"level\":2}]}";
                    break;
                // These replies are HTTP 200 with a failing code in the body, so they arrive
                // through onResponse rather than onError.
                case "refused":
                    body = "{\"code\":403,\"msg\":\"城市不存在\",\"data\":null}";
                    break;
                case "timeout":
                    body = "{\"code\":401,\"msg\":\"token过期\"}";
                    break;
                case "broken":
                    body = "<html>oops</html>";
                    break;
                default:
                    // Any other scene, such as down, gets HTTP 500.
                    status = 500;
                    body = "error";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length given is in UTF-8 bytes, not chars, because the Chinese messages take
            // several bytes each; a known length sends a fixed-length body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Filled by whichever callback fires; done lets the polling loop stop early.
     */
    private static class Result {
        BasicResponse<List<CityBean>> response;
        Exception error;
        boolean done;
    }

    private Result fetchCities(String scene) throws InterruptedException {
        // The scene becomes the first path segment of each request built on this prefix, which the
        // handler switches on.
        HttpConstant.sHttpPrefix = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + scene + "/";
        final Result result = new Result();
        HttpManager.get(new CityIncrementRequest(), new HttpCallBack<BasicResponse<List<CityBean>>>() {
            @Override
            public void onResponse(BasicResponse<List<CityBean>> response) {
                result.response = response;
                result.done = true;
            }

            @Override
            public void onError(Call call, Exception e) {
                // super.onError runs first, then errorTransform turns the exception into the one
                // whose message the last test compares.
                super.onError(call, e);
                result.error = errorTransform(e);
                result.done = true;
            }
        });
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so callbacks posted there can run.
        for (int i = 0; i < 500 && !result.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from " + scene, result.done);
        return result;
    }

    @Test
    public void successDeliversTypedDataWithTheToken() throws Exception {
        LoginBaseDataManager login = new TestLogin();
        // The ok handler must see this token in the token header.
        login.mUserToken = "t-1";
        AppContextUtils.setLoginManager(login);
        Result result = fetchCities("ok");
        assertTrue(result.response.isSuccess());
        CityBean city = result.response.getData().get(0);
        assertEquals(Long.valueOf(2), city.getId());
        assertEquals("厦门市", city.getFull_name());
        assertEquals("t-1", lastToken);
    }

    @Test
    public void refusedResultKeepsCodeAndMsg() throws Exception {
        Result result = fetchCities("refused");
        assertFalse(result.response.isSuccess());
        assertEquals(403, result.response.getCode());
        assertEquals("城市不存在", result.response.getMsg());
    }

    @Test
    public void tokenTimeoutPromptsThenOpensTheLoginScreen() throws Exception {
        TestLogin login = new TestLogin();
        AppContextUtils.setLoginManager(login);
        Field prompt = AccountCompat.class.getDeclaredField("accountCompat");
        prompt.setAccessible(true);
        prompt.set(null, null); // no prompt left showing by an earlier test's screen
        // The login screen is later read as the next activity started from this activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = fetchCities("timeout");
        assertEquals(401, result.response.getCode());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前账号在其它的移动设备上登录，如非本人操作，请注意账号信息安全",
                shadowOf(dialog).getMessage().toString());

        // Confirming the prompt is what leads to logoutRequest and the login screen, as the checks
        // after the idle show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.loggedOut);
        assertEquals(TestLogin.LoginScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badBodyAndServerErrorBecomeMessages() throws Exception {
        assertEquals("数据出问题啦", fetchCities("broken").error.getMessage());
        assertEquals("服务器出错啦", fetchCities("down").error.getMessage());
    }

    @Test
    public void default0AdaptersTurnEmptyAndWrongValuesToZero() {
        // buildGson is taken from a throwaway callback to get its configured Gson. Empty strings,
        // the non-numeric level and the object for amap_city_code all become 0, while a null
        // parent_id stays null.
        CityBean city = new HttpCallBack<CityBean>() {
            @Override
            public void onResponse(CityBean response) {
            }
        }.buildGson().fromJson("{\"id\":\"\",\"level\":\"二\",\"latitude\":\"\",\"longitude\":null,"
                + "\"amap_city_code\":{},\"parent_id\":null}", CityBean.class);
        assertEquals(Long.valueOf(0), city.getId());
        assertEquals(Integer.valueOf(0), city.getLevel());
        assertEquals(0.0, city.getLatitude(), 0);
        assertEquals(Long.valueOf(0), city.getAmap_city_code());
        assertEquals(null, city.getParent_id());
    }

    /**
     * logoutRequest never calls its listener; it only records that a logout was asked for.
     */
    static class TestLogin extends LoginBaseDataManager {
        boolean loggedOut;

        static class LoginScreen extends Activity {
        }

        @Override
        public void logoutRequest(DMListener<Boolean> onDMListener) {
            loggedOut = true;
        }

        @Override
        public Class loginActivityClass() {
            return LoginScreen.class;
        }
    }
}
