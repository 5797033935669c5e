/*
 * Shows the user's orders in the EXPIRE state. On view creation it reads a saved token from shared
 * preferences, sends it as a bearer header to the order endpoint, and fills the list from the
 * parsed response. An empty result hides the list and shows a placeholder image instead. Tapping a
 * row parses that row's event JSON and opens the detail screen with the event id.
 */
package com.android.biclub.myticket;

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
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.news.IndexBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class EndTakeFragment extends BaseFragment{
	private ListView list_all_view;
	private List<IndexAllBean> list;
	private IndexAllBean indexAllBean;
	private int img[] = {R.drawable.banner,R.drawable.banner,R.drawable.banner,R.drawable.banner};
	private String title[] = {"海星社领导人近日在杭州海星社与某某公司正式达成合作，预计几日启动计划",
			"海星社领导人近日在杭州海星社与某某公司正式达成合作，预计几日启动计划",
			"海星社领导人近日在杭州海星社与某某公司正式达成合作，预计几日启动计划",
			"海星社领导人近日在杭州海星社与某某公司正式达成合作，预计几日启动计划"};
	private String nick[] = {"小明Cool","李华","张伟","路人甲"};
	private String time[] = {"05月12日","04月23日","02月19日","01月07日"};
	private IndexBean bean;
	private EventsBean orderbean;
	private ImageView iv_nullstatus;
	private String allString = "全部";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_index_all_fragment, container, false);
		list_all_view = (ListView) view.findViewById(R.id.list_all_view);
		
		iv_nullstatus = (ImageView) view.findViewById(R.id.iv_nullstatus);
		// The token is read again each time the view is created, so a newly saved login is picked
		// up on the next visit.
		SharedPreferences shares =getActivity().getSharedPreferences("login_token", getActivity().MODE_PRIVATE);
		final String token = shares.getString("code", "");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The server filters to expired orders; limit is sent as an empty value.
		params.put("state", "EXPIRE");
		params.put( "limit", "");
		client.addHeader("Authorization","Bearer  " + token);
		// The request runs asynchronously, so the view is returned before any data arrives, and
		// the callbacks below update it later.
		client.get(com.android.biclub.help.BioclubHelper.MY_ORDER,params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("onSuccess", "onSuccess未支付");
					String result = new String(responseBody);
					// The body is decoded with the platform default charset; the parsed data list
					// is kept in a field because the click listener reads it later by position.
					bean = JSON.parseObject(result, IndexBean.class);
						// Both branches set both views, so exactly one of the placeholder and the
						// list is visible after each response.
						if(bean.data.size()==0)
						{
							iv_nullstatus.setVisibility(View.VISIBLE);
							list_all_view.setVisibility(View.GONE);
						}else
						{
							iv_nullstatus.setVisibility(View.GONE);
							list_all_view.setVisibility(View.VISIBLE);
							WaingPayListAdapter orderListAdapter = new WaingPayListAdapter(getActivity(),
									bean.data);
							list_all_view.setAdapter(orderListAdapter);
							list_all_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									// Each entry stores its order and its event as nested JSON
									// strings, which are parsed on every tap rather than once.
									String order = bean.data.get(position).order;
									orderbean = JSON.parseObject(order, EventsBean.class);
									final String ids = orderbean.order_sn;
									String name = orderbean.payable_amount;
									String num = orderbean.quantity;
									Bundle bud = new Bundle();
									// The detail screen reads the int event id under the key
									// "ids".
									Intent intent = new Intent(getActivity(), FlexibleDetailActivity.class);
									// 活动详情要的是活动的 id（int）
									bud.putInt("ids", JSON.parseObject(bean.data.get(position).events, EventsBean.class).id);
									intent.putExtras(bud);
									startActivity(intent);
								}
							});
						}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure only a log line is written; both views keep the visibility set by the
				// layout.
				Log.e("onFailure", "onFailure未支付");
				
			}
		});
		return view;
		
	}

	/**
	 * Adds no behaviour beyond the superclass call.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
}
