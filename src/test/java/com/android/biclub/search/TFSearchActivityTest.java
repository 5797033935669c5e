/*
 * Tests the search screen and the full result lists it opens, against the server store's news,
 * events and projects. open() reaches TFSearchActivity from MainActivity's header button. enter()
 * types a keyword, sends Enter and waits until three onSuccess log entries mark the three section
 * answers. next() builds whichever activity the search screen started last, checking its class
 * first. The remaining helpers read row titles and the three section labels, and pull a full
 * list's swipe layout. Tests cover section contents and the saved keyword, the history list, where
 * each result leads, paging of the full lists, a single search per Enter, and failed full lists
 * closing their dialog.
 */
package com.android.biclub.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.Backend;
import com.android.biclub.MainActivity;
import com.android.biclub.NewsDetailActivity;
import com.android.biclub.ProjectDetailActivity;
import com.android.biclub.R;
import com.android.biclub.bean.SearchListBean;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** 搜索: results of three sections, the history, the result pages and the full lists with paging. */
@RunWith(RobolectricTestRunner.class)
public class TFSearchActivityTest {
	private TFSearchActivity search;

	@Before
	public void setUp() {
		Backend.server();
	}

	/** The search screen as the 首页 header's search button opens it. */
	private TFSearchActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_title_popmenu_one).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TFSearchActivity.class.getName(), intent.getComponent().getClassName());
		search = Robolectric.buildActivity(TFSearchActivity.class, intent).setup().get();
		return search;
	}

	/** Types the keyword, presses Enter and waits for the three sections. */
	private void enter(String keyword) {
		((TextView) search.findViewById(R.id.auto_edit)).setText(keyword);
		// Both a down and an up event are sent, as a real key press would send them; the
		// single-search test checks that this pair starts only one search.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Three entries are one per section: news, events and projects.
		Backend.idleUntil(() -> ShadowLog.getLogsForTag("onSuccess").size() >= 3);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static String title(ListView list, int row) {
		// Rows hold SearchListBean items, so the title comes from the adapter's data rather than
		// from a row view.
		return ((SearchListBean) list.getAdapter().getItem(row)).getTitle();
	}

	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(search).getNextStartedActivity();
		// Fails at once if the search screen started a different activity than expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger pulling the list's swipe layout down (dy > 0) or up (dy < 0). */
	private static void pull(ListView list, float dy) {
		if (dy < 0) {
			// A pull up only loads more at the list's end, so the last row is selected first and
			// the main looper is idled to lay it out.
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
		long t = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		// Both events are at x 10 and the down event is at y 300; the up event at 300 plus dy sets
		// the direction of the gesture.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	private String sections() {
		return text(search, R.id.tv_all01) + " " + text(search, R.id.tv_all02) + " " + text(search, R.id.tv_all03);
	}

	@Test
	public void enterShowsTwoOfEachSectionAndKeepsTheKeyword() {
		open();
		enter("医");
		assertEquals("全部 全部 全部", sections());
		assertEquals(2, list(search, R.id.list_news).getCount());
		assertEquals("某医疗器械企业科创板过会", title(list(search, R.id.list_news), 0));
		assertEquals(2, list(search, R.id.list_activity).getCount());
		assertEquals("医疗器械创新峰会", title(list(search, R.id.list_activity), 0));
		assertEquals(2, list(search, R.id.list_project).getCount());
		Context app = RuntimeEnvironment.getApplication();
		// History is one comma-separated string, and the keyword just searched sits at its start.
		assertTrue(app.getSharedPreferences("search_history", 0).getString("search_history", "").startsWith("医,"));
		// The last keyword is also saved under the auto key of login_token.
		assertEquals("医", app.getSharedPreferences("login_token", 0).getString("auto", ""));
	}

	@Test
	public void historyFiltersFillsTheBoxAndClears() {
		RuntimeEnvironment.getApplication().getSharedPreferences("search_history", 0).edit()
				.putString("search_history", "医,基因,会,").commit();
		open();
		ListView history = list(search, R.id.auto_listview);
		TextView box = (TextView) search.findViewById(R.id.auto_edit);
		// Three entries with a trailing comma give three history rows, not four.
		assertEquals(3, history.getCount());
		box.setText("基");
		// Typing 基 narrows the list to the entries matching it, leaving only 基因.
		assertEquals(1, history.getCount());
		// auto_add on a history row copies that entry into the box.
		history.getAdapter().getView(0, null, history).findViewById(R.id.auto_add).performClick();
		assertEquals("基因", box.getText().toString());
		box.setText("");
		// With the box cleared all three entries show again, and position 2 is 会.
		history.performItemClick(null, 2, 2);
		assertEquals("会", box.getText().toString());

		search.findViewById(R.id.rl_clear).performClick();
		assertEquals("清空了", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无历史记录", text(search, R.id.btn_clear));
		// Clearing empties both the stored history and the list shown.
		assertEquals(0, list(search, R.id.auto_listview).getCount());
	}

	@Test
	public void aResultOpensItsPage() {
		open();
		enter("基因");
		ListView news = list(search, R.id.list_news);
		news.performItemClick(null, 1, 1);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Row 1 of the 基因 news section is news 9, and its title travels with the intent.
		assertEquals(9, intent.getIntExtra("ids", 0));
		assertEquals("基因测序成本再降三成", intent.getStringExtra("title"));
		list(search, R.id.list_activity).performItemClick(null, 0, 0);
		intent = shadowOf(search).getNextStartedActivity();
		assertEquals(FlexibleDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("ids", 0));
		list(search, R.id.list_project).performItemClick(null, 0, 0);
		intent = shadowOf(search).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Project pages take their id under proid, not ids.
		assertEquals(1, intent.getIntExtra("proid", 0));
	}

	@Test
	public void allOpensTheFullListsWhichPageAndOpenTheirRows() {
		open();
		enter("会");
		search.findViewById(R.id.rl_events).performClick();
		SearchListEventsDetailActivity events = next(SearchListEventsDetailActivity.class);
		ListView rows = list(events, R.id.list_activity_events_search_detail);
		Backend.idleUntil(() -> rows.getAdapter() != null);
		// The first page of 会 events holds 10 rows.
		assertEquals(10, rows.getCount());
		assertEquals("医疗器械创新峰会", title(rows, 0));

		pull(rows, -200);
		// The next page replaces the list and holds the remaining 2 events.
		Backend.idleUntil(() -> rows.getCount() == 2);
		assertEquals("健康管理创业分享会 第9期", title(rows, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pull(rows, -200);
		// A pull up after the last page loads nothing and shows the toast instead.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		pull(rows, 200);
		// A pull down reloads the first page of 10 rows.
		Backend.idleUntil(() -> rows.getCount() == 10);
		assertEquals("医疗器械创新峰会", title(rows, 0));
		rows.performItemClick(null, 0, 0);
		Intent intent = shadowOf(events).getNextStartedActivity();
		assertEquals(FlexibleDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The 会 events list starts with event 2, while the 基因 section started with event 1.
		assertEquals(2, intent.getIntExtra("ids", 0));

		search.findViewById(R.id.rl_news).performClick();
		SearchListNewsDetailActivity news = next(SearchListNewsDetailActivity.class);
		ListView newsRows = list(news, R.id.list_activity_news_search_detail);
		Backend.idleUntil(() -> newsRows.getAdapter() != null);
		// The full 会 news list has 3 rows, and its first row opens news 3.
		assertEquals(3, newsRows.getCount());
		newsRows.performItemClick(null, 0, 0);
		assertEquals(3, shadowOf(news).getNextStartedActivity().getIntExtra("ids", 0));
	}

	@Test
	public void oneEnterSearchesOnceAndAnEmptyProjectSectionHasNoResult() {
		// Built directly rather than through MainActivity, since the search needs nothing from the
		// header's intent.
		search = Robolectric.buildActivity(TFSearchActivity.class).setup().get();
		enter("会");
		Backend.idleUntil(() -> text(search, R.id.tv_all03).equals("没有结果"));
		assertEquals("全部 全部 没有结果", sections());
		// Twenty rounds of 20 ms of main-looper time plus a real 10 ms sleep give any second
		// search time to finish and log before the count is checked.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			SystemClock.sleep(10);
		}
		// Still exactly three entries, so one Enter (a down and an up event) produced one search.
		assertEquals(3, ShadowLog.getLogsForTag("onSuccess").size());

		// 项目的全部列表也是空的，不崩溃
		search.findViewById(R.id.rl_project).performClick();
		SearchListProjectDetailActivity projects = next(SearchListProjectDetailActivity.class);
		ListView rows = list(projects, R.id.list_activity_project_search_detail);
		Backend.idleUntil(() -> rows.getAdapter() != null);
		// An empty project list still gets an adapter, just with no rows.
		assertEquals(0, rows.getCount());
	}

	@Test
	public void aFailedFullListClosesItsDialog() {
		open();
		enter("会");
		// a news row without a title: the stand-in answers every search with 500
		JSONObject broken = new JSONObject().fluentPut("id", 999);
		// The finally block removes this row so later tests search the news table as it was.
		Backend.server().store.table("news").add(broken);
		try {
			search.findViewById(R.id.rl_news).performClick();
			// failures is the running count of onFailure entries, so the second and third screens
			// wait for their own failures, 2 and 3.
			closesItsDialog(next(SearchListNewsDetailActivity.class), 1);
			search.findViewById(R.id.rl_events).performClick();
			closesItsDialog(next(SearchListEventsDetailActivity.class), 2);
			search.findViewById(R.id.rl_project).performClick();
			closesItsDialog(next(SearchListProjectDetailActivity.class), 3);
		} finally {
			Backend.server().store.table("news").remove(broken);
		}
	}

	/** Waits for the screen's failed answer (the failures-th so far); its dialog is closed. */
	private void closesItsDialog(Activity full, int failures) {
		Backend.idleUntil(() -> ShadowLog.getLogsForTag("onFailure").size() == failures);
		// The assertion message names the screen whose dialog stayed open.
		assertFalse(full.getLocalClassName(), ShadowDialog.getLatestDialog().isShowing());
	}
}
