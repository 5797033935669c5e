/*
 * Robolectric tests for the personal details screen, logged in as user 2 against the ApiServer
 * from Backend.server(). They cover showing the server's details, editing the company through
 * UpdateOtherActivity, and binding a new phone through BandingPhoneActivity. Each child screen is
 * built from the intent the details screen started, and its result goes back through
 * receiveResult. The user row is edited in place in the store, so setUp keeps a clone and
 * restoreUser copies it back after each test.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

/** 我的资料: the details from the server, editing a field, binding another phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
	private ApiServer server;
	private JSONObject user, saved;
	private PersonalInformationActivity activity;

	@Before
	public void setUp() {
		server = Backend.server();
		Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
		user = server.store.find("users", "id", 2);
		// The clone is what restoreUser puts back and what the failed-save test compares with.
		saved = (JSONObject) user.clone();
		activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
		// The phone line matches the user's mobile only once the details request has answered.
		Backend.idleUntil(() -> text(R.id.tv_update_phone).equals(user.getString("mobile")));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void editedCompanyShowsAndIsStored() {
		assertEquals(user.getString("company"), text(R.id.tv_update_company));
		activity.findViewById(R.id.tv_update_company).performClick();
		Intent request = shadowOf(activity).getNextStartedActivity();
		// updaType tells the edit screen which field it edits, here the company titled 公司.
		assertEquals("company", request.getStringExtra("updaType"));
		UpdateOtherActivity edit = Robolectric.buildActivity(UpdateOtherActivity.class, request).setup().get();
		assertEquals("公司", ((TextView) edit.findViewById(R.id.tv_headerTitle01)).getText().toString());
		((EditText) edit.findViewById(R.id.et_update_value)).setText("新药研究院");
		edit.findViewById(R.id.btn_title_popmenu01).performClick();
		Backend.idleUntil(edit::isFinishing);
		// The edit screen's result code and intent go back to the details screen.
		shadowOf(activity).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("新药研究院", text(R.id.tv_update_company));
		// The new company is shown and written to my_info; the server's copy is awaited last.
		assertEquals("新药研究院", activity.getSharedPreferences("my_info", Context.MODE_PRIVATE).getString("company", ""));
		Backend.idleUntil(() -> "新药研究院".equals(user.getString("company")));
	}

	@Test
	public void aFailedSaveStaysOpenAndReturnsNothing() {
		activity.findViewById(R.id.tv_update_company).performClick();
		Intent request = shadowOf(activity).getNextStartedActivity();
		// The token expires after the edit screen was requested, so only its save fails.
		activity.getSharedPreferences("login_token", Context.MODE_PRIVATE).edit().putString("code", "expired").commit();
		UpdateOtherActivity edit = Robolectric.buildActivity(UpdateOtherActivity.class, request).setup().get();
		((EditText) edit.findViewById(R.id.et_update_value)).setText("新药研究院");
		edit.findViewById(R.id.btn_title_popmenu01).performClick();
		Backend.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
		// The failed save left the stored company unchanged.
		assertEquals(saved.getString("company"), user.getString("company"));
	}

	@Test
	public void phoneIsBoundOnlyWithTheRightCode() {
		activity.findViewById(R.id.tv_update_phone).performClick();
		Intent request = shadowOf(activity).getNextStartedActivity();
		BandingPhoneActivity bind = Robolectric.buildActivity(BandingPhoneActivity.class, request).setup().get();
		((EditText) bind.findViewById(R.id.et_phone_num)).setText("13900000008");
		Button send = (Button) bind.findViewById(R.id.btn_send_check);
		send.performClick();
		// The countdown text ending in 秒 means the server has issued a code for the new number.
		Backend.idleUntil(() -> send.getText().toString().endsWith("秒"));
		String code = server.store.codeFor("13900000008");

		((EditText) bind.findViewById(R.id.et_check_num)).setText(code + "9");
		bind.findViewById(R.id.btn_banding_phone).performClick();
		Backend.idleUntil(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
		assertEquals("13800000002", user.getString("mobile"));

		((EditText) bind.findViewById(R.id.et_check_num)).setText(code);
		bind.findViewById(R.id.btn_banding_phone).performClick();
		Backend.idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13900000008", user.getString("mobile"));
		// The bind screen's result passes the new number back to the details screen.
		shadowOf(activity).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals("13900000008", text(R.id.tv_update_phone));
	}

	@After
	public void restoreUser() {
		user.putAll(saved);
	}
}
