/*
 * Shows the signed-in user's name, company, position, phone and email, lets each row be edited in
 * another screen, and keeps the results in the "my_info" preferences. On create the rows are first
 * filled from those preferences, then overwritten when the server's profile request answers. A tap
 * starts an editor for result with a request code from 1 to 5. That code is also the index into
 * the three parallel arrays and the argument to view(), so onActivityResult finds the row and the
 * preference key from the code alone.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ProfileBean;
import com.android.biclub.bean.UserBean;
import com.android.biclub.help.BioclubHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 我的资料：姓名、公司、职位、邮箱进 UpdateOtherActivity 修改，手机进 BandingPhoneActivity 绑定
 */
public class PersonalInformationActivity extends Activity implements View.OnClickListener {

	private TextView btn_title_back, tv_headerTitle;
	private TextView tv_update_name, tv_update_company, tv_update_profession, tv_update_phone, tv_update_email;

	// 各项的请求码、标题、my_info 里的键、服务器保存的字段
	private static final int NAME = 1, COMPANY = 2, POSITION = 3, EMAIL = 4, PHONE = 5;
	/**
	 * Index 0 is a filler so that each request code (NAME = 1 up to PHONE = 5) is its own array
	 * index; for example POSITION = 3 picks the label 职位 and the preference key "position".
	 */
	private static final String[] TYPES = { "", "姓名", "公司", "职位", "邮箱", "手机" };
	private static final String[] KEYS = { "", "userName", "company", "position", "email", "mobile" };
	/**
	 * FIELDS has no entry at index 5 because the phone row opens BandingPhoneActivity and never
	 * reads this array; only codes 1 to 4 reach FIELDS in onClick.
	 */
	private static final String[] FIELDS = { "", "nickname", "company", "position", "email" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_myinfo);
		AppManager.getAppManager().addActivity(this);
		// findView must run first: it assigns the TextView fields that the server callback in
		// findUserInfo writes into.
		findView();
		findUserInfo();
	}

	private void findView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
		tv_headerTitle.setText("我的资料");
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		btn_title_back.setOnClickListener(this);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);

		tv_update_name = (TextView) findViewById(R.id.tv_update_name);
		tv_update_company = (TextView) findViewById(R.id.tv_update_company);
		tv_update_profession = (TextView) findViewById(R.id.tv_update_profession);
		tv_update_phone = (TextView) findViewById(R.id.tv_update_phone);
		tv_update_email = (TextView) findViewById(R.id.tv_update_email);
		tv_update_name.setOnClickListener(this);
		tv_update_company.setOnClickListener(this);
		tv_update_profession.setOnClickListener(this);
		tv_update_phone.setOnClickListener(this);
		tv_update_email.setOnClickListener(this);

		// 先显示登录时保存的资料
		SharedPreferences info = getSharedPreferences("my_info", Context.MODE_PRIVATE);
		// Each row shows the value saved under its key, or an empty string when nothing was saved.
		for (int i = NAME; i <= PHONE; i++) {
			view(i).setText(info.getString(KEYS[i], ""));
		}
	}

	/**
	 * Maps a request code to its row; any code other than 1 to 4, PHONE included, falls to the
	 * phone row, so callers keep the code in range first.
	 */
	private TextView view(int requestCode) {
		switch (requestCode) {
		case NAME:
			return tv_update_name;
		case COMPANY:
			return tv_update_company;
		case POSITION:
			return tv_update_profession;
		case EMAIL:
			return tv_update_email;
		default:
			return tv_update_phone;
		}
	}

	// 获取用户信息，同 LoginActivity
	private void findUserInfo() {
		// The login token is read from the "login_token" preferences under "code"; if it is absent
		// an empty string is sent.
		String code = getSharedPreferences("login_token", Context.MODE_PRIVATE).getString("code", "");
		new BioclubHelper().getfindUserInfo(code, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				UserBean bean = JSON.parseObject(new String(responseBody), UserBean.class);
				// Company and position are not fields of the user data itself: data.profile holds
				// a JSON string that is parsed a second time into ProfileBean. The server values
				// replace what findView showed but are not written back to "my_info".
				ProfileBean profilebean = JSON.parseObject(bean.data.profile, ProfileBean.class);
				tv_update_name.setText(bean.data.nickname);
				tv_update_company.setText(profilebean.data.company);
				tv_update_profession.setText(profilebean.data.position);
				tv_update_phone.setText(bean.data.mobile);
				tv_update_email.setText(bean.data.email);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// On failure the rows keep the values loaded from preferences.
				Log.e("onFailure", "获取用户信息失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		int requestCode;
		switch (v.getId()) {
		case R.id.btn_title_back01:
			finish();
			return;
		case R.id.tv_update_phone:
			// The phone row uses its own screen and passes no extras; its answer still returns
			// through onActivityResult with code PHONE.
			startActivityForResult(new Intent(this, BandingPhoneActivity.class), PHONE);
			return;
		case R.id.tv_update_name:
			requestCode = NAME;
			break;
		case R.id.tv_update_company:
			requestCode = COMPANY;
			break;
		case R.id.tv_update_profession:
			requestCode = POSITION;
			break;
		// Only the email row reaches this branch, since the back button and the five rows are the
		// only views given this listener.
		default:
			requestCode = EMAIL;
		}
		// The other four rows share one editor, which gets the row label, the request code, the
		// row's current text as starting value and the server field to update; for example NAME
		// sends "姓名" and "nickname".
		Intent intent = new Intent(this, UpdateOtherActivity.class);
		intent.putExtra("type", TYPES[requestCode]);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("default", view(requestCode).getText().toString());
		intent.putExtra("updaType", FIELDS[requestCode]);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, such as an editor closed without returning data, or a code outside 1 to 5
		// is ignored; otherwise the value is applied whatever the result code.
		if (data == null || requestCode < NAME || requestCode > PHONE) {
			return;
		}
		String value = data.getStringExtra("value");
		view(requestCode).setText(value);
		// The new value is also stored under KEYS[requestCode], so the next visit shows it before
		// the server answers; commit writes synchronously. For example code 4 updates
		// tv_update_email and the "email" key.
		getSharedPreferences("my_info", Context.MODE_PRIVATE).edit().putString(KEYS[requestCode], value).commit();
	}
}
