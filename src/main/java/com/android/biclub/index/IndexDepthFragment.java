/*
 * Shows a pull-to-refresh news list filled from the helper's getNews call with the value 29 and
 * the current page. onCreateView wires the swipe layout and fetches the first page. onLoad moves
 * the shared page field forward and onRefresh moves it back, and both call newsListDetail, whose
 * response replaces the adapter and the row click handler. Tapping a row opens NewsDetailActivity
 * with that row's fields, and a fixed timer, not the response, clears the swipe spinners.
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

public class IndexDepthFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

	private IndexAllBean indexAllBean;
	private List<IndexAllBean> list;
	private ListView list_all_view;
	private int[] img = { R.drawable.banner, R.drawable.banner,
			R.drawable.banner, R.drawable.banner };
	private String[] title = {
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划" };
	private String[] nick = { "小蓝", "张三", "李四", "王五" };
	private String[] time = { "05月12日", "04月23日", "02月19日", "01月07日" };
	private String allString = "深度";

	@Override
	@SuppressLint("ResourceAsColor")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.activity_index_depth_fragment, container, false);
		list_all_view = (ListView) rootView.findViewById(R.id.list_depth_view);
		list_all_view.setVerticalScrollBarEnabled(false);
		list_all_view.setFastScrollEnabled(false);

		mSwipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container_al);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// BOTH enables pull-down refresh and pull-up load, which reach onRefresh and onLoad
		// through the two listeners set next.
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);

		newsListDetail(page);

		return rootView;
	}

	static String BASE_URL = "http://api.news.example/v1/cate/news";
	IndexAllAdapter indexAllAdapter;

	IndexBean bean;
	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int limit) {
		// Each request gets its own progress dialog, dismissed in both onSuccess and onFailure.
		final ProgersssDialog progerss = new ProgersssDialog(getActivity());
		progerss.show();
		BioclubHelper helper = new BioclubHelper();
		// The request reads the page field rather than the limit argument, so after a page++ or
		// page-- caller it already sees the changed value.
		helper.getNews(29, page, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("onSuccess", "onSuccess!");
				String str = new String(responseBody);
				progerss.dismiss();
				bean = JSON.parseObject(str, IndexBean.class);
				// The new adapter holds only this response's rows, so each page replaces the list
				// instead of adding to it.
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
								// bean is read at tap time, so position indexes the latest
								// response, the same one the current adapter shows.
								thumb = bean.data.get(position).thumb;
								Bundle bundle = new Bundle();
								// The tapped row's id, title, link and thumb go to the detail
								// screen under the keys ids, title, link and thumb.
								bundle.putInt("ids", bean.data.get(position).id);
								bundle.putString("title",
										bean.data.get(position).title);
								bundle.putString("link",
										bean.data.get(position).link);
								bundle.putString("thumb",
										bean.data.get(position).thumb);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("onFailure", "onFailure!");
				progerss.dismiss();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	SwipeRefreshLayout mSwipeLayout;

	IndexBean taskbean;
	/**
	 * Shared page cursor, starting at 1: onLoad raises it and onRefresh lowers it, never below 1.
	 */
	int page = 1;
	private String thumb;

	@Override
	public void onLoad() {
		// No list yet, or nine or fewer rows, count as the last page, and no request is sent.
		if (indexAllAdapter == null || indexAllAdapter.getCount() <= 9) {
			ToastUtil.showShortToast(getActivity(), "没有更多数据了");
			mSwipeLayout.setLoading(false);
		} else {
			// page++ raises the field before the request reads it, so from page 1 the request asks
			// for page 2.
			if (page <= 1) {
				page = 1;
				newsListDetail(page++);
			} else {
				newsListDetail(page++);
			}
			// The loading spinner stops after 2000 ms whether or not the response has arrived.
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
		// At or below 1 the cursor is pinned to 1 and page 1 is fetched again.
		if (page <= 1) {
			page = 1;
			newsListDetail(page);
		} else {
			// page-- lowers the field first, so from page 3 the request asks for page 2.
			newsListDetail(page--);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

}
