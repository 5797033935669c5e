/*
 * Holds one activity comment row: an int image value plus name, time and content strings, with
 * plain getters and setters and no checks.
 */
package com.android.biclub.bean;

/**
 * 活动评论的一行：头像、昵称、时间、内容
 */
public class ActivityCommentListBean {
	private int img;
	private String name;
	private String time;
	private String content;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
