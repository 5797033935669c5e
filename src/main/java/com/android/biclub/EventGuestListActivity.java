/*
 * Serves two screens chosen by the launch extras. With "guest" it shows one guest's profile and
 * event timeline; otherwise it lists the guests of the event given by "ids". Tapping a guest
 * starts this same activity again with "guest" set to that guest's id, so both screens share one
 * class. guests is filled by the list request and read by GuestAdapter and the click listener. The
 * guest list and a guest's events both arrive as JSON text inside the response, which is parsed a
 * second time.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.adapter.TimeLineEventGuestAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityDetailBean;
import com.android.biclub.bean.EventGuestDateComparator;
import com.android.biclub.bean.EventGuestTimeLineBean;
import com.android.biclub.flexible.FlexibleDetailActivity;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.Options;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 活动嘉宾：有 "ids" 时列出该活动的嘉宾；有 "guest" 时是这位嘉宾的主页（参加的活动时间轴）
 */
public class EventGuestListActivity extends Activity {

	private ListView listView;
	/**
	 * Stays null until the list request succeeds. The adapter is attached only after guests is
	 * assigned, so GuestAdapter and the click listener never see null.
	 */
	private List<IndexAllBean> guests;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		// Only the presence of "guest" decides the mode. Each branch sets its own layout before
		// any view lookup, because the two layouts hold different views.
		if (bundle.containsKey("guest")) {
			setContentView(R.layout.activity_event_guest_info);
			guestInfo(bundle.getInt("guest"));
		} else {
			setContentView(R.layout.activity_listview);
			guestList(bundle.getInt("ids"));
		}
	}

	/**
	 * 活动的嘉宾列表，点击进入嘉宾主页
	 */
	private void guestList(int ids) {
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(EventGuestListActivity.this, EventGuestListActivity.class);
				// Reopens this activity in profile mode for the tapped guest. The position indexes
				// the same guests list the adapter shows.
				intent.putExtra("guest", guests.get(position).id);
				startActivity(intent);
			}
		});
		new BioclubHelper().getEventsGuest(ids, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ActivityDetailBean bean = JSON.parseObject(new String(responseBody), ActivityDetailBean.class);
				// The guests field holds JSON text shaped like IndexBean, so it is parsed again to
				// get the guest list.
				guests = JSON.parseObject(bean.data.guests, IndexBean.class).data;
				// A new adapter is set on each success instead of notifying an old one, because
				// guests now points at a new list.
				listView.setAdapter(new GuestAdapter());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 嘉宾主页：头像、姓名、公司职位，以及他参加的活动（按时间倒序）
	 */
	private void guestInfo(int id) {
		new BioclubHelper().getFindGuestDetail(id, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The profile response is parsed straight into one IndexAllBean; its events field
				// is JSON text of the same shape as IndexBean.
				IndexAllBean guest = JSON.parseObject(new String(responseBody), IndexAllBean.class);
				ImageLoader.getInstance().displayImage(guest.avatar, (ImageView) findViewById(R.id.guest_img_hand),
						Options.getListOptions(R.drawable.user_avatar_nor));
				((TextView) findViewById(R.id.tv_guest_user_name)).setText(guest.username);
				((TextView) findViewById(R.id.tv_guest_user_company)).setText(guest.company + " " + guest.position);
				List<EventGuestTimeLineBean> timeLine = new ArrayList<EventGuestTimeLineBean>();
				// Each event becomes one timeline entry.
				for (IndexAllBean event : JSON.parseObject(guest.events, IndexBean.class).data) {
					// startime is parsed as a long and formatted three ways: the full date and
					// time, the day of the month ("dd") and the month label ("M月"). A value that
					// is not numeric throws here.
					long time = Long.parseLong(event.startime);
					timeLine.add(new EventGuestTimeLineBean(FlexibleDetailActivity.formatData("yyyy-MM-dd HH:mm", time),
							FlexibleDetailActivity.formatData("dd", time),
							FlexibleDetailActivity.formatData("M月", time), event.title));
				}
				// The order comes from EventGuestDateComparator, applied once all entries are
				// built and before the adapter receives them.
				Collections.sort(timeLine, new EventGuestDateComparator());
				ListView timeLineView = (ListView) findViewById(R.id.listview_event_guest_time_line);
				timeLineView.setAdapter(new TimeLineEventGuestAdapter(EventGuestListActivity.this, timeLine));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 嘉宾行：头像、姓名、公司、职位
	 */
	class GuestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter reads the activity's guests field directly, so it must be set on the
			// list only after guests is assigned.
			return guests.size();
		}

		@Override
		public Object getItem(int position) {
			return guests.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused. Every field is rebound below, so values left over from
			// another guest are overwritten.
			if (convertView == null) {
				convertView = LayoutInflater.from(EventGuestListActivity.this)
						.inflate(R.layout.activity_event_guest_list_item, parent, false);
			}
			IndexAllBean guest = guests.get(position);
			ImageLoader.getInstance().displayImage(guest.avatar, (ImageView) convertView.findViewById(R.id.img_head),
					Options.getListOptions(R.drawable.user_avatar_nor));
			((TextView) convertView.findViewById(R.id.guest_name)).setText(guest.username);
			((TextView) convertView.findViewById(R.id.company)).setText(guest.company);
			((TextView) convertView.findViewById(R.id.job)).setText(guest.position);
			return convertView;
		}
	}
}
