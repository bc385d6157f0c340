/*
 * Plugin call sent by a web page: the JavaScript callback name and untyped plugin parameters.
 */
package com.uu.foundation.common.staticWeb.model.base;

/**
 * 页面调用插件的参数 {"callback": 回调的js函数名, "params": 插件参数}
 */
public class BaseParamsModel {
    private String callback;
    private Object params;

    public String getCallback() {
        return callback;
    }

    public Object getParams() {
        return params;
    }
}
