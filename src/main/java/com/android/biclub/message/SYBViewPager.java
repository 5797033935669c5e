/*
 * A vertical layout that inflates a title row above a ViewPager and fills both from the
 * controllers given to setViews. Each controller adds one clickable title, which jumps to its
 * page, and one page view, held in a fixed list that the pager adapter adds and removes. show
 * marks the selected title's text and underline and calls that controller's onshow, both on page
 * changes and once for the starting index.
 */
package com.android.biclub.message;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.biclub.R;

import java.util.ArrayList;

/**
 * 标签页：上方一排标题（每个控制器的 getTitle()），下方可滑动的页面（getView()）；
 * 显示哪一页就调用那一页的 onshow()，第一页也一样。
 */
public class SYBViewPager extends LinearLayout {

	private LinearLayout layoutTitle;
	private ViewPager vPager;
	private ArrayList<SYBViewPagerCotroller> cotrollers;

	public SYBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.layout_sybviewpager, this, true);
		layoutTitle = (LinearLayout) findViewById(R.id.Layout_title);
		vPager = (ViewPager) findViewById(R.id.vPager);
	}

	public void setViews(ArrayList<SYBViewPagerCotroller> controllers, int index) {
		cotrollers = controllers;
		// Clears titles from any earlier setViews call, so titles and pages stay index-aligned.
		layoutTitle.removeAllViews();
		final ArrayList<View> pages = new ArrayList<View>();
		for (int i = 0; i < controllers.size(); i++) {
			View title = LayoutInflater.from(getContext()).inflate(R.layout.layout_sybviewpager_title,
					layoutTitle, false);
			((TextView) title.findViewById(R.id.title_text)).setText(controllers.get(i).getTitle());
			final int position = i;
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					vPager.setCurrentItem(position);
				}
			});
			layoutTitle.addView(title);
			pages.add(controllers.get(i).getView());
		}
		vPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, so identity comparison suffices.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view object is reused every time, so it is added and removed rather
				// than recreated.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				show(position);
			}
		});
		vPager.setCurrentItem(index);
		// Called directly because for index 0 the fresh pager sees no change and reports no
		// selection, so that page would otherwise miss onshow.
		show(index);
	}

	/**
	 * Title children and controllers share indexes because setViews adds them in the same loop;
	 * position must be below the controller count.
	 */
	private void show(int position) {
		for (int i = 0; i < layoutTitle.getChildCount(); i++) {
			View title = layoutTitle.getChildAt(i);
			title.findViewById(R.id.title_text).setSelected(i == position);
			title.findViewById(R.id.title_line).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
		cotrollers.get(position).onshow();
	}
}
