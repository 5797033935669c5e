/*
 * Binds IndexAllBean projects into cards showing a thumbnail, title, description, price and
 * funding round. Each bind hides one label, sets the translucency of two backgrounds and picks a
 * currency symbol, so every recycled row is restyled the same way. Views are cached in a
 * ViewHolder kept as the row's tag.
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
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {
	private List<IndexAllBean> list;
	private String all;
	private Context mContext;
    private static boolean isCollection = false;
	public ProjectListAdapter(Context context,List<IndexAllBean> list){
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
	
		IndexAllBean bean = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_project_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.id_qiqiu);
			holder.sellotaped01 = (TextView) convertView.findViewById(R.id.tv_sellotaped_01);
			holder.sellotaped02 = (TextView) convertView.findViewById(R.id.tv_sellotaped_02);
			holder.title = (TextView) convertView.findViewById(R.id.tv_project_title);
			holder.title01 = (TextView) convertView.findViewById(R.id.tv_project_title_01);
			holder.projectPrice = (TextView) convertView.findViewById(R.id.btn_project);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset on every bind, so this label stays hidden whatever the recycled row showed before.
		holder.sellotaped01.setVisibility(View.INVISIBLE);
        //设置半透明层
		holder.sellotaped02.getBackground().setAlpha(60);//数字为透明度0-255 0为全透明，255为不透明  
		// Alpha 200 of 255 keeps the time background mostly opaque, against 60 for the label
		// above.
		holder.tv_time.getBackground().setAlpha(200);
		
		// thumb loads asynchronously, with list_img01 passed through Options for the list image
		// setting.
		ImageLoader.getInstance().displayImage(bean.thumb, holder.img,Options.getListOptions(R.drawable.list_img01));
		holder.title.setText(bean.title);
		holder.title01.setText(bean.description);
		
		// unit must be non-null. Only "USD" gets a dollar sign and any other unit gets a yuan
		// sign. money is followed by 万 (ten thousand), so money 50 in USD shows "$50万".
		if (bean.unit.equals("USD")) {
			holder.projectPrice.setText("$" + bean.money+"万");
		}else{
			holder.projectPrice.setText("￥" + bean.money+"万");
		}
		// The view named tv_time shows the funding round, not a time.
		holder.tv_time.setText(bean.rounds);
		
        return convertView;
	}
	static class ViewHolder {
			public ImageView img;
			public ImageView iv_concern;
			public TextView title;
			public TextView sellotaped01;
			public TextView sellotaped02;
			public TextView time;
			public TextView address;
			public TextView title01;
			public TextView projectPrice;
			public TextView tv_time;
		}
	
}
