/*
 * Displays a swipeable ListView of news rows for one feed and starts NewsDetailActivity with the
 * selected row's data. onCreateView wires the views and requests page 1. onRefresh and onLoad
 * change the shared page counter before delegating to newsListDetail, which calls
 * BioclubHelper.getNews with 62 and that page. On success the JSON is parsed into bean, and a new
 * IndexAllAdapter built on bean.data replaces the list's rows. Only the most recent page is shown
 * at any time.
 */
package com.android.biclub.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.NewsDetailActivity;
import com.android.biclub.R;
import com.android.biclub.bean.IndexAllBean;
import com.android.biclub.dialog.ProgersssDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexAllAdapter;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.List;

import org.apache.http.Header;

public class IndexReportFragment extends Fragment implements
		 SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

	static String BASE_URL = "http://api.news-service.example/v1/cate/news";
	private ListView list_all_view;
	private int[] img = { R.drawable.banner, R.drawable.banner,
			R.drawable.banner, R.drawable.banner };
	
	private String[] title = {
			"贝壳社领导人近日在杭州贝壳社与某某公司正式达成合作，预计几日启动计划",
			"贝壳社领导人近日在杭州贝壳社与某某公司正式达成合作，预计几日启动计划",
			"贝壳社领导人近日在杭州贝壳社与某某公司正式达成合作，预计几日启动计划",
			"贝壳社领导人近日在杭州贝壳社与某某公司正式达成合作，预计几日启动计划" };
	private String[] nick = { "用户一", "用户二", "用户三", "用户四" };
	private String[] time = { "05月12日", "04月23日", "02月19日", "01月07日" };
	SwipeRefreshLayout mSwipeLayout;
	/**
	 * Current page, passed to getNews from this field. It is 1 at start, raised by onLoad and
	 * lowered by onRefresh, never below 1.
	 */
	int page = 1;
	private String thumb;
	private List<IndexAllBean> list;
	private String allString = "报道";

	/**
	 * Null before the first success; onLoad then sees a count of zero.
	 */
	IndexAllAdapter indexAllAdapter;
	private IndexAllBean indexAllBean;	
	/**
	 * Most recent parsed reply; the click handler reads the row at the clicked position from it.
	 */
	IndexBean bean;
	IndexBean  taskbean;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.activity_index_report_fragment, container,
						false);
		list_all_view = (ListView) rootView
				.findViewById(R.id.list_report_view);
		list_all_view.setVerticalScrollBarEnabled(false);
		list_all_view.setFastScrollEnabled(false);
		mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container_zl);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		// Requests page 1 right away so the list is not empty on first display.
		newsListDetail(page);
		return rootView;

	}
	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int limit) {		
		final ProgersssDialog progerss = new ProgersssDialog(getActivity());
		progerss.show();
		BioclubHelper bioclubHelper = new BioclubHelper();
		// This fragment passes 62 here, where the sibling fragments pass 27 and 856.
		bioclubHelper.getNews(62,page, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			Log.e("onSuccess", "onSuccess!");
			// The platform default charset is used to turn the bytes into a string.
			String responseString = new String(responseBody);
			progerss.dismiss();
			// fastjson maps the JSON into IndexBean; bean.data then feeds the adapter and later
			// clicks.
			bean = JSON.parseObject(
			responseString,IndexBean.class);
			// A new adapter with only this reply's rows replaces the old one rather than extending
			// it.
			indexAllAdapter = new IndexAllAdapter(getActivity(),
			bean.data);
			list_all_view.setAdapter(indexAllAdapter);
			list_all_view
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							NewsDetailActivity.class);
					thumb = bean.data.get(
							position).thumb;
					Bundle bundle = new Bundle();
					// The detail screen gets the tapped row's id, title, link and thumb under
					// these keys.
					bundle.putInt(
							"ids",
							bean.data.get(
									position).id);
					bundle.putString(
							"title",
							bean.data.get(
									position).title);
					bundle.putString(
							"link",
							bean.data.get(
									position).link);
					bundle.putString(
							"thumb",
							bean.data.get(
									position).thumb);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			}
		@Override
		public void onFailure(int statusCode,
				Header[] headers, byte[] responseBody,
				Throwable error) {
			Log.e("onFailure", "onFailure!");
			// On failure nothing but the dialog changes; rows, bean and page stay as they were.
			progerss.dismiss();
			}
		});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onLoad() {
		// Ten or more rows suggests a further page exists. No list yet counts as no rows.
		int count = indexAllAdapter == null ? 0 : indexAllAdapter.getCount();
		// Example: 10 rows lead to a request for the next page, while 3 rows bring up the toast
		// and stop loading immediately.
		if (count > 9) {
			if (page <= 1) {
				page = 1;
				// The increment happens before the call, so page 1 turns into 2 and page 2 is
				// requested.
				newsListDetail(page++);
			} else {
				newsListDetail(page++);
			}
		// The loading indicator is switched off after 2000 ms, independent of when the reply
		// comes.
		new Handler().postDelayed(new Runnable() {
					public void run() {
						mSwipeLayout.setLoading(false);
					}
		}, 2000);			
		} 
		else {
		ToastUtil.showShortToast(getActivity(), "没有更多数据了");
								mSwipeLayout.setLoading(false);
		}
		}
	@Override
	public void onRefresh() {
		// Trace: page 2 becomes 1 and page 1 is fetched. At page 1, page 1 is simply fetched
		// again.
		if (page <= 1) {
			page = 1;
		newsListDetail(page);
		} else {
			newsListDetail(page--);
		}
		// The refresh spinner stops after a fixed 2000 ms delay, not when data arrives.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mSwipeLayout.setRefreshing(false);
				}
		}, 2000);

		}
	}
