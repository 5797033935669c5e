/*
 * Holds one timeline entry's date as a string, exposed through getDate.
 */
package com.android.biclub.bean;

/**
 * 时间轴的一项，按日期排序（DateComparator）
 */
public class TimeLineBean {
	private String date;

	public String getDate() {
		return date;
	}
}
