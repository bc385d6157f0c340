/*
 * Generic response envelope read from {code, msg, data}; isSuccess compares code with 200, so a
 * missing code (default 0) counts as failure.
 */
package com.uu.foundation.common.http.entity;

/**
 * 响应基类 {code, msg, data}
 */
public class BasicResponse<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
