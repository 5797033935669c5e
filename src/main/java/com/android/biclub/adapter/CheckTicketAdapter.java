/*
 * Lists ticket orders from CheckTicketBean items in activity_check_ticket_item rows, looking up
 * each child view by id on every getView call instead of caching a holder. Every row's status
 * button gets the adapter itself as its click listener. So onClick learns nothing about the row
 * and decides only from the button's text. That text, set from getStatus, is matched against four
 * fixed labels. Each match shows a toast and starts the matching ticket activity with no extras.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.CheckTicketBean;
import com.android.biclub.flexible.TicketCencleActivity;
import com.android.biclub.flexible.TicketOverActivity;
import com.android.biclub.flexible.TicketPayDetailActivity;
import com.android.biclub.flexible.TicketWatingPayActivity;
import com.android.biclub.tools.Tools;

import java.util.List;

/**
 * 门票订单列表
 * 
 *
 */
public class CheckTicketAdapter extends BaseAdapter implements View.OnClickListener{

	private List<CheckTicketBean> list;
	private Context mContext;

	public CheckTicketAdapter(Context context, List<CheckTicketBean> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_check_ticket_item, null);
		}
		ImageView img = (ImageView) convertView
				.findViewById(R.id.flexible_check_ticket);
		TextView tatle = (TextView) convertView
				.findViewById(R.id.flexible_check_ticket_title);
		TextView type = (TextView) convertView
				.findViewById(R.id.flexible_check_ticket_type);
		TextView num = (TextView) convertView
				.findViewById(R.id.flexible_check_ticket_num);
		Button status = (Button) convertView
				.findViewById(R.id.flexible_check_ticket_status);
		
		status.setOnClickListener(this);
		
		// getImgId is used as a drawable resource id and set as the view's background, not as its
		// image content.
		img.setBackgroundResource(list.get(position).getImgId());
		tatle.setText(list.get(position).getTatle());
		type.setText(list.get(position).getType());
		// Concatenating with "" yields a String, so setText shows the number instead of reading an
		// int as a resource id.
		num.setText(list.get(position).getNum()+"");
		status.setText(list.get(position).getStatus());
		
		return convertView;
	}
	@Override
	public void onClick(View v) {
		// v is the clicked button itself; findViewById returns the view itself when its own id
		// matches.
		Button status = (Button) v.findViewById(R.id.flexible_check_ticket_status);
		switch(v.getId()){
		case R.id.flexible_check_ticket_status:
			// Each comparison needs the exact label text from getStatus. Any other text falls
			// through every branch with no toast and no activity started.
			if (status.getText().toString().equals("待支付")) {
				Tools.toast(mContext,"待支付！");
				Intent intent = new Intent(mContext,
						TicketWatingPayActivity.class);
				mContext.startActivity(intent);
			} else if (status.getText().toString().equals("已支付")) {
				Tools.toast(mContext,"已支付");
				Intent intent = new Intent(mContext,
						TicketPayDetailActivity.class);
				mContext.startActivity(intent);
			} else if (status.getText().toString().equals("已取消")) {
				Tools.toast(mContext,"已取消");
				Intent intent = new Intent(mContext,
						TicketCencleActivity.class);
				mContext.startActivity(intent);
			} else if (status.getText().toString().equals("已结束")) {
				Tools.toast(mContext,"已结束");
				Intent intent = new Intent(mContext,
						TicketOverActivity.class);
				mContext.startActivity(intent);
			}
		}
  }
		
}
