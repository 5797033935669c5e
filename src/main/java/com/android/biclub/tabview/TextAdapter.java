/*
 * Adapter for a filter list whose rows are single TextViews. Clicking a row stores selectedPos and
 * rebinds every row, so only that row is selected and shows the right-hand drawable, and then
 * reports the click. The selection lives only in the adapter and starts at -1, so no row is marked
 * before the first click.
 */
package com.android.biclub.tabview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.biclub.R;

/**
 * 筛选列表：每行一个文字，选中的一行显示选中图标
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;
	private int selectedDrawble;
	private int normalDrawbleId;
	private float textSize = 15;
	private int selectedPos = -1;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, String[] items, int sId, int nId) {
		mContext = context;
		mItems = items;
		selectedDrawble = sId;
		normalDrawbleId = nId;
	}

	public void setTextSize(float tSize) {
		// Applies to rows bound after this call. There is no notify here, so visible rows keep
		// their size until they are rebound.
		textSize = tSize;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of a failure.
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// choose_item's root must be a TextView. Recycled rows are rebound in full below, so none
		// of their old state survives.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false));
		view.setText(mItems[position]);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Every row gets the normal background. setSelected lets a state-list background mark the
		// chosen row.
		view.setBackgroundResource(normalDrawbleId);
		view.setSelected(position == selectedPos);
		// Only the chosen row gets the selected drawable on its right edge; 0 removes it from the
		// others.
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == selectedPos ? selectedDrawble : 0, 0);
		// A new listener per bind captures this row's position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = position;
				// Notifying before the callback rebinds all rows, which clears the previous row's
				// selected look.
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
