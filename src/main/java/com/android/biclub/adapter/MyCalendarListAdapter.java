/*
 * Binds each IndexAllBean into a calendar row. The bean's project field holds JSON that is parsed
 * into an InterviewsBean for the thumbnail and title, while the interview time and status come
 * straight from the bean. Rows are recycled through a ViewHolder stored as the view's tag, so each
 * bind must reset every view it touches. A static formatData helper turns a timestamp in seconds
 * into text.
 */
package com.android.biclub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class MyCalendarListAdapter extends BaseAdapter {
	private List<IndexAllBean> list;
	private Context mContext;
    private static boolean isCollection = false;
	public MyCalendarListAdapter(Context context,List<IndexAllBean> list){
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

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexAllBean bean = list.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout attributes from the XML are not
			// applied. The ViewHolder built here is kept as the tag, so later binds of this view
			// skip findViewById.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_calendar_listview_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img4);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title_04);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_04);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address_04);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String project = bean.project;
		// Parsed again on every bind; project must hold JSON for an InterviewsBean, and the result
		// must be non-null for the lines below.
		InterviewsBean interviewsBean = JSON.parseObject(project, InterviewsBean.class);
		ImageLoader.getInstance().displayImage(interviewsBean.thumb, holder.img,Options.getListOptions(R.drawable.list_img01));
		holder.title.setText(interviewsBean.title);
		String interview_time = bean.interview_time;
		String remark = bean.remark;
		holder.time.setText(bean.interview_time);
		String statusText = bean.statusText;
		// The three statuses (not passed, please confirm, rejected) get the RED color and every
		// other status gets the sel color. Both branches set a color because a recycled row keeps
		// its previous one. statusText must be non-null.
		if(statusText.equals("未通过")||statusText.equals("请确认")||statusText.equals("被拒绝")){
			holder.address.setTextColor(mContext.getResources().getColor(R.color.RED));
			holder.address.setText(bean.statusText);
		}else{
			holder.address.setTextColor(mContext.getResources().getColor(R.color.sel));
			holder.address.setText(bean.statusText);
		}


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
				// timeStamp is in seconds. 0 yields an empty string; any other value is scaled to
				// milliseconds, e.g. 90 becomes 90000, and formatted with the given pattern in the
				// default time zone.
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
