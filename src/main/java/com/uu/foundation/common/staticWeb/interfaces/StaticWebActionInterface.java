/*
 * Contract for receiving a web form's submitted data as a JSON string.
 */
package com.uu.foundation.common.staticWeb.interfaces;

public interface StaticWebActionInterface {

    /**
     * 表单提交
     *
     * @param jsonString
     */
    public void webViewDidSelectSubmit(String jsonString);
}
