/*
 * Shows the detail screen for an interview that was not approved and lets the user cancel it. The
 * delete button sends an HTTP DELETE for the record named by the SN extra, authorised with the
 * token saved at login. The JSON reply is parsed into InterviewsBean: code 1 opens
 * MyCalendarActivity and closes this screen, and any other code only shows a toast. The request
 * runs asynchronously, so onClick returns before the outcome is known.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.bean.InterviewsBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 约谈没被通过
 *
 */

public class InterviewsNoPassDetailActivity extends Activity implements View.OnClickListener{
	private TextView link,tv_city_01,tv_province,tv_update_instruction,etx_active_message,tv_update_date;
	private Button btn_cencle_interviews,btn_update_interviews_face,btn_update_interviews_face_delete;
	private TextView btn_title_popmenu,btn_title_back,tv_headerTitle;
	String sn;
	InterviewsBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_interviews_no_pass_detail);
		// The launching intent must carry extras holding an "SN" string, because getExtras()
		// returns null when none were added.
		sn = getIntent().getExtras().getString("SN");
		initView();
	}
	private void initView() {
		
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_update_interviews_face_delete = (Button)findViewById(R.id.btn_update_interviews_face_delete);
		btn_update_interviews_face_delete.setOnClickListener(this);
		tv_headerTitle.setText("约谈详情");
		btn_title_back.setOnClickListener(this);
		// INVISIBLE hides the right header slot but keeps its space, so the title stays where the
		// layout places it.
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		// setCompoundDrawables draws nothing unless bounds are set, so the icon is first sized to
		// its minimum dimensions.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.btn_update_interviews_face_delete:
			// The token saved under key "code" in the "login_token" preferences is read here; an
			// empty string is used when none is stored.
			SharedPreferences preferences = getSharedPreferences("login_token", MODE_PRIVATE);
			String code =preferences.getString("code","");		
			AsyncHttpClient client = new AsyncHttpClient();	
			client.addHeader("Authorization", "Bearer  " + code);
			// Asks the server for the v2 vendor media type of its API.
			client.addHeader("Accept", "application/vnd.bioclub.v2+json");
			client.delete(BioclubHelper.BOOK_DETAIL+sn,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							Log.e("onSuccess", "onSuccess取消");
							String str = new String(responseBody);
							bean = JSON.parseObject(str, InterviewsBean.class);
							// Only code 1 counts as a successful cancel. After it, the calendar is
							// started and this activity finished, so Back does not return to the
							// cancelled interview.
							if(bean.code==1){
								Tools.toast(getApplicationContext(), "取消成功");
								Intent intent = new Intent(getApplicationContext(), MyCalendarActivity.class);
								startActivity(intent);
								finish();
							}else{
								Tools.toast(getApplicationContext(), "当前无法进行取消操作");
							}
							String res = new String(responseBody);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable arg3) {
							// A failed request is only logged: the user sees no message and the
							// screen stays open.
							Log.e("onFailure", "onFailure取消");
						}
					});
			break;
		default:
			break;
		}

	}
}
