/*
 * Robolectric tests for the 我的 tab of MainActivity against the ApiServer from Backend.server().
 * They check the profile lines the tab reads from the my_info preferences, where each row leads
 * with and without a login token, and the unread-message mark. openMy builds the main screen and
 * clicks radio_button5 to show the tab. opens clicks a row and returns the class name of the next
 * started activity, or null when none started.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.biclub.favoritefragment.FavoriteActivity;
import com.android.biclub.focus.areas.FocusAreasActivity;
import com.android.biclub.myticket.MyTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bioclub.stub.ApiServer;

/** 我的: the user's details, the rows and the unread mark. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	private ApiServer server;

	@Before
	public void setUp() {
		server = Backend.server();
	}

	private MainActivity openMy() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.radio_button5).performClick();
		return activity;
	}

	private String opens(MainActivity activity, int row) {
		activity.findViewById(row).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Null means the click started nothing.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void showsMyDetailsAndRowsOpenTheirScreens() {
		Context context = RuntimeEnvironment.getApplication();
		// Logged in before the main screen is built, so the tab has a token to show details with.
		Backend.login(context, Backend.MOBILE);
		// 登录页从服务器取回资料后写入 my_info
		context.getSharedPreferences("my_info", Context.MODE_PRIVATE).edit().putString("userName", "张伟")
				.putString("company", "华东生物科技").putString("position", "投资经理").commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = main.get();
		activity.findViewById(R.id.radio_button5).performClick();
		assertEquals("张伟", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("华东生物科技", ((TextView) activity.findViewById(R.id.tv_company)).getText().toString());
		assertEquals("投资经理", ((TextView) activity.findViewById(R.id.tv_position)).getText().toString());
		// 我的资料 changes the name; back on 我的 it shows the new one
		context.getSharedPreferences("my_info", Context.MODE_PRIVATE).edit().putString("userName", "张伟伟").commit();
		// A pause and a resume re-read my_info, so the edited name shows without rebuilding the
		// activity.
		main.pause().resume();
		assertEquals("张伟伟", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

		// Each row opens its own screen once a token exists.
		assertEquals(PersonalInformationActivity.class.getName(), opens(activity, R.id.rldec));
		assertEquals(FocusAreasActivity.class.getName(), opens(activity, R.id.focus_areas));
		assertEquals(InvestorCertificationActivity.class.getName(), opens(activity, R.id.ll_my_investor));
		assertEquals(FavoriteActivity.class.getName(), opens(activity, R.id.favorite));
		assertEquals(MyCalendarActivity.class.getName(), opens(activity, R.id.ll_mycaleandar));
		assertEquals(IntroducedActivity.class.getName(), opens(activity, R.id.ll_my_introduced));
		assertEquals(MyTicketActivity.class.getName(), opens(activity, R.id.rl_07));
		assertEquals(SetingActivity.class.getName(), opens(activity, R.id.my_setting_rl));
	}

	@Test
	public void withoutTokenRowsOpenLogin() {
		// a former user's details stay in my_info after 退出登录; without a token they are not shown
		RuntimeEnvironment.getApplication().getSharedPreferences("my_info", Context.MODE_PRIVATE).edit()
				.putString("userName", "张伟").putString("company", "华东生物科技").commit();
		// This test has no login, so there is no token.
		MainActivity activity = openMy();
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_company)).getText().toString());
		assertEquals(LoginActivity.class.getName(), opens(activity, R.id.rldec));
		assertEquals(LoginActivity.class.getName(), opens(activity, R.id.focus_areas));
		assertEquals(LoginActivity.class.getName(), opens(activity, R.id.btn_message));
		// Settings opens with or without a token.
		assertEquals(SetingActivity.class.getName(), opens(activity, R.id.my_setting_rl));
		// The unread mark stays INVISIBLE without a token.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.notify_no_read).getVisibility());
	}

	@Test
	public void unreadMarkShowsUntilMessagesAreOpened() {
		Backend.login(RuntimeEnvironment.getApplication(), Backend.MOBILE);
		// Setting seen to false on message 1 gives the mark an unseen message to show.
		server.store.find("messages", "mid", "1").put("seen", false);
		MainActivity activity = openMy();
		View mark = activity.findViewById(R.id.notify_no_read);
		Backend.idleUntil(() -> mark.getVisibility() == View.VISIBLE);

		assertEquals(MessageDetailActivity.class.getName(), opens(activity, R.id.btn_message));
		// Opening the message list hides the mark, and the server now has the message seen.
		Backend.idleUntil(() -> mark.getVisibility() == View.INVISIBLE);
		assertTrue(server.store.find("messages", "mid", "1").getBooleanValue("seen"));
		// Switches to the first tab and back; the mark must stay hidden after the main looper
		// runs.
		activity.findViewById(R.id.radio_button1).performClick();
		activity.findViewById(R.id.radio_button5).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, mark.getVisibility());
	}
}
