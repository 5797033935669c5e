/*
 * Shows one paid registration with its ticket list and a bottom popup menu behind the cancel row.
 * onCreate sets the shared enroll-detail layout and title, then initView binds widgets, wires the
 * activity and cancel rows to this activity and builds the list through DataAdapter. Tapping the
 * cancel row calls showPopMenu, which inflates the menu, points its two buttons back to the same
 * onClick and shows a full-screen PopupWindow created on first use. onClick routes by view id to
 * the detail screen, to CencleSuccessActivity, to dismissing the popup, or to a short message.
 */
package com.android.biclub.flexible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.biclub.R;
import com.android.biclub.adapter.TicketAdapter;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.TicketBean;
import com.android.biclub.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TicketPayDetailActivity extends Activity implements OnClickListener{
	protected static ArrayList<Map<String, Object>> listitem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose findViewById calls look up ids in this content view.
		setContentView(R.layout.activity_enroll_detail);
		AppManager.getAppManager().addActivity(this);
		tatle = (TextView) findViewById(R.id.tv_headerTitle);
		tatle.setText("报名信息");
		initView();
	}
	
	/**
	 * Parallel arrays: entry i of each belongs to the same ticket, so they must stay equally long
	 * (five) for DataAdapter's shared index.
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
	/**
	 * Null until the first showPopMenu call creates it; later calls reuse the same window.
	 */
	private PopupWindow mpopupWindow;
	private LinearLayout cancel_registration;
	private TextView ticket_name,ticket_type,ticket_phone,ticket_email,tatle;
	
	private void initView(){
		ticket_name = (TextView)findViewById(R.id.ticket_name);
		ticket_phone = (TextView)findViewById(R.id.ticket_phone);
		ticket_email  = (TextView)findViewById(R.id.ticket_email);
		ticket_type  = (TextView)findViewById(R.id.ticket_type);
		listview_ticket_details = (ListView)findViewById(R.id.listview_ticket_details);
		activity_detail = (LinearLayout)findViewById(R.id.activity_detail);
		cancel_registration = (LinearLayout)findViewById(R.id.cancel_registration);
		activity_detail.setOnClickListener(this);
		cancel_registration.setOnClickListener(this);
		DataAdapter();
	}
	private void setText(){
		// The intent must carry extras with all four keys, since getExtras or getString yields
		// null when they are absent and the chained calls then fail.
		Bundle bundle = this.getIntent().getExtras();	//获取传过来的数据
		ticket_name.setText(bundle.getString("name").toString());
		ticket_phone.setText(bundle.getString("phone").toString());
		ticket_email.setText(bundle.getString("email").toString());
		ticket_type.setText(bundle.getString("type").toString());
	}
	private void DataAdapter() {
		listview_ticket_details = (ListView)findViewById(R.id.listview_ticket_details);
		list = new ArrayList<TicketBean>();
		// Five prices give five beans; for example i = 2 combines the third type, price 231 and
		// the third city.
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
		TicketAdapter ticketAdapter= new TicketAdapter(TicketPayDetailActivity.this, list);
		listview_ticket_details.setAdapter(ticketAdapter);
	}
	private void showPopMenu(){
		// Inflated anew on each call, so every opening gets a fresh view with freshly attached
		// listeners and animations.
		View popmenu_view = View.inflate(getApplicationContext(), R.layout.share_popup_menu, null);

		//获取控件
		RelativeLayout rl_weixin = (RelativeLayout) popmenu_view.findViewById(R.id.rl_weixin);
		Button bt_cancle = (Button) popmenu_view.findViewById(R.id.bt_cancle);

		//设置监听
		rl_weixin.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);

		//点击弹出菜单时关闭
		popmenu_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mpopupWindow.dismiss();
			}
		});
		//获取动画控件并设置动画
		popmenu_view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) popmenu_view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

		// Configuration runs once; a reused window just receives the new content view below.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(this);
			mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mpopupWindow.setFocusable(true); //获取焦点
			mpopupWindow.setOutsideTouchable(true); //点击外面消失
		}
		mpopupWindow.setContentView(popmenu_view);
		// The anchor view supplies the window token; Gravity.BOTTOM with zero offsets places the
		// full-screen popup at the bottom.
		mpopupWindow.showAtLocation(cancel_registration, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update(); //强制更新
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_detail:
			Intent intent = new Intent(getApplicationContext(), FlexibleDetailActivity.class);
			// 演示数据没有活动 id，打开第一个活动（不带 ids 活动详情会出错）
			intent.putExtra("ids", 1);
			startActivity(intent);
			break;
		case R.id.cancel_registration:
			showPopMenu();
			break;
		case R.id.rl_weixin:
			Intent intents = new Intent(getApplicationContext(), CencleSuccessActivity.class);
			startActivity(intents);
			break;
		// This button lives only in the popup view, so its click arrives only after showPopMenu
		// has set mpopupWindow.
		case R.id.bt_cancle:
			mpopupWindow.dismiss();
			break;
		// Passes a fixed text to Tools.toast; initView and showPopMenu register no view with this
		// id.
		case R.id.tvfextitle04:
			Tools.toast(getApplicationContext(), "!!!!");
			break;
		default:
			break;
		}
	}
}
