/*
 * Binds TicketBean entries into ticket detail rows showing a barcode image, type, price, city,
 * address and time. Each bind also attaches a click listener to one label; it opens a CustomDialog
 * with the share menu layout, placed at the bottom of the screen. The class-level onClick has an
 * empty body.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.TicketBean;
import com.android.biclub.dialog.CustomDialog;

import java.util.List;

public class TicketAdapter extends BaseAdapter implements View.OnClickListener {
	private List<TicketBean> list;
	private PopupWindow mpopupWindow;
	TextView tvfextitle04;
	private Context mContext;
	public TicketAdapter(Context context,List<TicketBean> list){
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.flexible_listview_ticket_detail_item, null);
		}
		TextView tvfextitle04 = ((TextView) convertView.findViewById(R.id.tvfextitle04));
		// setOnClickListener replaces the previous listener, so a recycled row holds only one,
		// though a new one is created on each bind.
		tvfextitle04.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(mContext, R.style.customDialog, R.layout.share_transmit_meeting_menu);
				dialog.show();
				Window dialogWindow = dialog.getWindow();
			    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			     dialogWindow.setGravity(Gravity.BOTTOM);
			     lp.width = 500;
				
			}});
		
		ImageView img = ((ImageView) convertView.findViewById(R.id.ticket_barcode_img));
		TextView ticketType = ((TextView) convertView.findViewById(R.id.tvfextitle02));
		TextView ticketPrice = ((TextView) convertView.findViewById(R.id.tvfextitle05));
		TextView city = ((TextView) convertView.findViewById(R.id.tvaddre03));
		TextView address = ((TextView) convertView.findViewById(R.id.tvaddre04));
		TextView time = ((TextView) convertView.findViewById(R.id.tvtime02));
		
		// getImg is used as a drawable resource id and set as the background, not loaded as a URL.
		img.setBackgroundResource(list.get(position).getImg());
		ticketType.setText(list.get(position).getTicketType());
		// Appending "" turns the price into text, so it is not taken by the setText overload that
		// expects a resource id.
		ticketPrice.setText(list.get(position).getTicketPrice()+"");
		city.setText(list.get(position).getCity());
		address.setText(list.get(position).getAddress());
		time.setText(list.get(position).getTime());
		return convertView;
	}


	@Override
	public void onClick(View v) {
		
	}

}
