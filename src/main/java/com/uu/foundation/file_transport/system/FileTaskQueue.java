/*
 * Runs file tasks one store key at a time and sends each task's callbacks to every listener
 * registered under its key. startFileTask records the task in mAllTasks and adds its non-null
 * listeners to per-key lists. Only when no task already holds that key does it put the task in the
 * insertion-ordered mTasks and wire its callbacks. The first entry of mTasks is started on a
 * single-thread executor when it becomes the only entry, or after a previous task reports success
 * or error. Either result clears that key's listeners and tasks and starts the next one. A later
 * request for a key that is already queued only adds listeners, so it shares that task's result.
 */
package com.uu.foundation.file_transport.system;

import com.uu.foundation.file_transport.task.FileBaseTask;
import com.uu.foundation.file_transport.task.fileUploadTask.FileUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileTaskQueue{
    public FileTaskQueue()
    {
        // One worker thread, so task starts are handed off in order.
        mUploadThread =  Executors.newSingleThreadExecutor();
        mProgressListeners = new HashMap<>();
        mUploadListeners = new HashMap<>();
        mStateListeners = new HashMap<>();
    }

    public void startFileTask(FileBaseTask task, FileBaseTask.UpLoadProgress uploadProgress,  FileBaseTask.UpLoadListener uploadListener, FileBaseTask.UpLoadStateChange stateChangeListener)
    {
        // Every submission is kept here, including duplicates that share a key, so tag lookups and
        // executing-state scans see them until their key is cleared.
        mAllTasks.add(task);

        // setValueForKey skips null listeners, so a caller may pass any of them as null.
        setValueForKey(task.getmStoreKey(), uploadProgress, mProgressListeners);
        setValueForKey(task.getmStoreKey(), uploadListener, mUploadListeners);
        setValueForKey(task.getmStoreKey(), stateChangeListener, mStateListeners);

        // For a key already held, the new task is not queued; for example, two uploads with the
        // same key result in one upload whose result reaches both callers' listeners.
        FileBaseTask doingTask = mTasks.get(task.getmStoreKey());
        if (doingTask == null) {
            addTaskForKey(task, task.getmStoreKey());
        }

    }

    /**
     * 为上传或下载文件，新建任务结构体
     * @param task
     * @param taskKey
     */
    private void  addTaskForKey(final FileBaseTask task, final String taskKey)
    {
        // LinkedHashMap keeps insertion order, which decides which task startTask picks next.
        mTasks.put(taskKey, task );

        // The wired callbacks look up listener lists by taskKey when they fire, so listeners added
        // by later duplicate submissions still receive events.
        task.mUpLoadStateChange = new FileBaseTask.UpLoadStateChange() {
            @Override
            public void onStateChangeTask(FileBaseTask changeTask)
            {
                List<FileBaseTask.UpLoadStateChange> listeners = mStateListeners.get(taskKey);
                if (listeners != null) {
                    for (FileBaseTask.UpLoadStateChange listener : listeners) {
                        listener.onStateChangeTask(task);
                    }
                }
            }
        };

        task.mUpLoadProgress = new FileBaseTask.UpLoadProgress() {
            @Override
            public void onProgress(long readByte, long contentLength, boolean done)
            {
                List<FileBaseTask.UpLoadProgress> listeners = mProgressListeners.get(taskKey);
                if (listeners != null) {
                    // Iterating over a copy lets a listener register more listeners for the same
                    // key during dispatch without a ConcurrentModificationException.
                    List<FileBaseTask.UpLoadProgress> copyListeners = new ArrayList<>(listeners);
                    for (FileBaseTask.UpLoadProgress listener : copyListeners) {
                        listener.onProgress(readByte, contentLength, done);
                    }
                }
            }
        };

        task.mUpLoadListener = new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String url)
            {
                List<FileBaseTask.UpLoadListener> listeners = mUploadListeners.get(taskKey);
                if (listeners != null) {
                    List<FileBaseTask.UpLoadListener> copyListeners = new ArrayList<>(listeners);
                    for (FileBaseTask.UpLoadListener listener : copyListeners) {
                        listener.onSuccess(url);
                    }
                }

                // Listeners are called before cleanup, so the task can still be found by key
                // inside onSuccess.
                prepareNextTask(taskKey);
            }

            @Override
            public void onError(String url)
            {
                List<FileBaseTask.UpLoadListener> listeners = mUploadListeners.get(taskKey);
                if (listeners != null) {
                    List<FileBaseTask.UpLoadListener> copyListeners = new ArrayList<>(listeners);
                    for (FileBaseTask.UpLoadListener listener : copyListeners) {
                        listener.onError(url);
                    }
                }
                // Errors free the key and advance the queue in the same way as success.
                prepareNextTask(taskKey);
            }
        };

        //如果这个排队的队列里面只有本身一个的话 就直接开启文件上传或下载
        if (mTasks.size() == 1) {
            //开启任务
            startTask();
        }
    }
    /**
     * 某个任务完成之后执行下一个任务
     *
     * @param taskKey
     */
    private void prepareNextTask(String taskKey)
    {
        //上传状态改变
        mStateListeners.remove(taskKey);
        //上传结果回调
        mUploadListeners.remove(taskKey);
        //上传进度改变
        mProgressListeners.remove(taskKey);

        // The finished task must leave mTasks before startTask runs, or startTask would pick it
        // again as the first entry.
        clearTaskForKey(taskKey);
        //队列如果还有任务继续执行
        startTask();
    }

    /**
     * 清楚该key值任务请求
     *
     * @param key
     */
    private void clearTaskForKey(String key)
    {
        mTasks.remove(key);

        // Iterating over an array snapshot allows removal from mAllTasks inside the loop; every
        // task with the key is dropped, including duplicates that never ran.
        Object[] tasks = mAllTasks.toArray();
        for (Object obj : tasks) {
            FileBaseTask task = (FileBaseTask) obj;
            // Tasks whose store key is null are not removed from mAllTasks by this loop.
            if (task.getmStoreKey() != null && task.getmStoreKey().equals(key)) {
                mAllTasks.remove(obj);
            }
        }
    }

    /**
     * 开启任务
     */
    public void startTask()
    {
        // With an empty queue nothing is submitted and the queue stays idle until the next
        // startFileTask.
        if (mTasks.size() > 0) {
            // The first entry is read, not removed; it stays in mTasks until its result callback
            // clears it.
            final FileBaseTask task = mTasks.values().iterator().next();
            mUploadThread.submit(new Runnable() {
                @Override
                public void run()
                {
                    // Only a task still in the pending state is started, so a repeated submission
                    // does nothing once the task's state has moved on.
                    if (task.getmTaskState() == FileBaseTask.FileTaskState.FILE_TASK_STATE_PENDING) starTaskToQueueWithNet(task);
                }
            });
        }
    }


    private void starTaskToQueueWithNet(FileBaseTask task)
    {
        //文件上传或下载
            task.start();
    }

    /**
     * 回调
     *
     * @param key  key值
     * @param value  值
     * @param container  容器
     */
    private void setValueForKey(String key, Object value, Map<String, List> container)
    {
        // Null values create no list, so a key can have no entry in some containers.
        if (value != null) {
            List listenerList = container.get(key);
            if (listenerList == null) {
                listenerList = new ArrayList();
                container.put(key, listenerList);
            }
            listenerList.add(value);
        }
    }

    public FileBaseTask fetchUploadFileTaskForKey(String key)
    {
        FileBaseTask fileTask = mTasks.get(key);
        // Returns null when the key is unknown or held by a task that is not an upload.
        if (fileTask instanceof FileUploadTask) {
            return fileTask;
        }
        return null;
    }

    public FileBaseTask fetchUploadFileTaskForPath(String path)
    {
        // The keys are copied to an array before the loop runs.
        String[] keys = mTasks.keySet().toArray(new String[] {});
        for (String key : keys) {
            FileBaseTask task = mTasks.get(key);
            if (task instanceof FileUploadTask && ((FileUploadTask) task).getmFilePath().equals(path)) {
                return task;
            }
        }
        return null;
    }

    public FileBaseTask fetchDownloadFileTaskForKey(String key)
    {
        // Returns whatever task holds the key, whether it uploads or downloads.
        FileBaseTask fileTask = mTasks.get(key);
        return fileTask;
    }

    public FileBaseTask fetchFileTaskForTag(Object tag)
    {
        // Scans every submission, so a queued duplicate can match; the first match in submission
        // order wins.
        for (FileBaseTask task : mAllTasks) {
            if (task.getTag() != null && task.getTag().equals(tag)) {
                return task;
            }
        }
        return null;
    }

    public List<FileBaseTask> fetchExecutingTasks()
    {
        List<FileBaseTask> tasks = new ArrayList<>();
        for (FileBaseTask task : mAllTasks) {
            // The result only includes tasks currently reporting the executing state.
            if (task.getmTaskState() == FileBaseTask.FileTaskState.FILE_TASK_STATE_EXECUTING) {
                tasks.add(task);
            }
        }

        return tasks;
    }

    private List<FileBaseTask> mAllTasks = new ArrayList<>();
    /**
     * At most one task per key; the first entry is the one running or the next to run.
     */
    private LinkedHashMap<String, FileBaseTask> mTasks = new LinkedHashMap<>();

    private ExecutorService mUploadThread; //线程池
    /**
     * Raw lists of listeners keyed by store key; entries are removed when that key's task
     * finishes.
     */
    private Map<String, List> mProgressListeners;
    private Map<String, List> mUploadListeners;
    private Map<String, List> mStateListeners;
}
