/*
 * Camera and gallery helpers: createTmpFile picks an output file, toTakePhoto hands it to the
 * camera app through a content URI, and getLocalImage lists device images on a background thread
 * and delivers them on the main thread.
 */
package com.uu.foundation.file_select.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.uu.foundation.common.http.DMListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照文件与本机图片
 */
public class FileToolUtils {

    /**
     * 拍照保存的临时文件
     */
    public static File createTmpFile(Context context) {
        // Uses the external cache, falling back to the internal cache when external storage is
        // unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir.mkdirs();
        // The name uses the current millisecond, so two calls in the same millisecond return the
        // same file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static void toTakePhoto(int requestCode, Activity activity, File out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must be packageName plus ".fileprovider" as declared in the manifest, and
        // the file must be under a path the provider exposes, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", out));
        // Lets the camera app write to the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 本机的图片，新的在前，在主线程回调
     */
    public static void getLocalImage(final Context context, final DMListener<List<String>> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        paths.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                // Posted to the main looper so the listener can touch views; it is called even
                // when no images were found.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(paths);
                    }
                });
            }
        }).start();
    }
}
