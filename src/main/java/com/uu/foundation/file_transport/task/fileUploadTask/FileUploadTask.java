/*
 * Upload task that keeps a local file path; setting the path also sets the store key to
 * FileTransportUtils.fileToMD5 of that file, so the path must be set before the key is read.
 */
package com.uu.foundation.file_transport.task.fileUploadTask;

import com.uu.foundation.file_transport.task.FileBaseTask;
import com.uu.foundation.file_transport.utils.FileTransportUtils;

/**
 * Title: FileUploadTask
 */
public class FileUploadTask extends FileBaseTask {
    //文件路径
    private String mFilePath;
    //设置文件路径 并生成存储key
    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
        String  key = FileTransportUtils.fileToMD5(mFilePath);
        setmStoreKey(key);
    }

    public String getmFilePath() {
        return mFilePath;
    }
}
