package com.quasanix.business.bean;

import java.util.List;

/**
 * One page of an item's comments, filled by fastjson.
 */
public class CommentList {
	private List<Comment> commentList;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
}
