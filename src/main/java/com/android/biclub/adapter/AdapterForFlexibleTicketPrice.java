/*
 * Adapter listing an event's ticket types, one row per IndexAllBean with its name and price, over
 * the list given to the constructor. Rows are recycled with a ViewHolder kept in the view's tag.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.news.IndexAllBean;

import java.util.List;

/**
 * 活动详情 票种价格Adapter
 */
public class AdapterForFlexibleTicketPrice extends BaseAdapter {

	private List<IndexAllBean> list;
	private Context mContext;

	public AdapterForFlexibleTicketPrice(Context context, List<IndexAllBean> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexAllBean bean = list.get(position);
		ViewHolder holder;
		// A holder is made only for a newly inflated row; recycled rows get theirs back from the
		// tag, saving the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_flexible_ticket_price_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.ticket_category);
			holder.price = (TextView) convertView.findViewById(R.id.ticket_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.name);
		// The cast drops any fractional part before display: a price of 99.9 shows as "¥99", and 0
		// shows as "¥0".
		holder.price.setText("¥" + (int) bean.price);
		return convertView;
	}

	static class ViewHolder {
		TextView name;//票种
		TextView price;//价格
	}
}
