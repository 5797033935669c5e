/*
 * List adapter for a drop-down that shows each item of any type T as one line of text, taken from
 * the item's toString().
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.biclub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器：每行显示一项的文字
 */
public class AbstractSpinerAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the list the caller passes in, not a copy of its items, and asks the view to redraw;
	 * until this is called the adapter shows an empty list.
	 */
	public void refreshData(List<T> objects) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the text view is looked up on each bind since no holder is
		// stored.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.textView)).setText(mObjects.get(position).toString());
		return convertView;
	}
}
