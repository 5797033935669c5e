/*
 * Shows one channel's news as a list. setArguments stores the channel id. On the first
 * onCreateView, newsListDetail builds a PullableListView inside a PullToRefreshLayout, caches the
 * list in view and sends a GET request with id, page, limit and include. On success it parses the
 * JSON into IndexBean and binds an IndexAllAdapter over bean.data. Tapping a row opens
 * NewsDetailActivity with that item's fields. saveImage downloads a bitmap from a URL and writes
 * it as a JPEG to a fixed file on external storage.
 */
package com.android.biclub.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.biclub.NewsDetailActivity;
import com.android.biclub.dialog.ProgersssDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.pdf.MyAsynTask;
import com.jingchen.pulltorefresh.pullableview.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NewsFragment extends Fragment{
	private ListView list_all_view;
	IndexAllAdapter indexAllAdapter;
	private IndexAllBean indexAllBean;
	private List<IndexAllBean> list;
	private String allString="全部";
	private Context context;
	/**
	 * Read once, when the class is initialised, from BioclubHelper.NEWS; every request in
	 * newsListDetail goes to this URL.
	 */
	static String BASE_URL=BioclubHelper.NEWS;
	IndexBean bean;
	IndexBean taskbean;
	LableBean lableBean;
	private int id;
	private String weburl;
	private String thumb;
	private int MaxNum = 22;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	private MyAsynTask task;
	private ProgressBar pg;
	private String channelName;
	PullToRefreshLayout abslayout;
	PullableListView mListView;
	SwipeRefreshLayout mSwipeLayout;
	private Handler mHandler;
	private Handler handler=new Handler();
	private ProgressDialog dialog;
	String cate;
	
	/**
	 * The dialog is built with its title and message but not shown; a caller must still call
	 * show().
	 */
	private void initdialog() {
		dialog=new ProgressDialog(getActivity());
		dialog.setTitle("提示");
		dialog.setMessage("正在努力加载……");
	}

	private int lastVisibleIndex;

	private View moreView;

	private View view;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mHandler = new Handler();
		// view is null only on the first call, so the request runs once per fragment instance;
		// later calls return the same list with the rows from that first load and do not fetch
		// again.
		if (view == null) {
			newsListDetail(page);
		}
		// A view can have only one parent, and adding one that already has a parent throws
		// IllegalStateException. On the first call the parent is the abslayout that newsListDetail
		// added the list to; on later calls it is the container the list was returned to before.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		mHandler = new Handler();
		return view;
	}

	/**
	 * Sent as the "page" request parameter; it starts at 1.
	 */
	int page=1;
	//ListView新闻详情
	@SuppressLint("ResourceAsColor")
	private void newsListDetail(int page) {
		// Builds an empty list, sends the request, and sets view before any response arrives. The
		// rows are filled in later by onSuccess.
		final ProgersssDialog progerss=new ProgersssDialog(getActivity());
		// Dismissed in onSuccess or onFailure, whichever the HTTP client calls.
		progerss.show();
		abslayout=new PullToRefreshLayout(getActivity());
		abslayout.setId(11);
		mListView=new PullableListView(getActivity());
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		abslayout.addView(mListView,layoutparams);
		//创建一个 http 客户端
		AsyncHttpClient client = new AsyncHttpClient();
		//请求参数
		RequestParams params = new RequestParams();
		// The arguments come back with a fragment the framework re-creates; setArguments does not
		// run then. id is 0 when there are no arguments or the bundle had no "id".
		params.put("id", getArguments() == null ? id : getArguments().getInt("id"));
		params.put("page", page);
		// Asks for at most 50 items, so a single response fills the whole list.
		params.put("limit", 50);
		params.put("include", "author,cate");
		client.get(BASE_URL, params ,new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		        // called when response HTTP status is "200 OK"
		    	Log.e("onSuccess", "onSuccess!");
		    	// Decodes the body with the platform default charset.
		    	String json = new String(responseBody);
		    	progerss.dismiss();
		    	// Kept in a field so the click listener reads the same list the adapter shows; any
		    	// later response replaces it.
		    	bean = JSON.parseObject(json, IndexBean.class);
		    	
				indexAllAdapter=new IndexAllAdapter(getActivity(), bean.data);
				mListView.setAdapter(indexAllAdapter);
				mListView.setDivider(null);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent();
						intent.setClass(getActivity(), NewsDetailActivity.class);
						// Also stored in the thumb field, so it holds the thumb of the last tapped
						// row.
						thumb= bean.data.get(position).thumb;
						Bundle bundle=new Bundle();
						// The item id goes under the key "ids", while the fragment's own argument
						// key is "id".
						bundle.putInt("ids", bean.data.get(position).id);
						bundle.putString("title", bean.data.get(position).title);
						bundle.putString("link", bean.data.get(position).link);
						bundle.putString("thumb", bean.data.get(position).thumb);
						intent.putExtras(bundle);
						startActivity(intent);
					}

					
					
				});
				List<IndexAllBean> mListss = new ArrayList<>();
		    	for (int i = 0; i < bean.data.size(); i++) {
		    		IndexAllBean single = bean.data.get(i);
		    		mListss.add(single);
				}
		        
		    	
		    }

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("onFailure", "onFailure!");
				progerss.dismiss();
			}
		});
		// Replaces the WRAP_CONTENT params passed to addView, so the list fills its parent.
		mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// Set synchronously, before any response arrives, so onCreateView always has a non-null
		// view to return.
		view = mListView;
	}

	//保存图片
	public void saveImage(String imgUrl) {
		Bitmap bitmap = getBitmapFromUrl(imgUrl);
		setPicToView(bitmap);
	}
	/**
	 * A fixed absolute path, not one built from Environment.
	 */
	private static String path = "/sdcard/saveImage/";

	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		// When storage is not mounted, it returns without writing, so nothing is saved.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
		FileOutputStream out = null;
		File file = new File(path);
		file.mkdirs();// 创建文件夹
		// The name is fixed, so each save overwrites the previous image.
		String fileName = path + "head.jpg";// 图片名字
		try {
			out = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// out is null only when opening the file failed, and then there is nothing to flush or
			// close.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns null when the URL is malformed, when opening or reading the stream throws
	 * IOException, or when BitmapFactory cannot decode the data.
	 */
	private Bitmap getBitmapFromUrl(String imgUrl) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(imgUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
		}
		InputStream is;
		try {
			is = url.openConnection().getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bitmap = BitmapFactory.decodeStream(bis);
			// Closing the buffered stream also closes the underlying connection stream.
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();

		}

		return bitmap;
	}

	/**
	 * 设置fragment 数据
	 */
	@Override
	public void setArguments(Bundle args) {
		// Kept by super as well, so getArguments() returns it after the fragment is re-created.
		// Missing keys give 0 for id and null for the strings.
		super.setArguments(args);
		// getInt gives 0 when the key is missing, which is the id the request then sends.
		this.id = args.getInt("id");
		this.weburl = args.getString("weburl");
		this.channelName = args.getString("name");
	}
	
	
}
