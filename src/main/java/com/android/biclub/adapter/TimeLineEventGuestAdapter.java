/*
 * Lists event guest time-line entries, one per EventGuestTimeLineBean, showing a date title, the
 * entry text, and separate day and month fields beside a vertical line. getView inflates a fresh
 * row on every call and ignores convertView, so the view lookups and the rules added to the line's
 * params always start from the layout's own values.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.EventGuestTimeLineBean;

import java.util.List;

/**
 * 活动主页 嘉宾列表Adapter
 */

public class TimeLineEventGuestAdapter extends BaseAdapter {
    private Context context;
	private List<EventGuestTimeLineBean> list;

	public TimeLineEventGuestAdapter(Context context,List<EventGuestTimeLineBean> list){
		this.context = context;
		this.list = list; 
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, which keeps getView from being called at all.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because convertView is replaced, a recycled row is never reused; each bind costs one
		// inflate, but no state carries over from an earlier position.
		convertView = LayoutInflater.from(context).inflate(R.layout.listview_event_guest_time_line, parent, false);

		//时间标题
		TextView txt_date_time = (TextView) convertView.findViewById(R.id.txt_date_time01);
		//邀约内容
		TextView txt_date_content = (TextView) convertView.findViewById(R.id.txt_date_content01);
		//时间-天
		TextView txt_date_time_day = (TextView) convertView.findViewById(R.id.txt_date_day01);
		//时间-月
		TextView txt_date_time_month = (TextView) convertView.findViewById(R.id.txt_date_month01);
		//竖线
		View v_line = convertView.findViewById(R.id.v_line01);
		//标题布局
		RelativeLayout rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title01);
		//竖线布局参数
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_line.getLayoutParams();
			
			// The title block is always shown, and the line runs from the title's top to the
			// content's bottom, so it spans the whole entry.
			rl_title.setVisibility(View.VISIBLE);
			txt_date_time.setText(list.get(position).getDate());
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title01);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content01);
			
			rl_title.setVisibility(View.VISIBLE);
			txt_date_time.setText(list.get(position).getDate());
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title01);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.txt_date_content01);

            // The changed params are applied again so the new alignment rules take effect.
            v_line.setLayoutParams(params);
            // Text, day and month are shown exactly as the bean's getters return them, with no
            // formatting.
            txt_date_content.setText(list.get(position).getText());
            txt_date_time_day.setText(list.get(position).getDay());
            txt_date_time_month.setText(list.get(position).getMonth());

		return convertView;
	}
}
