/*
 * Binds a list of news rows to listview_item views for a ListView, reusing recycled views through
 * a ViewHolder kept in each view's tag. Each row shows a thumbnail or a fallback image, the title,
 * a category label, the author's nickname and the creation time. The category and author arrive as
 * JSON text inside each row and are parsed again on every bind. formatData turns created_at into a
 * date string.
 */
package com.android.biclub.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.R;
import com.android.biclub.bean.ProfileBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IndexAllAdapter extends BaseAdapter {

	String cate;
	LableBean lableBean;
	JSONObject arryObject;
	private Context mContext;
	private List<IndexAllBean> list;
	ProfileBean profilebean;
	private String all;
	private static boolean isCollection = false;

	public IndexAllAdapter(Context context, List<IndexAllBean> list) {
		mContext = context;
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("getView", "getView");
		IndexAllBean bean = list.get(position);
		View views = null;
		ViewHolder holder;
		// A new view is inflated only when no recycled view is passed in; its child views are
		// looked up once and cached in the tag.
		if (convertView == null) {
			views = LayoutInflater.from(mContext).inflate(
					R.layout.listview_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) views.findViewById(R.id.img_title);
			holder.iv_concern = (ImageView) views
					.findViewById(R.id.iv_concern);
			holder.title = (TextView) views.findViewById(R.id.tvtitle01);
			holder.nick = (TextView) views.findViewById(R.id.tvtitle04);
			holder.time = (TextView) views.findViewById(R.id.tvtitle05);
			holder.tv_lable = (TextView) views.findViewById(R.id.tv_lable);
			views.setTag(holder);
		} else {
			views = convertView;
			holder = (ViewHolder) views.getTag();
		}
		// The label background alpha is set to 230 out of 255, and it is reapplied on every bind.
		holder.tv_lable.getBackground().setAlpha(230);
		holder.iv_concern.setVisibility(View.GONE);

		// A null or empty thumb shows the banner drawable; otherwise the image loads
		// asynchronously with options built from list_img01.
		if (!TextUtils.isEmpty(bean.thumb)) {

			ImageLoader.getInstance().displayImage(bean.thumb, holder.img,
					Options.getListOptions(R.drawable.list_img01));
		} else {
			holder.img.setImageResource(R.drawable.banner);
		}

		holder.title.setText(bean.title);
		String author = bean.author;

		// For a cate "data" array of [{"name":"A"},{"name":"B"}], the loop leaves arryObject on B,
		// so the label reads B.
		JSONArray cates = JSONObject.parseObject(bean.cate).getJSONArray("data");
		// the label shows the last category in the list
		for (int i = 0; i < cates.size(); i++) {
			arryObject = cates.getJSONObject(i);
		}

		// no category: an empty label, not the one left from an earlier row
		String name = cates.isEmpty() ? "" : arryObject.getString("name");
		holder.tv_lable.setText(name);
		// The author field is JSON text, and the nickname comes from its data object.
		profilebean = JSON.parseObject(author, ProfileBean.class);
		holder.nick.setText(profilebean.data.nickname);

		String formatPattern = "yyyy年MM月dd日 HH:mm";
		// created_at must be a decimal count of seconds, because Long.parseLong throws
		// NumberFormatException otherwise.
		holder.time.setText(formatData(formatPattern,
				Long.parseLong(bean.created_at)));
		return views;
	}

	static class ViewHolder {
		public ImageView img, iv_concern;
		public TextView title, nick, time, tv_lable;
	}

	// timeStamp is in seconds
	public static String formatData(String dataFormat, long timeStamp) {
		if (timeStamp == 0) {
			return "";
		}
		String result;
		SimpleDateFormat format = new SimpleDateFormat(dataFormat);
		// Seconds become milliseconds here: 86400 turns into 86400000, one day after the epoch,
		// and is formatted in the default time zone.
		result = format.format(new Date(timeStamp * 1000));
		return result;
	}
}
