/*
 * Settings screen with a back button, a feedback entry, the installed version and a log-off
 * button. The version text comes from the package's versionName and is compared as a plain string
 * with the one the server reports when the version row is tapped. Log off opens the login screen
 * and closes this one.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.UserBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.setting.SuggestActivity;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 设置：意见反馈、版本、退出登录
 */
public class SetingActivity extends Activity implements View.OnClickListener {

	private TextView btn_title_back, tv_headerTitle, tv_version;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		AppManager.getAppManager().addActivity(this);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
		tv_headerTitle.setText("设置");
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		btn_title_back.setOnClickListener(this);
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);

		try {
			// If the package cannot be found the version is an empty string, so the row shows just
			// "v".
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("v" + version);
		findViewById(R.id.rl07).setOnClickListener(this);
		findViewById(R.id.rl_version).setOnClickListener(this);
		findViewById(R.id.btn_log_off).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back01:
			finish();
			break;
		case R.id.rl07:// 意见反馈
			startActivity(new Intent(this, SuggestActivity.class));
			break;
		case R.id.rl_version:// 检查新版本
			new BioclubHelper().getCheckversion(new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					UserBean bean = JSON.parseObject(new String(responseBody), UserBean.class);
					// Any difference counts as new: installed "1.2" and server "1.1" still report
					// "v1.1" as a new version. A missing version in the response is treated as up
					// to date.
					if (bean.version == null || bean.version.equals(version)) {
						Tools.toast(getApplicationContext(), "已是最新版本");
					} else {
						Tools.toast(getApplicationContext(), "发现新版本 v" + bean.version);
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					// A failed check only logs; the user sees no message.
					Log.e("onFailure", "检查版本失败");
				}
			});
			break;
		case R.id.btn_log_off:// 退出登录：登录页打开时清除 token
			// This screen clears nothing itself; finishing it keeps back from returning here.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		}
	}
}
