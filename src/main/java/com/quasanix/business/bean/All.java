/*
 * Generic response holder in which each field is a slot a parser can fill, and each getter/setter
 * pair reads or writes one slot. Nothing is defaulted beyond Java's: null for the strings, lists
 * and JSONArray, 0 for the ints. result holds the status that the fragments compare with
 * "success". aList carries a page of rows as further All objects, so one type serves both as the
 * envelope and as each row. bList offers a second nested list of the same kind, and aJSONArray
 * holds raw JSON.
 */
package com.quasanix.business.bean;

import java.util.List;

import org.json.JSONArray;

public class All {
	private List<All> aList;
	private String result, aString, bString, cString, fString, gString,
			hString, jString, iString, eString, dString;
	public List<All> getbList() {
		return bList;
	}

	public void setbList(List<All> bList) {
		this.bList = bList;
	}

	/**
	 * Declared below its accessors; field order has no effect in Java.
	 */
	private List<All> bList;
	public String getjString() {
		return jString;
	}

	public void setjString(String jString) {
		this.jString = jString;
	}

	public List<All> getaList() {
		return aList;
	}

	public void setaList(List<All> aList) {
		this.aList = aList;
	}

	/**
	 * CouponCommentFragment reads a row's dInt as the "id" it passes to the comment detail screen.
	 */
	private int aInt, bInt, cInt, dInt, eInt;
	
	private JSONArray aJSONArray;
	
	public int getaInt() {
		return aInt;
	}

	public void setaInt(int aInt) {
		this.aInt = aInt;
	}

	public int getbInt() {
		return bInt;
	}

	public void setbInt(int bInt) {
		this.bInt = bInt;
	}

	public int getcInt() {
		return cInt;
	}

	public void setcInt(int cInt) {
		this.cInt = cInt;
	}

	public int getdInt() {
		return dInt;
	}

	public void setdInt(int dInt) {
		this.dInt = dInt;
	}

	public int geteInt() {
		return eInt;
	}

	public void seteInt(int eInt) {
		this.eInt = eInt;
	}

	public JSONArray getaJSONArray() {
		return aJSONArray;
	}

	public void setaJSONArray(JSONArray aJSONArray) {
		this.aJSONArray = aJSONArray;
	}

	public String getiString() {
		return iString;
	}

	public void setiString(String iString) {
		this.iString = iString;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String geteString() {
		return eString;
	}

	public void seteString(String eString) {
		this.eString = eString;
	}

	public String getfString() {
		return fString;
	}

	public void setfString(String fString) {
		this.fString = fString;
	}

	public String getgString() {
		return gString;
	}

	public void setgString(String gString) {
		this.gString = gString;
	}

	public String gethString() {
		return hString;
	}

	public void sethString(String hString) {
		this.hString = hString;
	}

	public String getaString() {
		return aString;
	}

	public void setaString(String aString) {
		this.aString = aString;
	}

	public String getbString() {
		return bString;
	}

	public void setbString(String bString) {
		this.bString = bString;
	}

	public String getcString() {
		return cString;
	}

	public void setcString(String cString) {
		this.cString = cString;
	}

	public String getdString() {
		return dString;
	}

	public void setdString(String dString) {
		this.dString = dString;
	}
}
