/*
 * Robolectric tests for the message list, logged in as user 2 against the ApiServer from
 * Backend.server(). They cover opening each kind of message, marking it read, deleting by long
 * press, and paging with the pull-to-refresh layout. setUp copies every messages row and restore()
 * puts the copy back, since tests add and delete rows in the server's store. open(rows) waits
 * until the adapter holds the expected count. pull() makes the calls the layout makes on a pull,
 * so paging runs without touch events.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.myticket.TicketInfoActivity;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** 消息: my messages, opening their targets, reading and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
	private ApiServer server;
	/**
	 * A copy of each messages row taken before the test, for restore() to put back.
	 */
	private JSONArray saved;
	private MessageDetailActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		server = Backend.server();
		saved = new JSONArray();
		for (Object o : server.store.table("messages")) {
			saved.add(((JSONObject) o).clone());
		}
		Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
	}

	@After
	public void restore() {
		server.store.table("messages").clear();
		server.store.table("messages").addAll(saved);
	}

	private void open(int rows) {
		activity = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.list_message);
		// An adapter may be set before the data arrives, so the row count is checked as well.
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	/** What the pull-to-refresh layout does on a pull up (dy < 0) at the end or down at the top. */
	private void pull(SwipeRefreshLayout swipe, float dy) {
		if (dy < 0) {
			swipe.setLoading(true);
			activity.onLoad();
		} else {
			swipe.setRefreshing(true);
			activity.onRefresh();
		}
	}

	private boolean unread(int position) {
		// Builds a new row view for the position and reads its unread badge.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.notify_no_read_tv)
				.getVisibility() == View.VISIBLE;
	}

	private String opens(int position) {
		// The intent's class and extras are joined into one string; an intent with no extras reads
		// as "null".
		list.performItemClick(null, position, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getClassName() + " " + next.getExtras();
	}

	@Test
	public void messagesOpenTheirTargetsAndBecomeRead() {
		open(5);
		// The first row is unread and the fifth is read.
		assertEquals(true, unread(0));
		assertEquals(false, unread(4));
		assertEquals(InvestorCertificationActivity.class.getName() + " null", opens(0));
		// Opening row 0, message mid 7, marks it read in the store.
		Backend.idleUntil(() -> server.store.find("messages", "mid", "7").getBooleanValue("read"));
		assertEquals(TicketInfoActivity.class.getName() + " Bundle[{order_num=17960000001020}]", opens(1));
		assertEquals(InterviewsDetailActivity.class.getName() + " Bundle[{SN=BK1002}]", opens(2));
		assertEquals(FlexibleDetailActivity.class.getName() + " Bundle[{ids=2}]", opens(3));
		assertEquals(NewsDetailActivity.class.getName() + " Bundle[{ids=2}]", opens(4));

		// A long press on row 0 asks for confirmation. positiveButton removes it from the list and
		// from the store.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Backend.idleUntil(() -> list.getAdapter().getCount() == 4);
		assertNull(server.store.find("messages", "mid", "7"));
	}

	@Test
	public void pullUpAfterAFailedFirstPageShowsNoMore() {
		// With an expired token the first page fails, yet a pull up must still answer with the
		// no-more toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_token", Context.MODE_PRIVATE).edit()
				.putString("code", "expired").commit();
		activity = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
		pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_container_mess_hb), -300);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyNextPageKeepsTheListToPullBackTo() {
		// With user 2's five seeded messages this makes ten, so the first page shows ten and the
		// next page has none.
		for (int i = 0; i < 5; i++) {
			server.store.table("messages").add(new JSONObject().fluentPut("mid", "9" + i).fluentPut("user_id", 2)
					.fluentPut("object", "news").fluentPut("object_id", "1").fluentPut("created_at", "2015-01-0" + i));
		}
		open(10);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container_mess_hb);
		pull(swipe, -300);
		// The empty page empties the list, but the layout stays visible so a pull down can reload.
		Backend.idleUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, swipe.getVisibility());
		// A pull down goes back to the first page and its ten rows.
		pull(swipe, 300);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void pagesGoForwardOnPullUpAndBackOnPullDown() {
		// Eight more make thirteen: ten on the first page and three on the second.
		for (int i = 0; i < 8; i++) {
			server.store.table("messages").add(new JSONObject().fluentPut("mid", "9" + i).fluentPut("user_id", 2)
					.fluentPut("object", "news").fluentPut("object_id", "1").fluentPut("title", "资讯")
					.fluentPut("content", "第" + i + "条").fluentPut("created_at", "2015-01-0" + (i + 1)));
		}
		open(10);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container_mess_hb);
		pull(swipe, -300);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
		// Advances the main looper three seconds, so delayed work from loading the second page has
		// run before the next pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		pull(swipe, -300);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// After the no-more answer the loading flag must be cleared.
		assertEquals(false, swipe.isLoading());
		pull(swipe, 300);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 10);
	}
}
