/*
 * Shows one booked phone interview, loads its time and remark, and lets the user cancel,
 * reschedule or confirm it. onCreate stores the "SN" extra in sn, binds the views and starts a GET
 * whose callback reads the data object field by field and keeps remark in a field. Each button
 * press builds its own client with the bearer token from the "login_token" preferences. Cancel
 * sends DELETE to the detail URL and confirm posts to its confirm path. A response code of 1 moves
 * to the next screen and finishes this one.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.bean.InterviewsBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class InterviewsChangeSureDetailPhoneActivity extends Activity
implements View.OnClickListener {
	 private TextView tv_headerTitle;
	 private TextView btn_title_popmenu,btn_title_back;
	 private TextView tv_update_date_phone;
	 private Button btn_cencle_phone_interviews,btn_update_interviews_phone,btn_update_interviews_phone_sure;
	 private TextView etx_active_message_phone,link;
	 /**
	  * Set only by the cancel response, which is parsed into it before its code is checked.
	  */
	 InterviewsBean bean;
	 /**
	  * Booking key from the intent extras; the detail, cancel and confirm URLs all end with it.
	  */
	 String sn;
	 /**
	  * Remark from the last detail response, forwarded to the reschedule dialog.
	  */
	 String remark;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_project_interviews_change_sure_phone_detail);
		Bundle bundle = getIntent().getExtras();
		sn=bundle.getString("SN");
		// Views are bound before the request starts so the callback can write into them.
		initView();
		faceDetail();
	}
		/**
		 * GETs BOOK_DETAIL + sn with the stored token and the v2 Accept header, then shows the
		 * interview time and remark.
		 */
		private void faceDetail() {
			SharedPreferences sp = getSharedPreferences("login_token",
					Context.MODE_PRIVATE);
			String code = sp.getString("code", "");
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("Authorization", "Bearer  " + code);
			client.addHeader("Accept", "application/vnd.bioclub.v2+json");
			String url = BioclubHelper.BOOK_DETAIL+sn;
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Log.e("onFailure", "onFailurejj");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Log.e("onSuccess", "onSuccessjj");
					String text = new String(responseBody);
					// Parsed as a plain JSONObject rather than a bean; only "interview_time" and
					// "remark" are read from the "data" object.
					JSONObject json = JSONObject.parseObject(text);
					JSONObject data = json.getJSONObject("data");
					String interview_time = data.getString("interview_time");
					// Stored in the field as well as shown, so the reschedule button can pass it
					// on.
					remark = data.getString("remark");
					
					tv_update_date_phone.setText(interview_time);
					etx_active_message_phone.setText(remark);
				}
			});

		}
	 private void initView() {
		 link = (TextView) findViewById(R.id.link);
			// setFlags replaces every paint flag, so anti-aliasing has to be turned on again on
			// the next line.
			link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			link.getPaint().setAntiAlias(true);    
			tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
			btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
			btn_title_back = (TextView) findViewById(R.id.btn_title_back);
			tv_update_date_phone = (TextView) findViewById(R.id.tv_update_date_phone);
			etx_active_message_phone = (TextView) findViewById(R.id.etx_active_message_phone);
			btn_cencle_phone_interviews = (Button) findViewById(R.id.btn_cencle_phone_interviews);
			btn_update_interviews_phone = (Button) findViewById(R.id.btn_update_interviews_phone);
			btn_update_interviews_phone_sure = (Button) findViewById(R.id.btn_update_interviews_phone_sure);
			btn_update_interviews_phone_sure.setOnClickListener(this);
			btn_update_interviews_phone.setOnClickListener(this);
			btn_cencle_phone_interviews.setOnClickListener(this);
			
			tv_headerTitle.setText("约谈详情");
			btn_title_back.setOnClickListener(this);
			// INVISIBLE keeps the header's space for the menu button while hiding it.
			btn_title_popmenu.setVisibility(View.INVISIBLE);
			Drawable dw= getResources().getDrawable(R.drawable.nav_icon_back);
			// setCompoundDrawables needs explicit bounds, so the back icon is sized to its minimum
			// width and height before it is attached.
			dw.setBounds(0,0, dw.getMinimumWidth(),dw.getMinimumHeight());
			btn_title_back.setCompoundDrawables(dw, null, null, null);
	 }
	 
	 /**
	  * Dispatches the header back button and the three action buttons; the network branches act
	  * only when their callbacks run.
	  */
	 public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_title_back:
				this.finish();
				break;
			case R.id.btn_cencle_phone_interviews:
				SharedPreferences sp = getSharedPreferences("login_token",
						Context.MODE_PRIVATE);
				String code = sp.getString("code", "");
				AsyncHttpClient client = new AsyncHttpClient();
				client.addHeader("Authorization", "Bearer  " + code);
				client.addHeader("Accept", "application/vnd.bioclub.v2+json");
				String url = BioclubHelper.BOOK_DETAIL+ sn;
				// DELETE on the detail URL cancels the booking; a code of 1 opens the calendar and
				// closes this screen, otherwise a toast says cancelling is not possible now.
				client.delete(url, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("onFailure", "onFailure取消");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("onSuccess", "onSuccess取消");
						String text = new String(responseBody);
						bean = JSON.parseObject(text, InterviewsBean.class);
						if(bean.code==1){
						Tools.toast(getApplicationContext(), "取消成功");
						Intent intent = new Intent(getApplicationContext(),
								MyCalendarActivity.class);
						startActivity(intent);
						finish();
						}else{
							Tools.toast(getApplicationContext(), "当前无法进行取消操作");
						}
						text = new String(responseBody);

					}
				});

				break;
			case R.id.btn_update_interviews_phone:
				Intent intent = new Intent(getApplicationContext(),
						UpdatePhoneDialogSample.class);
				Bundle bundle = new Bundle();
				// The dialog gets the remark loaded so far and the booking key, but no address,
				// since this booking type shows none.
				bundle.putString("remark", remark);
				bundle.putString("SN", sn);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_update_interviews_phone_sure:
				SharedPreferences sp2 = getSharedPreferences("login_token",
						Context.MODE_PRIVATE);
				String code2 = sp2.getString("code", "");
				AsyncHttpClient client2 = new AsyncHttpClient();
				client2.addHeader("Authorization", "Bearer  " + code2);
				client2.addHeader("Accept", "application/vnd.bioclub.v2+json");
				// Confirmation posts with no body to BOOK_DETAIL + "confirm/" + sn.
				String url2 = BioclubHelper.BOOK_DETAIL + "confirm/"+sn;
				client2.post(url2, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String text = new String(responseBody);
						// Any code other than 1 shows a toast and leaves this screen open.
						if (JSON.parseObject(text, InterviewsBean.class).code != 1) {
							Tools.toast(getApplicationContext(), "当前无法进行确认操作");
							return;
						}
						Bundle bundle = new Bundle();
						Intent intent = new Intent(
								getApplicationContext(),
								InterviewsDetailPhoneActivity.class);
						// Unlike the face-to-face screen, the phone detail screen gets this
						// screen's own sn rather than one from the response, along with status
						// "1".
						bundle.putString("SN", sn);
						bundle.putString("status", "1");
						intent.putExtras(bundle);
						startActivity(intent);
						
						InterviewsChangeSureDetailPhoneActivity.this.finish();
					}
				});
				break;

			}
		}
}
