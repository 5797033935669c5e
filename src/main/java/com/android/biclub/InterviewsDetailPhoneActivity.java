/*
 * Shows the detail of a phone interview booked under the SN from the intent, with buttons to
 * cancel it, change its remark, or open its project. onCreate binds the views in initView before
 * faceDetail starts the request, because the response callback writes straight into them. That
 * callback keeps remark and project_id in fields for later taps and chooses a pending, rejected or
 * confirmed display from status. Cancelling goes through the confirmation dialog in
 * showAlertDialogs, whose reply decides whether the screen hands over to MyCalendarActivity.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.bean.InterviewsBean;
import com.android.biclub.dialog.InterviewsCancelCustomDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class InterviewsDetailPhoneActivity extends Activity implements
		View.OnClickListener {
	private Button btn_update_interviews_phone, btn_cencle_phone_interviews;
	private TextView tv_headerTitle, btn_title_back, btn_title_popmenu,
			tv_title_phone_name, tv_line_type_phone, tv_title_phone_reason,
			tv_update_date_phone, etx_active_message_phone;
	RelativeLayout line_type;
	/**
	 * Set only by the cancel reply; the modify button in this class reads the remark field
	 * instead.
	 */
	InterviewsBean bean;
	/**
	 * remark is filled by the detail callback and is still null if modify is tapped before the
	 * response arrives.
	 */
	String sn, status,remark;
	private TextView link;
	int project_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_interviews_phone_detail);
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras with "SN". The project link takes "project_id" from the
		// response, since callers do not put it.
		sn = extras.getString("SN");
		// Bundle.getString gives null when the caller leaves out status; the display is driven by
		// the status in the response.
		status = extras.getString("status");
		initView();
		faceDetail();
	}

	private void faceDetail() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"login_token", MODE_PRIVATE);
		// The token sits under key code in the login_token preferences; when it is missing, an
		// empty string is sent rather than null.
		String token = sharedPreferences.getString("code", "");
		BioclubHelper helper = new BioclubHelper();
		helper.getFaceInterviewsDetail(sn, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// 请求成功的回调
						Log.e("onSuccess", "onSuccessjj");
						String message = new String(responseBody);
						JSONObject response = JSONObject
								.parseObject(message);
						JSONObject jsonObject = response
								.getJSONObject("data");
						String interview_time = jsonObject
								.getString("interview_time");
						String status = jsonObject.getString("status");
						// reason is read for every status but only shown when the status is -1.
						String reason = jsonObject.getString("reason");
						remark = jsonObject.getString("remark");
						// project is a nested JSON string, parsed here just for its id and again
						// in the confirmed branch for the contact line.
						project_id = JSONObject.parseObject(jsonObject.getString("project"))
								.getIntValue("project_id");
						tv_update_date_phone.setText(interview_time);
						etx_active_message_phone.setText(remark);
						// Status 0 is pending, -1 is rejected, and any other value counts as
						// confirmed. Only pending leaves the cancel button as the layout sets it;
						// the other two hide it.
						if (status.equals("0")) {
							// 约谈待确认
							tv_title_phone_name.setText("约谈等待确认中");
							line_type.setVisibility(View.GONE);
							tv_title_phone_reason.setVisibility(View.GONE);
						} else if (status.equals("-1")) {
							line_type.setVisibility(View.GONE);
							//约谈被拒绝
							tv_title_phone_name.setText("约谈被拒绝");
							tv_title_phone_reason.setText(reason);
							btn_cencle_phone_interviews.setVisibility(View.GONE);
						} else {
							line_type.setVisibility(View.VISIBLE);
							btn_cencle_phone_interviews
									.setVisibility(View.GONE);
							tv_title_phone_reason.setVisibility(View.GONE);
							tv_title_phone_name.setText("约谈已确认");
							String project = jsonObject.getString("project");
							JSONObject projectjsonObject = JSONObject
									.parseObject(project);
							String contacter = projectjsonObject
									.getString("contacter");
							String mobile = projectjsonObject
									.getString("mobile");
							// The check is against the four-letter text null, not a Java null. A
							// contacter of null with mobile 555 shows " 555", and contacter X with
							// 555 shows "X 555".
							if (contacter.equals("null")) {
								tv_line_type_phone.setText(" " + mobile);
							} else if (mobile.equals("null")) {
								tv_line_type_phone.setText(contacter + " ");
							} else {
								tv_line_type_phone.setText(contacter + " "
										+ mobile);
							}
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// 请求失败的回调
						Log.e("onFailure", "onFailurejj");
					}
				});
	}

	/**
	 * Binds the views the detail callback fills and registers this activity as the click listener
	 * for back, link, cancel and modify.
	 */
	private void initView() {
		link = (TextView) findViewById(R.id.link);
		// setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
		// switched back on afterwards.
		link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		link.getPaint().setAntiAlias(true);
		link.setOnClickListener(this);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		tv_title_phone_name = (TextView) findViewById(R.id.tv_title_phone_name);
		tv_line_type_phone = (TextView) findViewById(R.id.tv_line_type_phone);
		tv_title_phone_reason = (TextView) findViewById(R.id.tv_title_phone_reason);
		line_type = (RelativeLayout) findViewById(R.id.line_type);
		btn_cencle_phone_interviews = (Button) findViewById(R.id.btn_cencle_phone_interviews);
		tv_update_date_phone = (TextView) findViewById(R.id.tv_update_date_phone);
		etx_active_message_phone = (TextView) findViewById(R.id.etx_active_message_phone);

		btn_update_interviews_phone = (Button) findViewById(R.id.btn_update_interviews_phone);
		btn_update_interviews_phone.setOnClickListener(this);
		btn_cencle_phone_interviews.setOnClickListener(this);
		tv_headerTitle.setText("约谈详情");
		btn_title_back.setOnClickListener(this);
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		// setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
		// size first or the back icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * The positive button sends the cancel request and dismisses the dialog at once; the reply is
	 * handled later in the callback.
	 */
	public void showAlertDialogs() {
		InterviewsCancelCustomDialog.Builder customBuilder = new InterviewsCancelCustomDialog.Builder(
				this);
		customBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences sharedPreferences = getSharedPreferences(
								"login_token", MODE_PRIVATE);
						String token = sharedPreferences.getString("code", "");
						BioclubHelper helper = new BioclubHelper();
						helper.getFaceInterviewsCencle(sn, token,
								new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										// 请求成功的回调
										Log.e("onSuccess", "onSuccess取消");
										String message = new String(responseBody);

										bean = JSON.parseObject(message,
												InterviewsBean.class);
										// Code 1 means the cancel went through, so the user is
										// sent to MyCalendarActivity and this screen finishes. Any
										// other code only shows a toast, and a network failure
										// only logs.
										if (bean.code == 1) {
											Tools.toast(getApplicationContext(),
													"取消成功");
											Intent intent = new Intent(
													getApplicationContext(),
													MyCalendarActivity.class);
											startActivity(intent);
											finish();
										} else {
											Tools.toast(getApplicationContext(),
													"当前无法进行取消操作");
										}

										new String(responseBody);

									}

									@Override
									public void onFailure(int arg0,
											Header[] arg1, byte[] arg2,
											Throwable arg3) {
										// 请求失败的回调
										Log.e("onFailure", "onFailure取消");

									}
								});
						dialog.dismiss();

					}
				});
		customBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}

				});
		customBuilder.create().show();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_title_back:
			// 返回
			finish();
			break;
		case R.id.btn_cencle_phone_interviews:
			// 取消电话约谈
			showAlertDialogs();
			break;
		case R.id.btn_update_interviews_phone:
			// 修改
			Intent intent = new Intent(getApplicationContext(),
					UpdatePhoneDialogSample.class);
			Bundle bundle = new Bundle();
			bundle.putString("remark", remark);
			bundle.putString("SN", sn);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.link:
			Intent projectIntent = new Intent(getApplicationContext(),
					ProjectDetailActivity.class);
			Bundle projectBundle = new Bundle();
			// Before the detail response arrives, project_id is still 0, so that is the proid
			// sent.
			projectBundle.putInt("proid", project_id);
			projectIntent.putExtras(projectBundle);
			startActivity(projectIntent);
			break;

		default:
			break;
		}
	}
}
