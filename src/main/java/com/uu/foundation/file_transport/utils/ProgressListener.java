/*
 * Callback for download progress: bytes read so far, total length, and whether the body has ended.
 */
package com.uu.foundation.file_transport.utils;

/**
 * 下载进度
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
