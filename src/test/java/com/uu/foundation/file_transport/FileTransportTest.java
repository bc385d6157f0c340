/*
 * Tests file downloads through FileManager and the opening of WebViewActivity, against the
 * StubServer that the class starts once for all its tests. The download helper hands a task to
 * FileManager's queue with a listener that writes into a one-element array. It then runs the main
 * looper through AppTestSupport.waitFor until either callback has fired, and returns what was
 * written. After each test the AppTestSupport rule drops the app's singletons, FileManager and
 * FileClient among them, so every test starts with a new queue.
 */
package com.uu.foundation.file_transport;

import android.content.Intent;
import android.webkit.WebView;

import com.uu.foundation.R;
import com.uu.foundation.common.web.WebViewActivity;
import com.uu.foundation.file_transport.task.FileBaseTask;
import com.uu.foundation.file_transport.task.fileDownloadTask.FileDownloadTask;
import com.uu.leasingCarClient.AppTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileTransportTest {

    /**
     * After each test this drops the listed singletons, clears FileClient and FileManager, and
     * empties DataDBManager's static maps, because Robolectric keeps statics between tests.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport();

    @BeforeClass
    public static void startServer() throws Exception {
        // Points HttpConstant and the FileConstant file prefix and upload host at the server's
        // url; this must happen before the first test, whose Application start-up requests go to
        // the server.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    /** Downloads the server's file through FileManager's queue: the path it was saved to, or "error " and the message. */
    private static String download(FileDownloadTask task, FileBaseTask.UpLoadProgress progress) throws Exception {
        // The slot stays null until a callback writes to it; that null is what waitFor polls for.
        final String[] done = new String[1];
        FileManager.getInstance().startFileTask(task, progress, new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String path) {
                done[0] = path;
            }

            @Override
            public void onError(String message) {
                // The prefix sets a failure apart from a saved path; the missing-file test
                // compares the whole string.
                done[0] = "error " + message;
            }
        });
        // The callbacks arrive through the main looper, so waitFor idles it between checks and
        // fails after 1000 rounds of 10 ms.
        AppTestSupport.waitFor("the download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0] != null;
            }
        });
        return done[0];
    }

    @Test
    public void aFileIsDownloadedWithItsProgress() throws Exception {
        // 200 * 1024 = 204800 bytes, enough to be reported in more than one progress step. The
        // values repeat 0 to 255 (wrapping to negative bytes), so a lost or reordered chunk
        // changes the contents.
        byte[] bytes = new byte[200 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        // Served under "files/", the same prefix that startServer puts into
        // FileConstant.sQiNiuPrefix.
        AppTestSupport.server.putFile("contract.pdf", bytes);
        final List<Long> progress = new ArrayList<>();
        String done = download(FileManager.getInstance().downloadTaskForUrl(AppTestSupport.server.url() + "files/contract.pdf"),
                new FileBaseTask.UpLoadProgress() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean finished) {
                        // Only bytesRead is kept; the finished flag and the content length are not
                        // checked.
                        progress.add(bytesRead);
                    }
                });
        // On failure, done holds "error ..." rather than a path, so reading the file fails the
        // test.
        assertArrayEquals(bytes, Files.readAllBytes(new File(done).toPath()));
        assertTrue(progress.size() > 1);
        // The last report must equal the full size, 204800.
        assertEquals(Long.valueOf(bytes.length), progress.get(progress.size() - 1));
    }

    @Test
    public void aMissingFileIsAnErrorAndNotSaved() throws Exception {
        FileDownloadTask task = FileManager.getInstance().downloadTaskForUrl(AppTestSupport.server.url() + "files/missing.pdf");
        // A null progress listener is passed; the expected string is the error prefix plus the
        // message the download task reports.
        assertEquals("error 下载失败", download(task, null));
        // The cast reaches hasCached, which must be false: nothing from the failed response is
        // kept.
        assertFalse(((com.uu.foundation.file_transport.task.fileDownloadTask.okhttp.FileOkHttpDownloadTask) task).hasCached());
    }

    @Test
    public void theWebPageLoadsTheUrlItIsGiven() {
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow application.
        WebViewActivity.intentToWebView(RuntimeEnvironment.getApplication(), "帮助", "http://wap.carhire.example/app/help");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create, start and resume, which is when the activity hands its URL to the
        // WebView.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://wap.carhire.example/app/help", shadowOf(webView).getLastLoadedUrl());
        // The title passed as the second argument must appear in the activity's title view.
        assertEquals("帮助", activity.getTitleTextView().getText().toString());
    }
}
