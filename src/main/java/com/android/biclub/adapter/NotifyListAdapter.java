/*
 * Binds MessageIndexAllBean notifications into rows that show the title, creation time and
 * content. An unread marker is shown unless readText says the message is read. Inflated rows carry
 * a ViewHolder as their tag, so recycled views skip the lookups.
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
import com.android.biclub.news.MessageIndexAllBean;

import java.util.List;

public class NotifyListAdapter extends BaseAdapter {
	private List<MessageIndexAllBean> list;
	private Context mContext;
    private static boolean isCollection = false;
	public NotifyListAdapter(Context context,List<MessageIndexAllBean> list){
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
		MessageIndexAllBean bean = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_notify_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.notify_tv_type);
			holder.time = (TextView) convertView.findViewById(R.id.notify_tv_time);
			holder.title = (TextView) convertView.findViewById(R.id.notify_tv_title);
			holder.notify_no_read = (ImageView) convertView.findViewById(R.id.notify_no_read);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// readText must be non-null. INVISIBLE hides the marker but keeps its space, so the text
		// does not shift. Both branches set visibility because a recycled row may carry either
		// state.
		if(bean.readText.equals("已读")){
			holder.notify_no_read.setVisibility(View.INVISIBLE);
		}else{
			holder.notify_no_read.setVisibility(View.VISIBLE);
		}
		// The view held as type shows the bean's title, and the view held as title shows its
		// content.
		holder.type.setText(bean.title);
		holder.time.setText(bean.created_at);
		holder.title.setText(bean.content);

	    return convertView;
	}
	static class ViewHolder {
			TextView type;
			TextView time;
			TextView title;
			ImageView notify_no_read;
		}
}
