/*
 * Lets the user pick a province and then a city on two wheels, and reports both names to a
 * listener. The constructor splits each R.array.cities row on single spaces: word 0 is the
 * province and the rest are its cities, so the city adapter starts at index 1. Turning the
 * province wheel swaps in that province's cities. setAddress positions both wheels, and the sure
 * button reports the current items before the dialog closes.
 */
package com.android.biclub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.biclub.R;
import com.android.biclub.select.city.OnWheelChangedListener;
import com.android.biclub.select.city.WheelAdapter;
import com.android.biclub.select.city.WheelView;

/**
 * 选择省份和城市的对话框：两个滚轮，省份来自 R.array.cities 每一项的第一个词，其后是它的城市
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {

	public interface OnAddressCListener {
		void onClick(String province, String city);
	}

	private WheelView wvProvince, wvCity;
	private String[][] cities;
	private OnAddressCListener onAddressCListener;

	public ChangeAddressDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_myinfo_changeaddress);
		String[] rows = context.getResources().getStringArray(R.array.cities);
		cities = new String[rows.length][];
		String[] provinces = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// Example: a row of a province followed by two city names gives a three-element array,
			// with index 0 on the province wheel and indexes 1 and 2 on the city wheel.
			cities[i] = rows[i].split(" ");
			provinces[i] = cities[i][0];
		}
		wvProvince = (WheelView) findViewById(R.id.wv_address_province);
		wvCity = (WheelView) findViewById(R.id.wv_address_city);
		wvProvince.setAdapter(new TextAdapter(provinces, 0));
		// The city wheel starts on the first row's cities to match the province wheel's initial
		// item 0.
		wvCity.setAdapter(new TextAdapter(cities[0], 1));
		// 换省份时城市滚轮换成该省的城市
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the province index; it matches the cities row because both arrays
				// were filled in the same loop.
				wvCity.setAdapter(new TextAdapter(cities[newValue], 1));
			}
		});
		findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
	}

	/** 滚轮先停在这个省份和城市上 */
	public void setAddress(String province, String city) {
		for (int i = 0; i < cities.length; i++) {
			if (cities[i][0].equals(province)) {
				wvProvince.setCurrentItem(i);
				for (int j = 1; j < cities[i].length; j++) {
					if (cities[i][j].equals(city)) {
						// Subtract one because the city wheel's index 0 is array index 1, the
						// province name being skipped; a name that is not found leaves its wheel
						// where it was.
						wvCity.setCurrentItem(j - 1);
					}
				}
			}
		}
	}

	public void setAddresskListener(OnAddressCListener onAddressCListener) {
		this.onAddressCListener = onAddressCListener;
	}

	@Override
	public void onClick(View v) {
		// Only the sure button reports; both buttons dismiss.
		if (v.getId() == R.id.btn_myinfo_sure && onAddressCListener != null) {
			onAddressCListener.onClick(wvProvince.getAdapter().getItem(wvProvince.getCurrentItem()),
					wvCity.getAdapter().getItem(wvCity.getCurrentItem()));
		}
		dismiss();
	}

	/** 数组从 start 起的各项 */
	private static class TextAdapter implements WheelAdapter {
		private String[] items;
		private int start;

		TextAdapter(String[] items, int start) {
			this.items = items;
			this.start = start;
		}

		@Override
		public int getItemsCount() {
			// start is 0 for provinces and 1 for cities, so a row with n words gives n - 1 cities.
			return items.length - start;
		}

		@Override
		public String getItem(int index) {
			return items[start + index];
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}
	}
}
