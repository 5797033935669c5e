/*
 * Loads the comma-joined search history from SharedPreferences into mOriginalValues, then filters
 * it into mObjects, which backs the rows. initSearchHistory runs in the constructor and again
 * after clearData. performFiltering can run on each change of the input and swaps in a fresh list
 * before notifying. Each row's add button carries its SearchAutoData as a tag and reports clicks
 * to the listener given at construction.
 */
package com.android.biclub.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.biclub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表Adapter：历史存于 search_history，逗号连接
 */
public class SearchAutoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The cap applies only when the value is above zero, so zero and every negative value mean no
	 * limit.
	 */
	private int mMaxMatch;// 最多显示几条，-1 为不限
	private View.OnClickListener mOnClickListener;
	private List<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();// 全部历史
	private List<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();// 显示的历史

	public SearchAutoAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
		this.mContext = context;
		this.mMaxMatch = maxMatch;
		this.mOnClickListener = onClickListener;
		initSearchHistory();
	}

	// 读取搜索历史
	public void initSearchHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(TFSearchActivity.SEARCH_HISTORY, Activity.MODE_PRIVATE);
		// A missing key gives the empty string. split then yields one empty token, which the
		// length check below drops, so the history is empty.
		String longhistory = sp.getString(TFSearchActivity.SEARCH_HISTORY, "");
		mOriginalValues.clear();
		// Empty tokens from consecutive or trailing commas are skipped. Repeated entries are kept
		// as separate rows, in stored order.
		for (String history : longhistory.split(",")) {
			if (history.length() > 0) {
				mOriginalValues.add(new SearchAutoData(history));
			}
		}
		// An empty constraint matches every entry, because contains("") is true, so all the
		// history is shown up to the cap.
		performFiltering("");
	}

	// 只留下含有输入文字的历史
	public void performFiltering(CharSequence constraint) {
		mObjects = new ArrayList<SearchAutoData>();
		for (SearchAutoData data : mOriginalValues) {
			// The cap is checked before the match. With mMaxMatch 3 and ten matching entries, the
			// loop stops after the third is added.
			if (mMaxMatch > 0 && mObjects.size() >= mMaxMatch) {
				break;
			}
			// Case-sensitive substring test.
			if (data.getContent().contains(constraint)) {
				mObjects.add(data);
			}
		}
		notifyDataSetChanged();
	}

	// 清空搜索历史
	public void clearData() {
		// commit writes synchronously, so the reload that follows already reads the removed key as
		// empty.
		mContext.getSharedPreferences(TFSearchActivity.SEARCH_HISTORY, Activity.MODE_PRIVATE).edit()
				.remove(TFSearchActivity.SEARCH_HISTORY).commit();
		initSearchHistory();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The view is inflated without a parent, so the root's layout params from XML are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_seach_list_item, null);
		}
		SearchAutoData data = mObjects.get(position);
		TextView content = (TextView) convertView.findViewById(R.id.auto_content);
		View add = convertView.findViewById(R.id.auto_add);
		content.setText(data.getContent());
		// 点右边的按钮把这条填进搜索框
		add.setTag(data);
		// The tag and listener are set on every bind, because a recycled row still carries its
		// previous item.
		add.setOnClickListener(mOnClickListener);
		return convertView;
	}
}
