/*
 * Describes a request with no fields of its own, addressed to the prefixed "message/unread" path.
 */
package com.uu.leasingCarClient.message.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class MessageUnreadRequest extends BasicRequest {
	@Override
	public String getHttpRequestPath() {
		return HttpConstant.sHttpPrefix + "message/unread";
	}
}
