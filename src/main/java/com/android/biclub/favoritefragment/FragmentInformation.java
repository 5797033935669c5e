/*
 * Shows a list of twenty sample strings in which each row can be swiped left to reveal a delete
 * button and a move-to-top button. onCreateView measures the screen width, fills the string list
 * and attaches the inner adapter. getView reads the width to size each row's content and the list
 * to fill its text. The row click handlers then change that same list and call
 * notifyDataSetChanged, so every row is rebound with fresh listeners and positions.
 */
package com.android.biclub.favoritefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的信息 
 *
 */
public class FragmentInformation extends BaseFragment{
	protected View mMainView;
	protected Context mContext;
	private ListView listView;
	/**
	 * Backing list shared by the adapter's getCount/getItem/getView and the delete and move-to-top
	 * handlers; it is null until initDatas runs.
	 */
	private List<String> datas;
	private Myadapter adapter;
	/**
	 * Screen width in pixels, read in onCreateView and used by getView to make each row's content
	 * exactly one screen wide.
	 */
	private int screenWidth;
	
	//模拟数据
	protected static ArrayList<Map<String, Object>> mlistItems = new ArrayList<Map<String, Object>>();
	static {
		// The loop runs twice and adds the same nine maps each time, so the static list ends up
		// holding 18 entries.
		for (int i = 0; i < 2; i++) {
			Map<String, Object> a_map = new HashMap<String, Object>();
			a_map.put("image", R.drawable.banner_bg2x);
			a_map.put("name", "秋冬外套纯棉保暖纯棉保纯棉保纯棉保纯棉保暖");
			a_map.put("sex", "小灰灰旗舰店");
			a_map.put("by", "浙江-杭州");
			a_map.put("time", "2016-02-13");
			a_map.put("price", "¥98.0");
			Map<String, Object> b_map = new HashMap<String, Object>();
			b_map.put("image", R.drawable.banner_bg2x);
			b_map.put("name", "2016春季新款男装纯棉保纯棉保牛仔裤新款春装");
			b_map.put("sex", "小威威旗舰店");
			b_map.put("by", "浙江-杭州");
			b_map.put("time", "2016-02-13");
			b_map.put("price", "¥58.0");
			Map<String, Object> c_map = new HashMap<String, Object>();
			c_map.put("image", R.drawable.banner_bg2x);
			c_map.put("name", "新款春装时尚潮流纯棉保纯棉保纯棉保欧洲站新款春装时");
			c_map.put("sex", "伊之恋旗舰店");
			c_map.put("by", "浙江-杭州");
			c_map.put("time", "2016-02-13");
			c_map.put("price", "¥138.0");
			Map<String, Object> d_map = new HashMap<String, Object>();
			d_map.put("image", R.drawable.banner_bg2x);
			d_map.put("name", "情侣装春季男纯棉保纯棉保纯棉保暖士卫衣外套");
			d_map.put("sex", "海澜之家");
			d_map.put("by", "浙江-杭州");
			d_map.put("time", "2016-02-13");
			d_map.put("price", "¥99.0");
			Map<String, Object> e_map = new HashMap<String, Object>();
			e_map.put("image", R.drawable.banner_bg2x);
			e_map.put("name", "jackjones纯棉保暖纯棉纯棉保保纯棉保杰克仿皮皮衣");
			e_map.put("sex", "奥斯卡金豆");
			e_map.put("by", "浙江-杭州");
			e_map.put("time", "2016-02-13");
			e_map.put("price", "¥78.0");
			Map<String, Object> f_map = new HashMap<String, Object>();
			f_map.put("image", R.drawable.banner_bg2x);
			f_map.put("name", "fff秋冬外套纯棉保纯棉保暖纯棉纯棉保保暖纯棉保暖");
			f_map.put("sex", "fff小灰灰旗舰店");
			f_map.put("by", "浙江-杭州");
			f_map.put("time", "2016-02-13");
			f_map.put("price", "¥58.0");
			Map<String, Object> g_map = new HashMap<String, Object>();
			g_map.put("image", R.drawable.banner_bg2x);
			g_map.put("name", "【Mr詹Yi家店】纯棉保暖纯棉保纯棉保纯棉保暖日系男春季");
			g_map.put("sex", "天猫旗舰店");
			g_map.put("by", "浙江-杭州");
			g_map.put("time", "2016-02-13");
			g_map.put("price", "¥65.0");
			Map<String, Object> h_map = new HashMap<String, Object>();
			h_map.put("image", R.drawable.banner_bg2x);
			h_map.put("name", "夹克男青年外套纯棉保暖纯纯棉保棉保暖修身穿长袖");
			h_map.put("sex", "美妆旗舰店");
			h_map.put("by", "浙江-杭州");
			h_map.put("time", "2016-02-13");
			h_map.put("price", "¥258.0");
			Map<String, Object> i_map = new HashMap<String, Object>();
			i_map.put("image", R.drawable.banner_bg2x);
			i_map.put("name", "衬衫夹克套装纯棉保暖纯棉纯棉保纯棉保保暖秋冬纯棉保暖");
			i_map.put("sex", "小灰灰旗舰店");
			i_map.put("by", "浙江-杭州");
			i_map.put("time", "2016-02-13");
			i_map.put("price", "¥175.0");

			mlistItems.add(a_map);
			mlistItems.add(b_map);
			mlistItems.add(c_map);
			mlistItems.add(d_map);
			mlistItems.add(e_map);
			mlistItems.add(f_map);
			mlistItems.add(g_map);
			mlistItems.add(h_map);
			mlistItems.add(i_map);
		}
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The application context is kept rather than the activity, so this field does not hold a
		// reference to the activity itself.
		mContext = activity.getApplicationContext();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_information, container, false);
		listView = (ListView) mMainView.findViewById(R.id.information_list);
		
		// The width must be measured before the adapter is created, because getView reads
		// screenWidth when it inflates the first rows.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		
		// datas has to exist before setAdapter, since the ListView calls getCount straight away
		// and would fail on a null list.
		initDatas();
		adapter = new Myadapter();
		listView.setAdapter(adapter);
		return mMainView;
	}

	/**
	 * Replaces datas with a new list of 20 strings, each ending in its index 0 to 19.
	 */
	private void initDatas() {
		datas = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			datas.add("删除我吧,删除我吧" + i);
		}
	}
	
	/**
	 * Adapter over datas; each row holds a HorizontalScrollView whose content fills the screen and
	 * whose action buttons sit past its right edge.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so an item's id changes whenever a row above it is
			// removed or swapped.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated and looked up only for a new row; a recycled row gets its
			// ViewHolder back from the tag instead.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_delete, null);
				holder = new ViewHolder();
				holder.horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.delete_horizontalScrollView);
				holder.rl01 = (RelativeLayout) convertView.findViewById(R.id.rl01);
				holder.btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
				holder.toTop = (Button) convertView.findViewById(R.id.btn_toTop);
				holder.tvContexTextView = (TextView) convertView.findViewById(R.id.tvfextitle01);
				//内容占满屏宽，按钮在屏幕外，左滑才露出
				holder.rl01.getLayoutParams().width = screenWidth;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvContexTextView.setText(datas.get(position));


			// A recycled row may still be scrolled open from the item it showed before, so it is
			// closed before it shows the new item.
			if (holder.horizontalScrollView.getScrollX() > 0) {
				holder.horizontalScrollView.smoothScrollTo(0, 0);
			}

			// On finger lift, the row snaps fully open or fully shut, depending on how far it was
			// dragged.
			convertView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// Snap point is half the total button width; for example 120 + 120 = 240
						// gives 120, so a scrollX of 130 snaps open to 240 and 100 snaps back to
						// 0.
						int actionWidth = holder.btnDelete.getWidth()+ holder.toTop.getWidth();

						int scrollX = holder.horizontalScrollView.getScrollX();
						if (scrollX > (actionWidth / 2))
							holder.horizontalScrollView.smoothScrollTo(actionWidth, 0);
						else
							holder.horizontalScrollView.smoothScrollTo(0, 0);

						// The lift event is consumed here, and all other actions return false so
						// this listener does not take them.
						return true;
					default:
						break;
					}
					return false;
				}
			});
			// Tapping the content rebinds every row, and the rebind closes any row left open
			// through the scroll reset above.
			holder.rl01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) { 
					notifyDataSetChanged();
				}
			});
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Tools.toast(getActivity(), "删除~");
					// position is the one captured when this row was bound; notifyDataSetChanged
					// rebinds the rows so the remaining ones get their new positions.
					datas.remove(position);

					notifyDataSetChanged();
				}
			});
			holder.toTop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Tools.toast(getActivity(), "置顶~");
					// The tapped item and the first item trade places; it is not a shift, so with
					// position 5 item 5 goes to index 0, the old first item goes to index 5, and
					// items 1 to 4 stay put.
					String temp = datas.get(0);
					datas.set(0, datas.get(position));
					datas.set(position, temp);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Holds a row's looked-up child views and is stored as the row's tag, so findViewById runs
		 * only once per inflated row.
		 */
		class ViewHolder {
			TextView tvContexTextView;
			Button btnDelete;
			Button toTop;
			RelativeLayout rl01;
			HorizontalScrollView horizontalScrollView;
		}
	}
}
