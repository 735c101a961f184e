/*
 * Plain bean that fastjson fills through its setters from the version check answer. It holds the
 * newest version code, needUpdate kept as an int, a download URL and an update message.
 */
package com.quasanix.business.bean;

/**
 * The server's newest app version, filled by fastjson from the version check answer.
 */
public class AppVersion {
	private int versionCode, needUpdate;
	private String downloadUrl, updateMsg;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}
}
