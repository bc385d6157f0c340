/*
 * Uploads local files to Qiniu storage under a given key, and checks whether a key already exists
 * there. putPathWithKeyCheckExist probes the object's public URL on a single background thread. If
 * the object is found it reports that URL; otherwise it falls through to putPathWithKey.
 * putPathWithKey caches the upload token in mToken, fetches one through FileDataManager when the
 * cache is empty and then calls itself again, and drops the cached token when an upload reports it
 * invalid. Existence results are always delivered on the Android main thread.
 */
package com.uu.foundation.file_transport.system;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.file_transport.model.FileDataManager;
import com.uu.foundation.file_transport.utils.FileConstant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FileClient {
    public static FileClient getInstance()
    {
        if (sInstance == null) {
            sInstance = new FileClient();
        }
        return sInstance;
    }

    public static void clearInstance()
    {
        sInstance = null;
    }

    private FileClient()
    {
        // Files above putThreshhold (1024*1024 bytes) are sent in 512 KB chunks. Timeouts are 10 s
        // to connect and 60 s for a response. HTTPS and the storage zone come from FileConstant.
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(FileConstant.qiNiuUseHttps())
                .responseTimeout(60)
                .zone(FileConstant.qiNiuZone())
                .build();

        mUploadManager = new UploadManager(config);
    }

    public void putPathWithKeyCheckExist(final String path, final String key, final DMListener<String> listener)
    {
        // Every probe outcome, including a network error, reports true or false, so a failed check
        // leads to an upload rather than an error callback.
        asyncDoesObjectExist(key, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data)
            {
                if (data) {
                    if (listener != null) {
                        // For an object that already exists, the reported value is the URL built
                        // from the key, not an upload result.
                        String url = FileConstant.qiNiuUrl(key);
                        listener.onFinish(url);
                    }
                }
                else{
                    putPathWithKey(path,key,listener);
                }
            }
        });
    }

    public void putPathWithKey(final String path, final String key, final DMListener<String> listener)
    {
        // A null or empty cache triggers a fetch; the recursive call after storing the token then
        // takes the upload branch below.
        if (mToken == null || mToken.length() == 0) {
            asyncFetchToken(new DMListener<String>() {
                @Override
                public void onFinish(String data)
                {
                    // An empty token is reported as an error rather than stored, because storing
                    // it would make the recursive call fetch again without end.
                    if (data != null && data.length() > 0) {
                        mToken = data;
                        putPathWithKey(path, key, listener);
                    } else if (listener != null) {
                        listener.onError("获取上传凭证失败");
                    }
                }

                @Override
                public void onError(String error)
                {
                    super.onError(error);
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }
        else {
            // The final null is the upload options argument, so the SDK defaults apply.
            mUploadManager.put(path, key, mToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response)
                {
                    if (info.isOK()) {
                        if (listener != null) {
                            // On success the listener receives info.path from the SDK's response
                            // info.
                            listener.onFinish(info.path);
                        }
                    }
                    else if (info.statusCode == ResponseInfo.InvalidToken) { //token 过期
                        // Clearing the token makes the recursive call fetch a fresh one and retry
                        // the same path and key, so each expiry costs one extra token request.
                        mToken = null;
                        putPathWithKey(path, key, listener);
                    }
                    else{
                        if (listener != null) {
                            listener.onError(info.error);
                        }
                    }
                }
            }, null);

        }
    }

    private void asyncFetchToken(DMListener<String> listener)
    {
        FileDataManager.getInstance().asyncFetchToken(listener);
    }

    /**
     * Shared by all uploads through this instance until an invalid-token response clears it.
     */
    private String mToken;
    private UploadManager mUploadManager;


    //region 上传下载验证

    /**
     * 判断key值得文件是否存在
     * @param key
     * @param listener
     */
    public void asyncDoesObjectExist(String key, final DMListener<Boolean> listener)
    {
         // The probe URL is built by FileConstant from the key, the same way as the URL reported
         // for an existing object.
         final String urlString = FileConstant.qiNiuUrl(key);

        // Probes run one at a time on mThread, off the caller's thread.
        mThread.submit(new Runnable() {
            @Override
            public void run()
            {

                try
                {
                    URL url = new URL(urlString);
                    URLConnection connection = url.openConnection();

                    // Reading the headers here makes the request; the cast below assumes the URL
                    // is HTTP or HTTPS.
                    int length = connection.getContentLength();
                    String type = connection.getContentType();
                    int code = ((HttpURLConnection) connection).getResponseCode();
                    ((HttpURLConnection) connection).disconnect();

                    // An object counts as present only if the body is longer than 100 bytes, a
                    // content type is given and the status is 200. For example, a 404, a 50-byte
                    // body or an unknown length (-1) all count as absent.
                    if (length > 100 && type != null && code == HttpURLConnection.HTTP_OK) {
                        mainLoopCallBack(listener,true);
                    }
                    else {
                        mainLoopCallBack(listener,false);
                    }
                }
                catch (MalformedURLException e)
                {
                    // A malformed URL is reported as absent, like any other failure.
                    e.printStackTrace();

                    mainLoopCallBack(listener,false);
                }
                catch (IOException e)
                {
                    e.printStackTrace();

                    mainLoopCallBack(listener,false);
                }
            }
        });
    }


    /**
     * Posting through a main-looper Handler delivers onFinish on the UI thread whatever thread
     * calls this; a null listener gets nothing.
     */
    private void mainLoopCallBack(final DMListener<Boolean> listener, final boolean isExist)
    {
        if (listener != null) {

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    listener.onFinish(isExist);
                }
            });
        }
    }

    /**
     * A single thread, so concurrent existence checks queue behind each other.
     */
    private ExecutorService mThread = Executors.newSingleThreadExecutor();

    //endregion 上传下载验证

    private static FileClient sInstance;


}
