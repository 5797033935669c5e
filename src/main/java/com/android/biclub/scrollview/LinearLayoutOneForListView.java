/*
 * Adds no behaviour of its own: it only forwards the XML constructor, so it lays out rows as its
 * parent does.
 */
package com.android.biclub.scrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 团队成员的列表，与 LinearLayoutForListView 相同
 */
public class LinearLayoutOneForListView extends LinearLayoutForListView {

	public LinearLayoutOneForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
