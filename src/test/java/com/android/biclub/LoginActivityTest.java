/*
 * Robolectric tests for the login screen against the ApiServer from Backend.server(). They cover
 * sending an SMS code, logging in with it, refusals for missing or wrong input, skipping, WeChat
 * login and pressing back twice to leave. setUp builds a new LoginActivity before each test. The
 * login tests ask the server for a code with Backend.call and read it back with
 * server.store.codeFor, so the typed code is the one the server issued. The last token test calls
 * BioclubHelper directly to check that one request's token is not carried into the next.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.help.BioclubHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private ApiServer server;
	private LoginActivity activity;

	@Before
	public void setUp() {
		server = Backend.server();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void launcherOpensLoginScreen() {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Resolving MAIN/LAUNCHER inside this package checks that the manifest makes LoginActivity
		// the entry screen.
		ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
		assertNotNull(activity.findViewById(R.id.btn_login));
	}

	@Test
	public void codeIsSentAndButtonCountsDown() {
		// Without a number, the first click only toasts.
		click(R.id.bt_check_number);
		assertEquals("请填写您的电话号码", ShadowToast.getTextOfLatestToast());

		type(R.id.et_phone_number, "13911112222");
		click(R.id.bt_check_number);
		Button button = (Button) activity.findViewById(R.id.bt_check_number);
		// The button text ending in 秒 marks the start of the countdown; by then the server holds a
		// code for the number.
		Backend.idleUntil(() -> button.getText().toString().endsWith("秒"));
		assertNotNull(server.store.codeFor("13911112222"));

		// The delete icon empties the phone field.
		click(R.id.img_phone_delete);
		assertEquals("", ((EditText) activity.findViewById(R.id.et_phone_number)).getText().toString());
	}

	@Test
	public void loginSavesTokenAndProfileAndOpensMain() {
		// The code is requested from the server directly, so the test knows it before typing.
		Backend.call("GET", "/sms/key?mobile=" + Backend.MOBILE);
		type(R.id.et_phone_number, Backend.MOBILE);
		type(R.id.et_check_number, server.store.codeFor(Backend.MOBILE));
		click(R.id.btn_login);
		Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The token is saved under login_token/code, and the server must map it back to a user.
		String token = activity.getSharedPreferences("login_token", Context.MODE_PRIVATE).getString("code", "");
		assertNotNull(server.store.userOf(token));
		// The profile arrives after the main screen starts, so the test waits again until my_info
		// has a company.
		Backend.idleUntil(() -> !activity.getSharedPreferences("my_info", Context.MODE_PRIVATE)
				.getString("company", "").isEmpty());
		assertEquals("华东生物科技", activity.getSharedPreferences("my_info", 0).getString("company", ""));
		// This user is not an investor, so investor_code is "0".
		assertEquals("0", activity.getSharedPreferences("investor", 0).getString("investor_code", ""));
	}

	@Test
	public void wrongOrMissingCodeIsRefused() {
		click(R.id.btn_login);
		assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
		type(R.id.et_phone_number, Backend.MOBILE);
		click(R.id.btn_login);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		Backend.call("GET", "/sms/key?mobile=" + Backend.MOBILE);
		// Prefixing x makes the typed code wrong while the issued code stays on the server.
		type(R.id.et_check_number, "x" + server.store.codeFor(Backend.MOBILE));
		click(R.id.btn_login);
		Backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void skipOpensMain() {
		click(R.id.now_go);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wechatLoginGoesToWechatAndCloses() {
		click(R.id.wechat_login);
		// lastRequest holds the request handed to the WeChat API; its scope asks for the user's
		// info.
		SendAuth.Req req = (SendAuth.Req) WXAPIFactory.lastRequest;
		assertEquals("snsapi_userinfo", req.scope);
		assertTrue(activity.isFinishing());
	}

	/** The unread check sends user 2's token; the guest's event details that follow must not. */
	@Test
	public void aCallWithoutTokenSendsNoEarlierOne() {
		String token = Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
		// Slot 0 takes the unread answer and slot 1 the event details. Each handler writes its
		// slot on success or failure, so both waits end either way.
		String[] body = new String[2];
		new BioclubHelper().getnoRead(token, answer(body, 0));
		Backend.idleUntil(() -> body[0] != null);
		// No token is given here. If user 2's token were still attached, the answer would carry
		// 10011 for that user's order.
		new BioclubHelper().getEventsDeatil(3, answer(body, 1));
		Backend.idleUntil(() -> body[1] != null);
		// 10011 is "已报名": user 2's own order for event 3
		assertNotEquals(10011, JSON.parseObject(body[1]).getJSONObject("meta").getJSONObject("extra").getIntValue("code"));
	}

	private static AsyncHttpResponseHandler answer(String[] body, int i) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] bytes) {
				body[i] = new String(bytes);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
				// A failure still fills the slot, with the status, so the wait ends and the body
				// is not null.
				body[i] = "failed " + status;
			}
		};
	}

	@Test
	public void backTwiceLeaves() {
		// The first back press only warns; the second finishes the screen.
		activity.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
