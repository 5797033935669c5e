/*
 * Shows the current user's orders in the NOPART state as a list. When the view is created it reads
 * the saved token, starts an asynchronous GET to the order endpoint and returns the view at once.
 * The response callback later fills the list or shows the empty-state image. Tapping a row parses
 * that row's embedded order JSON and opens TicketInfoActivity with the order number, payable
 * amount and quantity.
 */
package com.android.biclub.myticket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.R;
import com.android.biclub.adapter.WaingPayListAdapter;
import com.android.biclub.bean.EventsBean;
import com.android.biclub.bean.IndexAllBean;
import com.android.biclub.favoritefragment.BaseFragment;
import com.android.biclub.news.IndexBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class WatingTakeFragment extends BaseFragment {
	private int[] img = { R.drawable.banner, R.drawable.banner,
			R.drawable.banner, R.drawable.banner };
	private String title[] = {
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划" };

	private String nick[] = { "用户甲", "用户乙", "用户丙", "用户丁" };
	private String time[] = { "05月12日", "04月23日", "02月19日", "01月07日" };
	private String allString = "全部";
	private List<IndexAllBean> list;
	private ListView list_all_view;
	private IndexAllBean indexAllBean;
	private ImageView iv_nullstatus;
	private IndexBean bean;
	private EventsBean orderbean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_index_all_fragment,
				container, false);
		list_all_view = (ListView) view.findViewById(R.id.list_all_view);
		iv_nullstatus = (ImageView) view.findViewById(R.id.iv_nullstatus);
		// The bearer token comes from key "code" in the private "login_token" preferences.
		SharedPreferences sp = getActivity().getSharedPreferences("login_token",
				Context.MODE_PRIVATE);
		String code = sp.getString("code", "");

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Only orders in the NOPART state are requested, and limit is sent with an empty value.
		params.put("state", "NOPART");
		params.put("limit", "");
		client.addHeader("Authorization", "Bearer  " + code);

		// The handler runs after the response arrives, so until then the list keeps the layout's
		// initial state and has no adapter.
		client.get(com.android.biclub.help.BioclubHelper.MY_ORDER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("onSuccess", "onSuccess未支付");
						String strData = new String(responseBody);
						// The whole body is decoded as one IndexBean. Its data list holds the
						// rows, and the bean is kept in a field so the click handler can read it
						// later.
						bean = JSON.parseObject(strData,
								IndexBean.class);
						// Zero rows shows the placeholder image and hides the list; one or more
						// rows does the reverse and binds them through WaingPayListAdapter.
						if (bean.data.size() == 0) {
							iv_nullstatus.setVisibility(View.VISIBLE);
							list_all_view.setVisibility(View.GONE);
						} else {
							iv_nullstatus.setVisibility(View.GONE);
							list_all_view.setVisibility(View.VISIBLE);
							WaingPayListAdapter orderListAdapter = new WaingPayListAdapter(
									getActivity(), bean.data);
							list_all_view.setAdapter(orderListAdapter);
							list_all_view
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											// Each row's order field is JSON text that is decoded
											// a second time, into EventsBean; tapping position 2
											// reads bean.data.get(2).order.
											String orderob = bean.data.get(
													position).order;
											orderbean = JSON.parseObject(orderob,
													EventsBean.class);
											String order_num = orderbean.order_sn;
											String sumPrice = orderbean.payable_amount;
											String num = orderbean.quantity;
											// The three values travel as String extras under the
											// keys order_num, sumPrice and num.
											Bundle b = new Bundle();
											Intent it = new Intent(
													getActivity(),
													TicketInfoActivity.class);
											b.putString("order_num", order_num);
											b.putString("sumPrice", sumPrice);
											b.putString("num", num);
											it.putExtras(b);
											startActivity(it);
										}
									});
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request is only logged, and the list and placeholder keep the
						// visibility the layout gave them.
						Log.e("onFailure", "onFailure未支付");
					}

				});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
