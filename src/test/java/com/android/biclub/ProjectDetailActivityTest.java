/*
 * Robolectric tests for the project detail page, opened with a proid extra against the ApiServer
 * from Backend.server(). open() clears the login token, logs in when a mobile is given and writes
 * investor_code before building the page, so each test sets who is looking. In these tests "1"
 * sees the whole project, "0" is told it is not certified and "2" that review is under way. open()
 * then waits for the target amount, which shows once the details arrive. favorite() finds user 2's
 * row for a project in the favorites table, and started() pops the next started activity's short
 * class name.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** The project page as a row of the 项目 tab opens it ("proid"). */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {
	/**
	 * User 2's mobile, matching the user_id 2 that favorite() looks for.
	 */
	private static final String INVESTOR = "13800000002";
	private ApiServer server;
	private ProjectDetailActivity activity;

	@Before
	public void setUp() {
		server = Backend.server();
	}

	/** Logs in (mobile null: not logged in) with the investor state LoginActivity saves, opens the project. */
	private void open(int proid, String mobile, String investorCode) {
		Context context = RuntimeEnvironment.getApplication();
		// The token is cleared first, so a null mobile leaves the page logged out even after an
		// earlier open.
		context.getSharedPreferences("login_token", Context.MODE_PRIVATE).edit().clear().commit();
		if (mobile != null) {
			Backend.login(context, mobile);
		}
		context.getSharedPreferences("investor", Context.MODE_PRIVATE).edit().putString("investor_code", investorCode)
				.commit();
		activity = Robolectric.buildActivity(ProjectDetailActivity.class, new Intent().putExtra("proid", proid))
				.setup().get();
		// The target amount stays empty until the details arrive.
		Backend.idleUntil(() -> text(R.id.tv_target_amount).length() > 0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int shown(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** The investor's favourite of the project in the server's store, or null */
	private Object favorite(int proid) {
		for (Object row : server.store.table("favorites")) {
			JSONObject o = (JSONObject) row;
			if (o.getIntValue("user_id") == 2 && "project".equals(o.get("object")) && o.getIntValue("cid") == proid) {
				return o;
			}
		}
		return null;
	}

	private String started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A short class name is relative to the package, such as .LoginActivity.
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	@Test
	public void certifiedInvestorSeesTheWholeProject() {
		open(1, INVESTOR, "1");
		assertEquals("A轮|扩建实验室与申报三类医疗器械注册证|￥2000万|￥20000万|10%|基因速检", text(R.id.tv_turn) + "|"
				+ text(R.id.uses) + "|" + text(R.id.tv_target_amount) + "|" + text(R.id.tv_market_valuation) + "|"
				+ text(R.id.tv_percent) + "|" + text(R.id.business_name));
		assertEquals("上海基因速检生物科技有限公司|基因测序|35人|A轮|上海|2013-05", text(R.id.conpany_name_tv) + "|"
				+ text(R.id.at_field) + "|" + text(R.id.at_team) + "|" + text(R.id.at_turn) + "|" + text(R.id.at_city)
				+ "|" + text(R.id.founding_time));
		ViewGroup team = (ViewGroup) activity.findViewById(R.id.listview_project_detail_menInfo);
		// Three team members, with 陈明 first.
		assertEquals(3, team.getChildCount());
		assertEquals("陈明", ((TextView) team.getChildAt(0).findViewById(R.id.project_detail_men_name)).getText());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.listview_project_Info)).getChildCount());
		assertEquals(2, ((ListView) activity.findViewById(R.id.listview_project_detail_time_line)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.project_detail_gallery)).getChildCount());
		// Full details show and the certification prompt is hidden.
		assertEquals(View.VISIBLE, shown(R.id.rl_project_detail_rl03));
		assertEquals(View.GONE, shown(R.id.rl_project_detail_rl04));
		activity.findViewById(R.id.tv_find_bp).performClick();
		Intent bp = shadowOf(activity).getNextStartedActivity();
		// The BP screen gets the file URL on the server plus pdfName 1.
		assertEquals(FindBPActivity.class.getName() + " " + server.url() + "/files/bp1.pdf 1",
				bp.getComponent().getClassName() + " " + bp.getStringExtra("bp") + " " + bp.getIntExtra("pdfName", 0));
	}

	/** 融资历史: a row the list view passes back shows its new item */
	@Test
	public void timeLineRowsShowTheirOwnRound() {
		open(1, INVESTOR, "1");
		ListView line = (ListView) activity.findViewById(R.id.listview_project_detail_time_line);
		// Row 1 is built on row 0's view as convertView, so a reused view must show its own round,
		// not row 0's.
		View row = line.getAdapter().getView(1, line.getAdapter().getView(0, null, line), line);
		assertEquals("2015-01|华东创投|Pre-A轮|￥800万", ((TextView) row.findViewById(R.id.txt_date_time)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.txt_date_content)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.txt_angel)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.txt_price)).getText());
	}

	@Test
	public void othersSeeTheCertificationPrompt() {
		open(3, null, "");
		// Project 3's amount is shown with $ rather than ￥.
		assertEquals("$1500万", text(R.id.tv_target_amount));
		assertEquals(View.GONE, shown(R.id.rl_project_detail_rl03));
		assertEquals(View.VISIBLE, shown(R.id.project_detail_viewpager));
		assertEquals(View.VISIBLE, shown(R.id.rl_project_detail_rl04));
		activity.findViewById(R.id.project_detail_authentication).performClick();
		// Logged out, the prompt opens login.
		assertEquals(".LoginActivity", started());

		// Logged in but not certified, the prompt opens certification and closes the page.
		open(3, Backend.MOBILE, "0");
		activity.findViewById(R.id.project_detail_authentication).performClick();
		assertEquals(".InvestorCertificationActivity", started());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void talksGoByTheBookingState() {
		open(11, Backend.MOBILE, "1");
		activity.findViewById(R.id.ll_project_detail_arrange_talks).performClick();
		Intent book = shadowOf(activity).getNextStartedActivity();
		// With no booking, 约谈 opens the booking dialog with the project's proid.
		assertEquals(DialogSample.class.getName() + " 11", book.getComponent().getClassName() + " "
				+ book.getIntExtra("proid", 0));

		// A booking with user_id 1 for project 11; its status and interview kind pick the screen.
		// The finally block removes it so no later test sees it.
		JSONObject booking = new JSONObject().fluentPut("SN", "P1").fluentPut("user_id", 1).fluentPut("project_id", 11)
				.fluentPut("interviews_name", "face");
		server.store.table("bookings").add(booking);
		try {
			// Status 0 and 1 open the detail screen, 2 the change-confirm screen and -1 the
			// not-passed screen, each with SN P1.
			String[][] routes = { { "0", ".InterviewsDetailActivity" }, { "1", ".InterviewsDetailActivity" },
					{ "2", ".InterviewsChangeSureDetailActivity" }, { "-1", ".InterviewsNoPassDetailActivity" } };
			for (String[] route : routes) {
				booking.put("status", route[0]);
				open(11, Backend.MOBILE, "1");
				activity.findViewById(R.id.ll_project_detail_arrange_talks).performClick();
				// peek leaves the intent in place for started() to pop.
				Intent intent = shadowOf(activity).peekNextStartedActivity();
				assertEquals(route[1] + " P1", started() + " " + intent.getStringExtra("SN"));
			}
			// A telephone interview with status 2 opens the phone variant instead.
			booking.put("interviews_name", "telphone");
			booking.put("status", "2");
			open(11, Backend.MOBILE, "1");
			activity.findViewById(R.id.ll_project_detail_arrange_talks).performClick();
			assertEquals(".InterviewsChangeSureDetailPhoneActivity", started());
		} finally {
			server.store.table("bookings").remove(booking);
		}
	}

	/** 约谈 tapped when the details failed (an unknown project): nothing opens */
	@Test
	public void talksWaitForTheDetails() {
		Context context = RuntimeEnvironment.getApplication();
		Backend.login(context, Backend.MOBILE);
		context.getSharedPreferences("investor", Context.MODE_PRIVATE).edit().putString("investor_code", "1").commit();
		// Project 999 is not in the store, so the details request fails; the wait ends on a log
		// under the onFailure tag.
		activity = Robolectric.buildActivity(ProjectDetailActivity.class, new Intent().putExtra("proid", 999)).setup()
				.get();
		Backend.idleUntil(() -> !ShadowLog.getLogsForTag("onFailure").isEmpty());
		activity.findViewById(R.id.ll_project_detail_arrange_talks).performClick();
		assertEquals(null, started());
	}

	@Test
	public void uncertifiedOrUnderReviewInvestorsAreStopped() {
		// For "0" and "2", 约谈, the BP and collect each toast their state's message and start
		// nothing.
		for (String[] state : new String[][] { { "0", "尚未认证" }, { "2", "您的认证正在审核" } }) {
			open(1, INVESTOR, state[0]);
			for (int id : new int[] { R.id.ll_project_detail_arrange_talks, R.id.tv_find_bp,
					R.id.ll_project_detail_collection }) {
				// Cleared before each click so the assertion reads only that click's toast.
				ShadowToast.reset();
				activity.findViewById(id).performClick();
				assertEquals(state[1], ShadowToast.getTextOfLatestToast());
			}
			assertEquals(null, started());
		}
	}

	@Test
	public void collectsAndUncollectsEachProjectFromItsOwnState() {
		open(1, INVESTOR, "1");
		assertEquals("收藏", text(R.id.project_detail_tv_collection));
		activity.findViewById(R.id.ll_project_detail_collection).performClick();
		Backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已收藏", text(R.id.project_detail_tv_collection));
		assertTrue(favorite(1) != null);

		// Reopening project 1 loads its collected state from the server.
		open(1, INVESTOR, "1");
		Backend.idleUntil(() -> text(R.id.project_detail_tv_collection).equals("已收藏"));
		// a project opened after a collected one starts from its own state
		open(3, INVESTOR, "1");
		ShadowToast.reset();
		activity.findViewById(R.id.ll_project_detail_collection).performClick();
		Backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		activity.findViewById(R.id.ll_project_detail_collection).performClick();
		// A second tap on a collected project asks for confirmation; after OK the label reverts at
		// once and the store row goes later.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals("收藏", text(R.id.project_detail_tv_collection));
		Backend.idleUntil(() -> favorite(3) == null);

		// Logged out, collect opens login.
		open(1, null, "1");
		activity.findViewById(R.id.ll_project_detail_collection).performClick();
		assertEquals(".LoginActivity", started());
		// Project 1's favourite stays in the server's store otherwise, so it is removed here.
		server.store.table("favorites").remove(favorite(1));
	}
}
