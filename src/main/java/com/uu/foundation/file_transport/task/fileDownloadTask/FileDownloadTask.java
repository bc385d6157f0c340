/*
 * Download task that works out where a remote file is stored locally, filling in defaults lazily.
 * The store key falls back to the MD5 of the source path, the file name falls back to the store
 * key, and the directory falls back to the private cache dir.
 */
package com.uu.foundation.file_transport.task.fileDownloadTask;

import com.uu.foundation.file_transport.task.FileBaseTask;
import com.uu.foundation.file_transport.utils.FileTransportUtils;

import java.io.File;

/**
 * Title: FileDownloadTask
 */
public class FileDownloadTask extends FileBaseTask {
    //远程路径
    private String mSourcePath;
    //本地存储文件路径
    private String mDestinationDir;
    //本地存储文件名
    private String mFileName;

    protected String getSourcePath(){
        return mSourcePath;
    }

    protected String getDestinationPath() {
        // For example, with only a source path set, the result is the private cache dir, a
        // separator, then the MD5 of that source path.
        return getDestinationDir()+File.separator+getFileName();
    }

    public String getFileName() {
        if(mFileName == null){
            mFileName = getmStoreKey();
        }
        return mFileName;
    }

    public String getDestinationDir() {
        if(mDestinationDir == null){
            mDestinationDir = FileTransportUtils.getFileLocalPrivateCacheDir();
        }
        // The directory is created on any call where it is absent, so callers of
        // getDestinationPath can write there without creating it themselves.
        File file = new File(mDestinationDir);
        if(!file.exists()){
            file.mkdirs();
        }
        return mDestinationDir;
    }

    //设置本地存储文件路径
    public void setDestinationDir(String destinationDir) {
        this.mDestinationDir = destinationDir;
    }

    //设置本地存储文件名
    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    //设置远程路径
    public void setSourcePath(String sourcePath) {
        this.mSourcePath = sourcePath;
    }

    //存储key
    @Override
    public String getmStoreKey() {
        String key = super.getmStoreKey();
        if(key == null){
            key = FileTransportUtils.MD5(mSourcePath);
        }
        return key;
    }
}
