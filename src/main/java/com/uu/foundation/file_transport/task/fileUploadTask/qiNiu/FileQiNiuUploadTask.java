/*
 * Upload task that sends a local file through the FileClient singleton. start rejects empty files,
 * lets compressFileIfNeed replace the path, recomputes the store key when the path changed, and
 * uploads under that key. On success the uploaded file is copied to the path derived from the key
 * and the listener receives the key. Errors go through executeFileFailMsg.
 */
package com.uu.foundation.file_transport.task.fileUploadTask.qiNiu;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.file_select.utils.FileUtils;
import com.uu.foundation.file_select.utils.PictureUtil;
import com.uu.foundation.file_transport.system.FileClient;
import com.uu.foundation.file_transport.task.fileUploadTask.FileUploadTask;
import com.uu.foundation.file_transport.utils.FileTransportUtils;

import java.io.File;

/**
 * Title: FileQiNiuUploadTask
 */
public class FileQiNiuUploadTask extends FileUploadTask {
    private FileClient mClient;
    public FileQiNiuUploadTask() {
        mClient = FileClient.getInstance();
    }

    @Override
    public void start() {
        //状态是取消直接返回
        if(getmTaskState() == FileTaskState.FILE_TASK_STATE_CANCEL){
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUpLoadListener != null) {
                        mUpLoadListener.onError(mFileError.getMessage());
                    }
                }
            });
            return;
        }

        super.start();

        uploadFile();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    //上传
    protected void uploadFile(){
        String path = getmFilePath();
        String key = getmStoreKey();

        File f = new File(getmFilePath());
        // File.length is 0 for a missing file as well as an empty one, so both fail with the same
        // message.
        if (f.length() > 0) {
            prepareUploadFile(path, key);
        } else {
            executeFileFailMsg("空文件");
        }
    }

    //压缩文件 并重设key
    private void prepareUploadFile(String filePath, String key) {

        filePath = compressFileIfNeed(filePath);

        // The key is recomputed only when compression produced a different path, so the key is
        // derived from the file actually sent.
        if (!filePath.equals(getmFilePath())) {
            key = FileTransportUtils.fileToMD5(filePath);
            //重设key
            setmStoreKey(key);
        }
        uploadFileToQiNiu(filePath, key);
    }

    //是否将文件压缩
    protected String compressFileIfNeed(String filePath) {
        return PictureUtil.compressImageIfNeed(filePath);
    }

    //上传到七牛
    private void uploadFileToQiNiu(final String filePath, String key)  {
        mClient.putPathWithKeyCheckExist(filePath, key, new DMListener<String>() {
            @Override
            public void onFinish(String data) {
                //文件拷贝到缓存路径下
                copyFile(filePath);
                //成功
                setmTaskState(FileTaskState.FILE_TASK_STATE_SUCCESS);
                // Unlike the failure path, this runs directly on whatever thread FileClient calls
                // onFinish from, not posted to mResponseHandler.
                if(mUpLoadListener != null){
                    mUpLoadListener.onSuccess(getmStoreKey());
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                //失败
                executeFileFailMsg(error);
            }
        });
    }

    //拷贝文件至文件私有目录
    private void copyFile(String filePath){
        String dest = FileTransportUtils.getFilePathWithMd5(getmStoreKey());
        // Skipped when the uploaded file already sits at the key-derived path, so a file is never
        // copied onto itself.
        if(!filePath.equals(dest)){
            FileUtils.copyFile(filePath, dest);
        }
    }
}
