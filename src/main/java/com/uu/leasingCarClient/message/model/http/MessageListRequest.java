/*
 * Describes a message-list request at the prefixed "messages" path, carrying a since value and a
 * size.
 */
package com.uu.leasingCarClient.message.model.http;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.http.entity.BasicRequest;

public class MessageListRequest extends BasicRequest {
	public Long since;
	public int size;
	
	@Override
	public String getHttpRequestPath() {
		return HttpConstant.sHttpPrefix + "messages";
	}
}
