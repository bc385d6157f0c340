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
import com.uu.leasingCarClient.user.controller.UserInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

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

    private static RecyclerView drawer(ProductMainActivity main) {
        RecyclerView list = main.findViewById(R.id.main_left_drawer_layout).findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String header(ProductMainActivity main) {
        return ((TextView) drawer(main).getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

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
        for (Intent intent; (intent = shadowOf(any).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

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
        final ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", header(main));
        drawer(main).getChildAt(0).performClick();
        final LoginActivity login = next(main, LoginActivity.class);

        logInOn(login, "13900000041", false);
        AppTestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!login.isFinishing());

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
}
