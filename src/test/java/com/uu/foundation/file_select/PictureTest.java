/*
 * Drives picture picking end to end under Robolectric. A ContentProvider registered under the
 * MediaStore authority serves gallery paths of large single-colour PNGs. A UserInfoEditActivity
 * hosts a StaticWebView and its JavaScriptInterface, and the page's pictureSelect, submit and
 * pictureOpen commands run through that bridge. A pick opens an action sheet, then the camera or
 * MultiImageSelectorActivity; the result returns as JavaScript evaluated on webView, which answer
 * parses into key and scr. AppTestSupport runs the class's server, logs users in and provides
 * waitFor for asynchronous steps; the last tests cover the selector's preview, its single mode and
 * the big-picture screen.
 */
package com.uu.foundation.file_select;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uu.foundation.R;
import com.uu.foundation.common.activity.ShowBigPictureActivity;
import com.uu.foundation.common.utils.IntentConfig;
import com.uu.foundation.common.staticWeb.view.StaticWebView;
import com.uu.foundation.file_select.controller.MultiImageSelectorActivity;
import com.uu.foundation.file_select.controller.PicturePreviewActivity;
import com.uu.leasingCarClient.AppTestSupport;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.user.controller.UserInfoEditActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    /**
     * Applied around each test; the server it works with is started once for the whole class
     * below.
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

    /** The device's gallery: MediaStore's image paths. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates sees the paths a test sets; each
         * test clears it before adding its own two, and openGallery waits for exactly two.
         */
        static final List<String> sPaths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its uri, projection or selection, returns one DATA column with
            // a row per path in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : sPaths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes a 2400 by 1800 PNG of one colour into the external cache directory and returns its
     * path; the tests expect compression to make the copy smaller. name may include a
     * subdirectory, which must already exist.
     */
    private static String photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Set by each test before answer reads the script it last evaluated.
     */
    private StaticWebView webView;

    /**
     * The grid's adapter is filled asynchronously, so this waits until it reports the two gallery
     * pictures each test provides.
     */
    private static MultiImageSelectorActivity openGallery(Intent intent) throws Exception {
        final MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        AppTestSupport.waitFor("the gallery", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = selector.findViewById(R.id.grid);
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        return selector;
    }

    /** The page's pictureSelect, then the sheet's item: 0 相机, 1 从相册中选择. */
    private static void choose(JavaScriptInterface bridge, int item) {
        // Asks the bridge for a picture with callback cb; idling lets the sheet show, so its item
        // list can be found as child 1 of the dialog's root.
        bridge.execute("pictureSelect", "{\"callback\":\"cb\",\"params\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        items.performItemClick(null, item, item);
    }

    private JsonObject pickOnePicture(UserInfoEditActivity host, JavaScriptInterface bridge, int index) throws Exception {
        // The last script is kept so answer waits for a new one rather than returning the previous
        // pick's.
        final String before = shadowOf(webView).getLastEvaluatedJavascript();
        choose(bridge, 1);
        MultiImageSelectorActivity selector = openGallery(shadowOf(host).getNextStartedActivity());
        GridView grid = selector.findViewById(R.id.grid);
        // Clicks the gallery row at index with a row view built by the adapter, then send hands
        // the selection back to the host.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        selector.findViewById(R.id.send).performClick();
        return answer(before);
    }

    private JsonObject answer(final String before) throws Exception {
        AppTestSupport.waitFor("the picked picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(webView).getLastEvaluatedJavascript();
                return js != null && !js.equals(before);
            }
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The evaluated text wraps the JSON object in the callback call; cutting four characters
        // from the front and two from the end leaves only the object.
        return JsonParser.parseString(js.substring(4, js.length() - 2)).getAsJsonObject();
    }

    @Test
    public void twoGalleryPicturesAreCompressedUploadedAndComeBackAsUrls() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the selector's image queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.sPaths.clear();
        Gallery.sPaths.addAll(Arrays.asList(photo("a.png", Color.RED), photo("b.png", Color.BLUE)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // uid picks this user's profile on the server when the upload is checked.
        final long uid = AppTestSupport.login("13900000031").id;
        UserInfoEditActivity host = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        webView = new StaticWebView(host);
        JavaScriptInterface bridge = new JavaScriptInterface(host, webView);

        // Each pick opens a new sheet and selector; index 0 picks the red picture and index 1 the
        // blue one.
        JsonObject first = pickOnePicture(host, bridge, 0);
        JsonObject second = pickOnePicture(host, bridge, 1);
        String firstPath = first.get("key").getAsString().replace("file://", "");
        assertTrue("compressed below the original", new File(firstPath).length() < new File(Gallery.sPaths.get(0)).length());
        assertEquals(first.get("scr").getAsString(), new File(firstPath).getName());

        // submit sends both keys as avatar and cover, and the wait ends once the server holds a
        // file for the cover field.
        bridge.execute("submit", "{\"callback\":\"cb\",\"params\":{\"avatar\":\"" + first.get("key").getAsString()
                + "\",\"cover\":\"" + second.get("key").getAsString() + "\"}}");
        AppTestSupport.waitFor("the uploaded profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.server.file(AppTestSupport.server.field(uid, "cover")) != null;
            }
        });
        // The avatar field holds the scr name, and the stored bytes match the compressed file's
        // size, so the compressed copy was uploaded rather than the original.
        String avatar = AppTestSupport.server.field(uid, "avatar");
        assertEquals(first.get("scr").getAsString(), avatar);
        assertEquals(new File(firstPath).length(), AppTestSupport.server.file(avatar).length);
    }

    @Test
    public void aPhotoFromTheCameraComesBackAsAGalleryPickDoes() throws Exception {
        UserInfoEditActivity host = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        webView = new StaticWebView(host);
        choose(new JavaScriptInterface(host, webView), 0);
        // Item 0 starts the camera for a result, with a content URI as output and permission to
        // write to it.
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // An unrelated cancelled result for request 8 arrives first; the answer read below must
        // still be the camera photo.
        Intent other = new Intent("other");
        host.startActivityForResult(other, 8);
        shadowOf(host).receiveResult(other, Activity.RESULT_CANCELED, null);

        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        // Writes a JPEG to the output URI through the content resolver, as the camera would,
        // before the camera's OK result is delivered.
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        // null because no script has run on this new web view yet, so any evaluated script counts.
        JsonObject photo = answer(null);
        File picked = new File(photo.get("key").getAsString().replace("file://", ""));
        assertEquals(photo.get("scr").getAsString(), picked.getName());
        assertNotNull(android.graphics.BitmapFactory.decodeFile(picked.getPath()));
    }

    @Test
    public void thePreviewKeepsTheSelection() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.sPaths.clear();
        Gallery.sPaths.addAll(Arrays.asList(photo("c.png", Color.GREEN), photo("d.png", Color.YELLOW)));
        UserInfoEditActivity host = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        // picked collects the paths the listener receives when the selection is sent.
        MultiImageSelectorActivity.startMultiImageSelector(host, 2, 1, false, "确认", new com.uu.foundation.common.http.DMListener<List<String>>() {
            @Override
            public void onFinish(List<String> data) {
                picked.addAll(data);
            }
        });
        final MultiImageSelectorActivity selector = openGallery(shadowOf(host).getNextStartedActivity());
        GridView grid = selector.findViewById(R.id.grid);
        // Both pictures are selected without row views; preview then opens PicturePreviewActivity
        // for a result.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        selector.findViewById(R.id.preview).performClick();
        Intent previewIntent = shadowOf(selector).getNextStartedActivityForResult().intent;
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, previewIntent).setup().get();
        android.view.ViewGroup right = preview.findViewById(com.uu.foundation.R.id.ll_bar_right);
        android.widget.TextView order = (android.widget.TextView) right.getChildAt(0);
        // The bar's first right item shows 1 for the first picture; clicking it takes that picture
        // out of the selection, as the final pick shows.
        assertEquals("1", order.getText().toString());
        order.performClick();
        preview.onBackPressed();
        // The preview's result code and intent are handed back to the selector by hand, then 400
        // ms of idling lets it apply them; the tip then shows one selected picture.
        shadowOf(selector).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals("1", ((android.widget.TextView) selector.findViewById(R.id.tip)).getText().toString());
        // With originSize clicked, the sent path is the gallery file itself, not a compressed
        // copy.
        selector.findViewById(R.id.originSize).performClick();
        selector.findViewById(R.id.send).performClick();
        assertEquals(Arrays.asList(Gallery.sPaths.get(1)), picked);
    }

    @Test
    public void aSingleModePickReachesItsListenerCompressed() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.sPaths.clear();
        Gallery.sPaths.addAll(Arrays.asList(photo("e.png", Color.GRAY), photo("f.png", Color.BLACK)));
        UserInfoEditActivity host = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        // In single mode one tap returns the pick without send; the wait covers the compression
        // done before the listener is called.
        MultiImageSelectorActivity.startMultiImageSelector(host, 1, MultiImageSelectorActivity.MODE_SINGLE, false, "确认",
                new com.uu.foundation.common.http.DMListener<List<String>>() {
                    @Override
                    public void onFinish(List<String> data) {
                        picked.addAll(data);
                    }
                });
        MultiImageSelectorActivity selector = openGallery(shadowOf(host).getNextStartedActivity());
        ((GridView) selector.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        AppTestSupport.waitFor("the pick", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picked.size() == 1;
            }
        });
        assertTrue(new File(picked.get(0)).length() < new File(Gallery.sPaths.get(0)).length());
        // The last dialog shown during the pick has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A file with the same name in a subdirectory must compress to a different path than the
        // first, so the two copies do not share a file.
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "sub").mkdirs();
        assertNotEquals(picked.get(0), com.uu.foundation.file_select.utils.PictureUtil.compressImageIfNeed(photo("sub/e.png", Color.GRAY)));
    }

    @Test
    public void pictureOpenShowsTheBigPicture() throws Exception {
        UserInfoEditActivity host = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        webView = new StaticWebView(host);
        // The web view must allow neither file-URL access to other files nor universal access from
        // file URLs.
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs() || webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // The key is a file URL on the server; pictureOpen starts ShowBigPictureActivity with it
        // as the only image.
        new JavaScriptInterface(host, webView).execute("pictureOpen",
                "{\"callback\":\"cb\",\"params\":{\"key\":\"" + AppTestSupport.server.url() + "files/k1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowBigPictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppTestSupport.server.url() + "files/k1", intent.getStringArrayListExtra(IntentConfig.TAG_IMAGE_LIST).get(0));
        ShowBigPictureActivity big = Robolectric.buildActivity(ShowBigPictureActivity.class, intent).setup().get();
        // The big-picture screen's content is a ViewPager with one page for the one image.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
