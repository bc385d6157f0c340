/*
 * Callback for requests that deliver a result plus one extra value; overriding onError is optional
 * because the default ignores it.
 */
package com.uu.foundation.common.http;

/**
 * 数据回调（data:2)
 */
public abstract class MPListener<T, K> {

    public void onError(String msg) {
    }

    public abstract void onFinish(T data, K extra);
}
