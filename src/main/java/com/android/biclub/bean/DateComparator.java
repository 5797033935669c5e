/*
 * Orders TimeLineBean items in descending order of getDate().
 */
package com.android.biclub.bean;

import java.util.Comparator;

public class DateComparator implements Comparator<TimeLineBean> {

	@Override
	public int compare(TimeLineBean lhs, TimeLineBean rhs) {
		return rhs.getDate().compareTo(lhs.getDate());
	}
}
