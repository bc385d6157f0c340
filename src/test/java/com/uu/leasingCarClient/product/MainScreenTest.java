package com.uu.leasingCarClient.product;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.view.spaceView.SpaceItemView;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.controller.CitySelectActivity;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.order.OrderTest;
import com.uu.leasingCarClient.product.controller.ProductDayDetailActivity;
import com.uu.leasingCarClient.product.controller.ProductMainActivity;
import com.uu.leasingCarClient.product.controller.fragment.ProductListFragment;
import com.uu.leasingCarClient.splash.controller.AdAlterDialogActivity;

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

/**
 * The main screen as the start opens it: the launcher intent of the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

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

    private ProductMainActivity main;

    private void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = (ProductMainActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher).setup().get();
        AppTestSupport.waitFor("the cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.uu.leasingCarClient.common.city.model.CityDataManager.getInstance().fetchCityNum() == 5;
            }
        });
    }

    private RecyclerView dayList() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductListFragment) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                OrderTest.layout(list);
                return list;
            }
        }
        throw new AssertionError("no day-rental list");
    }

    private List<String> dayRows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = dayList();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    private void waitForRows(final String expected) throws Exception {
        AppTestSupport.waitFor("the rows " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dayRows().toString().equals(expected);
            }
        });
    }

    private CitySelectActivity cityScreen() {
        main.getTitleTextView().performClick();
        return OrderTest.open(main, CitySelectActivity.class);
    }

    private android.widget.CheckBox cityRow(RecyclerView list, String name) {
        OrderTest.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.checkBox);
            if (box != null && name.equals(((TextView) box).getText().toString())) {
                return (android.widget.CheckBox) box;
            }
        }
        throw new AssertionError("no city " + name);
    }

    private static RecyclerView listIn(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = listIn(((android.view.ViewGroup) root).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void theStartAsksForACityAndTheLocationAttemptLeavesItSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_empty).getVisibility());
        assertEquals("请选择城市", ((TextView) main.findViewById(R.id.tv_empty_title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.content_layout).getVisibility());
        assertEquals("选择城市", main.getTitleTextView().getText().toString());
    }

    @Test
    public void aChosenCityListsItsVehiclesAndItsAdAndAnotherCityChangesTheList() throws Exception {
        start();
        CitySelectActivity cities = cityScreen();
        cityRow(listIn(cities.findViewById(R.id.fl_bar_content)), "厦门").performClick();
        assertEquals("厦门", main.getTitleTextView().getText().toString());
        waitForRows("[7座商务车, 19座中巴]");
        AdAlterDialogActivity ad = OrderTest.open(main, AdAlterDialogActivity.class);
        assertEquals("厦门包车季", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());

        dayList().getChildAt(0).performClick();
        waitForRows("[7座商务车, 厦门顺达租车, 鹭岛旅游客运, , 19座中巴]".replace(", , ", ", "));
        dayList().getChildAt(1).performClick();
        assertTrue(OrderTest.started(main).contains(ProductDayDetailActivity.class.getName()));

        cities = cityScreen();
        RecyclerView cityList = listIn(cities.findViewById(R.id.fl_bar_content));
        OrderTest.layout(cityList);
        cityList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment search = (android.support.v4.app.DialogFragment)
                cities.getSupportFragmentManager().getFragments().get(cities.getSupportFragmentManager().getFragments().size() - 1);
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("fuzhou");
        shadowOf(Looper.getMainLooper()).idle();
        cityRow(listIn(search.getView()), "福州").performClick();
        assertEquals("福州", main.getTitleTextView().getText().toString());
        waitForRows("[45座大巴]");

        cities = cityScreen();
        cityRow(listIn(cities.findViewById(R.id.fl_bar_content)), "北京").performClick();
        waitForRows("[京城旅游租车, 首都客运包车]");
    }

    @Test
    public void theCityScreensLetterIndexTakesATouchWithNoLetters() throws Exception {
        start();
        com.uu.foundation.common.view.LetterIndex letters = cityScreen().findViewById(R.id.letter);
        letters.setList(new ArrayList<String>());
        letters.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 1000, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(letters.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 99, 500, 0)));
    }

    /** The device's launcher takes badge broadcasts (ShortcutBadger's default badger); the last count it got. */
    private static int launcherBadge() {
        int count = -1;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                count = intent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    @Test
    public void theDrawerOpensFromTheBarAndTheCountsFollowTheLogin() throws Exception {
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "BadgeReceiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        start();
        main.findViewById(R.id.ll_bar_back).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.main_left_drawer_layout)));

        AppTestSupport.login("13900000081");
        final TextView unread = main.findViewById(R.id.ll_red_dot);
        AppTestSupport.waitFor("the unread count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE && unread.getText().toString().equals("1");
            }
        });
        assertEquals(1, launcherBadge());
        final SpaceItemView tabs = main.findViewById(R.id.spaceView);
        assertEquals(View.GONE, tabs.getRedDot(1).getVisibility());

        LoginDataManager.getInstance().logoutRequest(null);
        AppTestSupport.waitFor("the cleared counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.GONE;
            }
        });
        assertEquals(0, launcherBadge());
    }
}
