/*
 * Shows the user's saved items in three swipeable tabs, one each for the "news", "events" and
 * "project" favourite topics. onCreate sets up the title bar, then builds three inner controllers
 * and passes them to the SYBViewPager in that order. Each controller inflates its own layout and
 * stores its list, placeholder image and swipe layout in fields of the outer activity. It then
 * asks for page 1 at once through BioclubHelper.getFavorite, sending the saved login token and a
 * page size of 10. Each parsed response replaces that tab's bean and adapter; pulling down steps
 * back a page, pulling up steps forward, and tapping a row opens the matching detail screen.
 */
package com.android.biclub.favoritefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.NewsDetailActivity;
import com.android.biclub.ProjectDetailActivity;
import com.android.biclub.R;
import com.android.biclub.adapter.FavoriteListAdapter;
import com.android.biclub.bean.SearchListBean;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.message.SYBViewPager;
import com.android.biclub.message.SYBViewPagerCotroller;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The three controllers are inner, non-static classes. That lets them assign the activity's view
 * fields and page counters and call getSharedPreferences, getApplicationContext and startActivity
 * directly. The activity is also its own click listener for the title-bar back button.
 */
public class FavoriteActivity extends Activity implements View.OnClickListener {
	
	// 收藏夹
	private TextView btn_title_popmenu, btn_title_back, tv_headerTitle;
	private List<SearchListBean> list;
	private SearchListBean searchListBean;
	/**
	 * Holds the latest parsed response for each tab. Each is overwritten on every successful
	 * request, and the row click handlers index into it. When rows are shown, the adapter was
	 * built from the same data list, so a list position matches an index here.
	 */
	private IndexBean newsbean,eventsbean,projectbean;
	
		/**
		 * Log tag shared by the onshow and dosth methods of all three controllers.
		 */
		String TAG = "SYBViewPager";
		private ListView list_all_view_news,list_all_view_events,list_all_view_project;
		private ImageView message_img_null_news,message_img_null_events,message_img_null_project;
		SwipeRefreshLayout mSwipeLayoutNews,mSwipeLayoutEvents,mSwipeLayoutProject;
		
		private int[] favoriteImg = new int[] { R.drawable.list_img,R.drawable.list_img,R.drawable.list_img,R.drawable.list_img};// 展位图片
		private String[] favoriteTitle = new String[] { "原文：就撒谎的国家队和规范爱就是的就害臊的给家属的", "原文：就撒谎的国家队和规范爱就是的就害臊的给家属的","原文：就撒谎的国家队和规范爱就是的就害臊的给家属的","原文：就撒谎的国家队和规范爱就是的就害臊的给家属的"}; // 标题
		private String[] favoriteTime = new String[] { "4月15日 09:30", "4月15日 09:30", "4月15日 09:30", "4月15日 09:30"}; // 时间
		private String[] favoriteAddress = new String[] { "海创基地北楼", "杭州", "杭州", "杭州"};// 地址
		private String[] favoriteType = new String[] { "天使轮", "A轮", "B轮", "C轮"}; // 内容

		/**
		 * Current page per tab, starting at 1. onLoad pre-increments the counter and onRefresh
		 * pre-decrements it no lower than 1, so each counter holds the page most recently
		 * requested.
		 */
		int page = 1;
		int eventspage = 1;
		int projectpage = 1;

		/**
		 * findView must run after setContentView because it looks up views in that layout. Each
		 * controller constructor starts its first network request, so all three tabs begin loading
		 * here, not when a tab is first shown.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_ticket_status_favorite);
			findView();

			// 视图集合
			SYBViewPager myviewpager = (SYBViewPager) findViewById(R.id.myiewpagers);
			cot1 = new NewsCotroller(FavoriteActivity.this);
			cot2 = new EventsCotroller(FavoriteActivity.this);
			cot3 = new ProjectCotroller(FavoriteActivity.this);

			ArrayList<SYBViewPagerCotroller> views = new ArrayList<SYBViewPagerCotroller>();
			views.add(cot1);
			views.add(cot2);
			views.add(cot3);
			myviewpager.setViews(views, 0);
		}

		NewsCotroller cot1;
		EventsCotroller cot2;
		ProjectCotroller cot3;

		@Override
		protected void onDestroy() {
			// 最好顶一个方法集中做销毁操作
			cot1.dosth();
			cot2.dosth();
			super.onDestroy();
		}

		// 第一个视图的控制器 news
		class NewsCotroller extends SYBViewPagerCotroller implements
				SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

			private View mview;
			private Activity mactivity;
			/**
			 * Stays null until the first response that shows rows. It is then rebuilt on each such
			 * response, and onLoad reads its row count to decide whether another page may exist.
			 */
			FavoriteListAdapter messageListAdapter;

			@SuppressLint("ResourceAsColor")
			public NewsCotroller(Activity context) {
				super(context);
				this.mactivity = context;

				// Inflated with no parent; the pager reaches it through getView.
				mview = LayoutInflater.from(mactivity).inflate(
						R.layout.activity_message_list_news, null);
				list_all_view_news = (ListView) mview.findViewById(R.id.list_message_view_news);
				message_img_null_news = (ImageView) mview.findViewById(R.id.message_img_null_news);
				
				mSwipeLayoutNews = (SwipeRefreshLayout) mview.findViewById(R.id.swipe_container_fav);
				mSwipeLayoutNews.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
				// BOTH turns on both gestures: pull-down calls onRefresh and pull-up calls onLoad,
				// and this controller handles both.
				mSwipeLayoutNews.setMode(SwipeRefreshLayout.Mode.BOTH);
				mSwipeLayoutNews.setOnRefreshListener(this);
				mSwipeLayoutNews.setOnLoadListener(this);
				
				// Called from inside the constructor, so mSwipeLayoutNews must already be
				// assigned, because newsList uses it on its first line.
				newsList(page);
				
				list_all_view_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						// The position indexes newsbean.data directly, which works because the
						// adapter was built from that same list. Only the row's id, title, link
						// and thumb go to the detail screen.
						bundle.putInt("ids", newsbean.data.get(position).id);
						bundle.putString("title", newsbean.data.get(position).title);
						bundle.putString("link", newsbean.data.get(position).link);
						bundle.putString("thumb", newsbean.data.get(position).thumb);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
			
			// 收藏夹的方法新闻部分
			private void newsList(int page) {
				// The page parameter shadows the page field. The callbacks below therefore see the
				// page this request asked for, even if the field changes before the response
				// arrives. The spinner is shown while the request runs.
				mSwipeLayoutNews.setRefreshing(true);
				// The login token is stored under "code" in the "login_token" preferences. It is
				// an empty string when nothing was saved, and it is sent as the token argument.
				SharedPreferences preferences = getSharedPreferences("login_token", MODE_PRIVATE);
				String token = preferences.getString("code", "");
				BioclubHelper bioclubHelper = new BioclubHelper();
				final String topic = "news";
				// Page size sent to the server. The getCount() > 9 test in onLoad depends on this
				// being 10.
				final int COUNT = 10;
				bioclubHelper.getFavorite(topic,page,token,COUNT,new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// new String(byte[]) decodes the body with the platform default charset.
						String jsonString = new String(responseBody);
						// The bean is stored in the outer field so that the click handler reads
						// the newest page.
						newsbean = JSON.parseObject(jsonString, IndexBean.class);
						mSwipeLayoutNews.setRefreshing(false);
						// An empty first page shows the placeholder image and hides the whole swipe
						// layout; an empty later page shows an empty list, from which a pull goes back.
						if(newsbean.data.size() == 0 && page == 1){
							message_img_null_news.setVisibility(View.VISIBLE);
							mSwipeLayoutNews.setVisibility(View.GONE);
						} else {
							message_img_null_news.setVisibility(View.GONE);
							mSwipeLayoutNews.setVisibility(View.VISIBLE);
							// The adapter is replaced, not appended to, so the list holds only the
							// page just fetched. For example, after a pull-up from page 1 the list
							// shows page 2's rows alone.
							messageListAdapter = new FavoriteListAdapter(FavoriteActivity.this, newsbean.data);
							list_all_view_news.setAdapter(messageListAdapter);
						}
					}
					
					// A failed request leaves the bean, adapter and visibility as they were and
					// shows no message.
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						
					}
				});
			}

			@Override
			public View getView() {
				return mview;
			}

			@Override
			public String getTitle() {
				return "资讯";
			}

			@Override
			public void onshow() {
				Log.i(TAG, "onPageSelected:view1 显示啦 ~(≧▽≦)~");
			}

			/**
			 * Called from onDestroy; it only logs.
			 */
			public void dosth() {
				Log.i(TAG, "do something (*^__^*) ");
			}


			@Override
			public void onLoad() {
				// More than 9 rows means the last response filled a whole page of COUNT = 10, the
				// only sign that more may exist. With 9 or fewer rows, or none yet, the end has been
				// reached and the loading indicator is cleared at once.
				if(messageListAdapter != null && messageListAdapter.getCount() > 9) {
					// For example, 10 rows while on page 1 requests page 2. new Handler() binds to
					// the looper of the calling thread, which is the UI thread for gesture
					// callbacks. The delayed runnable clears the indicator after 2000 ms whether
					// or not the response has arrived.
					newsList(++page);
					// 两秒后隐藏加载状态
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mSwipeLayoutNews.setLoading(false);
						}
					}, 2000);
				} else {
					Tools.toast(getApplicationContext(), "没有更多数据了");
					mSwipeLayoutNews.setLoading(false);
				}
				
				
			}

			@Override
			public void onRefresh() {
				// Refresh goes back one page, as on 首页; page 1 stays at 1.
				newsList(page > 1 ? --page : page);
				// The spinner is hidden on this fixed 2000 ms timer. onSuccess also hides it if
				// the response comes first.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeLayoutNews.setRefreshing(false);
					}
				}, 2000);
			}
		}



		// 第二个视图的控制器 events
		class EventsCotroller extends SYBViewPagerCotroller implements
				SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener {
			private View mview;
			private Activity mactivity;
			/**
			 * Same role as the news tab's adapter: null until rows are first shown, then its count
			 * gates onLoad.
			 */
			private FavoriteListAdapter messageListAdapter;
			
			@SuppressLint("ResourceAsColor")
			public EventsCotroller(Activity context) {
				super(context);
				mactivity = context;

				mview = LayoutInflater.from(mactivity).inflate(
						R.layout.activity_message_list_events, null);
				
				list_all_view_events = (ListView) mview.findViewById(R.id.list_message_view_events);
				message_img_null_events = (ImageView) mview.findViewById(R.id.message_img_null_events);
				
				mSwipeLayoutEvents = (SwipeRefreshLayout) mview.findViewById(R.id.swipe_container_events);
				mSwipeLayoutEvents.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
				mSwipeLayoutEvents.setMode(SwipeRefreshLayout.Mode.BOTH);
				mSwipeLayoutEvents.setOnRefreshListener(this);
				mSwipeLayoutEvents.setOnLoadListener(this);
				
				// Called after mSwipeLayoutEvents is assigned, since eventsList shows its spinner
				// at once.
				eventsList(eventspage);

				list_all_view_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Intent intent = new Intent(FavoriteActivity.this,FlexibleDetailActivity.class);
								Bundle bundle = new Bundle();
								// Passes the id, detailLink and thumb. The news tab sends title
								// and link instead.
								bundle.putInt("ids", eventsbean.data.get(position).id);
								bundle.putString("detailLink", eventsbean.data.get(position).detailLink);
								bundle.putString("thumb", eventsbean.data.get(position).thumb);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});

			}
			
			
			/**
			 * Same flow as newsList with topic "events". The parameter shadows the eventspage
			 * field, so the empty check below tests the page this request asked for.
			 */
			private void eventsList(int eventspage) {
				mSwipeLayoutEvents.setRefreshing(true);
				SharedPreferences preferences = getSharedPreferences("login_token", MODE_PRIVATE);
				String token = preferences.getString("code", "");
				BioclubHelper bioclubHelper = new BioclubHelper();
				final String topic = "events";
				final int COUNT = 10;
				bioclubHelper.getFavorite(topic,eventspage,token,COUNT,new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String jsonString = new String(responseBody);
						eventsbean = JSON.parseObject(jsonString, IndexBean.class);
						mSwipeLayoutEvents.setRefreshing(false);
						// An empty page 1 swaps in the placeholder and hides the swipe layout. An
						// empty later page installs an adapter over an empty list.
						if(eventsbean.data.size() == 0 && eventspage == 1){
							message_img_null_events.setVisibility(View.VISIBLE);
							mSwipeLayoutEvents.setVisibility(View.GONE);
						} else {
							message_img_null_events.setVisibility(View.GONE);
							mSwipeLayoutEvents.setVisibility(View.VISIBLE);
							messageListAdapter = new FavoriteListAdapter(FavoriteActivity.this, eventsbean.data);
							list_all_view_events.setAdapter(messageListAdapter);
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						
					}
				});
			}
			

			@Override
			public View getView() {
				return mview;
			}

			@Override
			public String getTitle() {
				return "活动";
			}

			@Override
			public void onshow() {
				Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
			}

			public void dosth() {
				Log.i(TAG, "do something2 (*^__^*) ");
			}


			@Override
			public void onLoad() {
				// For example, 10 rows on page 2 requests page 3, while 7 rows shows the "no more
				// data" toast and clears the indicator at once.
				if(messageListAdapter != null && messageListAdapter.getCount() > 9) {
					eventsList(++eventspage);
					// 两秒后隐藏加载状态
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mSwipeLayoutEvents.setLoading(false);
						}
					}, 2000);
				} else {
					Tools.toast(getApplicationContext(), "没有更多数据了");
					mSwipeLayoutEvents.setLoading(false);
				}
			}
			

			@Override
			public void onRefresh() {
				// For example, eventspage 3 becomes 2 and page 2 is fetched; at 1 it stays 1 and
				// page 1 is fetched again.
				eventsList(eventspage > 1 ? --eventspage : eventspage);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeLayoutEvents.setRefreshing(false);
					}
				}, 2000);
			}
		}


		// 第三个视图的控制器 project
		class ProjectCotroller extends SYBViewPagerCotroller implements
				SwipeRefreshLayout.OnRefreshListener,
				SwipeRefreshLayout.OnLoadListener {

			private View mview;
			private Activity mactivity;
			private FavoriteListAdapter messageListAdapter;
			
			@SuppressLint("ResourceAsColor")
			public ProjectCotroller(Activity context) {
				super(context);
				mactivity = context;

				mview = LayoutInflater.from(mactivity).inflate(
						R.layout.activity_message_list_project, null);
				
				// These ids differ in naming from the other two tabs' layouts, so a layout change
				// must keep them in step.
				list_all_view_project = (ListView) mview.findViewById(R.id.list_message_view_project_0001);
				message_img_null_project = (ImageView) mview.findViewById(R.id.message_img_null_project_0001);
				mSwipeLayoutProject = (SwipeRefreshLayout) mview.findViewById(R.id.swipe_container_project);
				mSwipeLayoutProject.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
				mSwipeLayoutProject.setMode(SwipeRefreshLayout.Mode.BOTH);
				mSwipeLayoutProject.setOnRefreshListener(this);
				mSwipeLayoutProject.setOnLoadListener(this);
				
				// Called after mSwipeLayoutProject is assigned, since projectList shows its
				// spinner at once.
				projectList(projectpage);

				list_all_view_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Intent intent = new Intent(FavoriteActivity.this,ProjectDetailActivity.class);
								Bundle bundle = new Bundle();
								// Only the id is passed on, under the key "proid" rather than the
								// "ids" key the other tabs use.
								bundle.putInt("proid", projectbean.data.get(position).id);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
			}

			/**
			 * Same flow as the other two tabs with topic "project". The parameter shadows the
			 * projectpage field, and that request page decides whether an empty result shows the
			 * placeholder.
			 */
			private void projectList(int projectpage) {
				mSwipeLayoutProject.setRefreshing(true);
				SharedPreferences preferences = getSharedPreferences("login_token", MODE_PRIVATE);
				String token = preferences.getString("code", "");
				BioclubHelper bioclubHelper = new BioclubHelper();
				final String topic = "project";
				final int COUNT = 10;
				bioclubHelper.getFavorite(topic,projectpage,token,COUNT,new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String jsonString = new String(responseBody);
						projectbean = JSON.parseObject(jsonString, IndexBean.class);
						mSwipeLayoutProject.setRefreshing(false);
						if(projectbean.data.size() == 0 && projectpage == 1){
							message_img_null_project.setVisibility(View.VISIBLE);
							mSwipeLayoutProject.setVisibility(View.GONE);
						} else {
							message_img_null_project.setVisibility(View.GONE);
							mSwipeLayoutProject.setVisibility(View.VISIBLE);
							// Replaces the list content with this page only, as in the other tabs.
							messageListAdapter = new FavoriteListAdapter(FavoriteActivity.this, projectbean.data);
							list_all_view_project.setAdapter(messageListAdapter);
						}
						
						
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						
					}
				});
				
			}

			@Override
			public View getView() {
				return mview;
			}

			@Override
			public String getTitle() {
				return "项目";
			}

			@Override
			public void onshow() {
				// Logs the same text as the events controller.
				Log.i(TAG, "view2 显示啦 ~(≧▽≦)~");
			}

			public void dosth() {
				Log.i(TAG, "do something2 (*^__^*) ");
			}


			@Override
			public void onLoad() {
				// A count above 9 means the last page came back full at 10 rows. For example, 10
				// rows on page 1 requests page 2; fewer rows, or no adapter yet, ends with the
				// toast.
				if(messageListAdapter != null && messageListAdapter.getCount() > 9) {
					projectList(++projectpage);
					// 两秒后隐藏加载状态
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mSwipeLayoutProject.setLoading(false);
						}
					}, 2000);
				} else {
					Tools.toast(getApplicationContext(), "没有更多数据了");
					mSwipeLayoutProject.setLoading(false);
				}
			}
			

			@Override
			public void onRefresh() {
				// For example, projectpage 2 becomes 1 and page 1 is fetched again. The 2000 ms
				// timer below then hides the spinner.
				projectList(projectpage > 1 ? --projectpage : projectpage);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeLayoutProject.setRefreshing(false);
					}
				}, 2000);
			}
			
		}

		/**
		 * Must run after setContentView. It sets the header text, hides the popup-menu button and
		 * routes the back button to onClick.
		 */
		private void findView() {
			
			//收藏夹
			tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
			tv_headerTitle.setText("收藏夹");
			// title的三个小按钮
			btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
			btn_title_popmenu.setVisibility(View.INVISIBLE);
			btn_title_back = (TextView) findViewById(R.id.btn_title_back);
			btn_title_back.setOnClickListener(this);
			Drawable drawable = this.getResources().getDrawable(R.drawable.nav_icon_back);
			// setCompoundDrawables draws the icon using the drawable's own bounds, so they are set
			// to its minimum size first. Without bounds the icon would not appear.
			drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			btn_title_back.setCompoundDrawables(drawable, null, null, null);
		}

		@Override
		public void onClick(View v) {
			// Only the back button registers this listener. Any other id falls through to the
			// default branch, which does nothing.
			switch (v.getId()) {
			case R.id.btn_title_back:
				this.finish();
				break;
			default:
				break;
			}
		}
}
