/*
 * Adapter for comment rows where each row is a horizontal scroll view holding the comment text and
 * a delete action. A swipe reveals the action, a release snaps the row fully open or closed, and
 * tapping the action removes that comment from the adapter's own list, which starts empty.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.android.biclub.R;

/**
 * 评论列表Adapter：左滑一行露出删除，点删除移除该行
 */
public class CommentDeleteAdapter extends BaseAdapter {

	private List<String> list = new ArrayList<String>();
	private Context mContext;
	/**
	 * Width in pixels given to each row's content so it fills the screen.
	 */
	private int mScreenWidth;

	public CommentDeleteAdapter(Context context, int screenWidth) {
		this.mContext = context;
		this.mScreenWidth = screenWidth;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.flexible_comment_delete_listview_item, null);
			holder = new ViewHolder();
			holder.hsv = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.action = convertView.findViewById(R.id.ll_action);
			//内容占满屏宽，删除按钮在屏幕外
			holder.content.getLayoutParams().width = mScreenWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(list.get(position));
		// A recycled row may still be scrolled open from its previous item, so each bind resets it
		// to closed.
		holder.hsv.scrollTo(0, 0);

		//松手时滑过删除按钮一半宽度则展开，否则收起
		holder.hsv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only finger-up is handled; returning true there consumes it so the scroll view's
				// own fling does not move the row after the snap, while false for other events
				// lets it scroll. Example: with an action 120 px wide, releasing at 70 px opens to
				// 120, at 60 or less it closes to 0.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int actionWidth = holder.action.getWidth();
					holder.hsv.smoothScrollTo(holder.hsv.getScrollX() > actionWidth / 2 ? actionWidth : 0, 0);
					return true;
				}
				return false;
			}
		});
		holder.action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the one captured at this bind; after removal notifyDataSetChanged
				// rebinds every row, so each listener gets its new position.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		HorizontalScrollView hsv;
		TextView content;
		View action;
	}
}
