/*
 * Holds one team member's name, type, ceo and title as strings, each read and written through a
 * plain getter and setter with no checks, so any field may be null.
 */
package com.android.biclub.bean;

/**
 * 项目团队的一人：姓名、身份（创始人）、职位、简介
 */
public class MenInfoListBean {
	private String name;
	private String type;
	private String ceo;
	private String title;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCeo() {
		return ceo;
	}

	public void setCeo(String ceo) {
		this.ceo = ceo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
