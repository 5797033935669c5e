package com.android.biclub.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.biclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void showsEventPageAndOpensLinksInside() {
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("text/html", page.mimeType);
		assertTrue(page.data.contains("报名请点击右下角“我要报名”"));
		assertTrue(web.getSettings().getJavaScriptEnabled());

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "about:blank"));
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
	}
}
