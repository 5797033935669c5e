/*
 * Search screen. Typing in the keyword field filters a saved-history list held by
 * SearchAutoAdapter. Pressing Enter saves the keyword and sends three requests through
 * BioclubHelper.getSearch; each fills one of three ListViews (news, events, projects) inside a
 * shared ScrollView. Each filled list is stretched to its full content height so the ScrollView
 * scrolls all three together. The back key and the cancel button save the keyword and reload the
 * adapter's history before finishing. The three response callbacks share the list and
 * searchListBean fields and keep their parsed JSON arrays so row clicks can read them later.
 */
package com.android.biclub.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.NewsDetailActivity;
import com.android.biclub.ProjectDetailActivity;
import com.android.biclub.R;
import com.android.biclub.adapter.SearchEventsListAdapter;
import com.android.biclub.adapter.SearchListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.SearchListBean;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

/**
 * Clicks from the three section headers, the cancel and clear buttons and the adapter's own views
 * all come back through onClick, which tells them apart by view id.
 */
public class TFSearchActivity extends Activity implements View.OnClickListener {
	private ListView mAutoListView;

	private SearchAutoAdapter mSearchAutoAdapter;
	private TextView mCancelButton;
	private TextView mAutoEdit;

	private TextView btn_clear;
	private RelativeLayout rl_clear;
	private ImageView img_delete;
	private RelativeLayout rl_search_now;

	private TextView tv_all01,tv_all02,tv_all03;
	private RelativeLayout news,events,project;
	private RelativeLayout rl_search;

	private ListView list_news,list_project,list_activity;

	/**
	 * Overwritten by whichever search callback fills its section; each callback makes a fresh list
	 * before handing it to its own adapter, so earlier adapters keep their own lists.
	 */
	private List<SearchListBean> list;
	private SearchListBean searchListBean;
	private ScrollView sv;

	public static final String SEARCH_HISTORY = "search_history"; // SharedPreferences用

	IndexBean bean;
	/**
	 * Kept as fields so the item-click listeners can look up the JSON row by click position after
	 * the callback has returned.
	 */
	JSONArray newsdata;//解析新闻数组
	JSONArray eventsdata;//解析活动数组
	JSONArray projectdata;//解析项目数组
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		AppManager.getAppManager().addActivity(this);
		init();
		// Results stay hidden until a search runs; dispatchKeyEvent shows them on Enter.
		sv.setVisibility(View.INVISIBLE);
	}

	// 搜索新闻列表
	private void searchNewsListView(){
		BioclubHelper searchNews = new BioclubHelper();
		// The keyword is read when the request is sent. All three search methods pass the same
		// arguments, so each gets the same response and reads only its own section.
		searchNews.getSearch(mAutoEdit.getText().toString(), 2, 1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess", "搜到了");
				String json = new String(responseBody);
				// The body is decoded with the platform default charset, and the items are read
				// from searchResult.news.data.
				JSONObject searchResult = JSONObject.parseObject(json).getJSONObject("searchResult");
				JSONObject news = searchResult.getJSONObject("news");
				newsdata = news.getJSONArray("data");
				// With no items the list is hidden and the label reads 没有结果; rows from an earlier
				// search stay in the old adapter but are not shown.
				if (newsdata.size()==0) {
					tv_all01.setText("没有结果");
					list_news.setVisibility(View.GONE);
				}else {
					tv_all01.setText("全部");
					list_news.setVisibility(View.VISIBLE);
					list = new ArrayList<SearchListBean>();
					for (int i = 0; i < newsdata.size(); i++) {
						JSONObject arryObject = newsdata.getJSONObject(i);
						searchListBean = new SearchListBean();
						String title = arryObject.getString("title");
						String time = arryObject.getString("created_at");
						String thumb = arryObject.getString("thumb");
						searchListBean.setImg(thumb);
						searchListBean.setTitle(title);
						searchListBean.setTime(time);
						list.add(searchListBean); 
					}
					SearchListAdapter searchListAdapter = new SearchListAdapter(getApplicationContext(), list);
					list_news.setAdapter(searchListAdapter);
					// The list sits inside a ScrollView, so its height is set to the sum of all
					// rows. This must come after setAdapter because the helper measures rows
					// through the adapter.
					setListViewHeightBasedOnChildren(list_news);
					sv=(ScrollView)findViewById(R.id.rl_bottom);
					// 上滑至顶部
					sv.smoothScrollTo(0, 0);
					list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Rows were added in array order, so the click position is also the
							// index into newsdata.
							JSONObject arryObject = newsdata.getJSONObject(position);
							String idText = arryObject.getString("ID");
							String title = arryObject.getString("title");	
							String linkdetail = arryObject.getString("link");	
							String thumb = arryObject.getString("thumb");
							// News items use the key "ID" in upper case; the text must be a
							// decimal integer or parseInt throws NumberFormatException.
							int ids = Integer.parseInt(idText);
							//跳转详情页
							Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("ids", ids);
							bundle.putString("title", title);
							bundle.putString("link", linkdetail);
							bundle.putString("thumb", thumb);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failed request only logs, so the news section keeps whatever it showed before.
				Log.e("onFailure", "搜到了");
			}
		});
	}

	// 搜索活动列表
	private void searchActivityListView(){
		BioclubHelper searchEvent = new BioclubHelper();
		searchEvent.getSearch(mAutoEdit.getText().toString(), 2, 1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess", "搜到了");
				String json = new String(responseBody);
				JSONObject searchResult = JSONObject.parseObject(json).getJSONObject("searchResult");
				// Same parsing as the news search but reads the events section; events use the
				// lower-case key "id" and a "startime" field.
				JSONObject events = searchResult.getJSONObject("events");
				eventsdata = events.getJSONArray("data");

				if (eventsdata.size()==0) {
					tv_all02.setText("没有结果");
					list_activity.setVisibility(View.GONE);
				}else {
					tv_all02.setText("全部");
					list_activity.setVisibility(View.VISIBLE);
					list = new ArrayList<SearchListBean>();
					for (int i = 0; i < eventsdata.size(); i++) {
						JSONObject arryObject = eventsdata.getJSONObject(i);
						searchListBean = new SearchListBean();
						String title = arryObject.getString("title");
						String startime = arryObject.getString("startime");
						String thumb = arryObject.getString("thumb");
						String city = arryObject.getString("city");
						searchListBean.setImg(thumb);
						searchListBean.setTitle(title);
						searchListBean.setTime(startime);
						// The city goes into the bean's address slot, which
						// SearchEventsListAdapter uses for its rows.
						searchListBean.setAddress(city);
						list.add(searchListBean);
					}
					SearchEventsListAdapter searchListAdapter = new SearchEventsListAdapter(getApplicationContext(), list);
					list_activity.setAdapter(searchListAdapter);
					setListViewHeightBasedOnChildren(list_activity);
					sv=(ScrollView)findViewById(R.id.rl_bottom);
					// 上滑至顶部
					sv.smoothScrollTo(0, 0);
					list_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The position indexes eventsdata directly because the rows were built
							// in the same order.
							JSONObject arryObject = eventsdata.getJSONObject(position);

							String idText = arryObject.getString("id");
							String detailLink = arryObject.getString("detailLink");
							String thumb = arryObject.getString("thumb");
							int ids = Integer.parseInt(idText);
							//跳转详情页
							Intent intent = new Intent(getApplicationContext(), FlexibleDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("ids", ids);
							bundle.putString("detailLink", detailLink);
							bundle.putString("thumb", thumb);
							intent.putExtras(bundle);
							startActivity(intent);
						}

					});
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure the events section is left unchanged.
				Log.e("onFailure", "搜到了");
			}
		});

	}

	// 搜索项目列表
	private void searchProjectListView(){
		BioclubHelper searchProject = new BioclubHelper();
		searchProject.getSearch(mAutoEdit.getText().toString(), 2, 1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess", "搜到了");
				String json = new String(responseBody);
				JSONObject searchResult = JSONObject.parseObject(json).getJSONObject("searchResult");
				JSONObject project = searchResult.getJSONObject("project");
				// The project section is checked before reading "data" because it can come back as
				// an empty object, which shows 没有结果 as the other two sections do.
				if(project.size()==0){
					tv_all03.setVisibility(View.VISIBLE);
					tv_all03.setText("没有结果");
					list_project.setVisibility(View.GONE);
				}else {
					// Only reached when the project object has at least one key; it is read just
					// like the other sections.
					projectdata = project.getJSONArray("data");
					if (projectdata.size()==0) {
						tv_all03.setText("没有结果");
						list_project.setVisibility(View.GONE);
					}else {
						tv_all03.setText("全部");
						list_project.setVisibility(View.VISIBLE);
						list = new ArrayList<SearchListBean>();
						for (int i = 0; i < projectdata.size(); i++) {
							JSONObject arryObject = projectdata.getJSONObject(i);
							searchListBean = new SearchListBean();
							String title = arryObject.getString("title");
							String time = arryObject.getString("created_at");
							String thumb = arryObject.getString("thumb");
							String rounds = arryObject.getString("rounds");
							searchListBean.setImg(thumb);
							searchListBean.setTitle(title);
							searchListBean.setTime(time);
							// The "rounds" value is stored in the address slot of the bean.
							searchListBean.setAddress(rounds);
							list.add(searchListBean); 
						}
						SearchListAdapter searchListAdapter = new SearchListAdapter(getApplicationContext(), list);
						list_project.setAdapter(searchListAdapter);
						setListViewHeightBasedOnChildren(list_project);
						sv=(ScrollView)findViewById(R.id.rl_bottom);
						// 上滑至顶部
						sv.smoothScrollTo(0, 0);
						list_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								JSONObject arryObject = projectdata.getJSONObject(position);
								String idText = arryObject.getString("id");
								// The project id must be a decimal integer string or parseInt
								// throws.
								int ids = Integer.parseInt(idText);
								// 跳转到详情
								Intent intent = new Intent(getApplicationContext(), ProjectDetailActivity.class);
								Bundle bundle = new Bundle();
								// The project detail screen gets only the id, under the key
								// "proid".
								bundle.putInt("proid", ids);
								intent.putExtras(bundle);
								startActivity(intent);	
							}
						});
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("onFailure", "搜到了");
			}
		});
	}


	/**
	 * Sizes a ListView so it shows every row without scrolling on its own. It measures each row
	 * from the adapter, sums their heights and adds one divider between each pair of rows.
	 * Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. A null list or a null
	 * adapter is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {      
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter  
		ListAdapter listAdapter = listView.getAdapter();   
		if (listAdapter == null) {  
			return;  
		}  
		int totalHeight = 0;  
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目  
			View listItem = listAdapter.getView(i, null, listView);  
			// Passing 0 for both specs measures the row unconstrained (UNSPECIFIED), so each row
			// reports its natural height rather than one limited by the list's width.
			listItem.measure(0, 0);  // 计算子项View 的宽高  
			totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
		}  

		// The list's existing layout params are changed in place and then set again with
		// setLayoutParams, which asks for a new layout.
		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度  
		listView.setLayoutParams(params);  
	}  
	/**
	 * Finds every view and attaches every listener. The clear button calls this again, so each
	 * call rebuilds the history adapter and rebinds the listeners.
	 */
	private void init() {
		// Passing this as the listener routes clicks on the adapter's views to onClick; its last
		// branch expects each of those views to carry a SearchAutoData tag.
		mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this);

		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		btn_clear = (TextView) findViewById(R.id.btn_clear);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		rl_search_now = (RelativeLayout) findViewById(R.id.rl_search_now);

		tv_all01 = (TextView) findViewById(R.id.tv_all01);
		tv_all02 = (TextView) findViewById(R.id.tv_all02);
		tv_all03 = (TextView) findViewById(R.id.tv_all03);
		news = (RelativeLayout) findViewById(R.id.rl_news);
		events = (RelativeLayout) findViewById(R.id.rl_events);
		project = (RelativeLayout) findViewById(R.id.rl_project);

		news.setOnClickListener(this);
		events.setOnClickListener(this);
		project.setOnClickListener(this);

		list_news = (ListView) findViewById(R.id.list_news);
		list_activity = (ListView) findViewById(R.id.list_activity);
		list_project = (ListView) findViewById(R.id.list_project);
		sv=(ScrollView)findViewById(R.id.rl_bottom);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);

		mAutoListView.setAdapter(mSearchAutoAdapter);

		// This local sp hides the field of the same name; only this lookup is used here.
		SharedPreferences sp = getApplicationContext().getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
		String searchHistory = sp.getString(SEARCH_HISTORY, "");

		// When this branch runs, the clear row shows 暂无历史记录 and the delete icon and the
		// rl_search_now row are hidden.
		if (searchHistory=="") {
			btn_clear.setText("暂无历史记录");
			img_delete.setVisibility(View.INVISIBLE);
			rl_search_now.setVisibility(View.GONE);
		}

		mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a history row copies its text into the keyword field, which fires the
				// TextWatcher and filters the list again.
				SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position);
				mAutoEdit.setText(data.getContent());

			}
		});

		mCancelButton = (TextView) findViewById(R.id.tv_cencle);
		mCancelButton.setOnClickListener(this);


		// The field is assigned after the item listener above is set, but that listener only reads
		// it on a later tap.
		mAutoEdit = (TextView) findViewById(R.id.auto_edit);

		rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
		rl_clear.setOnClickListener(this);

		mAutoEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change to the text re-filters the history list by the current text.
				mSearchAutoAdapter.performFiltering(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press acts (repeat count 0), so holding the key does not save
		// history more than once. The history is saved and reloaded into the adapter before the
		// screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveSearchHistory();
			mSearchAutoAdapter.initSearchHistory();
			TFSearchActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){


		// Enter saves the keyword to history and to the "login_token" preferences under "auto",
		// then sends three separate requests with the same keyword. Each request parses the whole
		// response but reads only its own section. Only the key down acts, so one press searches once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Saves the keyword first, so it becomes the newest history entry before the requests
			// go out.
			saveSearchHistory();

			String auto = mAutoEdit.getText().toString();
			// 用作下一次搜索或再次出现的搜索关键字
			SharedPreferences autoshare_prefs = getSharedPreferences("login_token", MODE_PRIVATE);
			SharedPreferences.Editor autoshare_prefs_editor = autoshare_prefs.edit();
			autoshare_prefs_editor.putString("auto", auto);
			autoshare_prefs_editor.commit();

			searchNewsListView();
			searchActivityListView();
			searchProjectListView();
			// The history panel is hidden and the results are shown at once; each section fills in
			// when its response arrives.
			rl_search.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tv_cencle) {
			saveSearchHistory();
			mSearchAutoAdapter.initSearchHistory();
			finish();
		}else if (viewId == R.id.rl_clear) {
		 	// Clears the adapter's data, then init reads the stored history again and resets the
		 	// labels, adapter and listeners.
		 	Tools.toast(getApplicationContext(), "清空了");
			mSearchAutoAdapter.clearData();
			init();
		}else if(viewId == R.id.rl_news){
			// The section detail screens start with no extras.
			Intent intent = new Intent(getApplicationContext(), SearchListNewsDetailActivity.class);
			startActivity(intent);
		}else if(viewId == R.id.rl_events){
			Intent intent = new Intent(getApplicationContext(), SearchListEventsDetailActivity.class);
			startActivity(intent);
		}else if(viewId == R.id.rl_project){
			Intent intent = new Intent(getApplicationContext(), SearchListProjectDetailActivity.class);
			startActivity(intent);
		}else{
			// Any other view must come from SearchAutoAdapter with a SearchAutoData tag; its text
			// is copied into the keyword field.
			SearchAutoData data = (SearchAutoData) v.getTag();
			mAutoEdit.setText(data.getContent());
		}
	}

	/**
	 * Keeps the history as one comma-joined string with the newest keyword first. Blank or
	 * whitespace-only input leaves it unchanged. Example: stored "b,a," and keyword "a" split to
	 * [b, a] (split drops trailing empty strings); "a" is removed and re-added at the front, so
	 * "a,b," is stored.
	 */
	private void saveSearchHistory() {
		String text = mAutoEdit.getText().toString().trim();
		if (text.length() < 1) {
			return;
		}

		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Activity.MODE_PRIVATE);
		String longhistory = sp.getString(SEARCH_HISTORY, "");
		String[] tmpHistory = longhistory.split(",");
		ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
		int i;
		if (history.size() > 0) {
			for (i = 0; i < history.size(); i++) {
				// Only the first matching entry is removed, because the loop breaks after the
				// remove.
				if (text.equals(history.get(i))) {
					history.remove(i);
					break;
				}
			}
			history.add(0, text);
		}

		if (history.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (i = 0; i < history.size(); i++) {
				sb.append(history.get(i) + ",");
			}
			// commit writes to storage right away, on the calling thread.
			sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
		} else {
			sp.edit().putString(SEARCH_HISTORY, text + ",")
			.commit();
		}

	}

}
