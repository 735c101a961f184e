/*
 * Adapts Volley to OkHttp. Each call copies the shared client with that request's timeout and
 * builds an OkHttp request from Volley's URL, headers, method and body. It runs the request
 * synchronously on the calling thread and wraps the status, headers and body stream into Volley's
 * HttpResponse. Only GET and POST are handled.
 */
package com.quasanix.business.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network stack on OkHttp: sends each request with its method, headers, body and the
 * request's own timeout, and hands the answer back to Volley.
 */
public class OkHttpStack extends BaseHttpStack {

	private final OkHttpClient mClient = new OkHttpClient();

	@Override
	public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		int timeoutMs = request.getTimeoutMs();
		// newBuilder keeps the base client's pool and setup. The one timeout, for example 5000 ms,
		// applies separately to connect, read and write.
		OkHttpClient client = mClient.newBuilder()
				.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
				.build();

		okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
		// The request's headers are copied so the extra ones can be merged in; putAll runs last,
		// so an additional header wins on a duplicate name.
		Map<String, String> headers = new HashMap<>(request.getHeaders());
		headers.putAll(additionalHeaders);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.addHeader(header.getKey(), header.getValue());
		}
		switch (request.getMethod()) {
			case Request.Method.GET:
				builder.get();
				break;
			case Request.Method.POST:
				byte[] body = request.getBody();
				builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
						body == null ? new byte[0] : body));
				break;
			default:
				// Any other Volley method, such as PUT or DELETE, ends here.
				throw new IllegalStateException("Unknown method type.");
		}

		Response response = client.newCall(builder.build()).execute();
		List<Header> responseHeaders = new ArrayList<>();
		for (int i = 0; i < response.headers().size(); i++) {
			responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
		}
		ResponseBody responseBody = response.body();
		if (responseBody == null) {
			return new HttpResponse(response.code(), responseHeaders);
		}
		// The stream goes to Volley unread; the length is the response's declared content length
		// cast to int.
		return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(),
				responseBody.byteStream());
	}
}
