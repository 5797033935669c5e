/*
 * Robolectric tests for the investor certification screen, run against the ApiServer that
 * Backend.server() returns. Each test logs a seeded mobile in and opens the screen through open(),
 * then drives its views by id. The full path fills every section and uploads a business card
 * through addCard's pick-then-crop intent pair. It then saves and checks both the local
 * investor_code preference and the rows the server stored. The other tests cover an application
 * already on file shown read-only, a crop whose output folder is gone, and the order in which
 * missing parts are refused.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.wheel.view.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bioclub.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InvestorCertificationActivityTest {
	/**
	 * The assertions read this server's store tables directly; it is set in setUp before each
	 * test.
	 */
	private ApiServer server;
	/**
	 * Set by open(). The helpers view, type and addCard all act on this instance, so open must run
	 * first in every test.
	 */
	private InvestorCertificationActivity activity;

	@Before
	public void setUp() {
		server = Backend.server();
	}

	/** Opens the screen as the 我的 row does (no extras) once logged in, and waits for the status. */
	private String open(String mobile) {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Login comes before the activity is built, so the screen's first status request already
		// runs as this user.
		String token = Backend.login(context, mobile);
		activity = Robolectric.buildActivity(InvestorCertificationActivity.class,
				new Intent(context, InvestorCertificationActivity.class)).setup().get();
		// The empty default means no status has been written yet. Once investor_code is non-empty
		// the status answer has arrived and the form is settled before the test clicks.
		Backend.idleUntil(() -> !context.getSharedPreferences("investor", 0).getString("investor_code", "").isEmpty());
		return token;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	private static void write(Bitmap bitmap, File file) throws IOException {
		// FileOutputStream fails when the folder is missing, so the parent folders are made first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** 名片: the gallery answers with a picture, the crop writes its output and answers; the card is uploaded. */
	private JSONObject addCard() throws IOException {
		// The row count before the upload doubles as the index of the new row, so
		// getJSONObject(files) returns the uploaded card once the count grows.
		int files = server.store.table("files").size();
		// Opens the picture popup. Its tv_this_img entry must start a gallery pick, which the next
		// assertion checks.
		view(R.id.rl_clear_shered).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_this_img)
				.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked picture is a blank 600x400 JPEG written to the cache dir and returned to the
		// screen as a file Uri.
		File picture = new File(activity.getCacheDir(), "card.jpg");
		write(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888), picture);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		// Receiving the pick makes the screen start a crop next; its EXTRA_OUTPUT Uri is the path
		// the crop is to write.
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap cropped = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
		// 裁剪程序写入输出文件：文件夹已由界面建好
		assertTrue(new File(output.getPath()).getParentFile().isDirectory());
		// The test plays the crop app: it writes the 400x250 result to that path and also returns
		// it under the "data" extra.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// A new files row means the upload finished.
		Backend.idleUntil(() -> server.store.table("files").size() > files);
		return server.store.table("files").getJSONObject(files);
	}

	/**
	 * Opens a section by clicking its row, then clicks each listed box once; a click toggles, so
	 * listing a box already ticked would untick it.
	 */
	private void tick(int sectionId, int... boxIds) {
		view(sectionId).performClick();
		for (int id : boxIds) {
			view(id).performClick();
		}
	}

	@Test
	public void applicationIsSubmittedAndPutUnderReview() throws IOException {
		open("13900000001");
		// 身份类别: the wheel opens on its last label (3 is kept inside the list) and is dragged one row up
		view(R.id.rl_id_type).performClick();
		// The wheel lives in the latest AlertDialog. Idling the main looper lets it lay out, so
		// getHeight is non-zero before rows are measured.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheel_view_wvs);
		// Five rows fit in the wheel, so a row is a fifth of its height. For example, a height of
		// 500 gives a row of 100 and an expected starting scrollY of 200.
		int row = wheel.getHeight() / 5;
		assertEquals(2 * row, wheel.getScrollY());
		long t = SystemClock.uptimeMillis();
		// Down at y 100, a move one second later to 100 + row + 20, then up. The 300 ms idle after
		// it gives the wheel time to settle before OK is pressed.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 100 + row + 20, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 100 + row + 20, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("天使投资人", ((TextView) view(R.id.tv_id_type)).getText().toString());

		// Rounds Angel and A, which must be stored in that order as the rounds array.
		tick(R.id.rl_investment_phase, R.id.cbox_angle, R.id.cbox_a);
		tick(R.id.rl_felis, 1, 3);
		// OK is pressed without scrolling, so the period keeps its initial value: four year
		// digits, 年, one or two month digits, 月.
		view(R.id.rl_service_period).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String period = ((TextView) view(R.id.tv_service_period)).getText().toString();
		assertTrue(period, period.matches("\\d{4}年\\d{1,2}月"));
		// Both amount fields are filled; the refusal test shows that one alone is not enough.
		type(R.id.et_money_person, "50");
		type(R.id.et_money_person01, "500");
		type(R.id.et_investor_name, "王强");
		type(R.id.et_investor_company, "北辰资本");
		type(R.id.et_investor_position, "董事");
		JSONObject card = addCard();

		// Save must start the result screen and finish this one behind it.
		view(R.id.btn_save).performClick();
		Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InvestorCertificationSaveActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The started intent is built into a real activity so its title can be checked.
		Activity success = Robolectric.buildActivity(InvestorCertificationSaveActivity.class, next).setup().get();
		assertEquals("提交成功", ((TextView) success.findViewById(R.id.tv_headerTitle01)).getText().toString());

		// 审核中：我的页与项目页读的状态
		JSONObject user = server.store.find("users", "mobile", "13900000001");
		// The same value "2" must reach both the server's user row and the local preference.
		assertEquals("2", user.getString("is_investor"));
		assertEquals("2", activity.getSharedPreferences("investor", 0).getString("investor_code", ""));
		JSONObject stored = server.store.find("investors", "user_id", user.get("id"));
		assertEquals("Angels", stored.getString("type"));
		assertEquals("[\"Angel\",\"A\"]", stored.getJSONArray("rounds").toJSONString());
		assertEquals("[\"1\",\"3\"]", stored.getJSONArray("fields").toJSONString());
		assertEquals(period, stored.getString("office_time"));
		assertEquals("王强", stored.getString("real_name"));
		// The card is stored as the server's /files/ URL of the name in the row that addCard
		// returned.
		assertEquals(server.url() + "/files/" + card.getString("name"), stored.getString("business_card"));
	}

	@Test
	public void storedApplicationShowsReadOnlyWithEveryStageAndField() {
		// This user has an application on file, so the form loads it and turns the button into
		// 已认证.
		open("13800000002");
		assertEquals("已认证", ((TextView) view(R.id.btn_save)).getText().toString());
		assertEquals("机构投资人", ((TextView) view(R.id.tv_id_type)).getText().toString());
		assertEquals("2000", ((TextView) view(R.id.et_money_person01)).getText().toString());
		// Together the two arrays cover the seven stage boxes named here and field ids 1 to 8.
		// Each one must be locked, ticked or not.
		int[] checked = { R.id.cbox_angle, R.id.cbox_a, R.id.cbox_b, 1, 3, 6 };
		int[] unchecked = { R.id.cbox_pre_a, R.id.cbox_pre_b, R.id.cbox_c, R.id.cbox_d, 2, 4, 5, 7, 8 };
		for (int id : checked) {
			assertTrue("checked " + id, ((CheckBox) view(id)).isChecked());
			assertFalse(view(id).isClickable());
		}
		for (int id : unchecked) {
			assertFalse("unchecked " + id, ((CheckBox) view(id)).isChecked());
			assertFalse(view(id).isClickable());
		}
		// Saving again only toasts; no screen starts.
		view(R.id.btn_save).performClick();
		assertEquals("您已提交过申请", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** 名片, where the crop finds no img_card folder to write its file: no card, no crash */
	@Test
	public void cropWithoutItsFileLeavesNoCard() {
		open("13900000003");
		int files = server.store.table("files").size();
		view(R.id.rl_clear_shered).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_this_img)
				.performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "card.jpg"))));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		File output = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The crop output and its folder are deleted, so the returned data has no file behind it;
		// the screen must then upload nothing.
		output.delete();
		output.getParentFile().delete();
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888)));
		// Runs pending main-thread work before the files rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(files, server.store.table("files").size());
	}

	@Test
	public void eachMissingPartIsRefusedWithItsToast() throws IOException {
		// Each save adds one part and expects the next toast. This fixes the check order: stage,
		// field, card, then amounts.
		open("13900000002");
		view(R.id.btn_save).performClick();
		assertEquals("投资阶段必填", ShadowToast.getTextOfLatestToast());
		tick(R.id.rl_investment_phase, R.id.cbox_pre_b);
		view(R.id.btn_save).performClick();
		assertEquals("投资领域必填", ShadowToast.getTextOfLatestToast());
		tick(R.id.rl_felis, 8);
		view(R.id.btn_save).performClick();
		assertEquals("请上传名片", ShadowToast.getTextOfLatestToast());
		addCard();
		// Clears the earlier toast so the assertion reads only the one this save raised.
		ShadowToast.reset();
		view(R.id.btn_save).performClick();
		assertEquals("投资额填写不完整", ShadowToast.getTextOfLatestToast());
		// With only the first amount filled the amounts are still incomplete.
		type(R.id.et_money_person, "10");
		ShadowToast.reset();
		view(R.id.btn_save).performClick();
		assertEquals("投资额填写不完整", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Nothing reached the server: is_investor stays "0".
		assertEquals("0", server.store.find("users", "mobile", "13900000002").getString("is_investor"));
	}
}
