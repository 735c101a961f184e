/*
 * Bean for one comment as fastjson reads it. The same class serves both a top-level comment and a
 * reply, and replies nest through a list of this same type.
 */
package com.quasanix.business.bean;

import java.util.List;

/**
 * A comment or a reply. star is a number as text; beReplyName is set only on a reply to another
 * reply, and secCommentList holds a comment's replies.
 */
public class Comment {
	private int cid;
	/**
	 * Every field here is text, star included, so a screen that needs the rating as a number must
	 * parse it first.
	 */
	private String userid, username, logo, content, createTime, star, beReplyName;
	/**
	 * fastjson leaves this null when the answer has no such field, so readers must expect null as
	 * well as an empty list.
	 */
	private List<Comment> secCommentList;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getBeReplyName() {
		return beReplyName;
	}

	public void setBeReplyName(String beReplyName) {
		this.beReplyName = beReplyName;
	}

	public List<Comment> getSecCommentList() {
		return secCommentList;
	}

	public void setSecCommentList(List<Comment> secCommentList) {
		this.secCommentList = secCommentList;
	}
}
