/*
 * Drives the sign-up form with Robolectric against the ApiServer from Backend.server(), and the
 * tests read that server's store directly to check the orders the form creates. setUp logs in a
 * dedicated user and writes the my_info preferences that the form pre-fills from. Each test builds
 * the form, presses next and waits for the activity it starts. cancelOrders then deletes every
 * order that user made. The free test reaches the form from the event page, the paid test starts
 * the form as the ticket chooser would, and the last test checks that a blank phone sends nothing.
 */
package com.android.biclub.flexible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.Backend;
import com.android.biclub.R;
import com.android.biclub.myticket.TicketInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SpinerWindowActivityTest {
	static final String MOBILE = "13800000005";
	private ApiServer server;
	private SpinerWindowActivity activity;
	private String token;

	@Before
	public void setUp() {
		server = Backend.server();
		Context context = RuntimeEnvironment.getApplication();
		// 用单独的用户报名，测试后取消订单，别的测试看到的活动不变
		token = Backend.login(context, MOBILE);
		// The form takes its name from these my_info entries, and the free test checks that 张三
		// appears in enroll_name. commit() writes synchronously, so the values are stored before
		// any activity is built.
		context.getSharedPreferences("my_info", Context.MODE_PRIVATE).edit().putString("userName", "张三")
				.putString("mobile", MOBILE).putString("company", "华东生物").commit();
	}

	@After
	public void cancelOrders() {
		// The loop walks a toArray() snapshot because each DELETE may remove rows from the orders
		// table being scanned. An order counts as this user's when its user_id equals the id the
		// store gives for the token.
		for (Object order : server.store.table("orders").toArray()) {
			if (((JSONObject) order).getIntValue("user_id") == server.store.userOf(token).getIntValue("id")) {
				Backend.call("DELETE", "/order/" + ((JSONObject) order).getString("order_sn") + "?token=" + token);
			}
		}
	}

	/** Signs up as the event page (free) or the ticket chooser (paid) starts the form. */
	private Intent submit(Intent start) {
		activity = Robolectric.buildActivity(SpinerWindowActivity.class, start).setup().get();
		activity.findViewById(R.id.next).performClick();
		// peek waits without consuming the intent, so getNextStartedActivity below can still
		// return it.
		Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private JSONObject order(Intent next) {
		// Finds the stored order by the order_num extra that the form puts on the next screen's
		// intent.
		return server.store.find("orders", "order_sn", next.getStringExtra("order_num"));
	}

	@Test
	public void freeEventAnswersTheQuestionAndShowsTheTicket() {
		// 立即报名 on free event 1's page opens the form
		FlexibleDetailActivity page = Robolectric.buildActivity(FlexibleDetailActivity.class,
				new Intent().putExtra("ids", 1).putExtra("thumb", "")).setup().get();
		// The title is filled only once the event's details arrive, so a non-empty title means the
		// click below acts on a loaded page.
		Backend.idleUntil(() -> ((TextView) page.findViewById(R.id.tvtitle001)).length() > 0);
		page.findViewById(R.id.llclick).performClick();
		Intent form = shadowOf(page).getNextStartedActivity();
		assertEquals(SpinerWindowActivity.class.getName(), form.getComponent().getClassName());
		activity = Robolectric.buildActivity(SpinerWindowActivity.class, form).setup().get();
		assertEquals("张三", ((EditText) activity.findViewById(R.id.enroll_name)).getText().toString());
		TextView answer = (TextView) activity.findViewById(R.id.tv_02);
		// tv_01 gets the event's question label from the server, and waiting for it means the
		// choices behind tv_02 have arrived before the tap.
		Backend.idleUntil(() -> "您的研究方向".contentEquals(((TextView) activity.findViewById(R.id.tv_01)).getText()));
		answer.performClick();
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		// Position 1 of the popup list is the second choice, 细胞治疗, which tv_02 then shows.
		choices.performItemClick(null, 1, 1);
		assertEquals("细胞治疗", answer.getText().toString());
		activity.findViewById(R.id.next).performClick();
		Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TicketInfoActivity.class.getName(), next.getComponent().getClassName());
		// A free sign-up is stored in state NOPART, and its regdata maps the question text to the
		// chosen answer.
		assertEquals("NOPART", order(next).getString("state"));
		assertEquals("细胞治疗", order(next).getJSONObject("regdata").getString("您的研究方向"));
	}

	@Test
	public void paidOrderOpensThePayScreen() {
		// The ticket map asks for two tickets of type 1, and the 598.00 total with num "2" works
		// out to 299 per ticket.
		Intent next = submit(new Intent().putExtra("ids", 2).putExtra("ticket", "{\"1\":2}"));
		assertEquals(TicketPayTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("598.00", next.getStringExtra("sumPrice"));
		assertEquals("2", next.getStringExtra("num"));
		// A paid order is stored in state NOPAY until payment; the form's own total line shows 598
		// without decimals.
		assertEquals("NOPAY", order(next).getString("state"));
		assertEquals("598", ((TextView) activity.findViewById(R.id.tv_aggregate_num_price)).getText().toString());
	}

	@Test
	public void emptyNameOrPhoneSendsNothing() {
		int orders = server.store.table("orders").size();
		activity = Robolectric.buildActivity(SpinerWindowActivity.class,
				new Intent().putExtra("ids", 1).putExtra("ticketid", 0)).setup().get();
		((EditText) activity.findViewById(R.id.enroll_phone)).setText(" ");
		// The name is pre-filled from preferences, so the phone of a single space is what trips
		// the check: it counts as empty.
		activity.findViewById(R.id.next).performClick();
		assertEquals("请填写姓名和手机号", ShadowToast.getTextOfLatestToast());
		// The order count is read before the click, so an equal count proves that no order was
		// created.
		assertEquals(orders, server.store.table("orders").size());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
