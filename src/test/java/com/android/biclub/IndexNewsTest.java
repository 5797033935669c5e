/*
 * Robolectric tests of the home tab in MainActivity against the test API server. Tab pages are
 * found through the fragment tags of the ViewPager, lists are awaited with Backend.idleUntil, and
 * pulls on the swipe layout are simulated with raw touch events. The tests cover category tabs,
 * paging by pull-up and pull-down, opening a news page, collecting a news item in the server's
 * favorites table, a broken news row that makes lists fail, and a news row with no category. Tests
 * that add rows to the server's news table remove them in finally, so other tests see the usual
 * data.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexAllBean;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** The 首页 tab: news by category, paging, and the news page with 收藏. */
@RunWith(RobolectricTestRunner.class)
public class IndexNewsTest {
	private ApiServer server;
	private MainActivity main;

	@Before
	public void setUp() {
		// There is one server per JVM, so a change made to its data stays for later tests unless
		// it is undone.
		server = Backend.server();
	}

	private MainActivity openMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	/** The list of the pager's page at position, once its first answer has arrived. */
	private ListView list(int position, int listId) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		Backend.idleUntil(() -> {
			// Pager fragments carry the tag android:switcher:<pagerId>:<position>, which is how a
			// page's fragment is found.
			Fragment f = main.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
			// Waiting for an adapter means the first answer has been bound, not only that the page
			// exists.
			return f != null && f.getView() != null
					&& ((ListView) f.getView().findViewById(listId)).getAdapter() != null;
		});
		return (ListView) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView()
				.findViewById(listId);
	}

	/** The list of the pager's page at position once the page is made, answered or not. */
	private ListView made(int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		String tag = "android:switcher:" + pager.getId() + ":" + position;
		Backend.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		View view = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
		// Descends through first children until it reaches a ListView, so a wrapper such as the
		// swipe layout may be the page's root.
		while (!(view instanceof ListView)) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return (ListView) view;
	}

	private static String title(ListView list, int row) {
		return ((IndexAllBean) list.getAdapter().getItem(row)).title;
	}

	/** A finger pulling the list's swipe layout down (dy > 0) or up (dy < 0). */
	private static void pull(ListView list, float dy) {
		// A pull-up needs the list at its last row, so the selection moves there and the looper
		// runs to lay it out.
		if (dy < 0) {
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The swipe layout is assumed to be the list's direct parent.
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
		long t = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		// Only DOWN and UP are sent, 100 ms apart. With dy -200 the finger goes from y 300 to y
		// 100.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	private static NewsDetailActivity openNews(int ids) {
		Intent intent = new Intent().setClassName("com.android.biclub", NewsDetailActivity.class.getName())
				.putExtra("ids", ids);
		return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
	}

	@Test
	public void eachTabShowsItsCategory() {
		openMain();
		ListView all = list(0, R.id.list_all_view);
		// The first page of the all tab holds ten rows, newest first.
		assertEquals(10, all.getCount());
		assertEquals("基因编辑疗法完成首例患者给药", title(all, 0));

		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_nav_content);
		// Nine category tabs. Tab 3 is 深度, and clicking it moves the pager to position 3.
		assertEquals(9, tabs.getChildCount());
		assertEquals("深度", ((TextView) tabs.getChildAt(3)).getText().toString());
		tabs.getChildAt(3).performClick();
		assertEquals(3, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
		ListView depth = list(3, R.id.list_depth_view);
		assertEquals(2, depth.getCount());
		assertEquals("细胞治疗的商业化之路", title(depth, 0));
		// The row view is bound directly from the adapter, so its label and author can be read
		// without scrolling.
		View row = depth.getAdapter().getView(0, null, depth);
		assertEquals("深度", ((TextView) row.findViewById(R.id.tv_lable)).getText().toString());
		assertEquals("李娜", ((TextView) row.findViewById(R.id.tvtitle04)).getText().toString());
	}

	@Test
	public void pullUpPagesOnAndPullDownPagesBack() {
		openMain();
		((RadioGroup) main.findViewById(R.id.rg_nav_content)).getChildAt(2).performClick();
		ListView flash = list(2, R.id.list_news_flash_view);
		assertEquals(10, flash.getCount());

		// A pull-up on page one loads page two, which replaces the list with its two rows instead
		// of appending to it.
		pull(flash, -200);
		Backend.idleUntil(() -> flash.getCount() == 2);
		assertEquals("合成生物学峰会在苏州召开", title(flash, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		pull(flash, -200);
		// On the last page a further pull-up only shows a toast, and the list keeps its two rows.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(2, flash.getCount());

		// A pull-down from page two goes back to page one and its ten rows.
		pull(flash, 200);
		Backend.idleUntil(() -> flash.getCount() == 10);
		assertEquals("基因编辑疗法完成首例患者给药", title(flash, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// 第一页再下拉仍是第一页
		pull(flash, 200);
		Backend.idleUntil(() -> flash.getCount() == 10);
		assertEquals("基因编辑疗法完成首例患者给药", title(flash, 0));
	}

	@Test
	public void rowOpensNewsPage() {
		openMain();
		ListView all = list(0, R.id.list_all_view);
		// Row 1 is the news with id 2. The intent must carry that id and the full thumbnail URL.
		all.performItemClick(all.getChildAt(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("ids", 0));
		assertEquals(server.url() + "/files/news_orange.png", intent.getStringExtra("thumb"));

		NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// The news page loads NEWS_DETAIL followed by the id into its WebView and shows the title
		// in the header.
		assertEquals(BioclubHelper.NEWS_DETAIL + 2,
				shadowOf((WebView) news.findViewById(R.id.news_detail_web_view)).getLastLoadedUrl());
		assertEquals("国内首个细胞治疗产品获批上市",
				((TextView) news.findViewById(R.id.tv_headerTitle)).getText().toString());
	}

	@Test
	public void saveCollectsAndUncollectsTheNews() {
		NewsDetailActivity news = openNews(5);
		// Without a saved login token, the save button leads to LoginActivity.
		news.findViewById(R.id.ll_save).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(news).getNextStartedActivity().getComponent().getClassName());

		// Logs in through the server and stores the token, then reopens the page so that it reads
		// the token.
		Backend.login(news, Backend.MOBILE);
		news = openNews(5);
		TextView save = (TextView) news.findViewById(R.id.tv_save_01);
		news.findViewById(R.id.ll_save).performClick();
		Backend.idleUntil(() -> save.getText().toString().equals("已收藏"));
		// The server's favorites row records the news id as cid, object news and user_id 1.
		JSONObject row = server.store.find("favorites", "cid", 5);
		assertEquals("news", row.getString("object"));
		assertEquals(1, row.getIntValue("user_id"));

		// 再次打开时已收藏，再点一次取消
		TextView again = (TextView) openNews(5).findViewById(R.id.tv_save_01);
		// The reopened page asks the server by itself and shows 已收藏 without a click.
		Backend.idleUntil(() -> again.getText().toString().equals("已收藏"));
		((View) again.getParent()).performClick();
		Backend.idleUntil(() -> again.getText().toString().equals("收藏"));
		// The second click removes the favorites row from the server.
		assertNull(server.store.find("favorites", "cid", 5));
	}

	@Test
	public void aFailedTabClosesItsDialogAndAPullUpDoesNotCrash() {
		// a news row without author or categories: the stand-in answers every news list with 500
		JSONObject broken = new JSONObject().fluentPut("id", 999).fluentPut("created_at", "9999999999");
		// Added before MainActivity opens, so the first request of every tab fails.
		server.store.table("news").add(broken);
		try {
			openMain();
			RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_nav_content);
			for (int i = 0; i < 9; i++) {
				tabs.getChildAt(i).performClick();
				// made waits only for the page view, because here the answer is a failure.
				ListView list = made(i);
				// Each failure logs under the tag onFailure. Once the number of logs equals the
				// number of dialogs shown, every tab opened so far has answered, and none of its
				// dialogs may still be showing.
				Backend.idleUntil(
						() -> ShadowLog.getLogsForTag("onFailure").size() == ShadowDialog.getShownDialogs().size());
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					assertFalse("tab " + i, dialog.isShowing());
				}
				// Reset so that the toast checked next comes from this pull.
				ShadowToast.reset();
				pull(list, -200);
				// Tab index 1 is left out of the toast check, and each of the other eight must
				// report that there is no more data.
				if (i != 1) { // 全部One always asks for the next page
					assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
				}
			}
		} finally {
			// Removed in finally, so a failed assertion does not leave the broken row for other
			// tests.
			server.store.table("news").remove(broken);
		}
		// With the row gone, a pull-down on the last tab reloads and gets its two rows, so the
		// list still works after the failures.
		pull(made(8), 200);
		Backend.idleUntil(() -> made(8).getCount() == 2);
	}

	@Test
	public void aNewsWithoutCategoryHasAnEmptyLabel() {
		JSONObject plain = new JSONObject().fluentPut("id", 998).fluentPut("title", "无分类的资讯").fluentPut("link", "")
				.fluentPut("thumb", "").fluentPut("created_at", "9999999999").fluentPut("user_id", 1)
				.fluentPut("cates", new JSONArray());
		// Its far-future created_at puts this row first in the all tab.
		server.store.table("news").add(plain);
		try {
			openMain();
			ListView all = list(0, R.id.list_all_view);
			assertEquals("无分类的资讯", title(all, 0));
			// Empty cates gives an empty label, while the next row keeps its 快讯 label.
			assertEquals("", ((TextView) all.getChildAt(0).findViewById(R.id.tv_lable)).getText().toString());
			assertEquals("快讯", ((TextView) all.getChildAt(1).findViewById(R.id.tv_lable)).getText().toString());
		} finally {
			server.store.table("news").remove(plain);
		}
	}
}
