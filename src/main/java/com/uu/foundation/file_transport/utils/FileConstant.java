/*
 * Holds the download URL prefix and upload host for the storage SDK, and both can be overridden by
 * system properties. Without an upload host, the SDK's predefined zone2 and HTTPS are used; with
 * one, a FixedZone on that host over plain HTTP.
 */
package com.uu.foundation.file_transport.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

/**
 * 七牛：下载域名与上传地址（系统属性 uu.qiNiuPrefix、uu.qiNiuUploadHost 可指向别的服务器）
 */
public class FileConstant {

    /** 下载域名 */
    public static String sQiNiuPrefix = System.getProperty("uu.qiNiuPrefix", "http://image.carhire.example/");

    /** 上传地址（host:port，http），未设置时用七牛华南区 */
    public static String sQiNiuUploadHost = System.getProperty("uu.qiNiuUploadHost");

    public static boolean qiNiuUseHttps() {
        return sQiNiuUploadHost == null;
    }

    public static Zone qiNiuZone() {
        return sQiNiuUploadHost == null ? FixedZone.zone2 : new FixedZone(new String[]{sQiNiuUploadHost});
    }

    public static String qiNiuUrl(String key) {
        // Null, empty, and already absolute http, https or file URLs pass through unchanged;
        // anything else is taken as a key, so "a/b.jpg" becomes the prefix plus "a/b.jpg".
        if (key == null || key.length() == 0 || key.startsWith("http://") || key.startsWith("https://") || key.startsWith("file://")) {
            return key;
        }
        return sQiNiuPrefix + key;
    }

    /** 头像缩略图 */
    public static String qiNiuThumbAvatarUrl(String key) {
        String url = qiNiuUrl(key);
        // Only URLs under the download prefix get the 200x200 thumbnail query; external and local
        // URLs are returned as they are.
        return url == null || url.length() == 0 || !url.startsWith(sQiNiuPrefix) ? url : url + "?imageView2/1/w/200/h/200";
    }
}
