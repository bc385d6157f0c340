/*
 * Download task that serves the file already at the destination path when one exists, and
 * otherwise fetches the source path over HTTP through OkHttpUtil. The body is written to a file
 * named temporary in the destination directory. It is copied to the final name only after the
 * progress listener has reported done. Success and errors reach the listener through
 * mResponseHandler, and failures routed through executeFileFailMsg, cancel included, delete the
 * destination file.
 */
package com.uu.foundation.file_transport.task.fileDownloadTask.okhttp;

import com.uu.foundation.file_transport.task.fileDownloadTask.FileDownloadTask;
import com.uu.foundation.file_transport.utils.FileTransportUtils;
import com.uu.foundation.file_transport.utils.OkHttpUtil;
import com.uu.foundation.file_transport.utils.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Title: FileOkHttpDownloadTask
 */
public class FileOkHttpDownloadTask extends FileDownloadTask {
    //下载请求
    private OkHttpUtil mHttpRequest;
    //是否下载完成
    private boolean mIsDownloadFinish;
    @Override
    public void start() {
        //状态是取消直接返回
        if (getmTaskState() == FileTaskState.FILE_TASK_STATE_CANCEL) {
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


        downloadFile();
    }

    @Override
    public void cancel() {
        super.cancel();

        if(mHttpRequest != null){
            // The request is cancelled by the same source path that downloadFileFromHttp used to
            // start it.
            mHttpRequest.cancelHttp(getSourcePath());
        }
    }

    //下载前验证本地是否缓存
    protected void downloadFile() {
        // A file already at the destination path counts as a finished download, so it is not
        // fetched again.
        if (hasCached()) {
            setmTaskState(FileTaskState.FILE_TASK_STATE_SUCCESS);
            mResponseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUpLoadListener != null) {
                        mUpLoadListener.onSuccess(getDestinationPath());
                    }
                }
            });
            return;
        }
        downloadFileFromHttp(getSourcePath(), mUpLoadProgress, mUpLoadListener);
    }

    //是否本地有缓存
    public boolean hasCached(){
        File file = new File(getDestinationPath());
        return file.exists();
    }

    //下载失败
    private void downloadFileFailMsg(String msg){

        executeFileFailMsg(msg);
    }

    @Override
    public void executeFileFailMsg(String msg) {
        super.executeFileFailMsg(msg);
        // The base cancel calls this method, so a cancelled download also removes its destination
        // file.
        FileTransportUtils.delFilePath(getDestinationPath());
    }

    private void downloadFileFromHttp(String sourcePath, final UpLoadProgress progress, final UpLoadListener listener) {
        mHttpRequest = new OkHttpUtil();
        mHttpRequest.downloadUrl(sourcePath, new ProgressListener() {
            @Override
            public void onProgress(final long readByte, final long contentLength, final boolean done) {
                // After cancel, progress is no longer forwarded and mIsDownloadFinish keeps its
                // last value.
                if (getmTaskState() != FileTaskState.FILE_TASK_STATE_CANCEL) {
                    mResponseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progress != null) {
                                progress.onProgress(readByte, contentLength, done);
                            }
                        }
                    });
                    mIsDownloadFinish = done;
                }
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFileFailMsg("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    downloadFileFailMsg("下载失败");
                    return;
                }
                InputStream inputStream = response.body().byteStream();
                File file = new File(getDestinationDir(), "temporary");
                // A temporary file left from an earlier run is removed before the new stream is
                // written.
                if(file.exists()){
                    file.delete();
                }
                file = FileTransportUtils.getWriteFileToPath(getDestinationDir(), "temporary", inputStream);
                // The copy happens only when the last progress report had done set. If the write
                // returned null or never finished, the task fails, unless it was cancelled, in
                // which case cancel has already reported the error.
                if(file != null && mIsDownloadFinish){
                    InputStream ins = new FileInputStream(file);
                    FileTransportUtils.getWriteFileToPath(getDestinationDir(), getFileName(), ins);
                    file.delete();

                    setmTaskState(FileTaskState.FILE_TASK_STATE_SUCCESS);
                    mResponseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mUpLoadListener != null) {
                                mUpLoadListener.onSuccess(getDestinationPath());
                            }
                        }
                    });
                }else if(getmTaskState() != FileTaskState.FILE_TASK_STATE_CANCEL){
                    downloadFileFailMsg("下载失败");
                }
            }
        });
    }
}
