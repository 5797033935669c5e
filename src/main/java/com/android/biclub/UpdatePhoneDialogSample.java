/*
 * Edits an existing phone interview: date, time and message are shown in a form and, on send,
 * saved to the server with an HTTP PUT for the interview named by the "SN" extra. The starting
 * intent must carry an extras bundle with "SN" and may carry "remark", which prefills the message.
 * The date and time fields open picker dialogs that write into those fields, and the send handler
 * joins both texts into one interview time. On success the detail screen for the same SN opens and
 * this form closes.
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
import android.widget.EditText;
import android.widget.TextView;

import com.android.biclub.app.manager.AppManager;
import com.android.biclub.dialog.DateTimePickDialogUtil;
import com.android.biclub.dialog.DateTimePickerDialog;
import com.android.biclub.help.BioclubHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

/**
 * 修改电话约谈：日期、时间、留言
 */
public class UpdatePhoneDialogSample extends Activity implements View.OnClickListener {

	private TextView tv_headerTitle;
	private TextView btn_title_back;
	private TextView btn_title_popmenu;
	private Button send_interviews;
	private EditText tv_update_date_phone;
	private EditText Tv_update_time_phone;
	private EditText etx_active_message_phone;
	/**
	 * Interview identifier from the intent; it is appended to the request path and passed on to
	 * the detail screen.
	 */
	String sn;
	/**
	 * Today's date in the form's display format; shown as the first date and handed to the date
	 * picker as its start value.
	 */
	private String initStartDateTime; // 初始化开始时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_interviews_update_forcall);
		AppManager.getAppManager().addActivity(this);
		send_interviews = (Button) findViewById(R.id.btn_send_interviews_0002);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		tv_update_date_phone = (EditText) findViewById(R.id.tv_update_date_phone_0002);
		Tv_update_time_phone = (EditText) findViewById(R.id.tv_update_time_phone_0002);
		etx_active_message_phone = (EditText) findViewById(R.id.etx_active_message_phone_0002);
		Bundle bundle = getIntent().getExtras();
		sn = bundle.getString("SN");
		etx_active_message_phone.setText(bundle.getString("remark"));
		tv_headerTitle.setText("项目约谈");
		btn_title_back.setOnClickListener(this);
		send_interviews.setOnClickListener(this);
		// The title bar's menu button is hidden but, being INVISIBLE rather than GONE, still takes
		// its space in the layout.
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);

		// 输入日期，从今天开始
		initStartDateTime = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		tv_update_date_phone.setText(initStartDateTime);
		tv_update_date_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new picker is built on every tap, always given today's date from onCreate, not
				// the text now in the field.
				new DateTimePickDialogUtil(UpdatePhoneDialogSample.this, initStartDateTime)
						.dateTimePicKDialog(tv_update_date_phone);
			}
		});
		Tv_update_time_phone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DateTimePickerDialog(UpdatePhoneDialogSample.this).dateTimePicKDialog(
						Tv_update_time_phone, 2);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();// 结束当前窗体
			break;
		case R.id.btn_send_interviews_0002:
			SharedPreferences pres = getSharedPreferences("login_token", MODE_PRIVATE);
			// The token saved at login is sent as a bearer token; an empty string is used if none
			// was saved.
			String token = pres.getString("code", "");
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("interviews_name", "telphone");
			// The server gets date and time as one string, the two field texts joined by a single
			// space, in whatever format the pickers wrote.
			params.put("interview_time", tv_update_date_phone.getText().toString() + " "
					+ Tv_update_time_phone.getText().toString());
			params.put("remark", etx_active_message_phone.getText().toString());
			client.addHeader("Authorization", "Bearer  " + token);
			client.addHeader("Accept", "application/vnd.bioclub.v2+json");
			// The request path is BOOK_DETAIL with the SN appended directly, sent as PUT with the
			// three form parameters and the two headers above.
			client.put(BioclubHelper.BOOK_DETAIL + sn, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Log.e("onSuccess", "onSuccess");
					Intent intent = new Intent(getApplicationContext(), InterviewsDetailPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("SN", sn);
					// Status "0" is handed to the detail screen with the SN; finishing after the
					// start keeps this form off the back stack.
					bundle.putString("status", "0");
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// On failure only a log line is written and the form stays open with its
					// input, so the user can send again.
					Log.e("onFailure", "onFailure");
				}
			});
			break;

		default:
			break;
		}
	}
}
