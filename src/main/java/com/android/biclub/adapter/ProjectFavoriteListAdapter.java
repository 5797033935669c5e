/*
 * Binds favorited projects. Each IndexAllBean's project JSON is parsed into an InterviewsBean for
 * the thumbnail and title, the creation timestamp is formatted as yyyy/MM/dd HH:mm, and the status
 * text is shown as is. A ViewHolder stored in the row's tag avoids repeated lookups when rows are
 * recycled.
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

public class ProjectFavoriteListAdapter extends BaseAdapter {
	private List<IndexAllBean> list;
	private Context mContext;
    private static boolean isCollection = false;
	public ProjectFavoriteListAdapter(Context context,List<IndexAllBean> list){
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

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_project_listview_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img003);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title_003);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_003);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address_003);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String project = bean.project;
		// Parsed on each bind; project must hold JSON for an InterviewsBean.
		InterviewsBean interviewsBean = JSON.parseObject(project, InterviewsBean.class);

		String timeTypeOne = "yyyy/MM/dd HH:mm";
		// The thumbnail loads asynchronously, with list_img01 passed through Options as the list
		// image setting.
		ImageLoader.getInstance().displayImage(interviewsBean.thumb, holder.img,Options.getListOptions(R.drawable.list_img01));

		holder.title.setText(interviewsBean.title);
		
		// created_at is a count of seconds held in a string and must parse as a long. When it is
		// null or empty, setText is skipped and the view keeps its current text.
		if(!TextUtils.isEmpty(bean.created_at)){
			holder.time.setText(formatData(timeTypeOne,Long.parseLong(bean.created_at) ));
		}
		holder.address.setText(bean.statusText);

	    return convertView;
	}
	static class ViewHolder {
			ImageView img;
			TextView title;
			TextView time;
			TextView address;
		}
	//时间戳转换
		public static String formatData(String dataFormat, long timeStamp) {
			// Expects seconds. 0 returns an empty string; other values are multiplied by 1000,
			// e.g. 60 becomes 60000 milliseconds, before formatting in the default time zone.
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
