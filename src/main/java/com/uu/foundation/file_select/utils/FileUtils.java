/*
 * Copies a file by streaming it in 8 KB chunks and reports success as a boolean.
 */
package com.uu.foundation.file_select.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 复制文件，目标目录不存在时创建
     *
     * @return 是否成功
     */
    public static boolean copyFile(String src, String dest) {
        File destFile = new File(dest);
        // Creates missing destination folders before the output stream opens.
        destFile.getParentFile().mkdirs();
        // try-with-resources closes both streams on every path; any error, such as a missing
        // source, is printed and returns false, and a partly written file may remain.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
