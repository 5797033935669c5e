/*
 * Lists an event's ticket types. Each row shows the name, price, description, remaining stock and
 * id, plus a quantity field with two tap controls. A TextWatcher saves typed or tapped quantities
 * per position in hashMap, so scrolling restores them onto recycled rows. Tapping ticket_minus
 * raises the quantity after checking the sales deadline and remaining stock; tapping ticket_add
 * lowers it, stopping at zero.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.ListBean;
import com.android.biclub.help.AutoSplitTextView;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class TicketTypeListAdapter extends BaseAdapter {
	private Context mContext;
    private static boolean isCollection = false;
    private List<IndexAllBean> list;
    IndexAllBean bean;
    ListBean listBean;
    List<ListBean> listt;
	public TicketTypeListAdapter(Context context,List<IndexAllBean> list){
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
	/**
	 * Scratch value shared by all rows. Each tap first reloads it from the field, so it carries
	 * nothing between taps.
	 */
	int count = 0;
	/**
	 * Maps a list position to the text of that row's quantity field; positions missing from the
	 * map show 0.
	 */
	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		bean = list.get(position);
		final ViewHolder holder ;
		if (convertView == null) {
			convertView  = LayoutInflater.from(mContext).inflate(R.layout.activity_ticket_type_listview_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.ticket_type_01);
			holder.price = (TextView) convertView.findViewById(R.id.ticket_price_01);
			holder.surplus = (TextView) convertView.findViewById(R.id.ticket_surplus_num);
			holder.ticket_id_01 = (TextView) convertView.findViewById(R.id.ticket_id_01);
			holder.detail = (AutoSplitTextView) convertView.findViewById(R.id.ticket_detail_01);
			holder.ticket_minus = (ImageView) convertView.findViewById(R.id.ticket_minus);
			holder.ticket_add = (ImageView) convertView.findViewById(R.id.ticket_add);
			holder.ticket_num = (EditText) convertView.findViewById(R.id.ticket_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.type.setText(bean.name);
		// price is truncated to an int for display, e.g. 99.9 shows as "99". Appending "" keeps
		// setText from reading the number as a resource id.
		holder.price.setText(((int)bean.price)+"");
		holder.detail.setText(bean.description);
		// A stock of "0" means no limit (shown as 无限制). Otherwise stock and sold must be integer
		// strings, and the row shows stock minus sold, e.g. 100 and 30 give 70.
		if (bean.stock.equals("0")) {
			holder.surplus.setText("无限制");
		}else {
			int stock = Integer.valueOf(bean.stock);
			int sold = Integer.valueOf(bean.sold);
			holder.surplus.setText((stock-sold)+"");
		}
		holder.ticket_id_01.setText(bean.tid+"");
		
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps the first 10 digits of the millisecond clock, which for current 13-digit
				// values is whole seconds. This allows comparison with the seconds from
				// date2TimeStamp.
				long now = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
				String endtime = list.get(position).endtime;
				
				// An endtime that does not parse gives "", taken as a sales deadline already passed.
				String endStamp = date2TimeStamp(list.get(position).endtime, "yyyy-MM-dd HH:mm");
				long deadline = endStamp.isEmpty() ? 0 : Long.valueOf(endStamp);
				// The deadline check guards only this branch, which raises the quantity.
				if (v == holder.ticket_minus) {
					if (now>deadline) {
						ToastUtil.showShortToast(mContext, "该票种购票时间已截止");
					}else {
					
						int stock = Integer.valueOf(list.get(position).stock);
						int sold = Integer.valueOf(list.get(position).sold);
						int remaining = stock-sold;
						int num = holder.ticket_num.length() == 0 ? 0 : Integer.valueOf(holder.ticket_num.getText().toString());
						if (list.get(position).stock.equals("0")) {
							count = num;
							count++;
							holder.ticket_num.setText(count+"");
							int tid = list.get(position).tid;
						}else {
							// Stops at the remaining count. With stock 10 and sold 8, a quantity
							// of 1 goes to 2, and a quantity of 2 shows the not-enough-tickets
							// toast.
							if (num >= remaining) {
								ToastUtil.showShortToast(mContext, "余票不足");
							}else {
								count = num;
								count++;
								holder.ticket_num.setText(count+"");
								int tid = list.get(position).tid;
							}
						}
					}
					
				}
				if (v == holder.ticket_add) {
					
					int num = holder.ticket_num.length() == 0 ? 0 : Integer.valueOf(holder.ticket_num.getText().toString());
					count = num;
					// Lowering needs no deadline or stock check.
					if (count > 0 ) {
					count--;
					holder.ticket_num.setText(count+"");
					}
				}
			}
		};
		// One listener serves both controls and tells them apart by comparing v to this row's
		// holder views. Replacing it on each bind ties a recycled row to its new position.
		holder.ticket_minus.setOnClickListener(listener);
		holder.ticket_add.setOnClickListener(listener);
		//记录文本输入框的内容
		// A recycled row drops the watcher of the position it showed before.
		holder.ticket_num.removeTextChangedListener(holder.watcher);
		holder.ticket_num.addTextChangedListener(holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				hashMap.put(position, s.toString());
			}
		});
		// The saved quantity is restored after the watcher is attached, so the watcher stores the
		// same text again. A row without one starts at 0.
		if (hashMap.get(position) != null) {
			holder.ticket_num.setText(hashMap.get(position));
		} else {
			holder.ticket_num.setText("0");
		}

		return convertView;
	}
	//根据时间求时间戳
			public static String date2TimeStamp(String date_str, String format) {
				// Parses date_str with the given pattern in the default time zone and returns
				// whole seconds as a string. Any exception, such as text that does not match the
				// pattern, is printed, and an empty string is returned.
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					return String.valueOf(sdf.parse(date_str).getTime() / 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "";
			}
			
			static class ViewHolder {
				
				TextView type;
				TextView price;
				TextView surplus;
				AutoSplitTextView detail;
				TextView ticket_id_01;
				ImageView ticket_minus;
				ImageView ticket_add;
				EditText ticket_num;
				/**
				 * The watcher currently attached to ticket_num, kept so the next bind can remove
				 * it.
				 */
				TextWatcher watcher;
				
			}
}
