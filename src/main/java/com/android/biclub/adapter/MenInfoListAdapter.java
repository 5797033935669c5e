/*
 * Adapter for a project's team members: one row per MenInfoListBean with four text fields read
 * through its getters, over the list given to the constructor. Rows are recycled, their views
 * cached in a ViewHolder stored as the tag.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.MenInfoListBean;

import java.util.List;

/**
 * 项目详情的团队成员：姓名、身份、职位、简介
 */
public class MenInfoListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MenInfoListBean> list;

	public MenInfoListAdapter(Context context, List<MenInfoListBean> list) {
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
		MenInfoListBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent and false gives the row root the parent's layout
			// parameters without attaching it; the ListView adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_project_detail_meninfo_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.project_detail_men_name);
			holder.type = (TextView) convertView.findViewById(R.id.project_detail_men_type);
			holder.ceo = (TextView) convertView.findViewById(R.id.project_detail_men_ceo);
			holder.title = (TextView) convertView.findViewById(R.id.project_detail_tv_title01);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each getter fills the view of the matching name, e.g. getCeo() into
		// project_detail_men_ceo; all four are set on every bind so recycled rows show no stale
		// text.
		holder.name.setText(bean.getName());
		holder.type.setText(bean.getType());
		holder.ceo.setText(bean.getCeo());
		holder.title.setText(bean.getTitle());
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView type;
		public TextView ceo;
		public TextView title;
	}
}
