/*
 * Covers the 活动 tab of MainActivity and FlexibleDetailActivity, the event page a row opens,
 * against the stub ApiServer. The tab tests cover paging, pull-to-refresh and the time, city and
 * industry filters. The page tests cover the sign-up button's states, collecting, sharing,
 * comments and guests. Tests that change store rows put them back, in finally blocks where an
 * assertion could fail first. sold() and collects() count store rows, so the page's figures are
 * checked against the data. Loads are awaited with Backend.idleUntil on a field the answer fills.
 */
package com.android.biclub.flexible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.Backend;
import com.android.biclub.CommentDetailActivity;
import com.android.biclub.EventGuestListActivity;
import com.android.biclub.LoginActivity;
import com.android.biclub.MainActivity;
import com.android.biclub.R;
import com.android.biclub.bean.EventGuestTimeLineBean;
import com.android.biclub.dialog.ProgersssDialog;
import com.android.biclub.news.IndexAllBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** The 活动 tab, the event page and the comments and guests screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	private ApiServer server;
	private Context context;

	@Before
	public void setUp() {
		server = Backend.server();
		context = RuntimeEnvironment.getApplication();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The event page as its callers open it: "ids" and "thumb". */
	private FlexibleDetailActivity open(int ids) {
		// The thumb is empty. A non-empty title is taken as the sign that the detail answer has
		// been applied.
		Intent intent = new Intent(context, FlexibleDetailActivity.class).putExtra("ids", ids).putExtra("thumb", "");
		FlexibleDetailActivity page = Robolectric.buildActivity(FlexibleDetailActivity.class, intent).setup().get();
		Backend.idleUntil(() -> !text(page, R.id.tvtitle001).isEmpty());
		return page;
	}

	/** Picks an item of the filter list the button pops up. */
	private void choose(Activity activity, int button, String item) {
		activity.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.listView);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// getItem is compared with String.equals, so only a string entry equal to the item
			// gets its row clicked.
			if (item.equals(items.getAdapter().getItem(i))) {
				items.getAdapter().getView(i, null, items).performClick();
			}
		}
	}

	/** The event's orders in the store: its participants. */
	private long sold(int event) {
		// Counts order rows of any state for the event; the page shows this figure with 人.
		return server.store.table("orders").stream().filter(o -> ((JSONObject) o).getIntValue("event_id") == event).count();
	}

	/** User 1's favourites of event 1 in the store. */
	private long collects() {
		// A row counts only if it matches user 1, the "events" object type and cid 1 together.
		return server.store.table("favorites").stream().filter(o -> ((JSONObject) o).getIntValue("user_id") == 1
				&& "events".equals(((JSONObject) o).getString("object")) && ((JSONObject) o).getIntValue("cid") == 1).count();
	}

	private static void pullUp(View swipe) {
		long t = SystemClock.uptimeMillis();
		// Down at y=400, then up 50 ms later at y=100: a 300-pixel upward drag, used for loading
		// at the list's end.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	@Test
	public void eventsTabListsPagesAndFilters() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button2).performClick();
		ListView list = (ListView) main.findViewById(R.id.list_content);
		// The first page of the tab shows 11 rows.
		Backend.idleUntil(() -> list.getAdapter().getCount() == 11);
		list.setSelection(10);
		// Waits until the list sits at its bottom before the pull-up.
		Backend.idleUntil(() -> !list.canScrollVertically(1));
		pullUp(main.findViewById(R.id.swipe_container));
		// The next page replaces the rows instead of adding to them and holds every event after
		// the first 11. For example, 15 events in the store would give 4 rows.
		Backend.idleUntil(() -> list.getAdapter().getCount() == server.store.table("events").size() - 11);
		pullUp(main.findViewById(R.id.swipe_container));
		// A pull past the last page shows the no-more toast.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		list.setSelection(0);
		Backend.idleUntil(() -> !list.canScrollVertically(-1));
		long t = SystemClock.uptimeMillis();
		// The reverse drag at the top, from y=100 to y=400, refreshes back to the 11-row first
		// page.
		main.findViewById(R.id.swipe_container).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		main.findViewById(R.id.swipe_container).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 400, 0));
		Backend.idleUntil(() -> list.getAdapter().getCount() == 11);

		JSONObject event = server.store.find("events", "id", 5);
		String startime = event.getString("startime");
		// Moves event 5's start to one hour from now, in seconds since the epoch, which makes it
		// the only event in the 1周内 window. The finally block restores it.
		event.put("startime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		try {
			choose(main, R.id.button2, "1周内");
			Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
			assertEquals(5, ((IndexAllBean) list.getAdapter().getItem(0)).id);
		} finally {
			event.put("startime", startime);
		}
		// The time filter is reset first so it does not narrow the city filter's 3 rows; the
		// industry filter then narrows the 3 rows for 上海 to 2.
		choose(main, R.id.button2, "全部时间");
		choose(main, R.id.button1, "上海");
		Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			assertEquals("上海", ((IndexAllBean) list.getAdapter().getItem(i)).city);
		}
		choose(main, R.id.button3, "医疗器械");
		Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("医疗器械", text(main, R.id.button3));
	}

	@Test
	public void rowOpensEventPageWithItsSignUpState() {
		Backend.login(context, Backend.MOBILE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button2).performClick();
		ListView list = (ListView) main.findViewById(R.id.list_content);
		Backend.idleUntil(() -> list.getAdapter().getCount() > 0);
		// Position 1 opens event 2, and the intent carries its id under "ids".
		list.performItemClick(list, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(2, intent.getExtras().getInt("ids"));
		FlexibleDetailActivity page = Robolectric.buildActivity(FlexibleDetailActivity.class, intent).setup().get();
		Backend.idleUntil(() -> !text(page, R.id.tvtitle001).isEmpty());
		assertEquals("医疗器械创新峰会", text(page, R.id.tvtitle001));
		assertTrue(text(page, R.id.join_time).contains(" 至 "));
		assertTrue(text(page, R.id.stop_time).startsWith("截止日期：2030/4/18"));
		assertEquals("上海", text(page, R.id.fex_detail_addres));
		assertEquals("启明医疗基金", text(page, R.id.fex_detail_company));
		assertEquals("200人", text(page, R.id.stocknum));
		// The view count and the participant count are read from the store, so the checks follow
		// the data.
		assertEquals(server.store.find("events", "id", 2).getString("viewNum"), text(page, R.id.tvfex_detail_read_num));
		assertEquals(sold(2) + "人", text(page, R.id.sold_num));
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.id_gallery)).getChildCount());
		ListView prices = (ListView) page.findViewById(R.id.listview_ticket_price);
		assertEquals(2, prices.getAdapter().getCount());
		// rl03, the row that opens comments, is hidden on the page of event 2.
		assertEquals(View.GONE, page.findViewById(R.id.rl03).getVisibility());
		assertEquals("立即报名", text(page, R.id.next_tv));

		// The button on the page of event 3 says sign-up has closed.
		assertEquals("报名已截止", text(open(3), R.id.next_tv));

		// An order by user 1 for event 1 shows them as signed up. It is removed in finally so the
		// store's orders are as before.
		JSONObject order = new JSONObject().fluentPut("order_sn", "E100").fluentPut("user_id", 1)
				.fluentPut("event_id", 1).fluentPut("state", "NOPART");
		server.store.table("orders").add(order);
		try {
			FlexibleDetailActivity mine = open(1);
			assertEquals("已报名", text(mine, R.id.next_tv));
			assertEquals(sold(1) + "人", text(mine, R.id.sold_num));
			assertEquals("2", text(mine, R.id.thinknum));
			assertEquals(2, ((ListView) mine.findViewById(R.id.listview_comment_listview)).getAdapter().getCount());
			// With an order present, the bottom button opens the order info, passing its order_sn
			// as "order_num".
			mine.findViewById(R.id.llclick).performClick();
			Intent info = shadowOf(mine).getNextStartedActivity();
			assertEquals("E100", info.getExtras().getString("order_num"));
		} finally {
			server.store.table("orders").remove(order);
		}
	}

	@Test
	public void collectAndUncollectAfterAsking() {
		Backend.login(context, Backend.MOBILE);
		FlexibleDetailActivity page = open(1);
		// Collecting asks nothing, and the label changes once the server answers.
		page.findViewById(R.id.ll_like_save).performClick();
		Backend.idleUntil(() -> "已收藏".equals(text(page, R.id.tv_like_save01)));
		assertEquals(1, collects());
		FlexibleDetailActivity again = open(1);
		assertEquals("已收藏", text(again, R.id.tv_like_save01));
		// tvfex_values shows the collect count, here equal to the matching rows in the store.
		assertEquals(collects() + "", text(again, R.id.tvfex_values));
		// a tap on the 收藏 text itself asks and uncollects, as a tap on its row does
		page.findViewById(R.id.tv_like_save01).performClick();
		// Uncollecting shows a dialog first, and its positive button confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Backend.idleUntil(() -> "收藏".equals(text(page, R.id.tv_like_save01)));
		assertEquals(0, collects());
	}

	@Test
	public void emptyTokenReadBackAsksToLogIn() {
		// an empty token read back from the preferences (not the same String object as "") counts as logged out
		context.getSharedPreferences("login_token", Context.MODE_PRIVATE).edit().putString("code", new String(""))
				.commit();
		FlexibleDetailActivity page = open(1);
		// Both actions treat the empty token as logged out: collecting opens LoginActivity, and
		// signing up shows a dialog with 立即登录 while the button stays at 立即报名.
		page.findViewById(R.id.ll_like_save).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.llclick).performClick();
		assertEquals("立即登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)).getText());
		assertEquals("立即报名", text(page, R.id.next_tv));
	}

	@Test
	public void shareToChatAndMoments() {
		FlexibleDetailActivity page = open(1);
		page.findViewById(R.id.btn_title_popmenu).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.ll_recomment_weixin).performClick();
		// WXAPIFactory.lastRequest holds the last request sent. Its scene tells a chat share from
		// a timeline share.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("基因测序技术沙龙", req.message.title);
		assertEquals("https://www.service.example/events/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		menu.findViewById(R.id.ll_recomment_friend).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastRequest).scene);
	}

	@Test
	public void commentsOpenAndALoggedInUserAddsOne() {
		Backend.login(context, Backend.MOBILE);
		FlexibleDetailActivity page = open(1);
		page.findViewById(R.id.rl03).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		// The comments screen is opened with the owner type "events".
		assertEquals("events", intent.getExtras().getString("type"));
		CommentDetailActivity comments = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.comment_detail_view);
		Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
		((TextView) comments.findViewById(R.id.et_comment)).setText("很有收获");
		comments.findViewById(R.id.btn_comment).performClick();
		Backend.idleUntil(() -> list.getAdapter().getCount() == 3);
		// The new comment comes first in the list and is stored with user 1. The row is removed
		// afterwards so event 1 keeps its two comments.
		assertEquals("很有收获", ((IndexAllBean) list.getAdapter().getItem(0)).comment);
		JSONObject added = server.store.find("comments", "comment", "很有收获");
		assertEquals(1, added.getIntValue("user_id"));
		server.store.table("comments").remove(added);
	}

	@Test
	public void guestsOpenAndAGuestListsTheirEvents() {
		FlexibleDetailActivity page = open(1);
		ViewGroup gallery = (ViewGroup) page.findViewById(R.id.id_gallery);
		// Tapping a guest's picture opens the guest list, and a row there opens the same activity
		// for one guest, showing their name and their events in order.
		gallery.getChildAt(0).findViewById(R.id.coupon_ad_iv).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		EventGuestListActivity guests = Robolectric.buildActivity(EventGuestListActivity.class, intent).setup().get();
		ListView list = (ListView) guests.findViewById(R.id.listView);
		Backend.idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list, 0, 0);
		EventGuestListActivity guest = Robolectric
				.buildActivity(EventGuestListActivity.class, shadowOf(guests).getNextStartedActivity()).setup().get();
		Backend.idleUntil(() -> !text(guest, R.id.tv_guest_user_name).isEmpty());
		assertEquals("王建国", text(guest, R.id.tv_guest_user_name));
		ListView timeLine = (ListView) guest.findViewById(R.id.listview_event_guest_time_line);
		assertEquals(2, timeLine.getAdapter().getCount());
		assertEquals("基因测序技术沙龙", ((EventGuestTimeLineBean) timeLine.getAdapter().getItem(0)).getText());
		assertEquals("生物医药投融资对接会", ((EventGuestTimeLineBean) timeLine.getAdapter().getItem(1)).getText());
	}

	@Test
	public void failedDetailTakesDownTheProgressDialog() {
		for (int pass = 0; pass < 2; pass++) {
			// first without a login, then with one; event 999 is unknown, so the request fails
			if (pass == 1) {
				Backend.login(context, Backend.MOBILE);
			}
			Robolectric.buildActivity(FlexibleDetailActivity.class,
					new Intent(context, FlexibleDetailActivity.class).putExtra("ids", 999).putExtra("thumb", "")).setup();
			// Loading the detail shows a ProgersssDialog first. A failed request must still
			// dismiss it, or this wait would not end.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgersssDialog);
			Backend.idleUntil(() -> !progress.isShowing());
		}
	}

	@Test
	public void recycledCommentRowShowsTheReplyTarget() {
		ListView list = (ListView) open(1).findViewById(R.id.listview_comment_listview);
		// row 0 is 张伟's reply to 李娜's comment in row 1; row 1's view is reused for row 0
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.flexible_commented_name).getVisibility());
		row = list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.flexible_comment).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.flexible_commented_name).getVisibility());
		assertEquals("李娜", ((TextView) row.findViewById(R.id.flexible_commented_name)).getText().toString());
	}
}
