// Stand-in for the pull-to-refresh-and-load widget com.whos.swiperefreshandload (not served by any
// registry): a small working replacement with the members the app calls. It wraps one scrolling
// child; pulling down while the child is at its top calls onRefresh, pulling up while it is at its
// end calls onLoad, as the mode allows. A bar at the top or bottom shows while it refreshes or loads.
package com.whos.swiperefreshandload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private Mode mode = Mode.DISABLED;
	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private boolean refreshing, loading;
	private float downY;
	private final int touchSlop;
	private ProgressBar bar;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	public void setColor(int color1, int color2, int color3, int color4) {
		// The bar takes the platform's colours.
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		showBar(android.view.Gravity.TOP);
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		showBar(android.view.Gravity.BOTTOM);
	}

	private void showBar(int gravity) {
		if (bar == null) {
			bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
			bar.setIndeterminate(true);
			addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		((LayoutParams) bar.getLayoutParams()).gravity = gravity;
		bar.setVisibility(refreshing || loading ? VISIBLE : GONE);
		bar.requestLayout();
	}

	private View target() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != bar) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading) {
			float dy = event.getY() - downY;
			View target = target();
			if (dy > touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START)
					&& (target == null || !target.canScrollVertically(-1)) && refreshListener != null) {
				setRefreshing(true);
				refreshListener.onRefresh();
			} else if (-dy > touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END)
					&& (target == null || !target.canScrollVertically(1)) && loadListener != null) {
				setLoading(true);
				loadListener.onLoad();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
