/*
 * Shows one registration in its cancelled state, built from demo data. onCreate sets the shared
 * enroll-detail layout and header title, then initView binds the widgets, sets the status label,
 * registers this activity as click listener on two rows and fills the ticket list. DataAdapter
 * combines five parallel demo arrays into TicketBean objects and hands them to a TicketAdapter on
 * the list view. A static block fills the class-wide listitem with demo maps when the class loads.
 * Tapping the activity row opens FlexibleDetailActivity.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.adapter.TicketAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.TicketBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已取消报名
 */
public class TicketCencleActivity extends Activity implements OnClickListener {
	/**
	 * Static, so one list is shared by every instance of this screen and filled once by the static
	 * block below, not once per onCreate.
	 */
	protected static ArrayList<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
	
	
	/**
	 * img, ticketType, ticketPrice, city, address and time are parallel arrays: entry i of each
	 * describes the same ticket, so all must keep the same length (five here) or DataAdapter reads
	 * past the end of a shorter one.
	 */
	private int [] img = {
			R.drawable.barcode,R.drawable.barcode,R.drawable.barcode,R.drawable.barcode,R.drawable.barcode
	};
	private String[] ticketType = {
			"会员票","普通票","场内票","外场票","免费票"
	};
	private int[] ticketPrice = {
			100,123,231,342,111
	};
	private String[] city = {
			"福建","深圳","武汉","上海","杭州"
	};
	private String[] address = {
			"生物研究所","生物研究所","生物研究所","生物研究所","生物研究所"
	};
	private String[] time ={
		"4/16 11:00-4/17 16:00","4/16 11:00-4/17 16:00","4/16 11:00-4/17 16:00",
		"4/16 11:00-4/17 16:00","4/16 11:00-4/17 16:00"};
	private TicketBean ticket;
	private List<TicketBean> list;
	private ListView listview_ticket_details;
	private LinearLayout activity_detail;
	private PopupWindow mpopupWindow;
	private LinearLayout cancel_registration;
	private TextView ticket_name,ticket_type,ticket_phone,ticket_email,tatle,id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below and in initView, since findViewById
		// searches this content view and would return null for ids not yet inflated.
		setContentView(R.layout.activity_enroll_detail);
		AppManager.getAppManager().addActivity(this);
		tatle = (TextView) findViewById(R.id.tv_headerTitle);
		tatle.setText("报名信息");
		initView();		
	}

	private void initView() {
		ticket_name = (TextView)findViewById(R.id.ticket_name);
		ticket_phone = (TextView)findViewById(R.id.ticket_phone);
		ticket_email  = (TextView)findViewById(R.id.ticket_email);
		ticket_type  = (TextView)findViewById(R.id.ticket_type);
		id = (TextView) findViewById(R.id.id);
		// The status label is the only text this screen sets that differs from the other ticket
		// screens sharing the layout.
		id.setText("已取消");
		listview_ticket_details = (ListView)findViewById(R.id.listview_ticket_details);
		activity_detail = (LinearLayout)findViewById(R.id.activity_detail);
		cancel_registration = (LinearLayout)findViewById(R.id.cancel_registration);
		activity_detail.setOnClickListener(this);
		// This listener is registered here as well, but onClick has no case for this id, so a tap
		// reaches default and does nothing on this screen.
		cancel_registration.setOnClickListener(this);
		DataAdapter();
	}
	private void DataAdapter() {
		listview_ticket_details = (ListView)findViewById(R.id.listview_ticket_details);
		list = new ArrayList<TicketBean>();
		// The loop count comes from ticketPrice, so five prices give five beans; for example i = 1
		// pairs the second ticket type with price 123 and the second city.
		for (int i = 0; i < ticketPrice.length; i++) {
			ticket = new TicketBean();
			ticket.setImg(img[i]);
			ticket.setTicketType(ticketType[i]);
			ticket.setTicketPrice(ticketPrice[i]);
			ticket.setCity(city[i]);
			ticket.setAddress(address[i]);
			ticket.setTime(time[i]);
			list.add(ticket);
		}
		// The adapter receives the list built just above; the list view draws one row per bean
		// from it.
		TicketAdapter ticketAdapter= new TicketAdapter(TicketCencleActivity.this, list);
		listview_ticket_details.setAdapter(ticketAdapter);
	}
	static
	{
		// Two passes, each adding four maps with the same keys and values, leave listitem with 2 ×
		// 4 = 8 entries.
		for(int i=0;i<2;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("image", R.drawable.barcode);
			map.put("title", "会员票");
			map.put("company", "杭州");
			map.put("name", "开发区发改局生物岛");
			map.put("time", "4/16 11:00-4/17 16:00");
			map.put("price", "150元起");
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("image", R.drawable.barcode);
			map1.put("title", "会员票");
			map1.put("company", "杭州");
			map1.put("name", "开发区发改局生物岛");
			map1.put("time", "4/16 11:00-4/17 16:00");
			map1.put("price", "150元起");
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("image", R.drawable.barcode);
			map2.put("title", "会员票");
			map2.put("company", "杭州");
			map2.put("name", "开发区发改局生物岛");
			map2.put("time", "4/16 11:00-4/17 16:00");
			map2.put("price", "150元起");
			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("image", R.drawable.barcode);
			map3.put("title", "会员票");
			map3.put("company", "杭州");
			map3.put("name", "开发区发改局生物岛");
			map3.put("time", "4/16 11:00-4/17 16:00");
			map3.put("price", "150元起");
			listitem.add(map);
			listitem.add(map1);
			listitem.add(map2);
			listitem.add(map3);
		}
	}
	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so one listener method serves every view that registered this
		// activity.
		switch (v.getId()) {
		case R.id.activity_detail:
			Intent intent = new Intent(getApplicationContext(), FlexibleDetailActivity.class);
			// 演示数据没有活动 id，打开第一个活动（不带 ids 活动详情会出错）
			intent.putExtra("ids", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
