/*
 * Holds one entry of a guest's timeline, with date, day, month and text as strings; all four are
 * set in the constructor and there are no setters, so an instance cannot change.
 */
package com.android.biclub.bean;

/**
 * 嘉宾时间轴：一场活动（日期、天、月、活动名）
 */
public class EventGuestTimeLineBean {
	private String date;
	private String day;
	private String month;
	private String text;

	public EventGuestTimeLineBean(String date, String day, String month, String text) {
		this.date = date;
		this.day = day;
		this.month = month;
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getText() {
		return text;
	}
}
