/*
 * Shows one news item in a WebView loading BioclubHelper.NEWS_DETAIL followed by the id, and
 * toggles the item's favorite state on the server. At start it asks whether the item is already
 * collected and sets isCollection and the label. Each tap on the save area then sends a cancel or
 * a collect request depending on that flag, and both are updated only on success. With no login
 * code, a tap opens the login screen instead.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 资讯详情：网页显示资讯，收藏和取消收藏
 */
public class NewsDetailActivity extends Activity implements OnClickListener {
	private WebView news_detail_web_view;
	private TextView btn_title_back, tv_headerTitle, tv_save_01;
	private LinearLayout ll_save;
	private int ids;
	/**
	 * A local copy of the server's favorite state. It starts false and changes only in success
	 * callbacks, so a failed request leaves the flag and the label as they were.
	 */
	private boolean isCollection = false;
	private SharedPreferences preferences;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// 接受id，标题可有可无
		Bundle bundle = getIntent().getExtras();
		ids = bundle.getInt("ids");
		String title = bundle.getString("title");
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		tv_save_01 = (TextView) findViewById(R.id.tv_save_01);
		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		// The title extra is optional; without it the header keeps its layout text.
		if (title != null) {
			tv_headerTitle.setText(title);
		}
		btn_title_back.setOnClickListener(this);
		ll_save.setOnClickListener(this);
		news_detail_web_view = (WebView) findViewById(R.id.news_detail_web_view);
		// JavaScript is enabled for the page, and the default WebViewClient keeps link navigation
		// inside this view instead of opening a browser.
		news_detail_web_view.getSettings().setJavaScriptEnabled(true);
		news_detail_web_view.setWebViewClient(new WebViewClient());
		// The page address is the base string with the id appended: id 15 loads NEWS_DETAIL +
		// "15".
		news_detail_web_view.loadUrl(BioclubHelper.NEWS_DETAIL + ids);
		isCollect();
	}

	/**
	 * 判断是否收藏
	 */
	private void isCollect() {
		preferences = getSharedPreferences("login_token", Context.MODE_PRIVATE);
		token = preferences.getString("code", "");
		// The check is sent even with an empty token. Only a response whose is_collect is "1"
		// changes the state.
		new BioclubHelper().getIsCollect(ids, "news", token, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				IndexBean bean = JSON.parseObject(new String(responseBody), IndexBean.class);
				if ("1".equals(bean.is_collect)) {
					isCollection = true;
					tv_save_01.setText("已收藏");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:// 返回
			finish();
			break;
		case R.id.ll_save:// 收藏按钮
			// The token is read again on every tap, so a login made from the login screen counts
			// on the next tap.
			preferences = getSharedPreferences("login_token", Context.MODE_PRIVATE);
			token = preferences.getString("code", "");
			if (token.equals("")) {
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			} else if (isCollection) {
				new BioclubHelper().getCancleCollect(ids, "news", token, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						isCollection = false;
						tv_save_01.setText("收藏");
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "取消收藏失败！");
					}
				});
			} else {
				new BioclubHelper().getCollect(ids, "news", token, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						isCollection = true;
						tv_save_01.setText("已收藏");
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "收藏失败！");
					}
				});
			}
			break;
		}
	}
}
