/*
 * Covers the three order tabs of MyTicketActivity: 待付款, 待参加 and 已结束. open() logs in a given user,
 * builds the screen and reads its three private ListView fields by reflection. pull() sends a down
 * touch and an up touch to the list's parent refresh layout, and click() taps a row and returns
 * the activity the application was asked to start. Tests check where each tab's rows lead and how
 * 待参加 pages. They also check the per-tab empty placeholders and the 没有更多数据了 toast when no list was
 * loaded.
 */
package com.android.biclub.myticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.biclub.Backend;
import com.android.biclub.R;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.flexible.TicketPayTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTicketActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MyTicketActivity activity;

	@Before
	public void setUp() {
		Backend.server();
	}

	/** The 待付款, 待参加 and 已结束 lists, once each has its first answer. */
	private ListView[] open(String mobile) throws Exception {
		Backend.login(app, mobile);
		return open();
	}

	private ListView[] open() throws Exception {
		activity = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
		ListView[] tabs = new ListView[3];
		// These names must match MyTicketActivity's fields exactly, and their order makes tabs[0]
		// pay, tabs[1] take and tabs[2] over.
		String[] names = { "wating_pay_list", "wating_take_list", "over_list" };
		for (int i = 0; i < 3; i++) {
			java.lang.reflect.Field field = MyTicketActivity.class.getDeclaredField(names[i]);
			field.setAccessible(true);
			tabs[i] = (ListView) field.get(activity);
		}
		return tabs;
	}

	private static View page(ListView list) {
		// The list's parent is the refresh layout, and its grandparent is the tab page, which also
		// holds the iv_nullstatus placeholder.
		return (View) list.getParent().getParent();
	}

	/** A finger moving from fromY to toY over the tab's pull-to-refresh layout. */
	private static void pull(ListView list, float fromY, float toY) {
		ViewGroup swipe = (ViewGroup) list.getParent();
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN and ACTION_UP are sent. A fromY larger than toY is a pull up that loads
		// more, and a smaller one is a pull down that refreshes.
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	private Intent click(ListView list, int row) {
		list.performItemClick(null, row, row);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void tabsListPageAndOpenTheOrders() throws Exception {
		ListView[] tabs = open("13800000002");
		Backend.idleUntil(() -> tabs[0].getAdapter() != null && tabs[1].getAdapter() != null
				&& tabs[2].getAdapter() != null);
		Intent pay = click(tabs[0], 0);
		assertEquals(TicketPayTypeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("999.00", pay.getStringExtra("sumPrice"));
		// The first page of 待参加 holds 11 orders. Selecting the last one and waiting until the list
		// cannot scroll further puts it at its end, where a pull up loads more.
		assertEquals(11, tabs[1].getAdapter().getCount());
		tabs[1].setSelection(10);
		Backend.idleUntil(() -> !tabs[1].canScrollVertically(1));
		pull(tabs[1], 500, 100);
		// The next page replaces the list rather than extending it, and holds one order.
		Backend.idleUntil(() -> tabs[1].getAdapter().getCount() == 1);
		Intent info = click(tabs[1], 0);
		assertEquals(TicketInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("17960000001002", info.getStringExtra("order_num"));
		// Runs the main looper's tasks due within the next three seconds before the pull down.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		pull(tabs[1], 100, 500);
		// Pulling down reloads the first page, which brings the count back to 11.
		Backend.idleUntil(() -> tabs[1].getAdapter().getCount() == 11);
		Intent event = click(tabs[2], 0);
		assertEquals(FlexibleDetailActivity.class.getName(), event.getComponent().getClassName());
		// The 已结束 row opens the event page of event 3.
		assertEquals(3, event.getIntExtra("ids", 0));
	}

	@Test
	public void eachEmptyTabShowsItsOwnPlaceholder() throws Exception {
		ListView[] tabs = open("13800000009");
		for (ListView tab : tabs) {
			// Each tab has its own placeholder inside its own page, and while that placeholder
			// shows, the tab's refresh layout is GONE.
			Backend.idleUntil(() -> page(tab).findViewById(R.id.iv_nullstatus).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, ((View) tab.getParent()).getVisibility());
		}
	}

	@Test
	public void pullUpWithoutAListHasNoMore() throws Exception {
		// a token the server does not know: no tab gets a list
		app.getSharedPreferences("login_token", Context.MODE_PRIVATE).edit().putString("code", "expired").commit();
		// With the stored login code replaced, no tab ever gets a list, yet a pull up on each tab
		// must still answer with the toast.
		for (ListView tab : open()) {
			// Resetting before each tab means every assertion sees only the toast raised by that
			// tab's pull.
			ShadowToast.reset();
			pull(tab, 500, 100);
			assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		}
	}
}
