/*
 * Plain bean for the login and home-refresh responses, the Api methods typed with User: merchant
 * name, logo, attention count, uid, star, eid, two order totals and a result status.
 * attentionCount and star are held as Strings while eid and the order totals are ints, so callers
 * must parse or format accordingly.
 */
package com.quasanix.business.bean;

public class User {
	private String result, enterName, logo, attentionCount, uid, star;
	private int totalProductOrder, totalVoucherOrder, eid;

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}

	public String getEnterName() {
		return enterName;
	}

	public void setEnterName(String enterName) {
		this.enterName = enterName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getTotalProductOrder() {
		return totalProductOrder;
	}

	public void setTotalProductOrder(int totalProductOrder) {
		this.totalProductOrder = totalProductOrder;
	}

	public int getTotalVoucherOrder() {
		return totalVoucherOrder;
	}

	public void setTotalVoucherOrder(int totalVoucherOrder) {
		this.totalVoucherOrder = totalVoucherOrder;
	}
}
