/*
 * Singleton front end that builds file transfer tasks and passes them to the one FileTaskQueue
 * owned by the instance. Upload tasks are created as FileQiNiuUploadTask with the local path set,
 * and download tasks as FileOkHttpDownloadTask with the source URL set. Neither kind runs until it
 * is handed to startFileTask, which forwards it and its optional listeners to the queue.
 * clearInstance drops both this singleton and the FileDataManager singleton, so the next
 * getInstance builds a new queue.
 */
package com.uu.foundation.file_transport;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.file_transport.model.FileDataManager;
import com.uu.foundation.file_transport.system.FileTaskQueue;
import com.uu.foundation.file_transport.task.FileBaseTask;
import com.uu.foundation.file_transport.task.fileDownloadTask.FileDownloadTask;
import com.uu.foundation.file_transport.task.fileDownloadTask.okhttp.FileOkHttpDownloadTask;
import com.uu.foundation.file_transport.task.fileUploadTask.FileUploadTask;
import com.uu.foundation.file_transport.task.fileUploadTask.qiNiu.FileQiNiuUploadTask;

public class FileManager extends BaseManager{
    private FileTaskQueue mTaskQueue = new FileTaskQueue();
    /**
     * Captured when the manager is built; clearInstance resets both singletons together, so a
     * rebuilt manager picks up the rebuilt data manager.
     */
    public FileDataManager mFileDataManager = FileDataManager.getInstance();

    //region 私有化
    private FileManager() {} //将构造函数私有化，不允许外部创建实例，只能本地创建

    public static FileManager getInstance() //只提供一个方法得到一个instance
    {
        // Double-checked locking: the unlocked test skips the monitor once the instance exists,
        // and the second test inside the lock stops two racing threads from each building one.
        if (instance == null) //判断内存中是否有创建好的instance，没有就创建一个
        {
            synchronized (FileManager.class) //加锁，防止多个线程同时进入以下代码
            {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    public static void clearInstance()
    {
        FileDataManager.clearInstance();
        instance = null;
    }
    /**
     * volatile is what makes the double-checked locking in getInstance work, since other threads
     * then see either null or a fully constructed manager.
     */
    private static volatile FileManager instance = null;
    //endregion

    public FileUploadTask uploadPathTaskForImage(String filePath)
    {
        // The task is only configured here; it does no work until startFileTask queues it.
        FileQiNiuUploadTask task = new FileQiNiuUploadTask();
        task.setmFilePath(filePath);
        return task;
    }

    /**
     * 生成一个下载的任务
     *
     * @param url
     * @return
     */
    public FileDownloadTask downloadTaskForUrl(String url)
    {
        FileDownloadTask task = new FileOkHttpDownloadTask();
        task.setSourcePath(url);
        return task;
    }

    public void startFileTask(final FileBaseTask task, final FileBaseTask.UpLoadProgress uploadProgress, final FileBaseTask.UpLoadListener uploadListener)
    {
        // Same as the four-argument form with no state-change listener.
        startFileTask(task,uploadProgress,uploadListener ,null);
    }
        /**
         * 上传或下载文件，加入任务队列中
         * @param task
         * @param uploadProgress
         * @param uploadListener
         * @param stateChangeListener
         */
    public void startFileTask(final FileBaseTask task, final FileBaseTask.UpLoadProgress uploadProgress, final FileBaseTask.UpLoadListener uploadListener, final FileBaseTask.UpLoadStateChange stateChangeListener)
    {
        // A null task is ignored without any callback, so its listeners are never called.
        if (task != null) {
            mTaskQueue.startFileTask(task, uploadProgress, uploadListener, stateChangeListener);
        }
    }

}
