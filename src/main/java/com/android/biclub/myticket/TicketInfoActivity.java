/*
 * Loads one order by the order_num in the Intent and shows its event title, state, buyer, totals
 * and a row per ticket with its name and code. The cancel row opens a confirm dialog built on
 * ButtonsDialog. Confirming dismisses the dialog, asks the server to cancel the order and closes
 * the screen on success. Both requests send the login token, read from preferences on each call.
 */
package com.android.biclub.myticket;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.dialog.ButtonsDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 门票详情：订单的活动、状态、金额和每张门票的票号；可以取消报名
 */
public class TicketInfoActivity extends Activity implements View.OnClickListener {
	private TextView tv_headerTitle, btn_title_back, btn_title_popmenu;
	private TextView desc, tv_phone, summarize_price;
	private ListView ticket_info_listView;
	private LinearLayout ll_cancle_click;
	private String order_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_pay_success_detail);
		AppManager.getAppManager().addActivity(this);
		// Set by SpinerWindowActivity after a free sign-up.
		order_num = getIntent().getExtras().getString("order_num");
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		desc = (TextView) findViewById(R.id.desc);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		summarize_price = (TextView) findViewById(R.id.summarize_price);
		ticket_info_listView = (ListView) findViewById(R.id.ticket_info_listView);
		ll_cancle_click = (LinearLayout) findViewById(R.id.ll_cancle_click);
		tv_headerTitle.setText("门票详情");
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		btn_title_back.setOnClickListener(this);
		ll_cancle_click.setOnClickListener(this);
		orderDetail();
	}

	private String token() {
		SharedPreferences shared = getSharedPreferences("login_token", MODE_PRIVATE);
		return shared.getString("code", "");
	}

	private void orderDetail() {
		new BioclubHelper().getOrderDeatil(order_num, token(), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject data = JSON.parseObject(new String(responseBody)).getJSONObject("data");
				String state = data.getString("state");
				// NOPAY shows 待付款 and NOPART shows 待参加; any other state, null included, shows 已结束.
				String stateText = "NOPAY".equals(state) ? "待付款" : "NOPART".equals(state) ? "待参加" : "已结束";
				desc.setText(data.getJSONObject("events").getString("title"));
				// Example: state NOPART gives 待参加, two spaces, the username, one space and the
				// mobile.
				tv_phone.setText(stateText + "  " + data.getString("username") + " " + data.getString("mobile"));
				// Example: quantity 2 and payable_amount 0 give 共2张  ￥0.
				summarize_price.setText("共" + data.getString("quantity") + "张  ￥" + data.getString("payable_amount"));
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				JSONArray tickets = data.getJSONArray("tickets");
				// One row per ticket object, in the order the server sends them.
				for (int i = 0; i < tickets.size(); i++) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("name", tickets.getJSONObject(i).getString("name"));
					row.put("code", tickets.getJSONObject(i).getString("code"));
					rows.add(row);
				}
				// name goes to tv_ticket_title_3 and code to tv_ticket_title_2.
				ticket_info_listView.setAdapter(new SimpleAdapter(getApplicationContext(), rows,
						R.layout.ticketed_info_list_item, new String[] { "name", "code" },
						new int[] { R.id.tv_ticket_title_3, R.id.tv_ticket_title_2 }));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("onFailure", "获取订单失败");
			}
		});
	}

	// 确认后取消订单
	private void cencleOrder() {
		new ButtonsDialog.Builder(this, R.layout.ticket_cancel_dialog)
				.setPositiveButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissed here, because ButtonsDialog leaves the dialog open whenever a
						// listener is given.
						dialog.dismiss();
						new BioclubHelper().getCencleOrder(order_num, token(), new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								ToastUtil.showShortToast(getApplicationContext(), "已取消报名");
								// Closes the screen, so the cancelled order is no longer shown.
								finish();
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
									Throwable error) {
								// The dialog is already gone, so after a failed cancel the screen
								// is unchanged and the user can tap cancel again.
								ToastUtil.showShortToast(getApplicationContext(), "取消失败");
							}
						});
					}
				}).setNegativeButton("", null).create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.ll_cancle_click:
			cencleOrder();
			break;
		default:
			break;
		}
	}
}
