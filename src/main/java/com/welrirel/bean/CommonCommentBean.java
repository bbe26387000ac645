package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of comments and the count of all of them.
 */
public class CommonCommentBean {

	private List<CommentBean> comments = new ArrayList<CommentBean>();
	private int totalCount = 0;

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
