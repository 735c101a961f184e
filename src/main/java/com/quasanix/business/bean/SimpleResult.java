package com.quasanix.business.bean;

/**
 * Answer of the comment-writing calls: only the result code.
 */
public class SimpleResult {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
