/*
 * Drives the 项目 tab of MainActivity against the stub backend. setUp selects the tab and waits for
 * the first page. The test then pages, refreshes, filters and opens a row. Each server answer
 * installs a new adapter, so next() keeps the adapter last shown and later waits compare against
 * it. Every pull or filter that brings an answer must be followed by next() before titles() reads
 * the rows. The helpers share the list and shown fields that setUp fills.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.biclub.news.IndexAllBean;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 项目 tab: the list, its two filters, its paging; a row opens its project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTabTest {
	private MainActivity activity;
	private ListView list;
	/**
	 * The adapter last seen by next(); titles() reads its items and pull() uses its count to
	 * select the last row.
	 */
	private ListAdapter shown;

	@Before
	public void setUp() {
		Backend.server();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches to the projects tab before the list is looked up and awaited.
		activity.findViewById(R.id.radio_button4).performClick();
		list = (ListView) activity.findViewById(R.id.list_content);
		next();
	}

	/** Waits for the next answer: each one puts a new adapter in the list. */
	private void next() {
		// The comparison is by identity, so the wait ends only when a different adapter object
		// appears. A pull that brings no new answer must therefore not be followed by next().
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter() != shown);
		shown = list.getAdapter();
	}

	private String titles() {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < shown.getCount(); i++) {
			// Joins titles with commas and no trailing one: two rows give "测序试剂,智能输液泵".
			titles.append(((IndexAllBean) shown.getItem(i)).title).append(i + 1 < shown.getCount() ? "," : "");
		}
		return titles.toString();
	}

	/** Pulls the list down (dy > 0, refresh) or up at its end (dy < 0, load). */
	private void pull(int dy) {
		// A load pull starts from the last row and a refresh pull from the first, so the gesture
		// begins at the end of the list it is meant for.
		list.setSelection(dy < 0 ? shown.getCount() - 1 : 0);
		// The condition is always true, so this serves only for the idling that Backend.idleUntil
		// does, letting the new selection take effect before the touches.
		Backend.idleUntil(() -> true);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
		long t = SystemClock.uptimeMillis();
		// Down at y=300, then up 50 ms later at y=300+dy. With dy=-300 the finger ends at y=0, an
		// upward drag; with dy=300 it ends at y=600.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	private void filter(int button1or2, String item) {
		TextView button = (TextView) activity.findViewById(button1or2);
		button.performClick();
		// The filter button opens a popup window whose listView holds the choices as strings; the
		// row view of the matching entry is clicked.
		ListView items = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (item.equals(items.getAdapter().getItem(i))) {
				items.getAdapter().getView(i, null, items).performClick();
			}
		}
		// The button label must show the chosen item before the test waits for the filtered
		// answer.
		assertEquals(item, button.getText().toString());
		next();
	}

	@Test
	public void listsFiltersAndPages() {
		// The first page holds ten rows, and the first row shows its stage and amount.
		assertEquals(10, shown.getCount());
		assertEquals("A轮", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
		assertEquals("￥2000万", ((TextView) list.getChildAt(0).findViewById(R.id.btn_project)).getText().toString());
		// Loading past the first page shows the last two projects; refreshing then brings back the
		// ten-row first page.
		pull(-300);
		next();
		assertEquals("测序试剂,智能输液泵", titles());
		pull(300);
		next();
		assertEquals(10, shown.getCount());

		filter(R.id.button1, "A轮");
		assertEquals("基因速检,慢病管家,医疗影像AI,智能输液泵", titles());
		// With the A轮 filter the four rows are all there are, so a further load only gives the
		// no-more toast and no new adapter, hence no next().
		pull(-300);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		filter(R.id.button2, "医疗器械");
		assertEquals("智能输液泵", titles());
		// Filters combine: resetting the stage keeps 医疗器械, which leaves two rows.
		filter(R.id.button1, "全部阶段");
		assertEquals("骨科导航机器人,智能输液泵", titles());
		// Row 1 opens ProjectDetailActivity with its project id, 12, in the "proid" extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName() + " 12",
				intent.getComponent().getClassName() + " " + intent.getIntExtra("proid", 0));
	}
}
