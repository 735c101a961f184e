/*
 * Volley JSON request that decodes every response body as UTF-8 instead of the charset named in
 * the response headers, and uses a 20-second timeout with one retry.
 */
package com.quasanix.business.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequestUTF8 extends JsonObjectRequest {
	public JsonObjectRequestUTF8(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		// 20000 ms timeout, at most one retry, backoff multiplier 1.0; Volley adds timeout ×
		// multiplier before retrying, so the retry may wait 40000 ms.
		setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> responses = null;
		try {// 按UTF-8解析
			String jsonString = new String(response.data, "UTF-8");
			// Cache headers are still parsed so Volley's cache can keep the response as usual.
			responses = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both decoding failures become a ParseError, which Volley hands to the error listener
			// instead of the success listener.
			responses = Response.error(new ParseError(e));
		} catch (JSONException je) {
			responses = Response.error(new ParseError(je));
		}
		return responses;
	}
}
