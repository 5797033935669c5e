/*
 * Custom-drawn wheel that paints adapter text in five rows centred on currentItem, over a
 * highlighted band. Drags and taps change currentItem. setCurrentItem is the only path that
 * notifies listeners, and it redraws through invalidate. setAdapter resets the selection to 0
 * without notifying. Row height and text size scale with screen density.
 */
package com.android.biclub.select.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示当前项和上下各两项，上下拖动一格换一项，点上下的项选中它
 */
public class WheelView extends View {
	/**
	 * An odd count, so VISIBLE_ITEMS / 2 = 2 rows sit above the centre row and 2 below it.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter adapter;
	private int currentItem;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int itemHeight;
	private float lastY;
	private boolean moved;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 36 dp per row: at density 2 that is 72 px, and the view is 360 px tall.
		itemHeight = (int) (36 * density);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Indices out of range and the current index are ignored, so listeners hear only real
		// changes. Without an adapter nothing happens.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height ignores the parent's spec and is always five rows.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int center = getHeight() / 2;
		paint.setColor(0xFFE3F0FC);
		// The band is one row tall around the vertical centre, and it is drawn even when there is
		// no adapter.
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		if (adapter == null) {
			return;
		}
		// i runs from -2 to 2. Rows before the first item or after the last are skipped, not
		// wrapped.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			// 当前项深色，其余浅色
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
			// the row's midline.
			canvas.drawText(adapter.getItem(index), getWidth() / 2,
					center + i * itemHeight - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 往上拖到下一项，往下拖到上一项
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				moved = true;
				lastY -= steps * itemHeight;
				// Clamped, so a long drag past either end stops on the first or last item.
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// A tap without a drag selects by its distance from the centre in rows, rounded.
				// With 72 px rows, a tap 80 px below the centre gives offset 1, the next item.
				// Offsets that point past the list are dropped by setCurrentItem.
				int offset = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				setCurrentItem(currentItem + offset);
			}
			break;
		}
		// Every event is consumed, so MOVE and UP keep arriving after DOWN.
		return true;
	}
}
