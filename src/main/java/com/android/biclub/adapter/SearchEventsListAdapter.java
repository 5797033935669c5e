/*
 * Binds SearchListBean results into rows with an image, title, address and a start time formatted
 * as yyyy/MM/dd HH:mm. Recycled rows are reused, but their child views are found again on every
 * bind because no holder is kept.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchEventsListAdapter extends BaseAdapter {
	private List<SearchListBean> list;
	private Context mContext;
    private static boolean isCollection = false;
	public SearchEventsListAdapter(Context context,List<SearchListBean> list){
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
		
		// The image URL loads asynchronously with the shared list options and the list_img01
		// drawable.
		ImageLoader.getInstance().displayImage(list.get(position).getImg(), img, Options.getListOptions(R.drawable.list_img01));
		
		String startimeFormat = "yyyy/MM/dd HH:mm";
		address.setText(list.get(position).getAddress());
		title.setText(list.get(position).getTitle());
		// getTime must return a decimal count of seconds. Long.parseLong throws
		// NumberFormatException for null or non-numeric text, and "0" shows as an empty string.
		time.setText(formatData(startimeFormat,Long.parseLong(list.get(position).getTime()) ));
	
	    return convertView;
	}
	//时间戳转换
		public static String formatData(String dataFormat, long timeStamp) {
			// 0 maps to an empty string. Anything else is scaled from seconds to milliseconds,
			// e.g. 3600 becomes 3600000, and formatted in the default time zone.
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
