/*
 * Shows a list of news items inside a SwipeRefreshLayout that supports both pull-down refresh and
 * pull-up loading. Each request goes through newsListDetail. It shows a progress dialog and
 * fetches news with BioclubHelper.getNews for the current page. It then parses the JSON into
 * IndexBean and installs a fresh IndexAllAdapter over bean.data. It also sets a click handler that
 * opens NewsDetailActivity with the item's id, title, link and thumb. The page field is shared
 * state: onLoad moves it forward and onRefresh moves it back before each request reads it.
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

public class IndexAllFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener{
	private ListView list_all_view;
	IndexAllAdapter indexAllAdapter;
	private IndexAllBean indexAllBean;
	private List<IndexAllBean> list;
	SwipeRefreshLayout mSwipeLayout;
	private String thumb;

	static String BASE_URL = "http://api.newsclub.example/cate/news";
	IndexBean bean,taskbean;

	private int[] img = { R.drawable.banner, R.drawable.banner,
			R.drawable.banner, R.drawable.banner };
	private String[] title = { "示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划", };
	private String[] nick = { "星河", "李明", "张伟", "路人甲", };
	private String[] time = { "05月12日", "04月23日", "02月19日", "01月07日" };
	private String allString = "全部";
	/**
	 * Current page number, starting at 1; newsListDetail sends the value this field holds when the
	 * request is built.
	 */
	int page=1;
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.activity_index_all_fragment, container, false);
		list_all_view = (ListView) rootView.findViewById(R.id.list_all_view);
		list_all_view.setVerticalScrollBarEnabled(false);
		list_all_view.setFastScrollEnabled(false);
		mSwipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container_ticket);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// BOTH turns on pull-down, which calls onRefresh, and pull-up, which calls onLoad.
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		newsListDetail(page);
		return rootView;
	}

	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int limit) {
		// The dialog is dismissed in both the success and the failure callback.
		final ProgersssDialog progerss = new ProgersssDialog(getActivity());
		progerss.show();

		new BioclubHelper().getNews(0, page, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				Log.e("onSuccess", "onSuccess资讯");
				// The body is decoded with the platform default charset before JSON parsing.
				String result = new String(responseBody);
				progerss.dismiss();
				bean = JSON.parseObject(result, IndexBean.class);
				// Each successful response replaces the adapter and click listener rather than
				// appending, so only the latest page's rows are shown.
				indexAllAdapter = new IndexAllAdapter(getActivity(), bean.data);
				list_all_view.setAdapter(indexAllAdapter);
				list_all_view
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										NewsDetailActivity.class);
								// The click position indexes bean.data from the latest response,
								// which matches the rows because the adapter was built from that
								// same list.
								thumb = bean.data.get(position).thumb;
								Bundle bundle = new Bundle();
								bundle.putInt("ids", bean.data.get(position).id);
								bundle.putString("title",
										bean.data.get(position).title);
								bundle.putString("link",
										bean.data.get(position).link);
								bundle.putString("thumb", bean.data.get(position).thumb);
								intent.putExtras(bundle);
								startActivity(intent);
							}

						});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				Log.e("onFailure", "onFailure!");
				// On failure only the dialog closes; the old rows stay and no message is shown.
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

		// No list yet, or nine or fewer items, is taken to mean there is no further page.
		if (indexAllAdapter == null || indexAllAdapter.getCount() <= 9) {
			ToastUtil.showShortToast(getActivity(), "没有更多数据了");
			mSwipeLayout.setLoading(false);
		} else {
			// Post-increment bumps the field before newsListDetail runs and reads it, so from page
			// 1 the request fetches page 2. Values below 1 are first reset to 1, so they also lead
			// to page 2.
			if (page <= 1){

				page=1;
				newsListDetail(page++);
			}
			else {
				newsListDetail(page++);
			}
			// The loading indicator is cleared after a fixed 2000 ms, whether or not the request
			// has finished.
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
		// At page 1 or below, the counter is reset to 1 and page 1 is fetched again.
		if (page <= 1){

			page=1;
			newsListDetail(page);
		}
		else {

			// Post-decrement lowers the field before the request reads it, so from page 3 the
			// request fetches page 2 and the field stays at 2. Each pull therefore steps back one
			// page rather than jumping to the first.
			newsListDetail(page--);
		}
		// Like onLoad, the refresh spinner stops after a fixed 2000 ms rather than when the
		// response arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

}
