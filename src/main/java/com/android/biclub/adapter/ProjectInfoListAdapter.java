/*
 * Adapter for a project's information list, one row per IndexAllBean showing a heading and its
 * text, over the list given to the constructor; views are cached in a ViewHolder tag.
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
 * 项目详情的项目信息：每项一个标题和内容
 */
public class ProjectInfoListAdapter extends BaseAdapter {
	private Context mContext;
	private List<IndexAllBean> list;

	public ProjectInfoListAdapter(Context context, List<IndexAllBean> list) {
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
		// Only newly inflated rows look up their views; recycled ones take the holder from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_project_info_item, parent, false);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.project_detail_tv_type);
			holder.title = (TextView) convertView.findViewById(R.id.project_detail_tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean's title fills the view held as type (project_detail_tv_type), and its content
		// the view held as title.
		holder.type.setText(bean.title);
		holder.title.setText(bean.content);
		return convertView;
	}

	static class ViewHolder {
		public TextView type;
		public TextView title;
	}
}
