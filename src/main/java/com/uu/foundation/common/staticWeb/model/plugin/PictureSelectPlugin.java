/*
 * Lets the web page obtain one local picture, taken with the camera or picked from the gallery
 * through a two-item action sheet. Both branches pass the chosen path to compressFileForUpdate,
 * which feeds updateFilePath with the compressed file or, on error, the original. updateFilePath
 * hashes the file and copies it, on a background thread, to a location derived from its MD5. It
 * then reports the result to the page on the main thread through evaluateJavascript. The context
 * must be a StaticWebActivity for the dialog and the result callbacks.
 */
package com.uu.foundation.common.staticWeb.model.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.base.activity.ResultCallBackActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.staticWeb.model.bean.FileSelectWebBean;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.PermissionEnum;
import com.uu.foundation.file_select.controller.MultiImageSelectorActivity;
import com.uu.foundation.file_select.utils.FileToolUtils;
import com.uu.foundation.file_select.utils.FileUtils;
import com.uu.foundation.file_select.utils.PictureUtil;
import com.uu.foundation.file_transport.utils.FileTransportUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureSelectPlugin extends BasePlugin {
    /**
     * A single worker thread, so hashing and copying run off the UI thread one job at a time, in
     * submission order.
     */
    private ExecutorService mThread = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the main looper, where the loading indicator and the WebView calls are
     * made.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PictureSelectPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {

        selectPictureAction();
    }

    private void selectPictureAction() {
        final StaticWebActivity activity = (StaticWebActivity) context;
        final String[] stringItems = { "相机", "从相册中选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems, null);
        dialog.title("请选择").titleTextSize_SP(16.f).titleTextColor(0xFF000000).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The same request code is passed to the camera launch and to the result
                        // listener registered below. Both must match for the capture result to
                        // reach that listener.
                        int REQUEST_CAMERA = 9;
                        // The photo is written to this pre-created file, so the callback checks
                        // the file rather than the returned Intent. If the file does not exist,
                        // nothing is reported to the page.
                        final File tmpFile = FileToolUtils.createTmpFile(activity);
                        FileToolUtils.toTakePhoto(REQUEST_CAMERA,activity,tmpFile);
                        // The listener is registered for REQUEST_CAMERA together with RESULT_OK,
                        // tying it to a successful capture from this launch.
                        activity.addResultForCode(
                                REQUEST_CAMERA,Activity.RESULT_OK,
                                new ResultCallBackActivity.ActivityResultListener() {
                                    @Override
                                    public void activityResult(Intent data) {
                                        if (tmpFile.exists()) {
                                            String path = tmpFile.getAbsolutePath();
                                            compressFileForUpdate(path);
                                        }

                                    }
                                }
                        );
                        break;
                    case 1:

                        // Gallery access is gated on the external-storage permission. If the
                        // permission is refused, permissionForbid does nothing and the page gets
                        // no reply.
                        activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                // Only the first returned path is used. A null or empty selection
                                // sends nothing back to the page.
                                MultiImageSelectorActivity.startMultiImageSelector(activity,
                                        1,1,false,"确认",
                                        new DMListener<List<String>>() {
                                            @Override
                                            public void onFinish(List<String> data) {
                                                if (data != null && data.size() > 0) {
                                                    String path = data.get(0);
                                                    compressFileForUpdate(path);
                                                }
                                            }
                                        }
                                );
                            }
                            @Override
                            public void permissionForbid() {
                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());
                        break;
                    default:
                }
                // The sheet is dismissed after any item tap, including positions outside the two
                // handled cases.
                dialog.dismiss();
            }
        });
    }

    /**
     * Falls back to the uncompressed path when compression reports an error, so the page still
     * receives a file either way.
     */
    private void compressFileForUpdate(String path) {
        PictureUtil.compressImageIfNeed(path, new DMListener<File>() {
            @Override
            public void onFinish(File data) {

                updateFilePath(data.getPath());
            }
            @Override
            public void onError(String error) {
                super.onError(error);
                updateFilePath(path);
            }
        });
    }
    /**
     * Shows loading on the calling thread, then hashes and copies the file on the worker. It then
     * hides loading on the main thread and sends the page a bean whose key is the stored file's
     * URL and whose scr is the MD5.
     */
    private void updateFilePath(final String path) {
        final BasicActivity activity = (BasicActivity) context;
        activity.showLoading();
        mThread.submit(new Runnable() {
            @Override
            public void run() {
                String md5 = FileTransportUtils.fileToMD5(path);
                final String dir = FileTransportUtils.getFilePathWithMd5(md5);
                // Skips the copy when the file already sits at its MD5 path, which would otherwise
                // mean copying a file onto itself.
                if (!path.equals(dir)) {
                    FileUtils.copyFile(path, dir);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        FileSelectWebBean bean = new FileSelectWebBean();
                        bean.setKey("file://"+dir);
                        bean.setScr(md5);
                        evaluateJavascript(JSONUtils.toJson(bean));
                    }
                });
            }
        });
    }


}
