/*
 * Canvas-drawn wheel that shows visibleItems rows around currentItem and can wrap round in cyclic
 * mode. Row height comes from the text size, and measuring, drawing and drag stepping all use it.
 * Drags call setCurrentItem, which normalises the index, notifies listeners on a real change and
 * redraws. setAdapter resets to item 0 without notifying.
 */
package com.android.biclub.select.eventguest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示当前项及上下各几项，上下拖动换项
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
		// 18 dp text: at density 2 the text is 36 px and each row is 72 px.
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		// Drawing uses visibleItems / 2 rows on each side, so 4 and 5 both draw five rows, while
		// measuring reserves exactly visibleItems rows. Only a redraw is requested, so a new
		// height takes effect at the next layout pass.
		visibleItems = count;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// Cyclic mode wraps the index: with count 12, -1 gives ((-1 % 12) + 12) % 12 = 11, and 13
		// gives 1. Otherwise the index is clamped to 0..count-1.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private float itemHeight() {
		// The row height is twice the text size, so a change in text size changes the layout, the
		// drawing and the drag step together.
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float middle = getHeight() / 2f;
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Wrapping repeats items when there are fewer items than rows. With two items and
				// current 0, the five rows show 0, 1, 0, 1, 0.
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// 当前项黑色，其余灰色
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// A third of the text size is added so the baseline sits below the row's centre and
			// the text appears centred on it.
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, middle + i * itemHeight() + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Whole rows only. With 72 px rows, a 150 px upward drag moves two items forward, and
			// lastY keeps the 6 px left over.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				lastY -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			break;
		}
		// There is no tap selection here. All events are consumed so that the drag sequence keeps
		// arriving.
		return true;
	}
}
