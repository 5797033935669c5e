/*
 * Runs the login screen: a user signs in with a phone number and an SMS verification code, hands
 * off to WeChat authorization, or skips straight to the main screen. Asking for a code signs the
 * request with a SHA-1 hex digest of a key, a seconds timestamp and a random nonce, and once the
 * server answers, a 60-second countdown locks the code button. A successful login stores the
 * returned token in the "login_token" preferences under "code". findUserInfo then reads that
 * stored token back, saves the profile fields into the "my_info" and "investor" preferences, and
 * registers a push alias with the user id.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.bean.ProfileBean;
import com.android.biclub.bean.UserBean;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.apache.http.Header;

/**
 * One onClick switch on the view id handles every button and text link on this screen.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private Button btn_login,bt_check_number;
	SharedPreferences.Editor editor;
	private TextView now_go;
	private EditText 	et_phone_number,	et_check_number;
	private String sha1;
	private ImageView img_phone_delete;
	IndexAllBean bean ;
	UserBean userbean;
	ProfileBean profilebean;
	String token = "";// 得到 TOKEN
	private TextView service_list;
	private TextView disclaimer;
	private Button wechat_login;
	private PushAgent mPushAgent;
	/**
	 * Created once in initView and started only from the success callback of a code request.
	 */
	private TimeCount time;
	private String idString;
	private IWXAPI api;
	private SendAuth.Req req;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private SharedPreferences.Editor investor_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The same APP_ID goes to both the factory and registerApp, so the WeChat requests sent
		// later go through this registered api.
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);  
	    api.registerApp(APP_ID); 
		initView();
		checkNum();
	}
	private void checkNum() {
		String KEY = "YOUR_SIGN_KEY";// 得到秘钥
		// Keeps the first ten digits of the millisecond clock, which is the Unix time in seconds
		// for any current date; for example, 1700000000123 becomes "1700000000".
		String s = String.valueOf(System.currentTimeMillis()).toString()
				.substring(0, 10);
		long timestamp = Long.parseLong(s);
		// nextInt(999999) gives 0 to 999998, and values under 1000 are raised by 1000, so the
		// nonce always has four to six digits; for example, 42 becomes 1042.
		int randomNum = new Random().nextInt(999999); // 生成随机数
		if (randomNum < 1000) {
			randomNum += 1000;
		}
		String nonce = randomNum + "";

		// The key, timestamp and nonce are joined with no separator before hashing, so the server
		// must join them in the same order.
		String KTR = KEY + timestamp + nonce;
		String sha1 = encryptToSHA(KTR);
	}


	/**
	 * Masking with 0xFF turns negative bytes into 0 to 255, and single-digit results get a leading
	 * zero, so each byte always gives two lowercase hex characters; for example, {0x0A,
	 * (byte)0xFF} becomes "0aff".
	 */
	public static String byte2hex(byte[] b) // 二进制转十六进制字符串
	{
		String hs = "";
		String stmp = "";

		for (int n = 0; n < b.length; n++) {
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs;
	}

	/**
	 * Hashes the string's bytes in the platform default charset with SHA-1 and returns the 20-byte
	 * digest as 40 lowercase hex characters.
	 */
	public static String encryptToSHA(String info) {
		byte[] digesta = null;
		try {
			MessageDigest alga = MessageDigest.getInstance("SHA-1");

			alga.update(info.getBytes());

			digesta = alga.digest();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return byte2hex(digesta);
	}
	private void initView() {
		service_list = (TextView) findViewById(R.id.service_list); //服务条款
		disclaimer = (TextView) findViewById(R.id.disclaimer);//免责申明
		service_list.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		service_list.getPaint().setAntiAlias(true);//抗锯齿
		
		disclaimer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		disclaimer.getPaint().setAntiAlias(true);//抗锯齿
		
		btn_login = (Button) findViewById(R.id.btn_login);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		img_phone_delete = (ImageView) findViewById(R.id.img_phone_delete);

		bt_check_number = (Button) findViewById(R.id.bt_check_number);// 验证码按钮
		et_check_number = (EditText) findViewById(R.id.et_check_number);
		wechat_login = (Button) findViewById(R.id.wechat_login);//微信登录
		now_go = (TextView) findViewById(R.id.now_go);// 跳过登录
		now_go.setOnClickListener(this);
		wechat_login.setOnClickListener(this);
		// Runs for 60000 ms with a tick every 1000 ms, so the code button counts down seconds for
		// one minute.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		bt_check_number.setOnClickListener(this);

		// The clear icon starts hidden, and the watcher below shows it only while the phone field
		// holds text.
		img_phone_delete.setVisibility(View.INVISIBLE);

		et_phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				String s = et_phone_number.getText().toString();
				if (TextUtils.isEmpty(s)) {
					img_phone_delete.setVisibility(View.INVISIBLE);
				} else {
					img_phone_delete.setVisibility(View.VISIBLE);
				}

			}
		});

		img_phone_delete.setOnClickListener(this);
		btn_login.setOnClickListener(this);

		// Runs on every creation and writes the current token, which is still the empty initial
		// value, so any earlier stored token is replaced by "" until a new login succeeds.
		editor = getSharedPreferences("login_token", Context.MODE_PRIVATE).edit();
		editor.putString("code", token).commit();
	}
	/**
	 * Starting at 0 means the first back press is always 2000 ms or more after it, so that press
	 * only shows the toast; a second press within two seconds finishes the activity.
	 */
	long startTime=0;
	@Override
	public void onBackPressed() {
		long endTime = System.currentTimeMillis();
		if (endTime - startTime >= 2000) {
			ToastUtil.showShortToast(getApplicationContext(), "再按一次退出程序");
			startTime = endTime;
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (TextUtils.isEmpty(et_phone_number.getText())) {
				ToastUtil.showShortToast(getApplicationContext(), "请输入您的手机号码");
            } else if (TextUtils.isEmpty(et_check_number.getText())) {
            	ToastUtil.showShortToast(getApplicationContext(), "请输入验证码");
            } else {
            	// loginUser only starts an asynchronous request, so the push agent below is
            	// created and enabled before the login result is known.
            	loginUser();
            	// mPushAgent is assigned only here, and addPushAlias depends on it, so the alias
            	// can be registered only after this branch has run.
            	mPushAgent = PushAgent.getInstance(LoginActivity.this);
            	mPushAgent.enable();
            }
            break;

		case R.id.img_phone_delete:// 删除输入框
			et_phone_number.setText("");
			break;

		case R.id.bt_check_number:// 获取验证码
			if (TextUtils.isEmpty(et_phone_number.getText())) {
				ToastUtil.showShortToast(getApplicationContext(), "请填写您的电话号码");
             } else {
                AsyncHttpClient client = new AsyncHttpClient();
                String KEY = "YOUR_SIGN_KEY";// 得到秘钥
                String phone_Num = et_phone_number.getText().toString();
                // Builds the same timestamp, nonce and signature as checkNum, but keeps the
                // signature in the sha1 field before sending it with the phone number.
                String s = String.valueOf(System.currentTimeMillis()).toString()
                      .substring(0, 10);
                long timestamp = Long.parseLong(s);
                int randomNum = new Random().nextInt(999999); // 生成随机数
                if (randomNum < 1000) {
            	    randomNum += 1000;
                }
                String nonce = randomNum + "";
                String KTR = KEY + timestamp + nonce;
                sha1 = encryptToSHA(KTR);
                new BioclubHelper().getfindCheckNum(phone_Num, timestamp, nonce, sha1, new AsyncHttpResponseHandler() {
            	   @Override
            	   public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            		   Log.e("onSuccess","执行");
            		   // The countdown starts only when the request succeeds; on failure the
            		   // button stays clickable, so the user can ask again at once.
            		   time.start();
            	   }

            	   @Override
            	   public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
            		   Log.e("onFailure","执行");
            	   }
                  });
			}
			break;

		case R.id.now_go:// 跳过登录按钮
			Intent go_main = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(go_main);
			finish();
			break;
		case R.id.wechat_login:// 微信登录
		     SendAuth.Req req = new SendAuth.Req();  
		     // Asks for the user-info scope and sends a fixed state string with the request; the
		     // activity finishes right after sending and does not wait for a reply here.
		     req.scope = "snsapi_userinfo";  
		     req.state = "login_state";  
		     api.sendReq(req);  
		     finish();
		     break;
		}
	}
	/**
	 * Calls addAlias with alias type "user" on a new background thread, so the network work stays
	 * off the UI thread; any exception is printed and dropped.
	 */
	private void addPushAlias(final String id) {
	    new Thread(){
	    @Override
	    public void run() {
	    	try {
		        String ID = idString ;
			    	mPushAgent.addAlias(id, "user");
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}

	      };
	   }.start();
	  }
	 /**
	  * Reads the token from preferences instead of the token field, which is why loginUser must
	  * commit the token before calling this.
	  */
	 private void findUserInfo() {
		// 用户信息获取
		 SharedPreferences shared_token = getSharedPreferences("login_token", Context.MODE_PRIVATE);
	     String value = shared_token.getString("code", "");
	     new BioclubHelper().getfindUserInfo(value, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess","用户获取成功！");
				 String json = new String(responseBody);
				 // The response is parsed into UserBean, and its data object supplies every field
				 // copied below.
				 userbean = JSON.parseObject(json, UserBean.class);
				 int id = userbean.data.id;
				 String id2 = String.valueOf(userbean.data.id);
				 String nickname = userbean.data.nickname;
				 String mail = userbean.data.email;
				 String phone = userbean.data.mobile;
				  
				 String avatar = userbean.data.avatar;
				 String unionid = userbean.data.unionid;
				 String created_at = userbean.data.created_at;
				 String profile = userbean.data.profile;
				 String is_investor = userbean.data.is_investor;
				 
				 investor_info = getSharedPreferences("investor", Context.MODE_PRIVATE).edit(); 
				 investor_info.putString("investor_code",is_investor );
				 investor_info.commit();
				 // The user's profile field is itself a JSON string, so it is parsed a second time
				 // into ProfileBean to get company, position and the inner profile text.
				 profilebean = JSON.parseObject(profile, ProfileBean.class);
				 String company =  profilebean.data.company;
				 String position = profilebean.data.position;
				 String mine = profilebean.data.profile;
				 SharedPreferences.Editor userinfo = getSharedPreferences("my_info", Context.MODE_PRIVATE).edit();
				 
				 userinfo.putString("userName", nickname);
				 userinfo.putString("company", company);
				 userinfo.putString("position",position);
				 userinfo.putString("mobile", phone);
				 userinfo.putString("profile",mine );
				 userinfo.putString("email", mail);
				 userinfo.commit();
				 // Passes the numeric user id as a decimal string, for example 123 becomes "123".
				 addPushAlias(id2);// 更新数据
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("onFailure","用户获取失败！");
			}
		});
	}

	/*
	 * 发送请求 验证验证码
	 */
	private void loginUser() {
		// Sends the phone number and code, and treats a parsed response with a null token as a
		// wrong code, which leaves the user on this screen.
		String mobile = et_phone_number.getText().toString();
		String checkNum = et_check_number.getText().toString();
		
		new BioclubHelper().getLogin(mobile, checkNum, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("onSuccess","登陆成功！");
				String json = new String(responseBody);
				bean = JSON.parseObject(json, IndexAllBean.class);
				token = bean.token;
				if (token == null) {
					ToastUtil.showShortToast(getApplicationContext(),
							"验证码错误");
				} else {
					// The commit is synchronous, so findUserInfo, called next, is certain to read
					// the new token.
					editor = getSharedPreferences("login_token",Context.MODE_PRIVATE).edit();
					editor.putString("code", token).commit();
					// 保存 TOKEN 后再获取用户信息
					findUserInfo();
					ToastUtil.showShortToast(getApplicationContext(),
							"登录成功！");
					// The activity finishes right after findUserInfo starts, so its callback can
					// still run and write preferences after this screen has closed.
					Intent main = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(main);
					finish();
					
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("onFailure","登陆失败！");
			}
		});
	}


	/**
	 * Inner class, so it can reach bt_check_number directly to lock and relabel it while the
	 * countdown runs.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时结束

			bt_check_number.setText("重新验证");// 将按钮文字恢复为"重新验证"
			bt_check_number.setClickable(true);// 开启点击事件

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// Clicking is turned off on every tick and only turned back on in onFinish, so no new
			// code request can start during the countdown.
			bt_check_number.setClickable(false);// 关闭点击事件，防止用户多次点击

			// Integer division drops the remainder; for example, 45300 ms shows "45秒".
			bt_check_number.setText((millisUntilFinished / 1000) + "秒");// 显示动态变化的时间并且不能点击
		}

	}
	

}
