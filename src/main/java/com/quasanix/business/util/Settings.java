/*
 * Wraps the private shared-preferences file named settings. It holds string user fields by key,
 * the update-check mode and time, and a download id. Every write uses commit(), which stores to
 * disk before returning. Missing keys read as null for strings and 0 for numbers.
 */
package com.quasanix.business.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

	private SharedPreferences sp;
	
	public Settings(Context context) {
		sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void modifyUserInfo(String key,String value) {
		sp.edit().putString(key, value).commit();
	}
	
	public String getUserInfo(String key) {
		return sp.getString(key, null);
	}
	
	/**
	 * Removes only the listed user keys, in one commit. The update-check and download values are
	 * kept.
	 */
	public void delUserInfo() {
		sp.edit()
		.remove("id")
		.remove("attentionCount")
		.remove("enterName")
		.remove("logo")
		.remove("star")
		.remove("eid")
		.remove("totalProductOrder")
		.remove("totalVoucherOrder")
		.commit();
	}
	
	public void delInfo(String info) {
		sp.edit().remove(info).commit();
	}
	
	public int getCheckUpdateMode() {
		return sp.getInt("check_update_mode", 0);
	}
	
	public long getCheckUpdateTime() {
		return sp.getLong("check_update_time", 0);
	}
	
	public void setCheckUpdateMode(int mode) {
		sp.edit().putInt("check_update_mode", mode).commit();
	}
	
	public void setCheckUpdateTime(long time) {
		sp.edit().putLong("check_update_time", time).commit();
	}
	
	public void setDownloadAppId(long id) {
		sp.edit().putLong("download_app_id", id).commit();
	}
	
	public long getDownloadAppId() {
		return sp.getLong("download_app_id", 0);
	}
}
