/*
 * A relative layout that inflates a list of plain strings and reports the tapped one to a
 * registered listener. A tap that comes through TextAdapter updates showText and passes the same
 * string as both text and value to OnSelectListener.getValue.
 */
package com.android.biclub.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.biclub.R;

public class CenterFilterView extends RelativeLayout implements ViewBaseAction {

	/**
	 * Holds "item1" until an item is picked while a listener is set.
	 */
	private String showText = "item1";
	private String[] items = null;
	private ListView mListView;
	private TextAdapter adapter;

	public CenterFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only this constructor supplies items; the XML constructors leave the array null when the
	 * adapter is built.
	 */
	public CenterFilterView(Context context, String[] items) {
		super(context);
		this.items = items;
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		// 找出组件
		mListView = (ListView) findViewById(R.id.listView);
		// 列表为文本列表
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(13);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener the tap is ignored entirely, so showText also stays
				// unchanged.
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(items[position], items[position]);
				}
			}
		});
	}

	/**
	 * Both menu callbacks of ViewBaseAction do nothing in this view.
	 */
	public void hideMenu() {
	}

	public void showMenu() {

	}

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText, String value);
	}
}
