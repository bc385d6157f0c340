/*
 * Base for request objects: subclasses give the path, and setObject holds a body that Gson leaves
 * out because the field is transient.
 */
package com.uu.foundation.common.http.entity;

/**
 * 请求基类：公开的非空字段即请求参数，setObject的值为请求体
 */
public abstract class BasicRequest {

    private transient Object object;

    public abstract String getHttpRequestPath();

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
