/*
 * ScrollView-based picker. setItems fills a vertical LinearLayout with one fixed-height TextView
 * per item, plus offset blank rows at each end. The view is exactly 2*offset+1 rows tall, so the
 * selected item sits in the middle. The scroll position maps to selectedIndex as scrollY /
 * itemHeight, and rows are recoloured on each scroll. After the finger lifts, scrollerTask polls
 * until scrolling stops, snaps to the nearest row and reports it to the listener. setOffset
 * belongs before setItems, since the padding rows are built there.
 */
package com.android.biclub.wheel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：选中项居中，上下各显示offset项，滚动停下后对齐到最近的一项并回调
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	private int offset = 1; // 选中项上下各显示几项
	private int itemHeight;
	private int selectedIndex;
	/**
	 * Set by setSeletion so that the jump happens in onLayout, once the content has its height. An
	 * earlier scrollTo would be clamped by ScrollView.
	 */
	private boolean pendingScroll;
	/**
	 * The scroll position that scrollerTask saw on its last poll.
	 */
	private int initialY;
	private OnWheelViewListener onWheelViewListener;

	// 每隔50ms检查一次，滚动停下后对齐
	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			// Still moving, for example during a fling: remember the new position and check again
			// in 50 ms.
			if (initialY != getScrollY()) {
				initialY = getScrollY();
				postDelayed(this, 50);
				return;
			}
			// Nearest row, clamped to the last item. With 80 px rows, scrollY 130 gives
			// round(1.625) = 2, so the wheel snaps to 160.
			int index = Math.max(0, Math.min(Math.round((float) initialY / itemHeight), items.size() - 1));
			scrollTo(0, index * itemHeight);
			selectedIndex = index;
			refreshItemView();
			if (onWheelViewListener != null) {
				onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		// 40 dp per row, which is 80 px at density 2.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		// A copy, so later changes to the caller's list do not reach the wheel.
		items = new ArrayList<String>(list);
		views.removeAllViews();
		// 上下各补offset个空项，首项和末项才能停在中间
		for (int i = 0; i < items.size() + offset * 2; i++) {
			// Child i shows item i - offset. With offset 1 and three items, five rows are built,
			// and rows 0 and 4 stay blank.
			int index = i - offset;
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
			tv.setText(index >= 0 && index < items.size() ? items.get(index) : "");
			views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		}
		// selectedIndex keeps its earlier value and is not reset here.
		refreshItemView();
		requestLayout();
	}

	public void setSeletion(int position) {
		// Clamped into range. With an empty list, items.size() - 1 is -1, and the max gives 0.
		selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
		refreshItemView();
		// No listener is called here. Only a finished drag reports a selection.
		pendingScroll = true;
		requestLayout();
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	// 选中项蓝色，其余灰色
	private void refreshItemView() {
		// The selected item is child selectedIndex + offset, and every padding row gets the grey
		// colour.
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to 2*offset+1 rows whatever the parent asks: offset 1 with 80 px
		// rows gives 240 px.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingScroll) {
			pendingScroll = false;
			// Child selectedIndex goes to the top edge, so after offset padding rows the item
			// itself sits in the middle. The resulting onScrollChanged does not call the listener.
			scrollTo(0, selectedIndex * itemHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The selection is recomputed on each scroll step, so the highlight follows the finger
		// before the snap.
		selectedIndex = Math.max(0, Math.min(Math.round((float) t / itemHeight), items.size() - 1));
		refreshItemView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Records the position on lift and restarts polling. Removing the task first leaves
			// only one pending task per gesture.
			initialY = getScrollY();
			removeCallbacks(scrollerTask);
			postDelayed(scrollerTask, 50);
		}
		// ScrollView still handles every event, including the fling started by this UP.
		return super.onTouchEvent(ev);
	}
}
