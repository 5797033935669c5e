/*
 * Shows one interview booking fetched by its SN and lets the user cancel it, change it, or open
 * its project. onCreate reads SN from the intent extras, initView binds the views and click
 * handlers, and faceDetail then requests the detail with the stored login token. initView must run
 * first because the response callback writes straight into those views. The callback fills bean,
 * project_id and the screen, choosing a telephone or face layout from interviews_name and a
 * pending, rejected or confirmed state from status, while onClick routes each tap.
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

public class InterviewsDetailActivity extends Activity implements
		View.OnClickListener {
	private Button btn_update_interviews_face, btn_cencle_interviews;
	private TextView tv_headerTitle, btn_title_back, btn_title_popmenu,
			tv_title_name, tv_line_type, tv_title_reason, tv_way_value,
			tv_update_date, tv_province, tv_city_01, etx_active_message,
			tv_update_instruction;
	RelativeLayout line_type, update_instruction, update_address;
	/**
	 * Holds the whole parsed detail response; only the detail callback assigns it, because the
	 * cancel reply goes into a separate local and never overwrites it.
	 */
	InterviewsBean bean;
	String sn, status;
	private TextView link;
	/**
	 * Taken from the nested project object of the detail response; it keeps its default 0 until
	 * that response has been handled.
	 */
	int project_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_interviews_detail);
		Bundle extras = getIntent().getExtras();
		// getExtras() is dereferenced directly, so the starting intent has to carry extras; SN
		// identifies the booking for both the detail and the cancel request.
		sn = extras.getString("SN");
		initView();
		faceDetail();
	}

	private void faceDetail() {
		// The token sits under key code in the login_token preferences; when it is missing, an
		// empty string is sent rather than null.
		SharedPreferences sharedPreferences = getSharedPreferences("login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper helper = new BioclubHelper();
		helper.getFaceInterviewsDetail(sn, token, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// 请求成功的回调
				Log.e("onSuccess", "onSuccessjj");
				String message = new String(responseBody);
				// 修改按钮读 bean 里的地址和留言
				bean = JSON.parseObject(message, InterviewsBean.class);
				// The body is parsed a second time as a tree so single fields can be read by hand,
				// including nested objects that need a parse of their own.
				JSONObject response = JSONObject.parseObject(message);
				JSONObject jsonObject = response.getJSONObject("data");
				String interviews_name = jsonObject.getString("interviews_name");
				String interview_time = jsonObject.getString("interview_time");
				String status = jsonObject.getString("status");
				jsonObject.getString("statusText");
				String remark = jsonObject.getString("remark");
				String project = jsonObject.getString("project");
				// project arrives as a JSON string, so it gets its own parse. It is read before
				// the type branch because project_id and the confirmed contact line need it in
				// every case.
				JSONObject projectjsonObject = JSONObject.parseObject(project);
				project_id = projectjsonObject.getIntValue("project_id");
				// Only the exact value telphone selects the phone layout; any other value takes
				// the face branch, which expects an address object.
				if (interviews_name.equals("telphone")) {
					update_instruction.setVisibility(View.GONE);
					update_address.setVisibility(View.GONE);
					tv_way_value.setText("电话约谈");
					tv_update_date.setText(interview_time);
					etx_active_message.setText(remark);
					// Status 0 is pending, -1 is rejected, and any other value counts as
					// confirmed. Only pending leaves the cancel button as the layout sets it; the
					// other two hide it.
					if (status.equals("0")) {
						// 待确认
						tv_title_name.setText("约谈等待确认中");
						line_type.setVisibility(View.GONE);
						tv_title_reason.setVisibility(View.GONE);
					} else if (status.equals("-1")) {
						//约谈被拒绝
						line_type.setVisibility(View.GONE);
						tv_title_name.setText("约谈被拒绝");
						String reason = jsonObject.getString("reason");
						tv_title_reason.setText(reason);
						btn_cencle_interviews.setVisibility(View.GONE);
					} else {
						//约谈已确定
						line_type.setVisibility(View.VISIBLE);
						btn_cencle_interviews.setVisibility(View.GONE);
						tv_title_reason.setVisibility(View.GONE);
						tv_title_name.setText("约谈已确认");
						String contacter = projectjsonObject.getString("contacter");
						String mobile = projectjsonObject.getString("mobile");
						// The check is against the four-letter text null, not a Java null. The
						// missing part is dropped but the space kept: a contacter of null with
						// mobile 555 gives " 555", and contacter X with 555 gives "X 555".
						if (contacter.equals("null")) {
							tv_line_type.setText(" " + mobile);
						} else if (mobile.equals("null")) {
							tv_line_type.setText(contacter + " ");
						} else {
							tv_line_type.setText(contacter +" "+ mobile);
						}

					}
				} else {
					// The address is another nested JSON string; its province, city and street
					// fill the address rows that this branch makes visible.
					JSONObject jsonAddress = JSONObject.parseObject(jsonObject
							.getString("address"));
					String province = jsonAddress.getString("province");
					String city = jsonAddress.getString("city");
					String addressz = jsonAddress.getString("address");
					update_instruction.setVisibility(View.VISIBLE);
					update_address.setVisibility(View.VISIBLE);
					tv_update_instruction.setText(addressz);
					tv_province.setText(province);
					tv_city_01.setText(city);
					tv_way_value.setText("面谈");
					tv_update_date.setText(interview_time);
					etx_active_message.setText(remark);
					if (status.equals("0")) {
						tv_title_name.setText("约谈等待确认中");
						line_type.setVisibility(View.GONE);
						tv_title_reason.setVisibility(View.GONE);
					} else if (status.equals("-1")) {
						line_type.setVisibility(View.GONE);
						tv_title_name.setText("约谈被拒绝");
						String reason = jsonObject.getString("reason");
						tv_title_reason.setText(reason);
						btn_cencle_interviews.setVisibility(View.GONE);
					} else {
						line_type.setVisibility(View.VISIBLE);
						btn_cencle_interviews.setVisibility(View.GONE);
						tv_title_reason.setVisibility(View.GONE);
						tv_title_name.setText("约谈已确认");
						String contacter = projectjsonObject.getString("contacter");
						String mobile = projectjsonObject.getString("mobile");
						if (contacter.equals("null")) {
							tv_line_type.setText(" " + mobile);
						} else if (mobile.equals("null")) {
							tv_line_type.setText(contacter + " ");
						} else {
							tv_line_type.setText(contacter +" "+ mobile);
						}

					}
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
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
		// switched back on afterwards or the link text loses its smoothing.
		link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		link.getPaint().setAntiAlias(true);
		link.setOnClickListener(this);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		btn_cencle_interviews = (Button) findViewById(R.id.btn_cencle_interviews);
		tv_line_type = (TextView) findViewById(R.id.tv_line_type);
		tv_title_reason = (TextView) findViewById(R.id.tv_title_reason);
		tv_way_value = (TextView) findViewById(R.id.tv_way_value);
		line_type = (RelativeLayout) findViewById(R.id.line_type);
		update_instruction = (RelativeLayout) findViewById(R.id.update_instruction);
		update_address = (RelativeLayout) findViewById(R.id.update_address);
		tv_update_date = (TextView) findViewById(R.id.tv_update_date_001);
		tv_province = (TextView) findViewById(R.id.tv_province_001);
		tv_city_01 = (TextView) findViewById(R.id.tv_city_001);
		etx_active_message = (TextView) findViewById(R.id.etx_active_message_001);
		tv_update_instruction = (TextView) findViewById(R.id.tv_update_instruction_001);

		btn_update_interviews_face = (Button) findViewById(R.id.btn_update_interviews_face);
		btn_update_interviews_face.setOnClickListener(this);
		btn_cencle_interviews.setOnClickListener(this);
		tv_headerTitle.setText("约谈详情");
		btn_title_back.setOnClickListener(this);
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first; without this the back icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Asks for confirmation before anything is sent. The positive button sends the cancel request
	 * and dismisses the dialog at once, without waiting for the reply.
	 */
	public void showAlertDialogs() {
		InterviewsCancelCustomDialog.Builder customBuilder = new InterviewsCancelCustomDialog
				.Builder(this);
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

										InterviewsBean cancelBean = JSON.parseObject(message,
												InterviewsBean.class);
										// Code 1 means the cancel went through, so the user is
										// sent to MyCalendarActivity and this screen finishes. Any
										// other code keeps the screen and only shows a toast, and
										// a network failure only logs.
										if(cancelBean.code == 1){
											Tools.toast(getApplicationContext(), "取消成功");
											Intent intent = new Intent(
													getApplicationContext(),
													MyCalendarActivity.class);
											startActivity(intent);
											finish();
										}else{
											Tools.toast(getApplicationContext(), "当前无法进行取消操作");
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
		case R.id.btn_cencle_interviews:
			// 取消面谈约谈
			showAlertDialogs();
			break;
		case R.id.btn_update_interviews_face:
			// 修改：电话约谈用电话的修改页；详情未到时无可修改
			if (bean == null) {
				break;
			}
			if (bean.data.interviews_name.equals("telphone")) {
				Intent phone = new Intent(getApplicationContext(), UpdatePhoneDialogSample.class);
				phone.putExtra("remark", bean.data.remark);
				phone.putExtra("SN", sn);
				startActivity(phone);
				break;
			}
			// Face interviews pass the street address, remark and SN in a bundle; province and
			// city are not passed on.
			Intent intent = new Intent(getApplicationContext(),
					UpdateFaceDialogSample.class);
			Bundle bundle = new Bundle();
			bundle.putString("address", bean.data.address.address);
			bundle.putString("remark", bean.data.remark);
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
