/*
 * Shows the ticket types of one event and passes the quantities the user picks to the server.
 * onCreate reads the event id from the "ids" extra and sets up the title bar. It then requests the
 * event detail; when that succeeds, the tickets JSON inside the detail is bound to the list.
 * Tapping "next" reads each row's quantity, price, name, id and content back out of its views. It
 * builds an id-to-quantity object, sends it with the stored login token, and on success opens
 * SpinerWindowActivity with the event id and that string.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.R;
import com.android.biclub.adapter.TicketTypeListAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityDetailBean;
import com.android.biclub.bean.TicketIntentBean;
import com.android.biclub.bean.TicketTypeListBean;
import com.android.biclub.bean.UserBean;
import com.android.biclub.help.AutoSplitTextView;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TicketTypeListActivity extends Activity implements View.OnClickListener {
	private TextView tv_headerTitle;
	private TextView btn_title_popmenu;
	private TextView btn_title_back;
	private TextView next;
	private List<TicketTypeListBean> list;
	private List<TicketIntentBean> intentList;
	private TicketTypeListBean ticketTypeListBean;
	TicketIntentBean intentBean;
	private ListView ticListView;
	UserBean userBean;
	UserBean userorderBean;
	ActivityDetailBean bean;
	IndexBean ticketBean;
	IndexBean ordersBean;
	IndexBean guestsBean;
	IndexBean commentBean;
	TicketTypeListAdapter ticketTypeListAdapter;
	private String[] type = { "贝壳社钻石会员票", "贝壳社铂金会员票", "贝壳社VIP会员票", "贝壳社普通会员票", "贝壳社钻石会员票" };
	private String[] price = { "1200", "1000", "500", "2000", "150" };
	private String[] surplus = { "12", "23", "13", "55", "67" };
	private String[] detail = {"贝壳社钻石会员票，请各位准时参加，以免错过精彩活动","贝壳社钻石会员票，请各位准时参加，以免错过精彩活动","贝壳社钻石会员票，请各位准时参加，以免错过精彩活动","贝壳社钻石会员票，请各位准时参加，以免错过精彩活动","贝壳社钻石会员票，请各位准时参加，以免错过精彩活动"};
	private int eventId;
	public String froms = "2016-9-20 10:30";
	public String format = "yyyy-MM-dd HH:mm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_list);
		// Keeps the first ten digits of the millisecond clock; for today's 13-digit values that is
		// the current time in whole seconds.
		long stamp = Long.parseLong(String.valueOf(System.currentTimeMillis()).toString()
				.substring(0, 10));
		// Converts the fixed start time in froms to epoch seconds, using the pattern in format and
		// the device's default time zone.
		String theStamp = TicketTypeListActivity.date2TimeStamp(froms, format);
		AppManager.getAppManager().addActivity(this);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null here; a missing "ids"
		// key gives event id 0.
		eventId = extras.getInt("ids");
		initView();
		ticketListDetail();
	}
    /**
     * Parses date_str with the given pattern and divides the milliseconds by 1000, so the result
     * is whole seconds as a string; any parse error returns "".
     */
    public static String date2TimeStamp(String date_str,String format){   
        try {   
            SimpleDateFormat sdf = new SimpleDateFormat(format);   
            return String.valueOf(sdf.parse(date_str).getTime()/1000);   
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
        return "";   
    }   
	private void ticketListDetail() {
		BioclubHelper bioclubHelper = new BioclubHelper();
		// The failure handler is empty, so a failed request leaves the list unbound and the
		// adapter null.
		bioclubHelper.getEventsDeatil(eventId,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] arg2, Throwable arg3) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.e("onSuccess", "获取活动详情成功");
						bean = JSON.parseObject(new String(responseBody), ActivityDetailBean.class);
						// The tickets field of the detail is itself a JSON string, so it is parsed
						// a second time into an IndexBean whose data backs the list.
						ticketBean = JSON.parseObject(bean.data.tickets, IndexBean.class);
						ticketListAdapter(ticketBean);
					}

				});
	}

	private void initView() {
		tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
		btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back);
		next = (TextView) findViewById(R.id.next);
		// 添加监听器
		next.setOnClickListener(this);
		btn_title_back.setOnClickListener(this);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first; with empty bounds the icon would not show.
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.nav_icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
		tv_headerTitle.setText("门票选择");
		// INVISIBLE hides the menu button but keeps its space in the title bar layout.
		btn_title_popmenu.setVisibility(View.INVISIBLE);
	}

	// ticket list adapter
	private void ticketListAdapter(IndexBean data) {
		// The list and its adapter only exist after the detail request succeeds; until then the
		// "next" case has no ticket to send and does nothing.
		ticListView = (ListView) findViewById(R.id.list_ticket_view_01);
		ticketTypeListAdapter = new TicketTypeListAdapter(
				getApplicationContext(), data.data);
		ticListView.setAdapter(ticketTypeListAdapter);
		// 监听listview事件
		ticListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			this.finish();
			break;

		case R.id.next:
			if (ticketTypeListAdapter == null) {
				break;
			}
			intentList = new ArrayList<TicketIntentBean>();
			// Each pass asks the adapter for a fresh row with no recycled view, so the values read
			// are whatever getView puts into a new row for that position.
			for (int j = 0; j < ticketTypeListAdapter.getCount(); j++) {
				// 获得ListView中的item
				RelativeLayout itemLayout = (RelativeLayout) ticListView
						.getAdapter().getView(j, null, null);
				// This chain of child indexes and casts mirrors the row layout exactly; reordering
				// or retyping any view in that layout makes these casts throw.
				RelativeLayout itrel = (RelativeLayout) itemLayout.getChildAt(0);
				RelativeLayout itrel2 = (RelativeLayout) itrel.getChildAt(2);
				RelativeLayout itrel3 = (RelativeLayout) itrel2.getChildAt(1);
				LinearLayout itlin4 = (LinearLayout) itrel3.getChildAt(1);
				RelativeLayout itrel5 = (RelativeLayout) itlin4.getChildAt(0);
				EditText edit = (EditText) itrel5.getChildAt(1);
				String quantity = edit.getText().toString();
				// A row with "0" or an emptied field is skipped; any other text is sent as a quantity.
				if (!quantity.equals("0") && !quantity.isEmpty()) {
					// ticket price
					LinearLayout pricePanel = (LinearLayout) itrel2.getChildAt(0);
					LinearLayout priceRow = (LinearLayout) pricePanel.getChildAt(0);
					TextView priceView = (TextView) priceRow.getChildAt(1);
					String ticketPrice = priceView.getText().toString();
					
					RelativeLayout spinTicket = (RelativeLayout) itrel.getChildAt(1);
			    	TextView spinTicketName = (TextView) spinTicket.getChildAt(0);
			    	
			    	TextView spinTicketId = (TextView) spinTicket.getChildAt(1);
			    	String ticketId = spinTicketId.getText().toString();
			    	
			    	RelativeLayout relativeLayout= (RelativeLayout)itrel.getChildAt(2);
					RelativeLayout rl = (RelativeLayout) relativeLayout.getChildAt(1);
					LinearLayout ll = (LinearLayout) rl.getChildAt(0);
					AutoSplitTextView at = (AutoSplitTextView) ll.getChildAt(0);
					String content=at.getText().toString();
					intentBean = new TicketIntentBean();
					intentBean.setTitle(spinTicketName.getText().toString());
					intentBean.setId(ticketId);
					intentBean.setPrice(ticketPrice);
					intentBean.setContent(content);
					intentBean.setNum(quantity);
					intentList.add(intentBean);
				}
			}
			// Builds an object of ticket id to quantity, for example ids "3" and "5" with
			// quantities 2 and 1 give {"3":2,"5":1}. No chosen rows give "{}". Quantities go in
			// without quotes.
			StringBuffer sbs = new StringBuffer();
			sbs.append("{");
			for (int j = 0; j < intentList.size(); j++) {
				String quantity = intentList.get(j).getNum();
				String ticketId=intentList.get(j).getId();
				sbs.append("\""+ticketId+"\"").append(":").append(quantity).append(",");
			}
			 String sbsString =sbs.toString();
			 // drop the trailing comma, if any, and close the object
			 if (sbsString.endsWith(",")) {
				 sbsString=sbsString.substring(0, sbsString.length()-1);
			 }
			 final String ticketString=sbsString+"}";
				// The token is read from the "login_token" preferences under "code", and is ""
				// when nothing was stored.
				SharedPreferences shared = getSharedPreferences("login_token",MODE_PRIVATE);
				String token = shared.getString("code", "");
				BioclubHelper bioclubHelper = new BioclubHelper();
				// A failure is only logged; the user stays on this screen.
				bioclubHelper.getCheckTicket(eventId, ticketString,token, new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								Log.e("onFailure", "onFailure");
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								Log.e("onSuccess", "onSuccess");
								String str = new String(responseBody);
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// The next screen gets the same "ids" key plus the exact string
								// sent to the server.
								intent.setClass(getApplicationContext(),SpinerWindowActivity.class);
								bundle.putInt("ids", eventId);
								bundle.putString("ticket", ticketString);
								intent.putExtras(bundle);
								startActivity(intent);
								
							}

						});
			break;
		default:
			break;
		}
	}
}
