/*
 * Shows the signed-in user's comments and notifications as a paged list, fetched with the token
 * stored under "code" in the "login_token" preferences. onCreate sets up the swipe layout and
 * loads page 1. Pull-up and pull-down move the page field and call mesagelist again, which
 * replaces the adapter with the fetched page rather than appending to it. notifyBean holds the
 * last fetched page, and both row listeners read it by position. A tap marks the row read and
 * opens a screen chosen by its object type; a long press offers deletion and then fetches the
 * current page again.
 */
package com.android.biclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.adapter.ActivityCommentDeleteAdapter;
import com.android.biclub.adapter.MessageListAdapter;
import com.android.biclub.adapter.NotifyListAdapter;
import com.android.biclub.bean.MessageListBean;
import com.android.biclub.bean.NotifyListBean;
import com.android.biclub.dialog.NotifyDeleteDialog;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.myticket.TicketInfoActivity;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.MessageBean;
import com.android.biclub.news.NotifyBean;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("ResourceAsColor")
public class MessageDetailActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	/**
	 * Pulls both ways, refresh and load-more. It is hidden when the first page comes back empty.
	 */
	SwipeRefreshLayout mSwipeLayout;
	private TextView tv_headerTitle, btn_title_popmenu, btn_title_back;
	ImageView message_img_null_003;
	private ImageView message_null;
	private ListView list_message, list_notify_view, list_message_view;
	/**
	 * Last successful response. Row listeners index into its data list, so positions always refer
	 * to the page most recently shown.
	 */
	NotifyBean notifyBean;
	MessageBean messageBean;
	NotifyListAdapter notifyListAdapter;
	ActivityCommentDeleteAdapter activityCommentDeleteAdapter;
	SwipeRefreshLayout nSwipeLayout;
	String TAG = "SYBViewPager";
	private List<MessageListBean> messagelist;
	private List<NotifyListBean> notifylist;
	private NotifyListBean notifyListBean;
	private MessageListBean messageListBean;
	MessageListAdapter messageListAdapter;
	private int[] messageImg = { R.drawable.list_avatar_m,
	        R.drawable.list_avatar_m, R.drawable.list_avatar_m,
	        R.drawable.list_avatar_m };
	/**
	 * Action broadcast whenever this screen closes through the back key or the title back button.
	 */
	public static final String action = "jason.broadcast.action";
	IndexBean bean;
	/**
	 * Page currently shown. onLoad raises it by one and onRefresh lowers it by one, never below 1.
	 */
	int page = 1;
	int notifyPage = 1;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);

		list_message = (ListView) findViewById(R.id.list_message);
		// mesagelist, called a few lines below, sets its own item-click listener right after
		// sending its request, which replaces this one.
		list_message.setOnItemClickListener(this);
		message_null = (ImageView) findViewById(R.id.message_img_null_012);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_mess_hb);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
		        android.R.color.holo_green_light,
		        android.R.color.holo_orange_light,
		        android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);

		findView();
		mesagelist(page);

	}

	/**
	 * Sends an asynchronous request for one page and returns at once. The parameter page shadows
	 * the field, and the empty-page check uses the parameter. Both row listeners are reattached on
	 * every call, before the response arrives, and read notifyBean only when a row is touched.
	 */
	@SuppressWarnings("deprecation")
	private void mesagelist(int page) {
		final SharedPreferences preferences = getSharedPreferences(
		        "login_token", MODE_PRIVATE);
		final String value = preferences.getString("code", "");
		new BioclubHelper().getCommentAndNotify(value, page, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes with the platform default charset, then fastjson maps the text onto
				// NotifyBean, whose data list holds one entry per row.
				String content = new String(responseBody);
				notifyBean = JSON.parseObject(content, NotifyBean.class);
				int size = notifyBean.data.size();
				// An empty first page hides the whole swipe layout and shows the placeholder image
				// instead. An empty later page shows an empty list, from which a pull goes back.
				if (notifyBean.data.size() == 0 && page == 1) {
					message_null.setVisibility(View.VISIBLE);
					mSwipeLayout.setVisibility(View.GONE);
				} else {
					message_null.setVisibility(View.GONE);
					mSwipeLayout.setVisibility(View.VISIBLE);
					messageListAdapter = new MessageListAdapter(
					        MessageDetailActivity.this, notifyBean.data);
					list_message.setAdapter(messageListAdapter);
				}

			}

			// On failure the current list, adapter and visibility stay as they were.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			        Throwable arg3) {
			}
		});

		list_message
		        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view,
			                int position, long id) {
				        // Fields come from the entry at the tapped position in the latest
				        // notifyBean.
				        String object = notifyBean.data.get(position).object;
				        String ids = notifyBean.data.get(position).object_id;
				        String mid = notifyBean.data.get(position).mid;
				        // The read mark is sent without waiting for its answer, so navigation
				        // happens at the same time.
				        readmessagge(mid, value);
				        // The object type picks the target screen. An unrecognised type only marks
				        // the row read and stays here.
				        if (object.equals("investor")) {
					        Bundle bundle = new Bundle();
					        Intent intent = new Intent(getApplicationContext(),
					                InvestorCertificationActivity.class);
					        startActivity(intent);
				        } else if (object.equals("news")) {
					        Bundle bundle = new Bundle();
					        Intent intent = new Intent(getApplicationContext(),
					                NewsDetailActivity.class);
					        // For news and events the id must be a decimal integer string, since
					        // Integer.parseInt throws otherwise.
					        int i = Integer.parseInt(ids);
					        bundle.putInt("ids", i);
					        intent.putExtras(bundle);
					        startActivity(intent);
				        } else if (object.equals("events")) {
					        Bundle bundle = new Bundle();
					        Intent intent = new Intent(getApplicationContext(),
					                FlexibleDetailActivity.class);
					        int i = Integer.parseInt(ids);
					        bundle.putInt("ids", i);
					        intent.putExtras(bundle);
					        startActivity(intent);
				        } else if (object.equals("interviews")) {
					        Bundle bundle = new Bundle();
					        Intent intent = new Intent(getApplicationContext(),
					                InterviewsDetailActivity.class);
					        // Interviews and orders pass the id through as a string, under
					        // different extra keys.
					        bundle.putString("SN", ids);
					        intent.putExtras(bundle);
					        startActivity(intent);
				        } else if (object.equals("orders")) {
					        Bundle bundle = new Bundle();
					        Intent intent = new Intent(getApplicationContext(),
					                TicketInfoActivity.class);
					        bundle.putString("order_num", ids);
					        intent.putExtras(bundle);
					        startActivity(intent);
				        }
			        }
		        });

		list_message
		        .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			        @Override
			        public boolean onItemLongClick(AdapterView<?> parent,
			                View view, int position, long id) {
				        String mid = notifyBean.data.get(position).mid;
				        showAlertDialogs(mid);
				        // Returning true consumes the long press, so the tap listener does not
				        // also fire for it.
				        return true;
			        }
		        });

	}

	/**
	 * Posts the read mark for one message id with the token. Neither callback touches the list or
	 * adapter.
	 */
	public void readmessagge(String id, String values) {
		new BioclubHelper().getReadCommentAndNotify(id, values,
		        new AsyncHttpResponseHandler() {

			        @Override
			        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				        String content = new String(arg2);

			        }

			        @Override
			        public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			                Throwable arg3) {
			        }
		        });
	}

	/**
	 * Opens a confirm dialog for deleting the message with this id. Confirm sends the delete
	 * request; cancel only dismisses.
	 */
	public void showAlertDialogs(final String ids) {
		NotifyDeleteDialog.Builder builder = new NotifyDeleteDialog.Builder(
		        MessageDetailActivity.this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				SharedPreferences preferences = getSharedPreferences(
				        "login_token", MODE_PRIVATE);
				String value = preferences.getString("code", "");
				new BioclubHelper().getDeleteCommentAndNotify(ids, value,
				        new AsyncHttpResponseHandler() {

					        @Override
					        public void onSuccess(int arg0, Header[] arg1,
					                byte[] arg2) {
						        Log.e("onSuccess", "取消onSuccess");
						        String content = new String(arg2);
						        // After a successful delete, the page held in the field is fetched
						        // again so the list is rebuilt from the server. The dialog closes
						        // only here, so a failed delete leaves it open.
						        mesagelist(page);
						        dialog.dismiss();
					        }

					        @Override
					        public void onFailure(int arg0, Header[] arg1,
					                byte[] arg2, Throwable arg3) {
						        Log.e("onSuccess", "取消onSuccess");
					        }
				        });
			}
		});
		builder.setNegativeButton("取消",
		        new android.content.DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
			        }
		        });
		builder.create().show();
	}

	@SuppressWarnings("deprecation")
	private void findView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		tv_headerTitle.setText("消息");
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_popmenu.setVisibility(View.INVISIBLE);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		btn_title_back.setOnClickListener(this);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first; without this the icon would not show.
		Drawable img = getResources().getDrawable(R.drawable.nav_icon_back);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		btn_title_back.setCompoundDrawables(img, null, null, null);

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acting only when the repeat count is 0 means holding the key down broadcasts and
		// finishes once. Returning true keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
		        && event.getRepeatCount() == 0) {
			Intent intent = new Intent(action);
			intent.putExtra("data", "");
			sendBroadcast(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_title_back:
				Intent intent = new Intent(action);
				// The title button sends a different "data" value from the back key, so a receiver
				// can tell the two exits apart.
				intent.putExtra("data", "asdasd");
				sendBroadcast(intent);
				finish();
				break;

			default:
				break;
		}

	}

	@Override
	public void onLoad() {
		// Fewer than 10 rows in the adapter, or no rows yet, is taken as the last page.
		if (messageListAdapter == null || messageListAdapter.getCount() <= 9) {
			Tools.toast(getApplicationContext(), "没有更多数据了");
			mSwipeLayout.setLoading(false);
		} else {
			// Either branch advances page by one before the request. A page of 0 or less is first
			// reset to 1, so it also requests page 2.
			if (page <= 1) {
				page = 1;
				// Pre-increment: page 1 requests page 2, as on 首页.
				mesagelist(++page);
			} else {
				mesagelist(++page);
			}
			// The loading indicator clears after a fixed two seconds, whether or not the response
			// has arrived.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mSwipeLayout.setLoading(false);
				}
			}, 2000);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh at page 1, or at a page below it, reloads page 1 instead of going lower.
		if (page <= 1) {
			page = 1;
			mesagelist(page);
		} else {
			// Pre-decrement: page 3 requests page 2.
			mesagelist(--page);
		}
		// As in onLoad, the indicator clears after a fixed delay rather than when the request
		// finishes.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mSwipeLayout.setRefreshing(false);
			}
		}, 2000);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Tools.toast(getApplicationContext(), "diandoal");

	}
}
