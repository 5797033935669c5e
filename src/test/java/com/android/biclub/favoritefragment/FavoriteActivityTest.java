/*
 * Tests the three tabs of FavoriteActivity: news, events and projects. Each tab is a fragment with
 * its own list, which loads the logged-in user's favourites page by page from the stub server.
 * setUp logs in and keeps a copy of the favorites table, and restore puts that copy back. This is
 * needed because collect() adds rows through the /collect endpoint, and each test expects to start
 * from the copied rows. A list counts as empty until its fragment sets an adapter.
 */
package com.android.biclub.favoritefragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.android.biclub.Backend;
import com.android.biclub.NewsDetailActivity;
import com.android.biclub.ProjectDetailActivity;
import com.android.biclub.R;
import com.android.biclub.flexible.FlexibleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** 收藏夹: my favourite news, events and projects, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
	private ApiServer server;
	private JSONArray saved;
	/**
	 * The token from Backend.login, passed to /collect as a query parameter.
	 */
	private String token;

	@Before
	public void setUp() {
		server = Backend.server();
		// A copy of the row list, taken before any collect call and put back by restore().
		saved = (JSONArray) server.store.table("favorites").clone();
		token = Backend.login(RuntimeEnvironment.getApplication(), Backend.MOBILE);
	}

	@After
	public void restore() {
		// Clearing and refilling keeps the same table object that the server holds, instead of
		// replacing it.
		server.store.table("favorites").clear();
		server.store.table("favorites").addAll(saved);
	}

	private void collect(String object, int cid) {
		Backend.call("POST", "/collect?object=" + object + "&cid=" + cid + "&token=" + token);
	}

	private static int rows(ListView list) {
		// Zero while the fragment has no adapter yet, so a wait can begin before the first answer
		// arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private Intent open(FavoriteActivity activity, ListView list) {
		// Clicks position 0 with a null view and id 0.
		list.performItemClick(null, 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void threeTabsListAndOpenMyFavourites() {
		collect("news", 3);
		collect("events", 2);
		collect("project", 4);
		FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView news = (ListView) activity.cot1.getView().findViewById(R.id.list_message_view_news);
		ListView events = (ListView) activity.cot2.getView().findViewById(R.id.list_message_view_events);
		ListView projects = (ListView) activity.cot3.getView().findViewById(R.id.list_message_view_project_0001);
		// Each tab holds just the one favourite collected above.
		Backend.idleUntil(() -> rows(news) == 1 && rows(events) == 1 && rows(projects) == 1);

		Intent intent = open(activity, news);
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		// News and events pages are opened with "ids"; projects are opened with "proid".
		assertEquals(3, intent.getIntExtra("ids", 0));
		intent = open(activity, events);
		assertEquals(FlexibleDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("ids", 0));
		intent = open(activity, projects);
		assertEquals(ProjectDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, intent.getIntExtra("proid", 0));
	}

	@Test
	public void pullUpAfterAFailedFirstPageShowsNoMore() {
		// An unusable token makes the first page of each tab fail, and a pull-up after that shows
		// the no-more toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_token", Context.MODE_PRIVATE).edit()
				.putString("code", "expired").commit();
		FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		activity.cot1.onLoad();
		activity.cot2.onLoad();
		activity.cot3.onLoad();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullUpShowsTheNextPageAndPullDownTheOneBefore() {
		// Ten favourites fill exactly one page of ten rows.
		for (int cid = 1; cid <= 10; cid++) {
			collect("news", cid);
		}
		FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView news = (ListView) activity.findViewById(R.id.list_message_view_news);
		Backend.idleUntil(() -> rows(news) == 10);
		// an empty next page keeps the list shown, to pull back from
		activity.cot1.onLoad();
		Backend.idleUntil(() -> rows(news) == 0);
		assertEquals(View.VISIBLE, activity.mSwipeLayoutNews.getVisibility());
		activity.cot1.onRefresh();
		Backend.idleUntil(() -> rows(news) == 10);
		// Two more favourites make page two hold two rows; the refresh after that returns to page
		// one, and the activity's page counter is back at 1.
		collect("news", 11);
		collect("news", 12);
		activity.cot1.onLoad();
		Backend.idleUntil(() -> rows(news) == 2);
		activity.cot1.onRefresh();
		Backend.idleUntil(() -> rows(news) == 10);
		assertEquals(1, activity.page);
	}
}
