/*
 * Query for evaluation tags changed after the given sequence value, sent to the shared prefix plus
 * noauth/evaluation_tags.
 */
package com.uu.leasingCarClient.common.tags.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class TagIncrementRequest extends BasicRequest {

    public Long since;// 序列号

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "noauth/evaluation_tags";
    }
}
