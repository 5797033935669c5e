/*
 * Binds a list of IndexAllBean items to list rows built from listview_item. Each row has its image
 * loaded through Universal Image Loader, and it shows the item's title and a formatted time. Rows
 * are recycled through a ViewHolder kept in each view's tag. The adapter keeps the caller's list
 * object itself, so addItem and outside changes to that list both affect what getCount and getView
 * return.
 */
package com.android.biclub.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.news.Options;
import com.android.biclub.R;
import com.android.biclub.bean.IndexAllBean;
import com.android.biclub.bean.ProfileBean;
import com.android.biclub.news.LableBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllAdapter extends BaseAdapter {
	private Context mContext;

	private String all;
	private static boolean isCollection = false;
	private List<IndexAllBean> list;
	ProfileBean profilebean;
	LableBean lableBean;
	JSONObject arryObject;
	 String cate;
	public AllAdapter(Context context, List<IndexAllBean> list) {
		this.mContext = context;
		this.list = list;
		Log.e("IndexAllAdapter", "IndexAllAdapter");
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
		// The position doubles as the id, so an id belongs to a slot rather than to an item once
		// the list changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Log.e("getView", "getView");
		IndexAllBean indexAllBean = list.get(position);
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_title);
			holder.iv_concern = (ImageView) convertView.findViewById(R.id.iv_concern);
			holder.title = (TextView) convertView.findViewById(R.id.tvtitle01);
			holder.nick = (TextView) convertView.findViewById(R.id.tvtitle04);
			holder.time = (TextView) convertView.findViewById(R.id.tvtitle05);
			holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String formatPattern = "yyyy年MM月dd日 HH:mm";
		// An alpha of 230 out of 255 leaves the label background about 90% opaque.
		holder.tv_lable.getBackground().setAlpha(230);
		// The follow icon is hidden on every bind, so a recycled row never keeps it visible.
		holder.iv_concern.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(list.get(position).getImg(), holder.img,
				Options.getListOptions(R.drawable.list_img01));
		holder.title.setText(list.get(position).getTitle());
		// The bean's time must be a numeric string of epoch seconds; Long.parseLong throws
		// NumberFormatException on null or non-numeric text, and "0" produces an empty label.
		holder.time.setText(formatData(formatPattern, Long.parseLong(list.get(position).getTime())));
		return convertView;
	}

	static class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView nick;
		public TextView time;
		public TextView tv_lable;
		public ImageView iv_concern;
	}

	/**
	 * Treats timeStamp as seconds and multiplies by 1000 for Date; for example 86400 with this
	 * pattern gives 1970年01月02日 00:00 in UTC, shifted by the device time zone. A zero stamp
	 * returns "" before any formatting.
	 */
	public static String formatData(String stringFormat, long timeStamp) {
		if (timeStamp == 0) {
			return "";
		}
		SimpleDateFormat formatData = new SimpleDateFormat(stringFormat);
		String time = formatData.format(new Date(timeStamp * 1000L));
		return time;

	}

	/**
	 * Appends to the shared list, keeping duplicates; it does not call notifyDataSetChanged, so
	 * the list view refreshes only when that is called elsewhere.
	 */
	public void addItem(List<IndexAllBean> newList) {
		list.addAll(newList);
	}

}
