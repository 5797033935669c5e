/*
 * Adapter for search results, news or projects, each row showing an image, a title, a time and an
 * optional third line read from SearchListBean getters. No holder is kept, so the four views are
 * looked up on each bind.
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
import com.android.biclub.bean.SearchListBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索结果（资讯、项目）列表Adapter
 */
public class SearchListAdapter extends BaseAdapter {
	private List<SearchListBean> list;
	private Context mContext;

	public SearchListAdapter(Context context, List<SearchListBean> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_search_listview_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img2);
		TextView title = (TextView) convertView.findViewById(R.id.tv_title_01);
		TextView time = (TextView) convertView.findViewById(R.id.tv_time_01);
		TextView address = (TextView) convertView.findViewById(R.id.tv_address_01);
		SearchListBean bean = list.get(position);

		// The image is loaded through Universal Image Loader with options built for the list_img01
		// drawable; the call returns at once and the view is filled later.
		ImageLoader.getInstance().displayImage(bean.getImg(), img, Options.getListOptions(R.drawable.list_img01));
		title.setText(bean.getTitle());
		// The bean's time is a string holding a number; it is parsed to long and formatted by
		// SearchEventsListAdapter.formatData with a year/month/day hour:minute pattern.
		time.setText(SearchEventsListAdapter.formatData("yyyy/MM/dd HH:mm", Long.parseLong(bean.getTime())));
		// 资讯没有地址一行，项目是轮次
		address.setText(bean.getAddress());
		// The line is hidden only for a null address; an empty string keeps an empty visible line.
		// Visibility is set on every bind because a recycled row keeps its last state.
		address.setVisibility(bean.getAddress() == null ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
