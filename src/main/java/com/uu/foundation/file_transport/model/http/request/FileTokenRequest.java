/*
 * Request whose path is the shared HTTP prefix followed by "qiniu", used to fetch an upload token.
 */
package com.uu.foundation.file_transport.model.http.request;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class FileTokenRequest extends BasicRequest {
    @Override
    public String getHttpRequestPath()
    {
        return HttpConstant.sHttpPrefix + "qiniu";
    }
}
