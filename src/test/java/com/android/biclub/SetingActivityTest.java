/*
 * Exercises the feedback, version-check and log-off rows of SetingActivity against the stub
 * ApiServer. The tests check both the screens each row starts and what the server's store records.
 * server is kept from setUp so a test can read and edit store tables directly. The feedback and
 * log-off tests log in first through Backend.login. A screen started by a click is built by hand
 * from the recorded intent, because Robolectric only records the start.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.setting.SuggestActivity;
import com.android.biclub.setting.SuggestSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** 设置: feedback, the version and logging off. */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {
	private ApiServer server;
	private SetingActivity activity;

	@Before
	public void setUp() {
		server = Backend.server();
		activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
	}

	private Intent next() {
		// The intent of the next activity this screen started, from Robolectric's record of
		// started activities.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void feedbackIsSentAndSuccessShown() {
		Backend.login(RuntimeEnvironment.getApplication(), Backend.MOBILE);
		activity.findViewById(R.id.rl07).performClick();
		// The feedback row opens SuggestActivity, which is built from that intent so it gets the
		// same extras.
		SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, next()).setup().get();
		// Submitting checks the content first and then the contact, each with its own toast, and
		// sends only when both are filled.
		suggest.findViewById(R.id.btn_submit).performClick();
		assertEquals("反馈内容为必填项！", ShadowToast.getTextOfLatestToast());
		((EditText) suggest.findViewById(R.id.bt_suggest)).setText("希望增加活动提醒");
		suggest.findViewById(R.id.btn_submit).performClick();
		assertEquals("联系方式为必填项！", ShadowToast.getTextOfLatestToast());
		((EditText) suggest.findViewById(R.id.line_you_type)).setText("13800000001");
		suggest.findViewById(R.id.btn_submit).performClick();
		// The screen finishes once the server has answered, and the success screen is started
		// then.
		Backend.idleUntil(() -> suggest.isFinishing());
		assertEquals(SuggestSuccessActivity.class.getName(),
				shadowOf(suggest).getNextStartedActivity().getComponent().getClassName());
		// The newest feedback row holds the text and the logged-in user's id, 1.
		JSONArray feedback = server.store.table("feedback");
		JSONObject row = feedback.getJSONObject(feedback.size() - 1);
		assertEquals("希望增加活动提醒", row.getString("content"));
		assertEquals(1, row.getIntValue("user_id"));
	}

	@Test
	public void versionSaysWhetherANewerOneExists() {
		activity.findViewById(R.id.rl_version).performClick();
		Backend.idleUntil(() -> "发现新版本 v1.1".equals(ShadowToast.getTextOfLatestToast()));
		// Each click asks the server for the stored android version. With 1.0 stored, the check
		// reports no newer version. Afterwards the row is set back to 1.1, the value the first
		// check found.
		server.store.find("versions", "device", "android").put("version", "1.0");
		activity.findViewById(R.id.rl_version).performClick();
		Backend.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		server.store.find("versions", "device", "android").put("version", "1.1");
	}

	@Test
	public void logOffReturnsToLoginWhichClearsTheToken() {
		Backend.login(RuntimeEnvironment.getApplication(), Backend.MOBILE);
		activity.findViewById(R.id.btn_log_off).performClick();
		Intent login = next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Log-off finishes settings and starts LoginActivity. Building that screen is what clears
		// the "code" token, which then reads back as an empty string rather than the default "x".
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		assertEquals("", activity.getSharedPreferences("login_token", Context.MODE_PRIVATE).getString("code", "x"));
	}
}
