package com.uu.foundation.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.uu.foundation.common.http.DMListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {

    /**
     * One worker thread serves all saves, so saves run one at a time in the order they were
     * submitted.
     */
    private static ExecutorService threadSingle = Executors.newSingleThreadExecutor();

    /**
     * 异步获得远程图片
     *
     */
    public static void asyncFetchBitmap(Context context, String url, final DMListener<Bitmap> onNext) {
        // onNext is called only from onResourceReady, so it is never called on a failed load. Only
        // the error drawable is set, and SimpleTarget's failure hook is not overridden. SOURCE
        // keeps the downloaded original on disk.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(com.uu.foundation.R.mipmap.default_error)
                .placeholder(com.uu.foundation.R.mipmap.default_error)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(onNext != null){
                            onNext.onFinish(resource);
                        }
                    }
                });
    }

    /**
     * 显示图片，遵循缓存机制
     *
     */
    public static void displayPath(Context context, ImageView imageView, String path) {
        if (path.startsWith("file://")) {
            path = path.replaceFirst("file://", "");
        }

        Glide.with(context)
                .load(new File(path))
                .dontAnimate()
                .into(imageView);
    }


    /**
     * 显示图片，遵循缓存机制，并且可以回调显示的结果
     *
     */
    public static void displayFileForCallback(Context context, ImageView imageView, File file, final DMListener<? super Boolean> onNext) {
        // Uses the view's current drawable as the placeholder, so the previous image stays visible
        // until the new one is ready.
        Glide.with(context).load(file)
                .placeholder(imageView.getDrawable())
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if(onNext != null) {
                            onNext.onFinish(false);
                        }
                        // Returning false leaves Glide's default failure handling in place after
                        // the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if(onNext != null) {
                            onNext.onFinish(true);
                        }
                        return false;
                    }
                })
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 显示图片，遵循缓存机制，并且可以回调显示的结果
     *
     */
    public static void displayForCallback(Context context, ImageView imageView, String url, final DMListener<? super Boolean> onNext) {
        Glide.with(context).load(url)
                .placeholder(imageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if(onNext != null) {
                            onNext.onFinish(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if(onNext != null) {
                            onNext.onFinish(true);
                        }
                        return false;
                    }
                })
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 显示高清图片
     *
     */
    public static void displayPathWithoutOom(Context context, ImageView imageView, String path) {
        if (path.startsWith("file://")) {
            path = path.replaceFirst("file://", "");
        }
        // RESULT caches the decoded, resized image rather than the full-size source. crossFade
        // animates it in, unlike the other display helpers, which call dontAnimate.
        Glide.with(context)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(imageView);
    }


    /**
     * 保存图片到手机
     *
     */
    public static void saveToPhone(final Activity context, final Bitmap bitmap, final String name) {
        // Writes bitmap as name + ".jpg" through BitmapUtil, and nothing is shown on failure. The
        // toast has to be posted through runOnUiThread because this code runs on the worker
        // thread.
        threadSingle.submit(new Runnable() {
            @Override
            public void run() {
                boolean b = BitmapUtil.saveBitmap(context, bitmap, name + ".jpg");
                if(b) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("图片保存成功");
                        }
                    });
                }
            }
        });
    }
}
