/*
 * Holds one search result as four strings (image, title, time and address), set and read through
 * plain accessors with no parsing or checks.
 */
package com.android.biclub.bean;

/**
 * 搜索结果的一条
 */
public class SearchListBean {
	private String img;
	private String title;
	private String time;
	private String address;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
