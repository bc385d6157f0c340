package com.uu.leasingCarClient;

import android.os.Looper;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.file_transport.FileManager;
import com.uu.foundation.file_transport.system.FileClient;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.common.http.HttpConstant;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.login.model.bean.LoginBean;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the stand-in server: the server for a test class, waiting for answers, a login,
 * and the app's singletons dropped after each test (Robolectric makes a new Application for each test, the statics
 * stay).
 */
public class AppTestSupport extends ExternalResource {

    public static StubServer server;

    /**
     * These names are relative to com.uu.leasingCarClient. A singleton left off this list keeps
     * its state, and the previous Application, into the next test.
     */
    private static final String[] SINGLETONS = {
            "application.AppManager", "login.model.LoginDataManager", "common.push.PushManager",
            "common.city.model.CityDataManager", "common.vehicle.model.VehicleDataManager", "common.tags.model.TagDataManager",
            "order.model.OrderDataManager", "wallet.model.WalletDataManager", "message.model.MessageDataManager",
            "user.model.UserDataManager", "product.model.ProductDataManager", "splash.SplashManager"};

    /** Call from @BeforeClass: the start-up requests of the first test go to this server. */
    public static void startServer() throws Exception {
        // Port 0 takes any free port, so url() is the only way to learn the address.
        server = new StubServer(0);
        // These statics are read by the app, so they must be set before the test's Application
        // makes its start-up requests.
        HttpConstant.sHttpPrefix = server.url();
        FileConstant.sQiNiuPrefix = server.url() + "files/";
        FileConstant.sQiNiuUploadHost = server.url().substring("http://".length(), server.url().length() - 1);
    }

    public static void stopServer() {
        server.stop();
    }

    @Override
    protected void after() {
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName("com.uu.leasingCarClient." + name).getDeclaredFields()) {
                    // Only static fields of the class's own type (the instance holder) are nulled.
                    // Other statics are kept.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == field.getDeclaringClass()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            FileClient.clearInstance();
            FileManager.clearInstance();
            // The maps are emptied in place, not replaced. get(null) requires every Map field here
            // to be static.
            for (Field field : DataDBManager.class.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((Map) field.get(null)).clear();
                }
            }
        } catch (Exception e) {
            // after() cannot throw checked exceptions. A wrong name in SINGLETONS fails the test
            // here.
            throw new RuntimeException(e);
        }
    }

    /** A new start of the app on the same device: fresh singletons, then UUApplication.onCreate again. */
    public void restart() {
        // Singletons go first so onCreate builds new ones. Preferences and database files stay, as
        // on a device restart.
        after();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 1000 rounds of 10 ms is about 10 s, plus the time idle takes. The condition is checked
        // after each idle, so work posted to the main looper has run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Fails the test with the name of what never happened.
        assertTrue("timed out waiting for " + what, false);
    }

    /** Logs in through LoginDataManager with the code the server made for the phone number. */
    public static LoginBean login(final String mobile) throws Exception {
        final Object[] result = new Object[1];
        LoginDataManager.getInstance().asyncFetchVerifyCode(mobile, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                // The code is asked for only after the first request finishes, because the server
                // makes the code on that request.
                LoginDataManager.getInstance().asyncLogin(mobile, server.verifyCodeFor(mobile), new DMListener<LoginBean>() {
                    @Override
                    public void onFinish(LoginBean data) {
                        result[0] = data;
                    }
                });
            }
        });
        waitFor("login of " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return (LoginBean) result[0];
    }
}
