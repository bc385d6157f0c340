/*
 * Launches the app the way Android would: it asks the package manager for the launcher intent,
 * builds that activity, and waits until CityDataManager holds at least one city as a sign that the
 * start-up requests were answered. Then it measures and lays out the window's decor view at a
 * fixed 720 by 1280 and walks the view tree to print the visible texts. Finally it draws the tree
 * into a bitmap and writes it as a PNG. Native graphics mode lets draw() produce real pixels.
 * Apart from waitFor's timeout, nothing is asserted.
 */
package com.uu.leasingCarClient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.leasingCarClient.common.city.model.CityDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start (README): the stand-in server, then the app as Android starts it under Robolectric (the manifest's
 * Application, then its launcher activity); it waits for the first answers, prints the texts the screen shows and
 * saves a picture of it to target/start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
        // The URL is printed so the run shows where the app's requests are sent.
        System.out.println("stand-in server: " + AppTestSupport.server.url());
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /**
     * Depth-first walk: a TextView is printed only when shown and non-empty, and every ViewGroup's
     * children are visited in index order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its start-up work runs
        // before the wait.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        AppTestSupport.waitFor("the first answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CityDataManager.getInstance().fetchCityNum() > 0;
            }
        });
        View screen = activity.getWindow().getDecorView();
        // Exact measure specs fix the view size to match the bitmap below; without layout, draw()
        // would have no bounds to paint.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        System.out.println(type.getSimpleName() + " shows:");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run.
        File picture = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + picture.getAbsolutePath());
    }
}
