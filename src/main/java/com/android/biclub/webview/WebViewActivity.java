/*
 * Opens a screen that shows a fixed HTML fragment in a WebView with JavaScript enabled. onCreate
 * sets the layout, registers the activity with AppManager and calls initView. initView loads the
 * embedded data string, sets the page to fit the screen width, and keeps any link the user taps
 * inside the same view.
 */
package com.android.biclub.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;

public class WebViewActivity extends Activity {

	private WebView webview;

	/**
	 * The url parameter of shouldOverrideUrlLoading below hides this field, so that method loads
	 * the tapped link and not this address.
	 */
	String url = "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=2651247897&idx=1&sn=YOUR_SIGNATURE&scene=21#wechat_redirect";
	
	/**
	 * An HTML fragment with two absolute-URL images and two styled text paragraphs. It is shown as
	 * the page body.
	 */
	String data = "<p><img src=\"http://media.example/uploads/events/old/1464684516321.jpg\" title=\"biodiscover1463639505.4049406.jpg\" alt=\"biodiscover1463639505.4049406.jpg\"/></p><p><img src=\"http://media.example/uploads/events/old/1464684586494.jpg\" title=\"微博图片.jpg\" alt=\"微博图片.jpg\"/></p><p style=\"margin-right:0;margin-left:0;text-indent:0;text-autospace:ideograph-numeric;text-align:justify;text-justify:inter-ideograph;line-height:11px\"><span style=\"font-family: 宋体;letter-spacing: 0;font-size: 12px;background: rgb(255, 255, 255)\">报名请点击右下角“我要报名”</span></p><p style=\"margin-right:0;margin-left:0;text-indent:0;text-autospace:ideograph-numeric;text-align:justify;text-justify:inter-ideograph;line-height:11px\"><span style=\"font-family: 宋体;letter-spacing: 0;font-size: 12px;background: rgb(255, 255, 255)\">活动发布平台：贝壳圈</span></p><p><br/></p>";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webview = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = webview.getSettings();  
        webSettings.setJavaScriptEnabled(true);  
        // Network images must not be blocked, or the http img tags in data would fetch nothing.
        webSettings.setBlockNetworkImage(false);
        
        // With a null base URL the page's base is about:blank. The absolute image URLs still load,
        // but any relative link could not be resolved.
        webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        
		// Wide viewport plus overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);  
        webSettings.setLoadWithOverviewMode(true);  
		
		// 在当前WebView内打开链接
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});

	}
}
