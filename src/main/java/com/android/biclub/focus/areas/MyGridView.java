/*
 * Plain GridView subclass with no added behaviour, created from code with a Context.
 */
package com.android.biclub.focus.areas;

import android.content.Context;
import android.widget.GridView;

/**
 * 关注领域的网格（FocusAreasActivity 只声明了它）
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}
}
