/*
 * Binds IntroducedListBean items to listview_my_introduced_item rows, looking up each child view
 * by id on every getView call with no holder. Each row shows a drawable, a label, a title, a read
 * count and a collection count taken from the bean's getters.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.IntroducedListBean;

import java.util.List;

public class IntroducedListAdapter extends BaseAdapter {

	/**
	 * Read by index in every adapter method, so positions range from 0 to size minus one.
	 */
	private List<IntroducedListBean> list;

	private Context mContext;

	private static boolean isCollection = false;

	public IntroducedListAdapter(Context context, List<IntroducedListBean> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_my_introduced_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.id_bg_img);
		TextView lable = (TextView) convertView.findViewById(R.id.tv_type_label);
		TextView title = (TextView) convertView.findViewById(R.id.tv_introduced_title);
		TextView readNum = (TextView) convertView.findViewById(R.id.btn_read);
		TextView fivNum = (TextView) convertView.findViewById(R.id.btn_fivanum);
		TextView sellotaped01 = (TextView) convertView.findViewById(R.id.tv_introduced_01);
		TextView sellotaped02 = (TextView) convertView.findViewById(R.id.tv_introduced_02);
		// Alpha 60 of 255 leaves these two backgrounds about a quarter opaque, and it is set again
		// each time a row is bound.
		sellotaped01.getBackground().setAlpha(60);
		sellotaped02.getBackground().setAlpha(60);
		// getImg is used as a drawable resource id, so it must name a resource in the app.
		img.setImageResource(list.get(position).getImg());
		lable.setText(list.get(position).getLabel());
		title.setText(list.get(position).getTitle());
		readNum.setText(list.get(position).getReadNum());
		fivNum.setText(list.get(position).getCollectionNum());
		return convertView;

	}

}
