/*
 * Shows the "全部" news list in a fragment. On creation it fetches one page of articles by GET,
 * converts each returned item into an IndexAllBean row for AllAdapter, and opens
 * NewsDetailActivity with the tapped item's id, title, link and thumb. A SwipeRefreshLayout in
 * BOTH mode drives paging through a shared page counter: pulling up (onLoad) moves it forward and
 * pulling down (onRefresh) moves it back. Each of these refetches through newsListDetail, which
 * reads the page from the field. Each successful response replaces the adapter, so the list shows
 * one page at a time, and the spinners stop on a fixed 2-second timer rather than on the response.
 */
package com.android.biclub.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 首页子页面一:全部
 */

public class IndexAllFragmentOne extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener {
	/**
	 * The endpoint comes from BioclubHelper.NEWS; every request here adds id=25, the page and
	 * include=author,cate as query parameters.
	 */
	static String BASE_URL = BioclubHelper.NEWS;// 请求数据地址

	private ListView list_all_view;
	AllAdapter indexAllAdapter;
	private IndexAllBean indexAllBean;
	private List<IndexAllBean> list;
	private List<IndexAllBean> newlist;
	private String thumb;
	private int[] img = { R.drawable.banner, R.drawable.banner,
			R.drawable.banner, R.drawable.banner };
	private String[] title = { "示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划",
			"示例社领导人近日在杭州示例社与某某公司正式达成合作，预计几日启动计划", };
	private String[] nick = { " 用户甲", "用户乙", "用户丙", "用户丁" };
	private String[] time = { "05月12日", "04月23日", "02月19日", "01月07日" };
	private String allString = "全部";

	IndexBean bean;
	/**
	 * One-based page number shared by onLoad, onRefresh, the handler and both fetch methods;
	 * newsListDetail sends this field, not its argument.
	 */
	int page = 1;
	int limit = 10;

	SwipeRefreshLayout mSwipeLayout;
	IndexBean taskbean;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_index_all_fragment,
				container, false);
		list_all_view = (ListView) rootView.findViewById(R.id.list_all_view);
		list_all_view.setVerticalScrollBarEnabled(false);
		list_all_view.setFastScrollEnabled(false);
		mSwipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container_ticket);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		// The first load asks for page 1, since page starts at 1; the limit passed here is not
		// read inside newsListDetail.
		newsListDetail(limit);
		return rootView;
	}

	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int limit) {
		// The dialog is created for each request and dismissed in both onSuccess and onFailure, so
		// every call closes its own spinner.
		final ProgersssDialog progerss = new ProgersssDialog(getActivity()); // 进度条加载
		progerss.show();
		AsyncHttpClient client = new AsyncHttpClient(); // 实例化对象
		RequestParams params = new RequestParams();
		params.put("id", 25);
		params.put("page", page);
		// Shows the page number about to be requested as a toast.
		Tools.toast(getActivity(), page + "");
		params.put("include", "author,cate");
		client.get(BASE_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {

				Log.e("onSuccess", "onSuccess!");
				// Decodes with the platform default charset before fastjson maps the body onto
				// IndexBean.
				String str = new String(responseBody); // 如果访问成功，返回JSON
				progerss.dismiss();
				bean = JSON.parseObject(str, IndexBean.class);
				// A fresh list on each success, so the view holds only the rows of the latest
				// page, in bean.data order.
				list = new ArrayList<IndexAllBean>();
				for (int i = 0; i < bean.data.size(); i++) {
					indexAllBean = new IndexAllBean();
					indexAllBean.setImg(bean.data.get(i).thumb);
					indexAllBean.setTitle(bean.data.get(i).title);
					indexAllBean.setNick(bean.data.get(i).nickname);
					indexAllBean.setTime(bean.data.get(i).created_at);
					list.add(indexAllBean);
				}
				indexAllAdapter = new AllAdapter(getActivity(), list);
				list_all_view.setAdapter(indexAllAdapter);
				// Rows were built in bean.data order, so position indexes bean.data directly; bean
				// is the field, so a click reads whichever response arrived last.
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
	
	@SuppressLint("ResourceAsColor")
	private void addnewsListDetail(int page) {
		final ProgersssDialog progerss = new ProgersssDialog(getActivity()); // 进度条加载
		progerss.show();
		AsyncHttpClient client = new AsyncHttpClient(); // 实例化对象
		RequestParams params = new RequestParams();		
		params.put("id", 25);
		params.put("page", page);		
		params.put("include", "author,cate");
		client.get(BASE_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {

				Log.e("onSuccess", "onSuccess!");
				String str = new String(responseBody); // 如果访问成功，返回JSON
				progerss.dismiss();
				bean = JSON.parseObject(str, IndexBean.class);
				newlist = new ArrayList<IndexAllBean>();
				indexAllAdapter.getCount();
				for (int i = 0; i < bean.data.size(); i++) {
					indexAllBean = new IndexAllBean();
					indexAllBean.setImg(bean.data.get(i).thumb);
					indexAllBean.setTitle(bean.data.get(i).title);
					indexAllBean.setNick(bean.data.get(i).nickname);
					indexAllBean.setTime(bean.data.get(i).created_at);
					newlist.add(indexAllBean);
					// Clearing and refilling on every pass leaves list equal to newlist once the
					// loop ends, e.g. a response of three items leaves exactly those three rows.
					list.clear();
					list.addAll(newlist);
				}
				indexAllAdapter = new AllAdapter(getActivity(), list);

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

	/**
	 * On message 0 it redraws the list and toasts the row count; page 1 scrolls to the top, any
	 * other page jumps to row page*10, e.g. page 3 selects row 30.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(Message msg)
        { if(msg.what == 0){
        	indexAllAdapter.notifyDataSetChanged();
			int count = indexAllAdapter.getCount();
			Tools.toast(getActivity(), count+"");
			if (page == 1) {
				list_all_view.setSelectionAfterHeaderView();

			}else {
				list_all_view.setSelection(page*10);				
			}        	
          }
        }
    };
	
	@Override
	public void onLoad() {
		if (indexAllAdapter != null) // null until a first response has arrived
			indexAllAdapter.getCount();
		// page++ is evaluated before the call, so the field is already incremented when
		// newsListDetail reads it: starting at page 1, the request asks for page 2.
		if (page <= 1) {
			page = 1;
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

	@Override
	public void onRefresh() {
		 // page-- likewise takes effect before the request, so a refresh at page 3 fetches page 2;
		 // at page 1 or below it refetches page 1.
		 if (page <= 1) {
		 page = 1;
		 newsListDetail(page);
		 }else {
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
