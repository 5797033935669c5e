/*
 * Shows one page of event search results for a keyword kept in shared preferences, ten results per
 * request, and opens an event's detail screen when a row is tapped. initView sets up the swipe
 * layout and title bar, then requests page 1. Each successful response replaces the list's adapter
 * with that page alone rather than adding to it. Pull-up (onLoad) moves the page number forward
 * and pull-down (onRefresh) moves it back, both through eventsSerch. The field data holds the
 * array from the latest successful response, and the row click handler reads it.
 */
package com.android.biclub.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.R;
import com.android.biclub.adapter.SearchEventsListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.SearchListBean;
import com.android.biclub.dialog.ProgersssDialog;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout.Mode;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout.OnLoadListener;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchListEventsDetailActivity extends Activity implements
		OnClickListener, OnRefreshListener, OnLoadListener {
	private TextView btn_title_popmenu;
	private TextView btn_title_back;
	private TextView tv_headerTitle;
	private ListView list_search;
	private ImageView img_null01;
	/**
	 * Rebuilt from scratch on every non-empty response, so it holds only one page of beans.
	 */
	private List<SearchListBean> list;
	/**
	 * One-based page number sent with each request; onLoad raises it and onRefresh lowers it, but
	 * never below 1.
	 */
	int page = 1;

	private SearchListBean searchListBean;
	SwipeRefreshLayout mSwipeLayout;
	/**
	 * Array from the latest successful response; the row click handler indexes into it by list
	 * position, so it has to match the rows the adapter shows.
	 */
	JSONArray data;
	/**
	 * Stays null until the first non-empty response arrives; onLoad treats null as nothing more to
	 * load.
	 */
	SearchEventsListAdapter searchListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_events_detail_list);
		AppManager.getAppManager().addActivity(this);
		initView();

	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		list_search = (ListView) findViewById(R.id.list_activity_events_search_detail);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_eventsSerch);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// BOTH turns on both pull-down refresh and pull-up load, which arrive in onRefresh and
		// onLoad.
		mSwipeLayout.setMode(Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(SearchListEventsDetailActivity.this);
		mSwipeLayout.setOnLoadListener(SearchListEventsDetailActivity.this);

		img_null01 = (ImageView) findViewById(R.id.events_img_null);
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_title_back.setOnClickListener(this);
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		tv_headerTitle.setText("活动");
		Drawable drawable = getResources().getDrawable(
				R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
		eventsSerch(page);

	}

	/**
	 * The parameter hides the field page, so callers pass a value they have already adjusted.
	 */
	private void eventsSerch(int page) {
		// A new dialog for every request; the success and failure callbacks each dismiss it.
		final ProgersssDialog progerss = new ProgersssDialog(this);
		progerss.show();
		// The search keyword is read from the "auto" entry of the "login_token" preferences.
		String keyword = getSharedPreferences("login_token", Context.MODE_PRIVATE).getString(
				"auto", "");
		BioclubHelper bioclub = new BioclubHelper();
		// Requests 10 results for the given page; the count check in onLoad depends on this page
		// size.
		bioclub.getSearch(keyword, 10, page,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("onSuccess", "搜到了");
						String json = new String(responseBody);
						// Results are nested under searchResult, and this screen reads only the
						// events group.
						JSONObject events = JSONObject.parseObject(json)
								.getJSONObject("searchResult")
								.getJSONObject("events");
						progerss.dismiss();
						// Assigned before the size check, so an empty page also replaces data.
						data = events.getJSONArray("data");
						// An empty page shows the placeholder image and hides the list, but leaves
						// the previous adapter attached.
						if (data.size() != 0) {
							img_null01.setVisibility(View.GONE);
							list_search.setVisibility(View.VISIBLE);
							list = new ArrayList<SearchListBean>();
							for (int i = 0; i < data.size(); i++) {
								JSONObject arryObject = data.getJSONObject(i);
								searchListBean = new SearchListBean();
								String title = arryObject.getString("title");
								String startime = arryObject
										.getString("startime");
								String img = arryObject.getString("thumb");
								// The event's city is stored in the bean's address slot.
								String address = arryObject.getString("city");
								searchListBean.setImg(img);
								searchListBean.setTitle(title);
								searchListBean.setTime(startime);
								searchListBean.setAddress(address);
								list.add(searchListBean);
							}
							// A new adapter each time, so going from page 1 to page 2 shows only
							// page 2's rows.
							searchListAdapter = new SearchEventsListAdapter(
									getApplicationContext(), list);
							list_search.setAdapter(searchListAdapter);
							list_search
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// Reads the field data rather than a local copy, so
											// the id comes from the latest response; it is passed
											// to the detail screen under the key "ids".
											int ids = data.getJSONObject(
													position).getIntValue("id");
											Intent intent = new Intent();
											intent.setClass(
													getApplicationContext(),
													FlexibleDetailActivity.class);
											Bundle bundle = new Bundle();
											bundle.putInt("ids", ids);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									});

						} else {
							img_null01.setVisibility(View.VISIBLE);
							list_search.setVisibility(View.GONE);
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Log.e("onFailure", "搜到了");
						progerss.dismiss();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, and it closes the screen.
		switch (v.getId()) {

		case R.id.btn_title_back:
			finish();
			break;
		}
	}

	/**
	 * Example: page 2 returns 10 rows, so the next pull-up sets page to 3 and requests it; if page
	 * 3 returns 7 rows, the pull-up after that only shows the toast.
	 */
	@Override
	public void onLoad() {
		// Fewer than a full page of results means there is nothing more to load
		if (searchListAdapter == null || searchListAdapter.getCount() <= 9) {
			Tools.toast(getApplicationContext(), "没有更多数据了");
			mSwipeLayout.setLoading(false);
		} else {
			// 上拉看下一页，下拉回上一页，同首页
			eventsSerch(++page);
			// The loading indicator is cleared after a fixed 2000 ms, whether or not the response
			// has arrived by then.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mSwipeLayout.setLoading(false);
				}
			}, 2000);
		}
	}

	@Override
	public void onRefresh() {
		// Pre-decrement keeps the field and the request in step: page 3 becomes 2 and page 2 is
		// fetched, while page 1 stays 1 and is fetched again.
		eventsSerch(page > 1 ? --page : page);
		// As in onLoad, the refresh spinner stops on a 2000 ms timer rather than when the response
		// arrives.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}
}
