/*
 * Callback for requests that deliver one result value; overriding onError is optional because the
 * default ignores it.
 */
package com.uu.foundation.common.http;

/**
 * 数据回调（data:1)
 */
public abstract class DMListener<T> {
    public void onError(String msg) {
    }

    public abstract void onFinish(T data);
}
