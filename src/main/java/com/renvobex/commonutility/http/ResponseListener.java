/*
 * Callback pair: success gets the parsed JSON object, failure an error string.
 */
package com.renvobex.commonutility.http;

import com.alibaba.fastjson.JSONObject;

public interface ResponseListener {
	void success(JSONObject result);
	void failure(String error);
}
