/*
 * Adapter that always reports zero rows, so a list using it stays empty; the context argument is
 * not kept.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 即将开始活动【暂且停用】：没有数据
 */
public class AdapterForListView extends BaseAdapter {

	public AdapterForListView(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a count of zero a ListView never asks for a row, so this just returns the recycled
		// view it was given.
		return convertView;
	}
}
