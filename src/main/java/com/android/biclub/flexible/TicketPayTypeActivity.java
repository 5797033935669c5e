/*
 * Shows an order's number, ticket count and amount as passed in the Intent. The WeChat button
 * posts order_sn with the stored bearer token to BioclubHelper.WXPAY. The data object in the
 * response supplies the prepay fields, which are copied into a PayReq and handed to the WeChat
 * SDK, and the status text then says whether the request was handed over.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;

/**
 * 支付订单：显示订单号、数量和金额，用微信支付
 */
public class TicketPayTypeActivity extends Activity implements View.OnClickListener {
	private TextView tv_headerTitle, btn_title_back, btn_title_popmenu;
	private TextView summarize, num, summarize_price, weixing_pay, tv_bg_02;
	private String order_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_pay);
		AppManager.getAppManager().addActivity(this);
		Bundle extras = getIntent().getExtras();
		// Only order_num is needed for payment; num and sumPrice are display text from
		// SpinerWindowActivity.
		order_num = extras.getString("order_num");
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		summarize = (TextView) findViewById(R.id.summarize);
		num = (TextView) findViewById(R.id.num);
		summarize_price = (TextView) findViewById(R.id.summarize_price);
		weixing_pay = (TextView) findViewById(R.id.weixing_pay);
		tv_bg_02 = (TextView) findViewById(R.id.tv_bg_02);
		tv_headerTitle.setText("支付订单");
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		summarize.setText("订单号：" + order_num);
		num.setText("数量：" + extras.getString("num") + "张");
		summarize_price.setText("应付金额：￥" + extras.getString("sumPrice"));
		btn_title_back.setOnClickListener(this);
		weixing_pay.setOnClickListener(this);
	}

	// 向服务器取预支付参数，交给微信
	private void wechatPay() {
		SharedPreferences shared = getSharedPreferences("login_token", MODE_PRIVATE);
		String token = shared.getString("code", "");
		RequestParams params = new RequestParams();
		params.put("order_sn", order_num);
		// A client of its own, so these headers apply only to this request.
		AsyncHttpClient client = new AsyncHttpClient();
		// Bearer token from login_token under code, sent with the versioned Accept type of the
		// API.
		client.addHeader("Authorization", "Bearer  " + token);
		client.addHeader("Accept", "application/vnd.bioclub.v2+json");
		client.post(BioclubHelper.WXPAY, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject data = JSON.parseObject(new String(responseBody)).getJSONObject("data");
				PayReq req = new PayReq();
				// Each PayReq field is copied as a string from the same-named key in data: appid,
				// partnerid, prepayid, package, noncestr, timestamp and sign.
				req.appId = data.getString("appid");
				req.partnerId = data.getString("partnerid");
				req.prepayId = data.getString("prepayid");
				req.packageValue = data.getString("package");
				req.nonceStr = data.getString("noncestr");
				req.timeStamp = data.getString("timestamp");
				req.sign = data.getString("sign");
				// Registered with the appid from the response, so the client keeps no app id of
				// its own.
				IWXAPI api = WXAPIFactory.createWXAPI(TicketPayTypeActivity.this, req.appId, false);
				api.registerApp(req.appId);
				// 微信没有接下支付时，订单仍是待付款
				if (api.sendReq(req)) {
					// true only means the request was handed to WeChat, not that payment finished.
					tv_bg_02.setText("正在打开微信支付");
				} else {
					tv_bg_02.setText("微信支付未完成，订单仍待付款");
					ToastUtil.showShortToast(getApplicationContext(), "微信支付未完成");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("onFailure", "获取支付参数失败");
				ToastUtil.showShortToast(getApplicationContext(), "获取支付信息失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.weixing_pay:
			wechatPay();
			break;
		default:
			break;
		}
	}
}
