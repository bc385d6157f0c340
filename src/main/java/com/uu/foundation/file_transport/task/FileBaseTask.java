/*
 * Base for file transfer tasks: holds a lifecycle state, a store key, a tag and three listener
 * slots, and subclasses drive it through start, cancel and executeFileFailMsg. Every state change
 * goes through setmTaskState, which reports the task to mUpLoadStateChange at once. Failure and
 * cancellation are posted to the main looper. There the state becomes FAILED unless it is already
 * CANCEL, and the listener gets the message.
 */
package com.uu.foundation.file_transport.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Title: FileBaseTask
 * Description: 附件管理Task
 */
public class FileBaseTask {
    //状态
    public enum FileTaskState{
        FILE_TASK_STATE_PENDING,//等待
        FILE_TASK_STATE_EXECUTING,//执行中
        FILE_TASK_STATE_SUCCESS,//成功
        FILE_TASK_STATE_FAILED,//失败
        FILE_TASK_STATE_CANCEL,//取消
    }

    public UpLoadProgress mUpLoadProgress;
    public UpLoadListener mUpLoadListener;
    public UpLoadStateChange mUpLoadStateChange;
    /**
     * Set only inside the posted failure runnable, and only when a listener is present; subclasses
     * read its message when start is called on a task that was already cancelled.
     */
    public Error mFileError;

    private String mStoreKey;
    private FileTaskState mTaskState = FileTaskState.FILE_TASK_STATE_PENDING;
    /**
     * Bound to the main looper, so posted callbacks run on the main thread whatever thread posts
     * them.
     */
    protected  Handler mResponseHandler = new Handler(Looper.getMainLooper());
    //标记
    private Object tag;


    //Task开始
    public void start(){
        setmTaskState(FileTaskState.FILE_TASK_STATE_EXECUTING);
    }

    //Task取消
    public void cancel(){
        setmTaskState(FileTaskState.FILE_TASK_STATE_CANCEL);
        // The state is already CANCEL when the posted runnable runs, so it stays CANCEL instead of
        // turning into FAILED.
        executeFileFailMsg("已取消");
    }

    public void executeFileFailMsg(final String msg){
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTaskState != FileTaskState.FILE_TASK_STATE_CANCEL) {
                    setmTaskState(FileTaskState.FILE_TASK_STATE_FAILED);
                }
                if (mUpLoadListener != null) {
                    mFileError = new Error(msg);
                    mUpLoadListener.onError(msg);
                }
            }
        });
    }

    //状态改变的执行回调用
    private void executeStatusChangeCallBack(){
        if(mUpLoadStateChange != null){
            mUpLoadStateChange.onStateChangeTask(this);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    //进度回调
    public interface UpLoadProgress{
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    //成功&失败回调
    public interface UpLoadListener{
        void onSuccess(String storeKey);

        void onError(String message);
    }

    //状态回调
    public interface UpLoadStateChange{
        void onStateChangeTask(FileBaseTask task);
    }


    public String getmStoreKey() {
        return mStoreKey;
    }

    public void setmStoreKey(String mStoreKey) {
        this.mStoreKey = mStoreKey;
    }

    //状态
    public FileTaskState getmTaskState() {
        return mTaskState;
    }

    public void setmTaskState(FileTaskState mTaskState) {
        this.mTaskState = mTaskState;
        executeStatusChangeCallBack();
    }

    //是否需要流量限制 提示
    public boolean dataTrafficLimiting(){
        return true;
    }
}
