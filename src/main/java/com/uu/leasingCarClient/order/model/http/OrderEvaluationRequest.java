/*
 * Sends an integer score, a comma-joined tag_ids string such as "1,2,3", and the order id to a
 * fixed "evaluation" path.
 */
package com.uu.leasingCarClient.order.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

/**
 * score : 2
 * tag_ids : 1,2,3  //用逗号分割
 */
public class OrderEvaluationRequest extends BasicRequest {

    public int score;

    public String tag_ids;

    public Long order_id;

    @Override
    public String getHttpRequestPath() {
        return HttpConstant.sHttpPrefix + "evaluation";
    }
}
