/*
 * Handles a form submitted from a web page. The JSON is parsed into a map, local image files named
 * in it are uploaded, and their values are replaced by the returned keys. The map then goes
 * through mappingData to postDataToNet, with each step driven by nested DMListener callbacks. The
 * loading indicator shown at the start is dismissed only in the final success callback or in an
 * error callback.
 */
package com.uu.foundation.common.staticWeb.controller;

import com.uu.foundation.common.base.activity.ResultCallBackActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_transport.FileManager;
import com.uu.foundation.file_transport.task.FileBaseTask;
import com.uu.foundation.file_transport.task.fileUploadTask.FileUploadTask;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.foundation.file_transport.utils.FileTransportUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StaticWebActivity extends ResultCallBackActivity {


    /**
     * h5数据提交
     *
     * @param jsonString
     */
    public void webViewDidSelectSubmit(String jsonString) {

        final Map<String, Object> map = (Map<String, Object>) JSONUtils.fromJson(jsonString, Map.class);

        showLoading(false);

        uploadImgForData(map,new DMListener<Map<String, Object>>() {
            @Override
            public void onFinish(Map<String, Object> data) {


                Map<String, Object> upData = mappingData(data);
                postDataToNet(upData,new DMListener<String>() {
                    @Override
                    public void onFinish(String data) {
                        dismissLoading();
                        ToastUtils.showLongToast("成功");
                        // The screen closes only after the post succeeded; on an error the user
                        // stays on the form.
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        dismissLoading();
                        ToastUtils.showLongToast(error);
                    }
                });
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dismissLoading();
                ToastUtils.showLongToast(error);
            }
        });


    }

    /**
     * 映射数据
     * @param data
     */
    protected Map<String, Object> mappingData(Map<String, Object> data){
        return data;
    }


    /**
     * Empty here, so an override must end by calling onFinish or onError on dmListener, because
     * only those callbacks dismiss the loading indicator.
     */
    protected void postDataToNet(Object data,DMListener<String> dmListener){

    }


    /**
     * 如果数据中有本地的图片地址做异步上传
     *
     * @param map
     * @param listener
     */
    public void uploadImgForData(final Map<String, Object> map, final DMListener<Map<String, Object>> listener) {
        Set<String> keys = map.keySet();
        final List<String> imageKes = new ArrayList<>();
        final List<String> imagePaths = new ArrayList<>();

        // A string value containing the private cache directory is a local file to upload. One
        // containing sQiNiuPrefix is replaced at once by its MD5 from getMd5ForUrl. All other
        // values stay as they are.
        for (String key : keys) {
            Object value = map.get(key);
            if (value instanceof String) {
                String root = FileTransportUtils.getFileLocalPrivateCacheDir();

                if (((String) value).contains(root)) {
                    imageKes.add(key);
                    String urlString = (String) value;
                    if (urlString.contains("file://")) {
                        urlString = urlString.replace("file://", "");
                    }
                    imagePaths.add(urlString);

                } else if (((String) value).contains(FileConstant.sQiNiuPrefix)) {
                    String md5 = FileTransportUtils.getMd5ForUrl((String) value);
                    map.put(key, md5);
                }
            }
        }

        // With no local files, the map is passed on at once, with any hosted URLs already
        // replaced.
        if (imagePaths.size() > 0) {
            uploadFilePaths(imagePaths, new DMListener<List<String>>() {
                @Override
                public void onFinish(List<String> data) {
                    // imageKes and imagePaths were filled in step, so entry i of the returned list
                    // is written under key i, e.g. keys [photo, card] take data[0] and data[1].
                    for (int i = 0; i < imageKes.size(); i++) {
                        String key = imageKes.get(i);
                        String md5 = data.get(i);
                        map.put(key, md5);
                    }
                    if (listener != null) {
                        listener.onFinish(map);
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        } else {

            if (listener != null) {
                listener.onFinish(map);
            }
        }
    }

    /**
     * 上传文件路径数据
     *
     * @param paths
     * @param listener
     */
    public void uploadFilePaths(final List<String> paths, final DMListener<List<String>> listener) {
        final List<String> keys = new ArrayList<>();
        // This is a one-element array so the anonymous listeners can set it, and only the first
        // task error reaches the listener.
        final boolean[] failed = {false};
        for (String path : paths) {
            FileUploadTask task = FileManager.getInstance().uploadPathTaskForImage(path);
            FileManager.getInstance().startFileTask(task, null, new FileBaseTask.UpLoadListener() {
                @Override
                public void onSuccess(String key) {

                    // Keys are collected as tasks finish, and the listener fires when the count
                    // equals the number of paths. With an empty list no task starts, so the
                    // listener is never called.
                    keys.add(key);

                    if (keys.size() == paths.size() && listener != null) {
                        listener.onFinish(keys);
                    }
                }

                @Override
                public void onError(String errorString) {
                    if (listener != null && !failed[0]) {
                        failed[0] = true;
                        listener.onError(errorString);
                    }
                }
            });
        }
    }


    /**
     * 删除
     *
     * @param id
     */
    public void didSelectDeleteAction(Long id) {

    }

}
