/*
 * Local file cache and MD5 helpers: files are stored under filesDir/fileCache and named by MD5,
 * and getMd5ForUrl pulls that key out of a download URL. MD5 and fileToMD5 return lowercase hex,
 * or null on failure.
 */
package com.uu.foundation.file_transport.utils;

import com.uu.foundation.application.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件的本地缓存目录与MD5（七牛key）
 */
public class FileTransportUtils {

    public static String getFileLocalPrivateCacheDir() {
        File dir = new File(AppContextUtils.getContext().getFilesDir(), "fileCache");
        // mkdirs runs on every call, so the folder is recreated if it was deleted; its result is
        // ignored.
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getFilePathWithMd5(String md5) {
        return getFileLocalPrivateCacheDir() + File.separator + md5;
    }

    /**
     * 七牛地址中的key（去掉域名与处理参数）
     */
    public static String getMd5ForUrl(String url) {
        // Removes every occurrence of the prefix and cuts at the first '?', so the prefix plus
        // "k1?x=1" gives "k1".
        String key = url.replace(FileConstant.sQiNiuPrefix, "");
        int query = key.indexOf('?');
        return query >= 0 ? key.substring(0, query) : key;
    }

    public static String MD5(String s) {
        try {
            // Hashes the UTF-8 bytes; the 16-byte digest becomes 32 hex characters.
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String fileToMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Streams the file in 8 KB chunks, so a large file is never held in memory all at
            // once.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads each byte to two lowercase digits; a negative byte such as -1 prints as
            // "ff", since hex formatting of a byte is unsigned.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    public static boolean delFilePath(String path) {
        return new File(path).delete();
    }

    /**
     * 把流写入 dir/name
     */
    public static File getWriteFileToPath(String dir, String name, InputStream in) throws IOException {
        // The caller's stream is read to its end but not closed here; an existing file with the
        // same name is overwritten.
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
