/*
 * Shows the "报道" news list. On creation it fetches the current page through BioclubHelper.getNews
 * with 855 and the page field, passes the parsed bean.data straight to IndexAllAdapter, and opens
 * NewsDetailActivity with the tapped item's id, title, link and thumb. Pulling up (onLoad)
 * advances the shared page counter only when the shown page has ten or more rows, and pulling down
 * (onRefresh) steps it back. Both refetch through newsListDetail, whose response replaces the
 * adapter, and the swipe spinners stop on a fixed 2-second timer.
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

/**
 * 首页子页面:报道
 */

public class IndexBioShowFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener {
	static String BASE_URL = "http://api.news-service.example/v1/cate/news";// 请求数据地址

	private ListView list_all_view;
	IndexAllAdapter indexAllAdapter;
	private IndexAllBean indexAllBean;
	private List<IndexAllBean> list;
	private String thumb;
	private int[] img = { R.drawable.banner, R.drawable.banner,
			R.drawable.banner, R.drawable.banner };
	private String[] title = { "示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划", };
	private String[] nick = { "用户甲", "用户乙", "用户丙", "用户丁" };
	private String[] time = { "05月12日", "04月23日", "02月19日", "01月07日" };
	private String allString = "报道";

	IndexBean bean;
	/**
	 * One-based page counter shared by onLoad, onRefresh and newsListDetail, which sends this
	 * field rather than its argument.
	 */
	int page = 1;

	SwipeRefreshLayout mSwipeLayout;
	IndexBean taskbean;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.activity_index_report_fragment, container, false);
		list_all_view = (ListView) rootView.findViewById(R.id.list_report_view);
		list_all_view.setVerticalScrollBarEnabled(false);
		list_all_view.setFastScrollEnabled(false);
		mSwipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container_zl);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		newsListDetail(page);
		return rootView;
	}

	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int limit) {
		// The dialog is created for each request and dismissed in both callbacks, so every call
		// closes its own spinner.
		final ProgersssDialog progerss = new ProgersssDialog(getActivity()); // 进度条加载
		progerss.show();
		new BioclubHelper().getNews(855, page, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
				Log.e("onSuccess", "onSuccess!");
				String str = new String(responseBody); // 如果访问成功，返回JSON
				progerss.dismiss();
				// Each success rebuilds the adapter from this response alone, so the list shows
				// one page at a time, and the click listener's position indexes that same
				// bean.data.
				bean = JSON.parseObject(str, IndexBean.class);
				indexAllAdapter = new IndexAllAdapter(getActivity(), bean.data);
				list_all_view.setAdapter(indexAllAdapter);
				list_all_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), NewsDetailActivity.class);
						thumb = bean.data.get(position).thumb;
						Bundle bundle = new Bundle();
						bundle.putInt("ids", bean.data.get(position).id);
						bundle.putString("title", bean.data.get(position).title);
						bundle.putString("link", bean.data.get(position).link);
						bundle.putString("thumb", bean.data.get(position).thumb);

						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}

			@Override
			// 访问失败
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Log.e("onFailure", "onFailure!");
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
		// No list yet (the first request has not succeeded), or fewer than ten rows on the shown
		// page, counts as the last page, and no request is sent.
		if (indexAllAdapter == null || indexAllAdapter.getCount() <= 9) {
			ToastUtil.showShortToast(getActivity(), "没有更多数据了");
			mSwipeLayout.setLoading(false);
		} else {
			if (page <= 1) {
				page = 1;
				// page++ increments the field before newsListDetail reads it, so starting at page
				// 1 the request asks for page 2.
				newsListDetail(page++);
			} else
				newsListDetail(page++);
			// The load spinner stops after 2 seconds whether or not the response has arrived.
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
		// page-- takes effect before the request, so a refresh at page 3 fetches page 2; at page 1
		// or below it refetches page 1.
		if (page <= 1) {
			page = 1;
			newsListDetail(page);
		} else {
			newsListDetail(page--);
		}

		// 刷新加载
		// 刷新后回调
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}
}
