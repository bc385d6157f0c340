/*
 * Downsamples and re-encodes images as JPEG at quality 80 when the longer side exceeds 1280 or the
 * file is over 300K, writing into the private cache directory. The synchronous method does the
 * work and returns the source path whenever it skips or fails. The async variants run it on one
 * shared single-thread executor, so jobs run one after another, and post results to the main
 * thread.
 */
package com.uu.foundation.file_select.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.file_transport.utils.FileTransportUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：长边超过1280或大于300K的图片压成JPEG
 */
public class PictureUtil {

    private static final int MAX_SIDE = 1280;
    private static final long MAX_BYTES = 300 * 1024;
    private static final ExecutorService sThread = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public interface CompressCallBack {
        void onCompressComplete();
    }

    /**
     * 同步压缩
     *
     * @return 压缩后的路径，不需压缩或失败时为原路径
     */
    public static String compressImageIfNeed(String path) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // A bounds-only decode reads no pixels; an unreadable file yields no positive size and is
        // returned unchanged.
        if (side <= 0 || (side <= MAX_SIDE && file.length() <= MAX_BYTES)) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles inSampleSize while halving still leaves at least 1280 pixels, e.g. a 5000px side
        // gives sample 2 (2500) and stops before 4 (1250).
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The hash of the source path in the name separates same-named files from different
        // folders; the same source overwrites its earlier output.
        File out = new File(FileTransportUtils.getFileLocalPrivateCacheDir(), "compress_" + Integer.toHexString(file.getPath().hashCode()) + "_" + file.getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream) ? out.getPath() : path;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // The decoded bitmap is not returned, so it is recycled after writing in every branch.
            bitmap.recycle();
        }
    }

    /**
     * 异步压缩，结果在主线程回调
     */
    public static void compressImageIfNeed(final String path, final DMListener<File> listener) {
        sThread.submit(new Runnable() {
            @Override
            public void run() {
                final File file = new File(compressImageIfNeed(path));
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fallback path may still be missing, so existence decides between
                        // onFinish and onError.
                        if (file.exists()) {
                            listener.onFinish(file);
                        } else {
                            listener.onError("图片不存在");
                        }
                    }
                });
            }
        });
    }

    /**
     * 压缩一组图片，原列表中的路径换成压缩后的路径，完成后在主线程回调
     */
    public static void compressImages(Context context, final List<String> paths, final CompressCallBack callBack) {
        sThread.submit(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < paths.size(); i++) {
                    // Paths are replaced in place on the worker thread, so the caller must not
                    // touch the list until the callback runs.
                    paths.set(i, compressImageIfNeed(paths.get(i)));
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCompressComplete();
                    }
                });
            }
        });
    }
}
