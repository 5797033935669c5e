/*
 * Vertical LinearLayout that builds one child view for every adapter item at once. It needs no
 * scrolling of its own, so it can sit inside a ScrollView.
 */
package com.android.biclub.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 放在 ScrollView 里的列表：适配器的每一项排成一行，全部显示
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// Earlier rows are cleared, so a repeat call replaces the list. Views are never recycled,
		// since convertView is passed as null. Later adapter changes appear only after another
		// setAdapter call.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
