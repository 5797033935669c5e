/*
 * Drives the talk-booking screens under Robolectric against an in-process stub server. Each test
 * builds an activity from an intent and fills fields through the real date, time and wheel
 * dialogs. It then checks both the stub's bookings table and the next activity that was started.
 * setUp logs the investor in and keeps their user id, which booking() stamps on every row it adds,
 * so each test works on rows of its own. Some tests also read seeded rows, BK1004 and BK1006, by
 * serial number. Server replies are waited for with Backend.idleUntil on a visible condition
 * rather than with a single looper idle.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.select.city.WheelView;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import bioclub.stub.ApiServer;

/** Booking a talk with a project: book, see, change, confirm, cancel; my calendar. */
@RunWith(RobolectricTestRunner.class)
public class InterviewsTest {
	/**
	 * Mobile number of the account setUp logs in as; the calendar tests log in other numbers
	 * partway through and reassign userId to match.
	 */
	private static final String INVESTOR = "13800000002";
	/**
	 * Shared stub whose store the tests read and write directly, to seed rows and to check what a
	 * screen sent.
	 */
	private ApiServer server;
	/**
	 * Owner id that booking() writes into each row; changing it makes later booking() rows belong
	 * to another user.
	 */
	private int userId;

	@Before
	public void setUp() {
		server = Backend.server();
		String token = Backend.login(RuntimeEnvironment.getApplication(), INVESTOR);
		// The token from login is resolved through the store, so userId is the same id the server
		// will use when it filters bookings.
		userId = server.store.userOf(token).getIntValue("id");
	}

	/** A booking of the test's own, so that tests do not change each other's rows. */
	private String booking(String name, int status, int project) {
		// Serial is "BK" plus 5000, the table size and a random part below 100000; with 20 rows
		// and a random 1234 it is BK6254.
		String sn = "BK" + (5000 + server.store.table("bookings").size() + (int) (Math.random() * 100000));
		// Fixed values here are what the edit and confirm screens are checked against, e.g.
		// address 文三路1号, remark 老留言 and the 2027 time.
		server.store.table("bookings").add(new JSONObject().fluentPut("SN", sn).fluentPut("user_id", userId)
				.fluentPut("project_id", project).fluentPut("interviews_name", name)
				.fluentPut("interview_time", "2027年05月01日 10:00").fluentPut("province", "浙江")
				.fluentPut("city", "杭州").fluentPut("address", "文三路1号").fluentPut("remark", "老留言")
				.fluentPut("status", status).fluentPut("reason", "暂不安排").fluentPut("contacter", "王经理")
				.fluentPut("mobile", "13900000009"));
		return sn;
	}

	private JSONObject row(String sn) {
		// Returns null once the row is gone, which is how the cancel and delete tests see that the
		// server removed it.
		return server.store.find("bookings", "SN", sn);
	}

	/**
	 * Passes the serial as the "SN" extra, the key every detail screen here reads to fetch its
	 * booking.
	 */
	private static <T extends Activity> T open(Class<T> type, String sn) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("SN", sn);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so a second call on the same activity would
		// not see it again.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Builds the started activity from that very intent, so it gets the extras the previous
		// screen put in.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets text straight on the field, bypassing the pickers; the unreadable-date test relies on
	 * this to put text no picker would produce.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** A finger's tap on the middle of the view, given to its window as a screen would. */
	private static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Centre of the view in window coordinates, e.g. a 300 by 40 view at (100, 200) is tapped
		// at (250, 220).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// The events go to the root view so the window's own touch dispatch reaches the field, as
		// a real tap would, unlike performClick.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling the main looper lets the dialog the tap opens be shown before the caller looks
		// for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestAlert() {
		// The cast holds only while the most recent dialog is an AlertDialog; the wheel dialogs
		// are read as plain Dialogs instead.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks a date through the date field's dialog. */
	private static void pickDate(Activity a, int id, Calendar day) {
		click(a, id);
		AlertDialog dialog = latestAlert();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle after the positive button so the field's text is set before the test reads it or
		// sends the form.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a time through the time field's dialog. */
	private static void pickTime(Activity a, int id, int hour, int minute) {
		click(a, id);
		AlertDialog dialog = latestAlert();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.timepicker);
		// Hour is 24-hour, e.g. 15 and 30 end up as 15:30 in the stored interview_time.
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String day(Calendar c) {
		// Same pattern as the stored interview_time date, so a picked day can be compared with the
		// text the server keeps.
		return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
	}

	private static DialogSample bookingForm(int proid) {
		// proid is the project the booking is for; the face test later finds 9 in the row's
		// project_id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogSample.class).putExtra("proid", proid);
		return Robolectric.buildActivity(DialogSample.class, intent).setup().get();
	}

	private static String sendAndFollow(DialogSample form) {
		click(form, R.id.btn_send_interviews);
		// peek leaves the intent in place so follow can still consume it afterwards.
		Backend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		return shadowOf(form).peekNextStartedActivity().getStringExtra("SN");
	}

	@Test
	public void bookFaceToFaceTalk() {
		DialogSample form = bookingForm(9);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(form, R.id.tv_update_date, yesterday);
		// Yesterday is refused with a toast and no activity is started.
		click(form, R.id.btn_send_interviews);
		assertEquals("日期不能小于当前日期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// today is not earlier than today
		Calendar today = Calendar.getInstance();
		pickDate(form, R.id.tv_update_date, today);
		pickTime(form, R.id.tv_update_time, 15, 30);
		// The province field is tapped, not clicked, so it gets the touch events it reacts to.
		tap(form.findViewById(R.id.tv_province));
		Dialog wheels = ShadowDialog.getLatestDialog();
		WheelView province = (WheelView) wheels.findViewById(R.id.wv_address_province);
		WheelView city = (WheelView) wheels.findViewById(R.id.wv_address_city);
		// The wheels open at 浙江 杭州 by default.
		assertEquals("浙江 杭州", province.getAdapter().getItem(province.getCurrentItem()) + " "
				+ city.getAdapter().getItem(city.getCurrentItem()));
		// Province index 3 and city index 1 give 江苏 苏州, as the row check below expects.
		province.setCurrentItem(3); // 江苏
		city.setCurrentItem(1);
		wheels.findViewById(R.id.btn_myinfo_sure).performClick();
		type(form, R.id.tv_update_instruction, "工业园区88号");
		type(form, R.id.etx_active_message, "想看样机");
		String sn = sendAndFollow(form);

		JSONObject row = row(sn);
		// Picked date and time are joined into one string, e.g. today's date plus " 15:30".
		assertEquals(day(today) + " 15:30", row.getString("interview_time"));
		// project_id comes from the proid extra 9 given to the form.
		assertEquals("江苏 苏州 工业园区88号 9", row.getString("province") + " " + row.getString("city") + " "
				+ row.getString("address") + " " + row.getString("project_id"));
		InterviewsDetailActivity page = follow(form, InterviewsDetailActivity.class);
		// The title is empty until the booking's details arrive, so an empty title means the page
		// has not loaded yet.
		Backend.idleUntil(() -> !text(page, R.id.tv_title_name).isEmpty());
		assertEquals("约谈等待确认中", text(page, R.id.tv_title_name));
		assertEquals("面谈", text(page, R.id.tv_way_value));
		assertEquals("苏州", text(page, R.id.tv_city_001));
		assertEquals("想看样机", text(page, R.id.etx_active_message_001));
	}

	@Test
	public void bookPhoneTalk() {
		DialogSample form = bookingForm(10);
		ViewGroup tabs = (ViewGroup) form.findViewById(R.id.Layout_title);
		// Tab 1 of the title bar switches the form to the phone fields.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 3);
		pickDate(form, R.id.tv_update_date_phone, later);
		// Nine hours and five minutes are stored zero-padded as 09:05.
		pickTime(form, R.id.tv_update_time_phone, 9, 5);
		type(form, R.id.etx_active_message_phone, "电话聊聊");
		String sn = sendAndFollow(form);

		// A phone booking is stored as "telphone" with status 0, the state the detail page shows
		// as waiting for confirmation.
		assertEquals("telphone " + day(later) + " 09:05 电话聊聊 0", row(sn).getString("interviews_name") + " "
				+ row(sn).getString("interview_time") + " " + row(sn).getString("remark") + " "
				+ row(sn).getString("status"));
		InterviewsDetailActivity page = follow(form, InterviewsDetailActivity.class);
		Backend.idleUntil(() -> !text(page, R.id.tv_title_name).isEmpty());
		assertEquals("电话约谈", text(page, R.id.tv_way_value));
		// A phone booking hides the address block on the detail page.
		assertEquals(View.GONE, page.findViewById(R.id.update_address).getVisibility());
	}

	@Test
	public void bookingPageShowsStateAndCancels() {
		// BK1004 and BK1006 are seeded rows: the refused one shows its reason and no cancel
		// button, the confirmed one shows the contact's name and number.
		InterviewsDetailActivity refused = open(InterviewsDetailActivity.class, "BK1004");
		Backend.idleUntil(() -> !text(refused, R.id.tv_title_name).isEmpty());
		assertEquals("约谈被拒绝 创始人近期出差，暂不安排面谈", text(refused, R.id.tv_title_name) + " "
				+ text(refused, R.id.tv_title_reason));
		assertEquals(View.GONE, refused.findViewById(R.id.btn_cencle_interviews).getVisibility());
		InterviewsDetailActivity confirmed = open(InterviewsDetailActivity.class, "BK1006");
		Backend.idleUntil(() -> !text(confirmed, R.id.tv_title_name).isEmpty());
		assertEquals("约谈已确认 刘女士 13900000006", text(confirmed, R.id.tv_title_name) + " "
				+ text(confirmed, R.id.tv_line_type));

		String sn = booking("face", 0, 2);
		InterviewsDetailActivity pending = open(InterviewsDetailActivity.class, sn);
		Backend.idleUntil(() -> !text(pending, R.id.tv_title_name).isEmpty());
		assertEquals("约谈等待确认中", text(pending, R.id.tv_title_name));
		click(pending, R.id.btn_cencle_interviews);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The negative button closes the question and leaves the row in place.
		ask.findViewById(R.id.negativeButton).performClick();
		assertTrue(row(sn) != null && !ask.isShowing());
		click(pending, R.id.btn_cencle_interviews);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// A confirmed cancel deletes the row, toasts, finishes the page and opens the calendar.
		Backend.idleUntil(() -> pending.isFinishing());
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row(sn));
		assertEquals(MyCalendarActivity.class.getName(),
				shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeFaceAndPhoneBookings() {
		String face = booking("face", 0, 1);
		InterviewsDetailActivity page = open(InterviewsDetailActivity.class, face);
		Backend.idleUntil(() -> !text(page, R.id.tv_title_name).isEmpty());
		click(page, R.id.btn_update_interviews_face);
		UpdateFaceDialogSample edit = follow(page, UpdateFaceDialogSample.class);
		// The edit form opens prefilled with the row's address and remark.
		assertEquals("文三路1号 老留言", text(edit, R.id.tv_update_instruction_0001) + " "
				+ text(edit, R.id.etx_active_message_0001));
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 7);
		pickDate(edit, R.id.tv_update_date_0001, later);
		pickTime(edit, R.id.tv_update_time_00021, 11, 0);
		// Clearing the dialog record makes getLatestDialog return the wheel dialog the tap opens,
		// not the earlier date or time dialog.
		ShadowDialog.reset();
		tap(edit.findViewById(R.id.tv_city_0001));
		// Accepting the wheels unchanged keeps 浙江 杭州, which the changed page shows below.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure).performClick();
		type(edit, R.id.tv_update_instruction_0001, "新地址2号");
		type(edit, R.id.etx_active_message_0001, "改到下周");
		click(edit, R.id.btn_send_interviews_0001);
		Backend.idleUntil(() -> edit.isFinishing());
		// The edit screen finishes and starts a fresh detail page that shows the saved values.
		InterviewsDetailActivity changed = follow(edit, InterviewsDetailActivity.class);
		Backend.idleUntil(() -> !text(changed, R.id.tv_title_name).isEmpty());
		assertEquals(day(later) + " 11:00 浙江 杭州 新地址2号 改到下周", text(changed, R.id.tv_update_date_001) + " "
				+ text(changed, R.id.tv_province_001) + " " + text(changed, R.id.tv_city_001) + " "
				+ text(changed, R.id.tv_update_instruction_001) + " " + text(changed, R.id.etx_active_message_001));

		// a phone booking's edit opens the phone form
		String phone = booking("telphone", 0, 1);
		InterviewsDetailActivity phonePage = open(InterviewsDetailActivity.class, phone);
		Backend.idleUntil(() -> !text(phonePage, R.id.tv_title_name).isEmpty());
		// The same edit button opens the phone form when the row's interviews_name is telphone.
		click(phonePage, R.id.btn_update_interviews_face);
		UpdatePhoneDialogSample phoneEdit = follow(phonePage, UpdatePhoneDialogSample.class);
		assertEquals("老留言", text(phoneEdit, R.id.etx_active_message_phone_0002));
		pickTime(phoneEdit, R.id.tv_update_time_phone_0002, 20, 15);
		type(phoneEdit, R.id.etx_active_message_phone_0002, "晚上打");
		click(phoneEdit, R.id.btn_send_interviews_0002);
		Backend.idleUntil(() -> phoneEdit.isFinishing());
		InterviewsDetailPhoneActivity phoneChanged = follow(phoneEdit, InterviewsDetailPhoneActivity.class);
		Backend.idleUntil(() -> !text(phoneChanged, R.id.tv_title_phone_name).isEmpty());
		// Only the time was picked, so the date shown is today's rather than the row's 2027 date.
		assertEquals(day(Calendar.getInstance()) + " 20:15 晚上打", text(phoneChanged, R.id.tv_update_date_phone) + " "
				+ text(phoneChanged, R.id.etx_active_message_phone));
		assertEquals("telphone", row(phone).getString("interviews_name"));
	}

	@Test
	public void confirmOrCancelABookingTheProjectChanged() {
		// Status 2 is a booking the project changed; confirming it sets status 1, as asserted
		// below.
		String face = booking("face", 2, 3);
		InterviewsChangeSureDetailActivity sure = open(InterviewsChangeSureDetailActivity.class, face);
		Backend.idleUntil(() -> !text(sure, R.id.tv_update_date_001).isEmpty());
		assertEquals("2027年05月01日 10:00 浙江 文三路1号", text(sure, R.id.tv_update_date_001) + " "
				+ text(sure, R.id.tv_province_001) + " " + text(sure, R.id.tv_update_instruction_001));
		click(sure, R.id.btn_update_interviews_face_sure);
		Backend.idleUntil(() -> sure.isFinishing());
		assertEquals(1, row(face).getIntValue("status"));
		// The serial is handed on to the page opened after confirming.
		assertEquals(face, shadowOf(sure).getNextStartedActivity().getStringExtra("SN"));

		// the phone twin: confirm opens the phone page, whose link is the booking's own project
		String phone = booking("telphone", 2, 7);
		InterviewsChangeSureDetailPhoneActivity phoneSure = open(InterviewsChangeSureDetailPhoneActivity.class, phone);
		Backend.idleUntil(() -> !text(phoneSure, R.id.etx_active_message_phone).isEmpty());
		click(phoneSure, R.id.btn_update_interviews_phone_sure);
		Backend.idleUntil(() -> phoneSure.isFinishing());
		InterviewsDetailPhoneActivity page = follow(phoneSure, InterviewsDetailPhoneActivity.class);
		Backend.idleUntil(() -> !text(page, R.id.tv_title_phone_name).isEmpty());
		assertEquals("约谈已确认 王经理 13900000009", text(page, R.id.tv_title_phone_name) + " "
				+ text(page, R.id.tv_line_type_phone));
		click(page, R.id.link);
		// The link opens the project by its own id, 7, taken from the booking rather than a fixed
		// value.
		assertEquals(7, shadowOf(page).getNextStartedActivity().getIntExtra("proid", 0));

		String other = booking("telphone", 2, 5);
		InterviewsChangeSureDetailPhoneActivity cancel = open(InterviewsChangeSureDetailPhoneActivity.class, other);
		// Cancelling from the change page deletes the row with no question dialog.
		click(cancel, R.id.btn_cencle_phone_interviews);
		Backend.idleUntil(() -> cancel.isFinishing());
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row(other));
	}

	@Test
	public void refusedBookingIsDeleted() {
		// Status -1 is a refused booking, whose page offers only delete.
		String sn = booking("face", -1, 4);
		InterviewsNoPassDetailActivity page = open(InterviewsNoPassDetailActivity.class, sn);
		click(page, R.id.btn_update_interviews_face_delete);
		Backend.idleUntil(() -> page.isFinishing());
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row(sn));
		assertEquals(MyCalendarActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCalendarListsPagesAndOpensEachState() {
		// a new user: nothing booked yet
		Backend.login(RuntimeEnvironment.getApplication(), "13800000077");
		MyCalendarActivity empty = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
		// With no rows the calendar shows its empty-state image.
		Backend.idleUntil(() -> empty.findViewById(R.id.message_img_null_rr_project).getVisibility() == View.VISIBLE);

		// New rows must belong to the newly logged-in user, so userId is reassigned.
		userId = server.store.find("users", "mobile", "13800000077").getIntValue("id");
		String[] sns = new String[12];
		for (int i = 0; i < 12; i++) {
			// Even i is face, odd i is phone; statuses are 0 for i 0, 1, 6, 7; 1 for i 2, 3; 2 for
			// i 4, 5; -1 for i 8 to 11.
			sns[i] = booking(i % 2 == 0 ? "face" : "telphone", i < 8 ? (i / 2) % 3 : -1, 1);
		}
		MyCalendarActivity calendar = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
		ListView list = (ListView) calendar.findViewById(R.id.list_mycarender_view);
		Backend.idleUntil(() -> list.getAdapter() != null);
		// Pages hold ten rows: 12 rows give 10 on the first load, onLoad shows the remaining 2,
		// and onRefresh goes back to the first 10.
		assertEquals(10, list.getAdapter().getCount());
		calendar.onLoad();
		Backend.idleUntil(() -> list.getAdapter().getCount() == 2);
		calendar.onRefresh();
		Backend.idleUntil(() -> list.getAdapter().getCount() == 10);

		// newest first: rows 0..9 are sns[11]..sns[2]
		String[] expected = { InterviewsDetailActivity.class.getName(), // 11 phone refused
				InterviewsDetailActivity.class.getName(), // 10 face refused
				InterviewsDetailActivity.class.getName(), // 9 phone refused
				InterviewsDetailActivity.class.getName(), // 8 face refused
				InterviewsDetailActivity.class.getName(), // 7 phone 已确认
				InterviewsDetailActivity.class.getName(), // 6 face 已确认
				InterviewsChangeSureDetailPhoneActivity.class.getName(), // 5 phone 请确认
				InterviewsChangeSureDetailActivity.class.getName(), // 4 face 请确认
				InterviewsDetailActivity.class.getName() }; // 3 phone 等待确认
		for (int i = 0; i < expected.length; i++) {
			// Each row view is built and clicked so the list's item listener picks the screen from
			// that row's state.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			Intent next = shadowOf(calendar).getNextStartedActivity();
			assertEquals(expected[i], next.getComponent().getClassName());
			assertEquals(sns[11 - i], next.getStringExtra("SN"));
		}
		// Position 6 is sns[5], a status 2 phone booking, labelled 请确认.
		assertEquals("请确认", ((TextView) list.getAdapter().getView(6, null, list)
				.findViewById(R.id.tv_address_04)).getText().toString());
	}

	@Test
	public void editWaitsForTheDetailsAndOutlivesARefusedCancel() {
		// an unknown booking: the details never come, and edit opens nothing
		InterviewsChangeSureDetailActivity gone = open(InterviewsChangeSureDetailActivity.class, "BK1");
		InterviewsDetailActivity gonePage = open(InterviewsDetailActivity.class, "BK1");
		click(gone, R.id.btn_update_interviews_face);
		click(gonePage, R.id.btn_update_interviews_face);
		assertNull(shadowOf(gone).getNextStartedActivity());
		assertNull(shadowOf(gonePage).getNextStartedActivity());

		// cancelled elsewhere meanwhile: the cancel is refused, edit still opens the shown booking
		String face = booking("face", 2, 3);
		String pending = booking("face", 0, 3);
		InterviewsChangeSureDetailActivity sure = open(InterviewsChangeSureDetailActivity.class, face);
		InterviewsDetailActivity page = open(InterviewsDetailActivity.class, pending);
		Backend.idleUntil(() -> !text(sure, R.id.tv_update_date_001).isEmpty() && !text(page, R.id.tv_title_name).isEmpty());
		// The rows are removed after both pages have loaded, so each page still holds the details
		// it fetched.
		server.store.table("bookings").remove(row(face));
		server.store.table("bookings").remove(row(pending));
		click(sure, R.id.btn_cencle_interviews);
		Backend.idleUntil(() -> "当前无法进行取消操作".equals(ShadowToast.getTextOfLatestToast()));
		click(page, R.id.btn_cencle_interviews);
		// Clearing the toast makes the wait below see a new toast, not the one from the first
		// page.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Backend.idleUntil(() -> "当前无法进行取消操作".equals(ShadowToast.getTextOfLatestToast()));
		click(sure, R.id.btn_update_interviews_face);
		click(page, R.id.btn_update_interviews_face);
		// Edit still opens with the address the page loaded, although the row is gone.
		assertEquals("文三路1号", shadowOf(sure).getNextStartedActivity().getStringExtra("address"));
		assertEquals("文三路1号", shadowOf(page).getNextStartedActivity().getStringExtra("address"));
	}

	@Test
	public void myCalendarPullUpAfterAFailedLoadOrAtTheEnd() {
		// no token: the first load fails, a pull up then finds nothing more
		RuntimeEnvironment.getApplication().getSharedPreferences("login_token", 0).edit().putString("code", "").commit();
		MyCalendarActivity failed = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
		Backend.idleUntil(() -> "您尚未认证".equals(ShadowToast.getTextOfLatestToast()));
		failed.onLoad();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		// exactly ten rows: the empty second page keeps them; a later booking shows on page two
		Backend.login(RuntimeEnvironment.getApplication(), "13800000078");
		userId = server.store.find("users", "mobile", "13800000078").getIntValue("id");
		// first is the oldest of exactly ten rows and last the newest.
		String first = booking("face", 0, 1), last = first;
		for (int i = 0; i < 9; i++) {
			last = booking("face", 0, 1);
		}
		MyCalendarActivity calendar = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
		ListView list = (ListView) calendar.findViewById(R.id.list_mycarender_view);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) calendar.findViewById(R.id.swipe_container_myc);
		Backend.idleUntil(() -> list.getAdapter() != null);
		ShadowToast.reset();
		calendar.onLoad();
		// The empty second page leaves the ten rows in place and the swipe layout visible.
		Backend.idleUntil(() -> !swipe.isRefreshing());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, swipe.getVisibility());
		assertEquals(10, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Position 0 is the newest row.
		assertEquals(last, shadowOf(calendar).getNextStartedActivity().getStringExtra("SN"));
		// An eleventh row pushes the oldest row onto page two.
		booking("telphone", 0, 1);
		calendar.onLoad();
		Backend.idleUntil(() -> !swipe.isRefreshing());
		// Page two replaces the list rather than adding to it: one row, which is first.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(first, shadowOf(calendar).getNextStartedActivity().getStringExtra("SN"));
	}

	@Test
	public void sendWithAnUnreadableDateAsksForADate() {
		DialogSample form = bookingForm(9);
		// Text no date picker would produce is refused with 请选择日期, on the face tab and then on the
		// phone tab.
		type(form, R.id.tv_update_date, "下周一");
		click(form, R.id.btn_send_interviews);
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		((ViewGroup) form.findViewById(R.id.Layout_title)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowToast.reset();
		type(form, R.id.tv_update_date_phone, "下周一");
		click(form, R.id.btn_send_interviews);
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
