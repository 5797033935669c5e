/*
 * Lists favorited items, binding each IndexAllBean to an activity_events_listview_item row through
 * a ViewHolder cached in the view tag. The title and thumbnail come from the item's project field,
 * JSON text parsed into InterviewsBean on every getView. The time and status come from the outer
 * bean. formatData turns the second-based created_at into "yyyy/MM/dd HH:mm" text.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.R;
import com.android.biclub.bean.InterviewsBean;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventsFavoriteListAdapter extends BaseAdapter {

	private List<IndexAllBean> list;
	private Context mContext;

	private static boolean isCollection = false;

	public EventsFavoriteListAdapter(Context context, List<IndexAllBean> list) {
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
		IndexAllBean bean =list.get(position); 
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_events_listview_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img002);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title_002);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_002);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address_002);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// project must be JSON whose keys match InterviewsBean, since thumb and title are read
		// straight from the parsed result.
		String project = bean.project;
		InterviewsBean interviewsBean = JSON.parseObject(project,
				InterviewsBean.class);

		String timeTypeOne = "yyyy/MM/dd HH:mm";
		ImageLoader.getInstance().displayImage(interviewsBean.thumb, holder.img, Options.getListOptions(R.drawable.list_img01));
		holder.title.setText(interviewsBean.title);
		
		   // The time view is written only when created_at is non-empty, and a non-numeric value
		   // makes parseLong throw.
		   if (!TextUtils.isEmpty(bean.created_at)) {
			   holder.time.setText(formatData(timeTypeOne, Long.parseLong(bean.created_at)));
			}
		// statusText is shown in the view that carries the address id.
		holder.address.setText(bean.statusText);
		
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView title;
		TextView time;
		TextView address;
	}

	/**
	 * Zero gives "". Otherwise seconds are multiplied by 1000 and formatted in the default time
	 * zone, so 3600 becomes 3600000 ms, "1970/01/01 01:00" under UTC.
	 */
	public static String formatData(String dataFormat, long timeStamp) {
		if (timeStamp == 0) {
			return "";
		}
		timeStamp = timeStamp * 1000;
		String result = "";
		SimpleDateFormat format = new SimpleDateFormat(dataFormat);
		result = format.format(new Date(timeStamp));
		return result;
	}
}
