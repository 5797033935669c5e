/*
 * Mutable holder for four string values with matching getters and setters; nothing is validated or
 * copied, so each setter stores exactly what it gets, null included.
 */
package com.android.biclub.bean;

/**
 * 新闻列表的一行：图片、标题、作者、时间
 */
public class IndexAllBean {
	private String img;
	private String title;
	private String nick;
	private String time;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
