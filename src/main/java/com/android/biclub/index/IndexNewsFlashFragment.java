/*
 * Shows one page of news items in a ListView inside a swipe layout, and opens NewsDetailActivity
 * for a tapped row. onCreateView builds the views and fetches the first page. onRefresh and onLoad
 * move the shared page counter down or up and then call newsListDetail. newsListDetail requests
 * that page through BioclubHelper.getNews and, on success, parses the reply into bean. A new
 * IndexAllAdapter over bean.data then replaces the list contents, so only the last fetched page is
 * ever shown.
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

public class IndexNewsFlashFragment extends Fragment implements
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
	 * newsListDetail sends this field's value to getNews. It starts at 1, onLoad raises it and
	 * onRefresh lowers it just before each request, and it never drops below 1.
	 */
	int page = 1;
	private String thumb;
	private List<IndexAllBean> list;
	private String allString = "快讯";

	/**
	 * Null until the first successful response; onLoad counts its rows to decide whether to fetch
	 * another page.
	 */
	IndexAllAdapter indexAllAdapter;
	private IndexAllBean indexAllBean;	
	/**
	 * Holds the last parsed response. It is replaced on every success, and the click handler reads
	 * rows from it by position.
	 */
	IndexBean bean;
	IndexBean  taskbean;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.activity_index_news_flash_fragment, container,
						false);
		list_all_view = (ListView) rootView
				.findViewById(R.id.list_news_flash_view);
		list_all_view.setVerticalScrollBarEnabled(false);
		list_all_view.setFastScrollEnabled(false);
		mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container_rz);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		// Fetches page 1 as soon as the view exists, so the list fills without a swipe.
		newsListDetail(page);
		return rootView;

	}
	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int limit) {		
		final ProgersssDialog progerss = new ProgersssDialog(getActivity());
		progerss.show();
		BioclubHelper bioclubHelper = new BioclubHelper();
		// The sibling fragments pass 856 and 62 in this first position instead of 27.
		bioclubHelper.getNews(27,page, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			Log.e("onSuccess", "onSuccess!");
			// Decodes the body with the platform default charset.
			String responseString = new String(responseBody);
			progerss.dismiss();
			bean = JSON.parseObject(
			responseString,IndexBean.class);
			// The fresh adapter holds only this response's rows, so a load or refresh replaces
			// what the list showed instead of adding to it.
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
					// The detail screen receives the tapped row's id, title, link and thumb under
					// these four keys.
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
			// Only the dialog is closed; the list, bean and page keep their current values.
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
		// Ten or more rows means another page may exist. No list yet counts as no rows.
		int count = indexAllAdapter == null ? 0 : indexAllAdapter.getCount();
		// Example: a list of 10 rows fetches the next page, while 9 rows shows the toast and stops
		// the spinner at once.
		if (count > 9) {
			if (page <= 1) {
				page = 1;
				// Post-increment updates the field before newsListDetail runs. With page at 1, the
				// field becomes 2 and page 2 is requested.
				newsListDetail(page++);
			} else {
				newsListDetail(page++);
			}
		// The load spinner is cleared after a fixed 2000 ms, whether or not the request has
		// finished.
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
		// Trace: with page at 3, the field becomes 2 and page 2 is requested. At page 1, page 1 is
		// requested again and the field stays 1.
		if (page <= 1) {
			page = 1;
		newsListDetail(page);
		} else {
			newsListDetail(page--);
		}
		// The refresh indicator is hidden after 2000 ms rather than when the response arrives.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mSwipeLayout.setRefreshing(false);
				}
		}, 2000);

		}
	}
