/*
 * Binds IndexAllBean items to listview_item rows showing a title, a nick, a time and one label
 * string shared by all rows. Views are looked up by id on every getView call, with no holder. Each
 * row's like icon toggles a flag in isCollection keyed by position, so the flag belongs to the
 * position rather than to the item.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.bean.IndexAllBean;

import java.util.List;

public class IndexAllAdapter extends BaseAdapter{

	private List<IndexAllBean> list;
	private Context mContext;
	/**
	 * The same text goes into every row's label view.
	 */
	private String all;
	/**
	 * The liked flag of each row, by position. A tap on a row flips that row's flag only.
	 */
	private SparseBooleanArray isCollection = new SparseBooleanArray();

	public IndexAllAdapter(Context context, List<IndexAllBean> list,String all){
		this.mContext = context;
		this.list = list;
		this.all = all;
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
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, null);
		}
		ImageView view = (ImageView) convertView.findViewById(R.id.img_title);
		ImageView iv_concern = (ImageView) convertView.findViewById(R.id.iv_concern);
		TextView title = (TextView) convertView.findViewById(R.id.tvtitle01);
		TextView nick = (TextView) convertView.findViewById(R.id.tvtitle04);
		TextView time = (TextView) convertView.findViewById(R.id.tvtitle05);
		TextView tv_lable = (TextView) convertView.findViewById(R.id.tv_lable);
		// Alpha 230 of 255 keeps the label's background about 90% opaque.
		tv_lable.getBackground().setAlpha(230);
		
		// A recycled row shows this row's flag, and a new listener replaces the old one.
		iv_concern.setImageResource(isCollection.get(position) ? R.drawable.list_icon_like_sel
				: R.drawable.list_icon_like_nor);
		iv_concern.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// v is the clicked icon; findViewById returns it because its own id matches.
				ImageView iv_concern = (ImageView) v.findViewById(R.id.iv_concern);
				// SparseBooleanArray.get returns false for a missing key, so the first tap on a
				// position marks it liked and the next tap clears it.
				if (!isCollection.get(position)) {
					iv_concern.setImageResource(R.drawable.list_icon_like_sel);
					isCollection.put(position, true);
				}else {
					iv_concern.setImageResource(R.drawable.list_icon_like_nor);
					isCollection.put(position, false);
				}
			}
			private Bitmap createFramedPhoto(int width, int height, Bitmap photo,
					int borderWidth) {
				return null;
			}
		});
		
		tv_lable.setText(all);
		// Title, nick and time come straight from the bean's getters, without formatting.
		title.setText(list.get(position).getTitle());
		nick.setText(list.get(position).getNick());
		time.setText(list.get(position).getTime());
		return convertView;
	}

}
