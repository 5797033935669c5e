/*
 * Records a chosen ticket type with every value as a string, price and count included, so callers
 * must parse num before doing any arithmetic on it.
 */
package com.android.biclub.bean;

/**
 * 选中的票种：名称、id、价格、说明、数量
 */
public class TicketIntentBean {
	private String title;
	private String id;
	private String price;
	private String content;
	private String num;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
