/*
 * Shows notifications from IndexNotifyBean items in listview_comment_item rows, with a ViewHolder
 * cached in each view's tag. getView branches on the bean's object field: "investor" entries get
 * the fixed type label "通知", and all others use the bean's title. Both branches hide the name view
 * and show the unread marker only when readText is "未读". Both then write created_at and content as
 * given and load the icon asynchronously with user_avatar_nor as placeholder.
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
import com.android.biclub.news.IndexNotifyBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息通知列表Adapter
 */
public class MessageListAdapter extends BaseAdapter {

	private List<IndexNotifyBean> list;
	private Context mContext;

	private static boolean isCollection = false;

	public MessageListAdapter(Context context, List<IndexNotifyBean> list) {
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
		IndexNotifyBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_comment_item, null);
			holder = new ViewHolder();
			holder.comment_handimg = (ImageView) convertView.findViewById(R.id.message_img);
			holder.comment_name = (TextView) convertView.findViewById(R.id.meassage_tv_name);
			holder.comment_time = (TextView) convertView.findViewById(R.id.message_tv_time);
			holder.comment_content = (TextView) convertView.findViewById(R.id.message_tv_title);
			holder.notify_tv_type = (TextView) convertView.findViewById(R.id.notify_tv_type);
			holder.notify_no_read = (ImageView) convertView.findViewById(R.id.notify_no_read_tv);
			holder.message = (TextView) convertView.findViewById(R.id.message_yw);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// object and readText are compared with equals, so both must be non-null for every item.
		String object = bean.object;
		String readText = bean.readText;
		
		if (object.equals("investor")) {
			holder.comment_name.setVisibility(View.GONE);
			holder.notify_tv_type.setText("通知");
			if (readText.equals("未读")) {
				// VISIBLE versus INVISIBLE keeps the marker's space in the layout either way, so
				// rows do not shift. Each branch sets it because the view may be recycled.
				holder.notify_no_read.setVisibility(View.VISIBLE);
			} else {
				holder.notify_no_read.setVisibility(View.INVISIBLE);
			}
			// created_at is shown as received, without the seconds-to-date conversion used in the
			// other lists.
			holder.comment_time.setText(bean.created_at);
			holder.comment_content.setText(bean.content);

			ImageLoader.getInstance().displayImage(bean.icon, holder.comment_handimg,Options.getListOptions(R.drawable.user_avatar_nor));
		} else {
			holder.comment_name.setVisibility(View.GONE);
			// Here the type label carries the item's title instead of the fixed text.
			holder.notify_tv_type.setText(bean.title);
			if (readText.equals("未读")) {
				holder.notify_no_read.setVisibility(View.VISIBLE);
			} else {
				holder.notify_no_read.setVisibility(View.INVISIBLE);
			}
			holder.comment_time.setText(bean.created_at);
			holder.comment_content.setText(bean.content);
			ImageLoader.getInstance().displayImage(bean.icon, holder.comment_handimg,Options.getListOptions(R.drawable.user_avatar_nor));
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView comment_handimg;// 头像
		ImageView notify_no_read;
		TextView comment_name;// 姓名
		TextView comment_content;// 内容
		TextView comment_time;// 时间
		TextView notify_tv_type;
		TextView message;
	}

}
