/*
 * Serializable value object for one news channel: id, name, display order, a web address and a
 * thumbnail. Only id, name and order have getters and setters; weburl and thumb can be set only
 * through the five-argument constructor.
 */
package com.android.biclub.news;

import java.io.Serializable;

/**
 * 新闻频道（分类）
 */
public class Channel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int order;
	private String weburl;
	private String thumb;

	public Channel() {
	}

	public Channel(int id, String name, int order, String weburl, String thumb) {
		this.id = id;
		this.name = name;
		this.order = order;
		this.weburl = weburl;
		this.thumb = thumb;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
