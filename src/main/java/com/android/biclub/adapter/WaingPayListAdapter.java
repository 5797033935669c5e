/*
 * Shows pending-payment ticket orders, one per IndexAllBean, where each bean carries its event and
 * its order as JSON strings. On every bind, getView parses both strings into EventsBean objects,
 * loads the event thumbnail through the universal image loader, formats the start time and shows
 * the ticket count. Rows are recycled through a ViewHolder stored in the view's tag. formatData is
 * a static helper that turns a Unix timestamp in seconds into text.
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
import com.android.biclub.bean.EventsBean;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 待付款订单
 *
 */
public class WaingPayListAdapter extends BaseAdapter{
	/**
	 * Unlike the other adapters, getCount and getItem do not check for null, so the constructor
	 * must receive a non-null list.
	 */
	private List<IndexAllBean> list;
	private Context mContext;
	private static boolean isCollection = false;
	private String all;

	/**
	 * Both fields are overwritten on every getView call, so after a pass they hold whichever row
	 * was bound last.
	 */
	private EventsBean eventsbean ;
	private EventsBean orderbean;


	/**
	 * 构造函数
	 * @param context
	 * @param list
	 */
	public WaingPayListAdapter(Context context, List<IndexAllBean> list) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final IndexAllBean indexAllBean = list.get(position);

		if (convertView == null){
		
		// With a null root, the layout_* attributes on the row's root element are not applied.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_ticket_status_item, null);
		
		holder = new ViewHolder();
		holder.img = (ImageView) convertView.findViewById(R.id.id_ticket_img);
		holder.sellotaped02 = (TextView) convertView.findViewById(R.id.tv_sellotaped_04);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.title = (TextView) convertView.findViewById(R.id.tv_ticket_title);
		holder.ticketCount= (TextView) convertView.findViewById(R.id.btn_num);
		
		convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		
		// The order JSON is read into EventsBean as well, and only its order_sn and quantity
		// fields are used.
		eventsbean = JSON.parseObject(indexAllBean.events, EventsBean.class);
		orderbean=JSON.parseObject(indexAllBean.order,EventsBean.class);
		String title = eventsbean.title;
		String thumb = eventsbean.thumb;
		String address = eventsbean.address;
		String order_sn =orderbean.order_sn;
		
		//显示图片 连接网络
		ImageLoader.getInstance().displayImage(eventsbean.thumb, holder.img,
				Options.getListOptions(R.drawable.list_img01));
		//文字半透明
		holder.sellotaped02.getBackground().setAlpha(60);
		holder.tv_time.getBackground().setAlpha(200);
		
		String timeTypeTow = "MM月dd日";
		// startime must parse as a long number of seconds; a value of 0 makes formatData return
		// "", so the label reads just "开始".
		holder.tv_time.setText(formatData(timeTypeTow, Long.parseLong(eventsbean.startime))+"开始");
		holder.title.setText(eventsbean.title);
		// A quantity of 2, for example, is shown as "X2张".
		holder.ticketCount.setText("X"+orderbean.quantity+"张");
		return convertView;
	}
	
	/**  
	 * 将时间戳转为字符串  
	 */  
	public static String formatData(String dataFormat, long timeStamp) {  
		// A zero timestamp short-circuits to an empty string. Otherwise seconds are multiplied by
		// 1000 into milliseconds: 86400 becomes 86400000 ms, which is "01月02日" in UTC; the output
		// uses the device's default time zone.
		String result="";
		if (timeStamp==0) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(dataFormat);  
		result=format.format(new Date(timeStamp*1000));    
		return result;  
	}  

	static class ViewHolder{
		public ImageView img;  
    
		public TextView title;  
		
		public TextView sellotaped01;
		public TextView sellotaped02;//时间限制text
		public TextView ticketCount;
		public TextView tv_time;
	}
}
