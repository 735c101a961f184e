/*
 * Callback pair through which each Api call reports either its parsed result or an error message.
 */
package com.quasanix.business.api;

public interface ApiResponseListener<T> {
	public void onSuccess(T t);

	public void onFailure(String errorMsg);
}
