/*
 * Shows the detail screen for one event. onCreate takes the event id and a thumbnail URL from the
 * launching Intent and binds the views. It then asks the server for the event, sending the stored
 * login token when there is one, and asks whether this user has bookmarked it. The detail response
 * fills the text fields, a WebView, horizontal strips of guests and participants, and the ticket
 * and comment lists, and it installs the register-button handler that the server's meta code
 * selects. Login state is reread from the "login_token" preferences under "code" on each action.
 * The bookmark flag is a static field that is mirrored into the "SAVECOLLECTION" preferences.
 */
package com.android.biclub.flexible;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.CommentDetailActivity;
import com.android.biclub.EventGuestListActivity;
import com.android.biclub.LoginActivity;
import com.android.biclub.PersonalInformationActivity;
import com.android.biclub.R;
import com.android.biclub.adapter.AdapterForFlexibleComment;
import com.android.biclub.adapter.AdapterForFlexibleTicketPrice;
import com.android.biclub.adapter.AdapterForListView;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.bean.ActivityDetailBean;
import com.android.biclub.bean.NotifyListBean;
import com.android.biclub.bean.UserBean;
import com.android.biclub.dialog.CancelFocusAreasDialog;
import com.android.biclub.dialog.ProgersssDialog;
import com.android.biclub.dialog.SureLoginDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.myticket.TicketInfoActivity;
import com.android.biclub.news.IndexBean;
import com.android.biclub.news.Options;
import com.android.biclub.wx.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as its own click listener for the header buttons, bookmark bar, comment bar, guest and
 * participant avatars and share-popup buttons, and as the item listener of the comment list, so
 * every tap is dispatched by view id in onClick.
 */
public class FlexibleDetailActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listview_comment;
    private WebView activity_detail_web_view;
    private HorizontalScrollView hs;
    private LinearLayout mGallery1;
    private TextView textView1;
    private AlertDialog alertDialog;
    private LinearLayout mGallery;
    private ImageView img_save_01;
    private PopupWindow mpopupWindow;
    private ScrollView sv;
    private LinearLayout line15,ll18, line17,ll04, ll11, ll01,llclick,line13;
    /**
     * value caches the login token from the last preferences read; most handlers reread it just
     * before use, so it is never older than the current tap.
     */
    private String shareThumb, title,value;
    /**
     * Static, so it outlives this screen and is shared by every instance; the back key and the
     * title back button reset it to false, and setSaveCollection copies it into preferences after
     * each confirmed change.
     */
    private static boolean isCollection = false;
    private TextView btn_title_back;
    private RelativeLayout rl03;
    private TextView btn_title_popmenu, line19;
    private TextView direct_seeding,meeting,next_tv;
    private TextView nickname, viewNum, collectNum, sold_num,stop_time,
            tvtitle;

    /**
     * Declared here; no code in this class reads or writes it after construction.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private LayoutInflater mInflater;
    private int[] mImgIds;
    private ImageView iv_fex_hand;
    private TextView textView2, detail_city, detail_addres, join_time, detail_company,
            tv_headerTitle, thinknum;
    private Button btn_showmore,btn_hidden,bt_cancle;
    private ArrayList<String> arrayList = new ArrayList<String>();
    private LinearLayout ll_like_save, ll_comment;
    /**
     * Taken from the "ids" extra (0 if absent) and passed to every server call and to each screen
     * opened from here.
     */
    private int eventId;
    private CheckBox isTimelineCb;
    private IWXAPI api;
    /**
     * Image URL from the "thumb" extra; the background thread in onCreate downloads it into bmp.
     */
    private String thumb;
    /**
     * Assigned only by the download thread started in onCreate.
     */
    private Bitmap bmp;
    
    private TextView tv_like_save;
    private ImageView icon_category;
    private SharedPreferences read;
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 100;
    private AdapterForFlexibleTicketPrice adapterPrice;
    private AdapterForFlexibleComment adapterComment;
    private ListView listview_ticket_priceListView;
    private AdapterForListView adapter;
    private ListView lv;

    // 详情
    ActivityDetailBean bean;
    /**
     * Declared with no value; this class never assigns it.
     */
    private List<NotifyListBean> notifylist;
    private String detailLink;
    /**
     * Server's bookmark answer, where "1" means bookmarked.
     */
    private String is_collect;
    /**
     * Ticket limit as text; "0" is shown as unlimited.
     */
    private String stock;
    private IndexBean isCollectBean;
    private TextView stocknum;

    /**
     * The order matters here. The animations must exist before the isCollect callback can play
     * mBigAnimation, and findView must run before the detail and bookmark requests because their
     * callbacks write straight into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flexible_detail);
        // vtip and ftip are loaded once and reused; setFillAfter keeps the bookmark icon at the
        // final frame instead of snapping back.
        mLitteAnimation = AnimationUtils.loadAnimation(this, R.anim.vtip);
        mBigAnimation = AnimationUtils.loadAnimation(this, R.anim.ftip);
        
        mLitteAnimation.setFillAfter(true);
        mBigAnimation.setFillAfter(true);
        
        // Registers this screen with the app-wide AppManager.
        AppManager.getAppManager().addActivity(this);


        //微信初始化
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        //接受id
        Bundle bundle = this.getIntent().getExtras();
        eventId = bundle.getInt("ids");
        thumb = bundle.getString("thumb");
        mInflater = LayoutInflater.from(this);
        
        // Fills list from the price array; MyAdapter rows read their text from this list.
        list = initData1();
        
        
        // Views must be bound before activityDeatil and isCollect, whose async callbacks set text
        // on them.
        findView();
        activityDeatil();
        isCollect();

        //线程下载分享用的缩略图
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					try {
						// A null or malformed thumb raises MalformedURLException, and decodeStream
						// returns null for data it cannot decode, so bmp may stay null.
						bmp = BitmapFactory.decodeStream(new URL(thumb).openStream());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
                    // The thread sleeps two seconds after the download and then ends; an interrupt
                    // during the sleep is only printed.
                    Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
    }

    /**
     * 重写详情页面的返回键 返回到上一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, with a repeat count of 0; auto-repeats from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish(); //结束当前Activity
            // Clears the static bookmark flag so the next event screen starts unbookmarked until
            // isCollect answers.
            isCollection = false;
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否收藏
     */
    private void isCollect () {
    	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
		String value = read.getString("code", "");    
        BioclubHelper helper = new BioclubHelper();
        helper.getIsCollect(eventId, "events", value, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform default charset and mapped onto IndexBean
				// by fastjson.
				isCollectBean = JSON.parseObject(new String(responseBody), IndexBean.class);
				is_collect = isCollectBean.is_collect;
				if (is_collect.equals("1")) {
					isCollection = true;
					setSaveCollection();
        			tv_like_save.setText("已收藏");
					// The ftip animation plays before the icon swap so the new icon shows with the
					// filled-after final frame.
					img_save_01.startAnimation(mBigAnimation);
        			img_save_01.setImageResource(R.drawable.toolbar_icon_like_sel01);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
        	
		});
    }

    /**
     * 页面加载网页
     * @param pageUrl
     */
    private void webView(final String pageUrl) {
        activity_detail_web_view = (WebView) findViewById(R.id.activity_detail_web_view);
        WebSettings settings = activity_detail_web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        activity_detail_web_view.loadUrl(pageUrl);

        // requestDisallowInterceptTouchEvent(true) stops the enclosing ScrollView from taking the
        // gesture, so the page itself can pan and zoom; returning false still lets the WebView
        // handle the event.
        activity_detail_web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // A link tap reloads the page this call was given instead of following the link, and
        // returning true tells the WebView the app handled the navigation, so the view never
        // leaves pageUrl.
        activity_detail_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(pageUrl);
                return true;
            }
        });
    }

    /**
     * 判断是否有token，若有用有token加载
     */
    private void activityDeatil(){
    	// An empty token chooses the anonymous request and any other value the token request;
    	// haveToken reads value, so the token must be cached here first.
    	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
		value = read.getString("code", "");
    	if (value.isEmpty()) {
			nullToken();
		}else{
			haveToken();
		}
    }
    
    /**
     * 有token加载页面-活动详情
     */
    private void haveToken () {
    	// The progress dialog is dismissed in onSuccess and onFailure.
    	final ProgersssDialog progerss = new ProgersssDialog(this);
    	progerss.show();
    	BioclubHelper helper = new BioclubHelper();
    	helper.getEventsDeatilToken(eventId, value, new AsyncHttpResponseHandler() {

			@SuppressLint("ResourceAsColor") @Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("onSuccess","获取活动详情成功");
                // Top-level JSON becomes ActivityDetailBean; several of its fields are themselves
                // JSON strings that are parsed again below.
                bean = JSON.parseObject(new String(responseBody), ActivityDetailBean.class);

                progerss.dismiss();
                
                final String meta = bean.meta.extra;
                
                // meta.extra is a JSON string; its code chooses both the label and the later tap
                // behaviour.
                metaBean = JSON.parseObject(meta, UserBean.class);
                
                //判断是否报名
                if(metaBean.code == 1){
                	next_tv.setText("立即报名");
                }
                else if(metaBean.code == 10010){
                	next_tv.setText("报名已截止");
                	llclick.setBackgroundColor (Color.parseColor("#C0C2C1"));
                }
                else {
                	next_tv.setText("已报名");
                	llclick.setBackgroundColor (Color.parseColor("#19C1F2"));

                }
                final int code = metaBean.code;

                final String thumb = bean.data.thumb;

                //微信分享用
                shareThumb = bean.data.thumb;
                detailLink = bean.data.detailLink;

                // detailLink loads first, and the details URL loaded further down into the same
                // WebView replaces it, so the details page is what remains shown.
                webView(detailLink);
                ImageLoader.getInstance().displayImage(thumb, img_hand, Options.getListOptions(R.drawable.banner_nor));
                viewNum.setText(bean.data.viewNum);
                collectNum.setText(bean.data.collectNum);
                // shareLink and title are later sent as the WeChat share URL and title.
                link = bean.data.shareLink;
                title = bean.data.title;
                
                stock = bean.data.stock;
                tvtitle.setText(bean.data.title);
                // For example, a stock of "0" shows the unlimited label, while "50" shows "50人".
                if (stock.equals("0")) {
                	stocknum.setText("无限额");

				}else {
					stocknum.setText(String.valueOf(stock)+"人");
				}
                
                // Both patterns read timestamps given in seconds. The start time uses the full
                // pattern with the year and the end time uses the short one without it, giving
                // "start 至 end".
                String fullPattern = "yyyy/M/dd HH:mm";
                long date00 = Long.parseLong(bean.data.startime);
                
                String shortPattern = "M/dd HH:mm";
                join_time.setText(formatData(fullPattern, Long.parseLong(bean.data.startime)) + " 至 " + formatData(shortPattern,Long.parseLong(bean.data.endtime)));
           
                long dateL = Long.parseLong(bean.data.stoptime);
                // A stoptime of "0" means no separate deadline, so the event end time is shown as
                // the deadline.
                if (bean.data.stoptime.equals("0")) {
                	stop_time.setText("截止日期："+formatData(fullPattern, Long.parseLong(bean.data.endtime)));
				}else {
					stop_time.setText("截止日期："+formatData(fullPattern, Long.parseLong(bean.data.stoptime)));
				}
              
                // The city goes into detail_addres and the address plus the organizer into
                // detail_city.
                detail_addres.setText(bean.data.city);
                detail_city.setText(bean.data.address + " " + bean.data.organizer);
                detail_company.setText(bean.data.organizer);
                webView(bean.data.details);
              
                // Guests, orders, tickets and comments each arrive as a nested JSON string; each
                // is parsed to an IndexBean whose data list drives one section.
                final String guests = bean.data.guests;
                final String orders = bean.data.orders;
                final String tickets = bean.data.tickets;
                final String comment = bean.data.comment;
                
                guestsBean = JSON.parseObject(guests, IndexBean.class);
                ordersBean = JSON.parseObject(orders, IndexBean.class);
                ticketBean = JSON.parseObject(tickets, IndexBean.class);
                commentBean = JSON.parseObject(comment, IndexBean.class);
                
                // The participant count is the number of order entries, so three orders show "3人";
                // the comment count goes to thinknum.
                int sold_max_num = ordersBean.data.size();
                int comment_num = commentBean.data.size();
                sold_num.setText(Integer.toString(sold_max_num) + "人");
                thinknum.setText(Integer.toString(comment_num));
                
                // Each loader hides its own section when its list is empty.
                takeinView (ordersBean);
                initView(guestsBean);
                ticketPriceFlexible(ticketBean);
                commentFlexible(commentBean);
            
                //报名逻辑
                llclick.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
                		value = read.getString("code", "");
                    	if (value.isEmpty()) {
                    		showAlertDialogs();
						}else if(metaBean.code == 1){
                    	
	                    	// With no ticket types, the event is booked as free:
	                    	// SpinerWindowActivity gets price "0", ticket id 0 and isfree 1.
	                    	// Otherwise the user picks a type in TicketTypeListActivity. Both
	                    	// paths close this screen.
	                    	if(ticketBean.data.size() == 0){
	                    		Intent intent = new Intent(getApplicationContext(), SpinerWindowActivity.class);
			                    Bundle bundle = new Bundle();
			                    bundle.putString("price", "0");
			                    bundle.putInt("ticketid", 0);
			                    bundle.putInt("isfree", 1);
			                    bundle.putInt("ids", eventId);
			                    intent.putExtras(bundle);
			                    startActivity(intent);
			                    finish();           		
			            	}
			            	else {
				                
				                Intent intent = new Intent(getApplicationContext(), TicketTypeListActivity.class);
			            		Bundle bundle = new Bundle();		            	
				                bundle.putInt("ids", eventId);
				                intent.putExtras(bundle);
				                startActivity(intent);
				                finish();
				            }
		                }
	                    else if(metaBean.code == 10010){
	                    	next_tv.setText("报名已截止");
	                    	
	                    }else if(metaBean.code == 10011){
	                    	next_tv.setText("已报名");
	                    	Intent intent = new Intent(getApplicationContext(), TicketInfoActivity.class);
		                    Bundle bundle = new Bundle();
		                    bundle.putString("order_num", metaBean.order_sn);
		                    intent.putExtras(bundle);
		                    startActivity(intent);
		                    finish();
	                    }
	                }
			});
			}

			// On failure only the dialog closes, so the views keep their layout defaults and the
			// register bar has no listener.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("onSuccess","获取活动详情失败");
				progerss.dismiss();
			}
		});
    }

    /**
     * 没有token加载页面-活动详情
     */
    private void nullToken () {
    	final ProgersssDialog progerss = new ProgersssDialog(this);
    	progerss.show();
    	BioclubHelper helper = new BioclubHelper();
    	helper.getEventsDeatil(eventId, new AsyncHttpResponseHandler() {

    		
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess","获取活动详情成功");
                bean = JSON.parseObject(new String(responseBody), ActivityDetailBean.class);
                progerss.dismiss();
                
                final String meta = bean.meta.extra;
                
                // Without a token, the code reflects the anonymous request; it is not refetched if
                // the user logs in before tapping.
                metaBean = JSON.parseObject(meta, UserBean.class);
                final int code = metaBean.code;

                final String thumb = bean.data.thumb;
                
                ImageLoader.getInstance().displayImage(thumb, img_hand, Options.getListOptions(R.drawable.banner_nor));
                viewNum.setText(bean.data.viewNum);
                collectNum.setText(bean.data.collectNum);
                link = bean.data.shareLink;
                title = bean.data.title;
                tvtitle.setText(bean.data.title);
                
                
                String fullPattern = "yyyy/M/dd HH:mm";
                long date00 = Long.parseLong(bean.data.startime);
                
                String shortPattern = "M/dd HH:mm";
                join_time.setText(formatData(fullPattern, Long.parseLong(bean.data.startime)) + " 至 " + formatData(shortPattern,Long.parseLong(bean.data.endtime)));
           
                if(bean.data.stoptime.equals( "0")) {
                	stop_time.setText("截止日期："+formatData(fullPattern, Long.parseLong(bean.data.endtime)));
                }
                else {
                	stop_time.setText("截止日期："+formatData(fullPattern, Long.parseLong(bean.data.stoptime)));
                }
                detail_addres.setText(bean.data.city);
                detail_city.setText(bean.data.address + " " + bean.data.organizer);
                webView(bean.data.details);
              
                final String guests = bean.data.guests;
                final String orders = bean.data.orders;
                final String tickets = bean.data.tickets;
                final String comment = bean.data.comment;
                
                guestsBean = JSON.parseObject(guests, IndexBean.class);
                ordersBean = JSON.parseObject(orders, IndexBean.class);
                ticketBean = JSON.parseObject(tickets, IndexBean.class);
                commentBean = JSON.parseObject(comment, IndexBean.class);
                
                int sold_max_num = ordersBean.data.size();
                int comment_num = commentBean.data.size();
                sold_num.setText(Integer.toString(sold_max_num) + "人");
                thinknum.setText(Integer.toString(comment_num));
                
                takeinView (ordersBean);
                initView(guestsBean);
                ticketPriceFlexible(ticketBean);
                commentFlexible(commentBean);
            
                //报名逻辑
                llclick.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
                		value = read.getString("code", "");
                    	if (value.isEmpty()) {
                    		showAlertDialogs();
						}else if(metaBean.code == 1){
	                    	
	                    	if(ticketBean.data.size() == 0){
	                    		Intent intent = new Intent(getApplicationContext(), SpinerWindowActivity.class);
			                    Bundle bundle = new Bundle();
			                    bundle.putString("price", "0");
			                    bundle.putInt("ticketid", 0);
			                    bundle.putInt("isfree", 1);
			                    bundle.putInt("ids", eventId);
			                    intent.putExtras(bundle);
			                    startActivity(intent);           		
			            	}
			            	else {
				                
				                Intent intent = new Intent(getApplicationContext(), TicketTypeListActivity.class);
			            		Bundle bundle = new Bundle();		            	
				                bundle.putInt("ids", eventId);
				                intent.putExtras(bundle);
				                startActivity(intent);
				            }
		                }
	                    else{
	                    	next_tv.setText("已报名");
	                    }
	                }
			});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("onSuccess","获取活动详情失败");
				progerss.dismiss();
			}
		});
    }
    
    /**
     * 格式化时间戳
     * @param formatStr 输出字符串的样式
     * @param time 时间戳
     * @return 时间字符串
     */
    public static String formatData(String formatStr, long time) {
        if (time == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String date = format.format(new Date(time * 1000L));
        return date;
    }
     
    /**
     * 即将开始活动【暂且停用】
     */
	private void marvellousFlexible() {
		lv = (ListView) findViewById(R.id.listview_selected_activities);
		adapter = new AdapterForListView(this);
		lv.setAdapter(adapter);
		setListViewHeightBasedOnChildren(lv);
		sv = (ScrollView) findViewById(R.id.absv);
		sv.smoothScrollTo(0, 0);
	}

    /**
     * 票种加载
     */
    private void ticketPriceFlexible (IndexBean ticketBean) {
    	if(ticketBean.data.size() == 0) {
			ll11.setVisibility(View.GONE);
			line05.setVisibility(View.GONE);
		}
    	else{
			listview_ticket_priceListView = (ListView) findViewById(R.id.listview_ticket_price);
			adapterPrice = new AdapterForFlexibleTicketPrice(FlexibleDetailActivity.this,ticketBean.data);
			listview_ticket_priceListView.setAdapter(adapterPrice);
			setListViewHeightBasedOnChildren(listview_ticket_priceListView);
			sv = (ScrollView) findViewById(R.id.absv);
			sv.smoothScrollTo(0, 0);
		}
    } 
    
    /**
     * 有关这个活动的评论加载
     */
    private void commentFlexible (IndexBean commentBean) {
    	if(commentBean.data.size() == 0) {
			ll18.setVisibility(View.GONE);
			line17.setVisibility(View.GONE);
			listview_comment.setVisibility(View.GONE);
			line19.setVisibility(View.GONE);
			rl03.setVisibility(View.GONE);
			line15.setVisibility(View.GONE);
		}
		else {
			listview_comment.setOnItemClickListener(this);
			adapterComment = new AdapterForFlexibleComment(FlexibleDetailActivity.this,commentBean.data);
			listview_comment.setAdapter(adapterComment);
			setListViewHeightBasedOnChildren(listview_comment);
			sv = (ScrollView) findViewById(R.id.absv);
			sv.smoothScrollTo(0, 0);
        }
    }

    /**
     * 页面上所有控件实例化
     */
    private void findView () {
    	
    	tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
        btn_title_popmenu = (TextView) findViewById(R.id.btn_title_popmenu);
        btn_title_back = (TextView) findViewById(R.id.btn_title_back);
        
        img_save_01 = (ImageView) findViewById(R.id.img_save_01);
    	ll_like_save = (LinearLayout) findViewById(R.id.ll_like_save);
    	tv_like_save = (TextView) findViewById(R.id.tv_like_save01);
    	ll01 = (LinearLayout)findViewById(R.id.ll01);
    	icon_category = (ImageView) findViewById(R.id.icon_category);
    	
    	stocknum = (TextView) findViewById(R.id.stocknum);
    	next_tv = (TextView) findViewById(R.id.next_tv);
    	bt_cancle = (Button) findViewById(R.id.bt_cancle1);

        icon_category.setVisibility(View.GONE);
        ll01.setVisibility(View.GONE);
        tv_like_save.setOnClickListener(this);
        ll_like_save.setOnClickListener(this);
        tv_headerTitle.setText("活动详情");
        Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
        Drawable drawable_right = getResources().getDrawable(R.drawable.nav_icon_share);
        // setCompoundDrawables draws using each drawable's current bounds, so the bounds are set
        // to the minimum size first; without this the back and share icons would have empty
        // bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        btn_title_back.setCompoundDrawables(drawable, null, null, null);
        btn_title_popmenu.setCompoundDrawables(null, null, drawable_right, null);
        btn_title_popmenu.setOnClickListener(this);
        btn_title_back.setOnClickListener(this);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        img_hand = (ImageView) this.findViewById(R.id.img_activity_detail_hand);
        
        llclick = (LinearLayout) findViewById(R.id.llclick);
        
        direct_seeding = (TextView) findViewById(R.id.direct_seeding);
        meeting = (TextView) findViewById(R.id.meeting);
    	meeting.setVisibility(View.GONE);
    	direct_seeding.setVisibility(View.GONE);
        //有关这个活动的评论总布局
        rl03 = (RelativeLayout) findViewById(R.id.rl03);
        listview_comment = (ListView) findViewById(R.id.listview_comment_listview);
        line02 = (TextView) findViewById(R.id.line02);
        line19 = (TextView) findViewById(R.id.line19);
    	line17 = (LinearLayout) findViewById(R.id.line17);
    	line15 = (LinearLayout) findViewById(R.id.line15);
    	ll18 = (LinearLayout) findViewById(R.id.ll18);

        hs = (HorizontalScrollView) findViewById(R.id.hs);
        ll04 = (LinearLayout) findViewById(R.id.ll04);
        ll11 = (LinearLayout) findViewById(R.id.ll11);

        line05 = (TextView) findViewById(R.id.line05);
        textView1 = (TextView) findViewById(R.id.text1);

        nickname = (TextView) findViewById(R.id.fex_detail_name);
        viewNum = (TextView) findViewById(R.id.tvfex_detail_read_num);
        collectNum = (TextView) findViewById(R.id.tvfex_values);
        join_time = (TextView) findViewById(R.id.join_time);
        stop_time = (TextView) findViewById(R.id.stop_time);
        tvtitle = (TextView) findViewById(R.id.tvtitle001);
        
        detail_addres = (TextView) findViewById(R.id.fex_detail_addres);
        detail_city = (TextView) findViewById(R.id.fex_detail_addres_city);
        detail_company = (TextView) findViewById(R.id.fex_detail_company);

        activity_detail_web_view = (WebView) findViewById(R.id.activity_detail_web_view);
        
        sold_num = (TextView) findViewById(R.id.sold_num);
        thinknum = (TextView) findViewById(R.id.thinknum);
        tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle);
        tv_headerTitle.setText("活动详情");
        iv_fex_hand = (ImageView) findViewById(R.id.iv_fex_hand);
        iv_fex_hand.setOnClickListener(this);
        rl03.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
    }
    
	/**
	 * Writes the static flag under "isCollection" with commit, which saves synchronously; it is
	 * called after each confirmed bookmark or unbookmark.
	 */
	private void setSaveCollection() {
		SharedPreferences sp = getSharedPreferences("SAVECOLLECTION",MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
        editor.putBoolean("isCollection",isCollection);
        editor.commit();
	}
    
	/**
     * 取消收藏菜单
     */
	public void cencleFavoriteDialogs(){
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
				final String value = read.getString("code", "");
				BioclubHelper helper = new BioclubHelper();
				helper.getCancleCollect(eventId, "events", value, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess","取消收藏成功！");
						isCollection = false;
						tv_like_save.setText("收藏");
						img_save_01.startAnimation(mBigAnimation);
						img_save_01.setImageResource (R.drawable.toolbar_icon_like_nor01); 
						setSaveCollection();
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Log.e("onFailure","取消收藏失败！");
					}
				});
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
     * 取消收藏菜单
     */
	@SuppressLint("NewApi")
	private void cancelCollection () {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		dialog.setTitle("是否取消收藏");
		dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
				final String value = read.getString("code", "");
				BioclubHelper helper = new BioclubHelper();
				helper.getCancleCollect(eventId, "events", value, new AsyncHttpResponseHandler() {
							
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess","取消收藏成功！");
						isCollection = false;
						tv_like_save.setText("收藏");
						img_save_01.setImageResource (R.drawable.toolbar_icon_like_nor01); 
						setSaveCollection();
					}
							
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Log.e("onFailure","取消收藏失败！");
					}
				});
					}
				});
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
        
	}

    /**
     * 嘉宾数据加载
     * @param guestsBean
     */
    @SuppressLint("NewApi") private void initView (IndexBean guestsBean) {
        //把mGallery放到LinearLayout中
        mGallery = (LinearLayout) findViewById(R.id.id_gallery);
        if(guestsBean.data.size() == 0){
        	line02.setVisibility(View.GONE);
        	hs.setVisibility(View.GONE);
        	ll04.setVisibility(View.GONE);
        }
        else{
	        for (int i = 0; i < guestsBean.data.size(); i++) {
	            //给第mgallery布局添加item子项赋值(参数，文件，次序，是否加载到该文件)
	            View view = mInflater.inflate(R.layout.home_item, mGallery, false);
	            ImageView img = (ImageView) view.findViewById(R.id.coupon_ad_iv);
	            String avatarUrl = guestsBean.data.get(i).avatar;
	            ImageLoader.getInstance().displayImage(avatarUrl,img, Options.getListOptions(R.drawable.user_avatar_nor));
	            img.setOnClickListener(this);
	            TextView nikname = (TextView) view.findViewById(R.id.home_item_name);
	            TextView postion = (TextView) view.findViewById(R.id.home_item_postion);
	            TextView company = (TextView) view.findViewById(R.id.home_item_company);
	            nikname.setText(guestsBean.data.get(i).username);
	            postion.setText(guestsBean.data.get(i).position);
	            company.setText(guestsBean.data.get(i).company);
	            
	            mGallery.addView(view);
	        }
        }
    }

    /**
     * 参与人数加载
     * @param ordersBean
     */
    @SuppressLint("NewApi") private void takeinView (IndexBean ordersBean) {
        //把mGallery1放到LinearLayout中
        mGallery1 = (LinearLayout) findViewById(R.id.id_gallery1);
        if(ordersBean.data.size() == 0){
        } else {
            for (int i = 0; i < ordersBean.data.size(); i++) {
                UserBean orderUserBean = JSON.parseObject(ordersBean.data.get(i).user, UserBean.class);
                String avatarUrl = orderUserBean.avatar;
                //给第mgallery1布局添加item子项赋值
                View view = mInflater.inflate(R.layout.distinguished_guest_item, mGallery1, false);
                ImageView img = (ImageView) view.findViewById(R.id.distinguished_guest_iv);
                
                ImageLoader.getInstance().displayImage(avatarUrl,img, Options.getListOptions(R.drawable.user_icon_m));
                img.setOnClickListener(this);
                mGallery1.addView(view);
            }
        }
    }

    // 计算listview高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { 
            // Rows are inflated fresh, with no convertView, purely for measuring; they are not
            // kept.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    // 点击item项的点击事件
    @Override
    public void onItemClick (AdapterView<?> parent, View view,
            int position, long id) {
    	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
		value = read.getString("code", "");
    	if (value.isEmpty()) {
    		showAlertDialogs();
		}else{
        Intent intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ids", eventId);
        bundle.putString("type", "events");
        intent.putExtras(bundle);
        startActivity(intent);
		}
    }

    public void ShowDialog () {
    	
    }

    private AlertDialog.Builder builder;

    /**
     * 提示对话框
     */
    public void showAlertDialogs () {
        SureLoginDialog.Builder builder = new SureLoginDialog.Builder(this);
        builder.setPositiveButton("立即登录",new DialogInterface.OnClickListener() {

                    public void onClick (DialogInterface dialog, int which) {
                    	Intent intent = new Intent(FlexibleDetailActivity.this, LoginActivity.class);
						startActivity(intent);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
            	
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    /**
     * 布局页面的点击事件
     */
    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.iv_fex_hand://详情
                Intent intent = new Intent(getApplicationContext(),PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_ad_iv://嘉宾
                    Intent guestsIntent = new Intent(getApplicationContext(),EventGuestListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("ids", eventId);
                    guestsIntent.putExtras(bundle);
                    startActivity(guestsIntent);
                break;
            case R.id.distinguished_guest_iv://已参与的人数
            	
                break;
            // The comment header and the comment bar below behave alike: without a token they go
            // straight to LoginActivity, and otherwise they open the event's comments with type
            // "events".
            case R.id.rl03://有关这个话题的评论
            	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
        		value = read.getString("code", "");    
            	if (value.isEmpty()) {
                	Intent loginIntent = new Intent(getApplicationContext(),LoginActivity.class);
                	startActivity(loginIntent);
            	}else {
	                Intent commentsIntent = new Intent(getApplicationContext(),CommentDetailActivity.class);
	                Bundle bundle1 = new Bundle();
	                bundle1.putInt("ids", eventId);
	                bundle1.putString("type", "events"); 
	                commentsIntent.putExtras(bundle1);
	                startActivity(commentsIntent);
            	}
                break;
            // Tapping the label or the bar toggles the bookmark. A stored bookmark asks for
            // confirmation before removing; otherwise a collect request is sent.
            case R.id.tv_like_save01:
            case R.id.ll_like_save://收藏按钮
            	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
        		value = read.getString("code", "");    
            	if (value.isEmpty()) {
                	Intent loginIntent = new Intent(getApplicationContext(),LoginActivity.class);
                	startActivity(loginIntent);
            	}
            	else {
            		if (isCollection) {
            			cencleFavoriteDialogs();
					} else {
						// The flag is set before the request is sent, so a second tap before the
						// reply already leads to the cancel dialog.
						isCollection = true;
						read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
	            		value = read.getString("code", "");    
	                    BioclubHelper helper = new BioclubHelper();
	                    helper.getCollect(eventId, "events", value, new AsyncHttpResponseHandler() {
							
							@Override
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								Log.e("onSuccess","onSuccess收藏");
								setSaveCollection();
								tv_like_save.setText("已收藏");
								img_save_01.startAnimation(mBigAnimation);
			        			img_save_01.setImageResource(R.drawable.toolbar_icon_like_sel01);
							}
							
							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2,
									Throwable arg3) {
								Log.e("onFailure","onFailure收藏");
							}
						});
					}
            	}
                break;
            case R.id.ll_comment://评论按钮
            	read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
        		value = read.getString("code", "");    
            	if (value.isEmpty()) {
                	Intent loginIntent = new Intent(getApplicationContext(),LoginActivity.class);
                	startActivity(loginIntent);
            	}else {
	                Intent commentsIntent = new Intent(getApplicationContext(),CommentDetailActivity.class);
	                Bundle bundle2 = new Bundle();
	                bundle2.putInt("ids", eventId);
	                bundle2.putString("type", "events"); 
	                commentsIntent.putExtras(bundle2);
	                startActivity(commentsIntent);
            	}
                break;
            // Also clears the static flag, as the back key does.
            case R.id.btn_title_back://返回
                finish();
                isCollection = false;
                break;
            case R.id.btn_title_popmenu://弹窗【分享】
                read = getSharedPreferences("login_token", Context.MODE_PRIVATE);
        		value = read.getString("code", "");    
                showPopMenu();
                break;
            // The share popup's buttons call back into this switch because showPopMenu registers
            // this activity as their listener.
            case R.id.ll_recomment_weixin://微信朋友
                weChat();
                break;
            case R.id.ll_recomment_friend://微信朋友圈
                weChatFriend();
                break;
            case R.id.ll_recomment_weibo://微博
                break;
            case R.id.bt_cancle1://取消弹窗【分享】
                // mpopupWindow exists by now, since this button only exists inside the popup that
                // showPopMenu created.
                mpopupWindow.dismiss();
                break;
        }
    }

    /**
     * 创建弹窗【分享】
     */
    private void showPopMenu () {
        View view = View.inflate(getApplicationContext(), R.layout.share_recommend_to_friend_menu, null);

        LinearLayout rl_weibo = (LinearLayout) view.findViewById(R.id.ll_recomment_weibo);
        LinearLayout rl_weixin = (LinearLayout) view.findViewById(R.id.ll_recomment_weixin);
        LinearLayout rl_friend = (LinearLayout) view.findViewById(R.id.ll_recomment_friend);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle1);
        rl_weibo.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_friend.setOnClickListener(this);

        //点击空白弹窗消失
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                mpopupWindow.dismiss();
            }


        });

        // 设置窗体的动画
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in));
        // 获取窗体的布局
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup1);
        // The whole panel fades in while the inner bar slides up from the bottom.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_bottom_in));
        if (mpopupWindow == null) {
            // 创建一个pop window
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置window的背景
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置Popup获得焦点
            mpopupWindow.setFocusable(true);
            // 设置点击popupwindow外屏幕其它地方消失
            mpopupWindow.setOutsideTouchable(true);
        }
        // 设置弹窗的内容
        mpopupWindow.setContentView(view);
        // 设置popupwindew显示的位置
        mpopupWindow.showAtLocation(btn_title_popmenu, Gravity.BOTTOM, 0, 0);
        // 更新界面
        mpopupWindow.update();
    }

    /**
     * 微信朋友圈
     */
    private void weChatFriend(){
    	 WXWebpageObject webpage = new WXWebpageObject();
         webpage.webpageUrl = link;
         WXMediaMessage msg = new WXMediaMessage(webpage);
         msg.title = title;
         msg.description = "贝壳社最新活动分享";
         Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.bioclub108);
         Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
         msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
  
         SendMessageToWX.Req req = new SendMessageToWX.Req();
         // A transaction string such as "webpage" plus the current milliseconds lets each request
         // be told apart from the others.
         req.transaction = buildTransaction("webpage");
         req.message = msg;
         req.scene = SendMessageToWX.Req.WXSceneTimeline;
         api.sendReq(req);
    }

    /**
     * 微信好友
     */
    private void weChat () {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "贝壳社最新活动分享";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.bioclub108);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
 
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Share URL from the detail response; it is null until a load succeeds.
     */
    private String link;
    IndexBean ordersBean;
    IndexBean ticketBean;
    IndexBean guestsBean;
    IndexBean commentBean;
    UserBean userBean;
    /**
     * Parsed from meta.extra; its code selects the register behaviour.
     */
    UserBean metaBean;
    UserBean userorderBean;
    
	/**
	 * Source data for initData1, which copies these three strings into list in order.
	 */
	String[] price = { "0.01", "0.02", "0.03" };// 要填充的数据
	private List<String> list = new ArrayList<String>();
	private ImageView img_hand;

	private TextView line02;
	private TextView line05;
	Animation mLitteAnimation = null;
	Animation mBigAnimation = null;
	
	/**
	 * Row adapter for a string list. Person caches each row's TextView in the view tag, so
	 * recycled rows skip findViewById.
	 */
	class MyAdapter extends BaseAdapter {
		class Person {
			TextView name;

		}

		private Context mContext;
		private List<String> mlist;

		public MyAdapter(Context context, List<String> list) {
			mContext = context;
			mlist = new ArrayList<String>();
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {

			final Person p;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.activity_flexible_ticket_price_item, null);

				p = new Person();
				p.name = (TextView) convertView.findViewById(R.id.ticket_price);

				convertView.setTag(p);
			} else {
				p = (Person) convertView.getTag();

			}

			// The text comes from the activity's list field at pos.
			p.name.setText(list.get(pos).toString());

			return convertView;
		}
	};

	/**
	 * Returns type followed by the current milliseconds, such as "webpage" plus the epoch ms; a
	 * null type yields just the milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * Copies price into a new list in the same order: "0.01", "0.02", "0.03".
	 */
	private ArrayList<String> initData1() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < price.length; i++) {
			String name = price[i];
			list.add(name);
		}
		return list;
	}
}
