/*
 * Runs the event sign-up form. It prefills the contact fields from my_info preferences, then
 * starts two independent requests: one for the event's sign-up question and one for event details,
 * from which the chosen tickets and their total are rebuilt. ids and ticket come from the Intent,
 * and ticket is either a JSON map of ticket id to count or a bare ticket id. submit sends the form
 * through the create or create-with-form call, then opens payment or the ticket screen depending
 * on the order's payable amount.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.R;
import com.android.biclub.adapter.NormalSpinerAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityDetailBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.myticket.TicketInfoActivity;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 报名表：姓名、手机、公司、职位，活动的报名问题，所选门票与合计；提交后生成订单，
 * 免费的打开门票详情，收费的打开支付
 */
public class SpinerWindowActivity extends Activity implements View.OnClickListener {
	private TextView tv_headerTitle, btn_title_back, btn_title_popmenu, next;
	private TextView tv_01, tv_02, tv_aggregate_num_price;
	private EditText enroll_name, enroll_phone, enroll_company, enroll_job, purchase_agreement;
	private LinearLayout linearLayout01;
	private ListView ticket_listView;
	private PopupWindow mpopupWindow;
	private NormalSpinerAdapter spinerAdapter;
	/**
	 * Event id from the ids extra; it is 0 when the extra is absent, because getInt defaults to 0.
	 */
	private int ids;
	// 所选门票 {"<tid>":<数量>}；免费活动是 ticketid
	private String ticket;
	// 报名问题（没有时为空）
	private String formName = "";
	/**
	 * Options of a choice question, split on commas; set only when the question arrives with
	 * non-empty content.
	 */
	private List<String> formItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enroll);
		AppManager.getAppManager().addActivity(this);
		Bundle extras = getIntent().getExtras();
		ids = extras.getInt("ids");
		// 门票选择传来 ticket，活动详情（免费活动）传来 ticketid
		ticket = extras.getString("ticket", "" + extras.getInt("ticketid"));
		// initView must run first, because both request callbacks write into the views it finds.
		initView();
		eventsForm();
		ticketList();
	}

	private void initView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		tv_headerTitle.setText("填写报名信息");
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		enroll_name = (EditText) findViewById(R.id.enroll_name);
		enroll_phone = (EditText) findViewById(R.id.enroll_phone);
		enroll_company = (EditText) findViewById(R.id.enroll_company);
		enroll_job = (EditText) findViewById(R.id.enroll_job);
		linearLayout01 = (LinearLayout) findViewById(R.id.linearLayout01);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		purchase_agreement = (EditText) findViewById(R.id.purchase_agreement);
		ticket_listView = (ListView) findViewById(R.id.ticket_listView);
		tv_aggregate_num_price = (TextView) findViewById(R.id.tv_aggregate_num_price);
		next = (TextView) findViewById(R.id.next);
		btn_title_back.setOnClickListener(this);
		tv_02.setOnClickListener(this);
		next.setOnClickListener(this);
		// Shows 0 until ticketList's response replaces it.
		tv_aggregate_num_price.setText("0");
		// 用登录时保存的个人信息预填
		SharedPreferences info = getSharedPreferences("my_info", MODE_PRIVATE);
		enroll_name.setText(info.getString("userName", ""));
		enroll_phone.setText(info.getString("mobile", ""));
		enroll_company.setText(info.getString("company", ""));
		enroll_job.setText(info.getString("position", ""));
	}

	/**
	 * Login token stored under code in login_token, or an empty string when none is stored; it is
	 * read again on each call.
	 */
	private String token() {
		SharedPreferences shared = getSharedPreferences("login_token", MODE_PRIVATE);
		return shared.getString("code", "");
	}

	// 活动的报名问题：有选项的点击弹出列表选择，没有选项的直接填写
	private void eventsForm() {
		new BioclubHelper().getEventsForm(ids, token(), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				IndexBean bean = JSON.parseObject(new String(responseBody), IndexBean.class);
				// No question for this event: formName stays empty, so submit uses the plain
				// create call.
				if (bean.data == null || bean.data.size() == 0) {
					return;
				}
				IndexAllBean form = bean.data.get(0);
				formName = form.name;
				tv_01.setText(form.name);
				linearLayout01.setVisibility(View.VISIBLE);
				// Empty content means a free-text question, so the picker is hidden and the text
				// box shown, and submit then reads the box instead.
				if (form.content == null || form.content.length() == 0) {
					tv_02.setVisibility(View.GONE);
					purchase_agreement.setVisibility(View.VISIBLE);
				} else {
					// Example: content "A,B,C" gives three options; the split keeps spaces, so "A,
					// B" yields " B" as the second option.
					formItems = Arrays.asList(form.content.split(","));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("onFailure", "获取报名表失败");
			}
		});
	}

	// 所选门票与合计：名称和价格取自活动详情
	private void ticketList() {
		new BioclubHelper().getEventsDeatil(ids, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ActivityDetailBean bean = JSON.parseObject(new String(responseBody), ActivityDetailBean.class);
				// tickets arrives as a JSON string inside the detail, so it is parsed a second
				// time into an IndexBean.
				IndexBean tickets = JSON.parseObject(bean.data.tickets, IndexBean.class);
				// A value starting with { is the ticket-to-count map; a bare ticketid gives an
				// empty map, so no rows are listed and the total stays 0.
				JSONObject chosen = ticket.startsWith("{") ? JSON.parseObject(ticket) : new JSONObject();
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				double sum = 0;
				for (IndexAllBean t : tickets.data) {
					// getIntValue gives 0 for absent keys, so only tickets with a positive count
					// become rows.
					int n = chosen.getIntValue("" + t.tid);
					if (n > 0) {
						Map<String, String> row = new HashMap<String, String>();
						row.put("name", t.name);
						row.put("num", "x" + n);
						row.put("price", "￥" + (int) t.price);
						rows.add(row);
						// Example: two tickets at 99.5 plus one at 20 sum to 219.0, shown as 219;
						// each row's price is also cut to an int, so 99.5 shows as ￥99.
						sum += t.price * n;
					}
				}
				ticket_listView.setAdapter(new SimpleAdapter(getApplicationContext(), rows, R.layout.ticket_list_item,
						new String[] { "name", "num", "price" },
						new int[] { R.id.tv_ticket_title_1, R.id.tv_num_1, R.id.tv_price_1 }));
				tv_aggregate_num_price.setText("" + (int) sum);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("onFailure", "获取门票失败");
			}
		});
	}

	// 弹出报名问题的选项
	private void showSpinWindow() {
		// Built on the first tap and reused on later taps.
		if (mpopupWindow == null) {
			View view = View.inflate(this, R.layout.spiner_window_layout, null);
			ListView listView = (ListView) view.findViewById(R.id.listview);
			spinerAdapter = new NormalSpinerAdapter(this);
			spinerAdapter.refreshData(formItems);
			listView.setAdapter(spinerAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					tv_02.setText(formItems.get(position));
					mpopupWindow.dismiss();
				}
			});
			mpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that outside touches and the back key dismiss the
			// popup.
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}
		// Drops down below the question row.
		mpopupWindow.showAsDropDown(linearLayout01);
	}

	// 提交报名：姓名和手机必填
	private void submit() {
		String name = enroll_name.getText().toString().trim();
		String phone = enroll_phone.getText().toString().trim();
		// Only name and phone are required; company and position may be empty.
		if (name.length() == 0 || phone.length() == 0) {
			ToastUtil.showShortToast(this, "请填写姓名和手机号");
			return;
		}
		// A visible picker means a choice question, so its text is the answer; otherwise the typed
		// text is used.
		String answer = tv_02.getVisibility() == View.VISIBLE ? tv_02.getText().toString()
				: purchase_agreement.getText().toString();
		String company = enroll_company.getText().toString();
		String position = enroll_job.getText().toString();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The order's data object supplies order_sn, payable_amount and quantity.
				JSONObject order = JSON.parseObject(new String(responseBody)).getJSONObject("data");
				Bundle bundle = new Bundle();
				bundle.putString("order_num", order.getString("order_sn"));
				Intent intent = new Intent();
				// 需要付款的去支付，免费的直接看门票
				if (order.getDoubleValue("payable_amount") > 0) {
					intent.setClass(getApplicationContext(), TicketPayTypeActivity.class);
					// Amount and count go on as strings, for TicketPayTypeActivity to display.
					bundle.putString("sumPrice", order.getString("payable_amount"));
					bundle.putString("num", order.getString("quantity"));
				} else {
					intent.setClass(getApplicationContext(), TicketInfoActivity.class);
				}
				intent.putExtras(bundle);
				startActivity(intent);
				// The form closes, so going back does not return to an already submitted form.
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// No body means the request failed without a server reply, so a generic message is
				// shown instead of the server's message.
				String msg = responseBody == null ? "报名失败" : JSON.parseObject(new String(responseBody)).getString("message");
				ToastUtil.showShortToast(getApplicationContext(), msg);
			}
		};
		BioclubHelper helper = new BioclubHelper();
		// Without a question or without an answer the plain create call is used; otherwise the
		// answer is sent along with the question name.
		if (formName.length() == 0 || answer.length() == 0) {
			helper.getEventsCreate(ids, ticket, "", company, position, name, phone, token(), handler);
		} else {
			helper.getEventsCreateform(ids, ticket, "", company, position, name, phone, token(), answer, formName,
					handler);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.tv_02:
			showSpinWindow();
			break;
		case R.id.next:
			submit();
			break;
		default:
			break;
		}
	}
}
