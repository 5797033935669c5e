/*
 * Lets a user bind a phone number by entering it, requesting an SMS check code, and then
 * submitting the number and code to the server. A code request is signed with a SHA-1 hex digest
 * of a key, a seconds timestamp and a random nonce. When the server accepts the request, a
 * 60-second countdown starts and keeps the send button disabled. Binding also sends a token read
 * from the "login_token" preferences. When the response's meta code is "1", the activity hands the
 * number back as the "value" extra and finishes.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.alibaba.fastjson.JSONObject;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.apache.http.Header;

public class BandingPhoneActivity extends Activity implements View.OnClickListener
{

    private TextView btn_title_back01, tv_headerTitle;
    private Button btn_send_check;
    private Button btn_banding;
    private EditText et_check_num;
    private ImageView update_clear_img;
    private EditText et_phone_num;
    /**
     * Created in initView and started only by a successful code request, so the countdown never
     * runs before the server has accepted a send.
     */
    private TimeCount time;
    private int resultCode;
    /**
     * Holds the signature of the most recent code request and is overwritten on each send.
     */
    private String sha1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banding_phone);
        // 添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        // findView wires the header and the bind button, and initView wires the code button, the
        // countdown and the phone field.
        findView();
        initView();
    }

    private void initView()
    {
        update_clear_img = (ImageView) findViewById(R.id.banding_update_clear_img);
        btn_send_check = (Button) findViewById(R.id.btn_send_check);
        et_check_num = (EditText) findViewById(R.id.et_check_num);
        btn_send_check.setOnClickListener(this);

        // 60000 ms in total with 1000 ms ticks, so the send button counts down through the seconds
        // of one minute.
        time = new TimeCount(60000, 1000);

        update_clear_img.setOnClickListener(this);
        // Starts hidden because the phone field starts empty.
        update_clear_img.setVisibility(View.INVISIBLE);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_phone_num.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            // Reads the whole field each time. Clearing it with setText("") fires this watcher
            // again, which hides the icon.
            @Override
            public void afterTextChanged(Editable s)
            {
                // 有内容时显示清除按钮
                String contextString = et_phone_num.getText().toString();
                if (TextUtils.isEmpty(contextString))
                {
                    update_clear_img.setVisibility(View.INVISIBLE);
                }
                else
                {
                    update_clear_img.setVisibility(View.VISIBLE);
                    // Replaces the activity listener set in initView, so once text has been typed,
                    // clicking the icon clears the field instead of going to onClick.
                    update_clear_img.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            et_phone_num.setText("");
                        }
                    });
                }
            }
        });
    }

    private void findView()
    {
        btn_title_back01 = (TextView) findViewById(R.id.btn_title_back01);
        tv_headerTitle = (TextView) findViewById(R.id.tv_headerTitle01);
        tv_headerTitle.setText("绑定手机");
        btn_title_back01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BandingPhoneActivity.this.finish();
            }
        });
        btn_banding = (Button) findViewById(R.id.btn_banding_phone);
        btn_banding.setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);
        // setCompoundDrawables draws nothing useful without bounds, so the icon is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_title_back01.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Masks each byte with 0xFF so negative bytes map to 0–255, then pads single digits. For
     * example, 0x0A gives "a" and then "0a", and (byte)-1 gives "ff". A 20-byte SHA-1 digest
     * becomes 40 lowercase hex characters.
     */
    public static String byte2hex(byte[] b)
    {
        String hs = "";
        String stmp = "";

        for (int n = 0; n < b.length; n++)
        {
            stmp = (Integer.toHexString(b[n] & 0XFF));

            if (stmp.length() == 1)
            {
                hs = hs + "0" + stmp;
            }
            else
            {
                hs = hs + stmp;
            }
        }

        return hs;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the digest as
     * lowercase hex through byte2hex.
     */
    public static String encryptToSHA(String info)
    {
        byte[] digesta = null;
        try
        {
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            alga.update(info.getBytes());
            digesta = alga.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return byte2hex(digesta);
    }

    @Override
    public void onClick(View v)
    {
        // Only the send and bind buttons reach this method; the back button and the clear icon
        // have their own listeners.
        switch (v.getId())
        {
        case R.id.btn_send_check:
            sendCheck();
            break;
        case R.id.btn_banding_phone:
            // The token is stored under "code" in the "login_token" preferences, and an empty
            // string is sent when none is stored.
            String value = getSharedPreferences("login_token", Context.MODE_PRIVATE).getString("code", "");
            String checkNum = et_check_num.getText().toString();
            String phoneNum = et_phone_num.getText().toString();
            // Phone is checked before code, so at most one toast is shown per click.
            if (TextUtils.isEmpty(phoneNum))
            {
                Tools.toast(getApplicationContext(), "请输入手机号");
            }
            else
            {
                if (TextUtils.isEmpty(checkNum))
                {
                    Tools.toast(getApplicationContext(), "请输入验证码");
                }
                else
                {
                    new BioclubHelper().getBandingPhone(phoneNum, checkNum, value, new AsyncHttpResponseHandler()
                    {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                        {
                            Log.e("onSuccess", "绑定成功！");
                            // Expects a JSON body with a "meta" object whose "code" string is "1"
                            // on success; any other code only shows a toast.
                            JSONObject json = JSONObject.parseObject(new String(responseBody));

                            JSONObject json_meta = json.getJSONObject("meta");
                            String code = json_meta.getString("code");
                            if (code.equals("1"))
                            {
                                Tools.toast(getApplicationContext(), "绑定成功");
                                // 绑定成功才把新号码交回
                                Intent mIntent = new Intent();
                                // Re-reads the field when the response arrives, so the value
                                // returned is whatever the field holds at that moment.
                                mIntent.putExtra("value", et_phone_num.getText().toString());
                                setResult(resultCode, mIntent);
                                finish();
                            }
                            else
                            {
                                Tools.toast(getApplicationContext(), "绑定失败");
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
                        {
                            Log.e("onSuccess", "绑定失败！");

                        }
                    });
                }

            }
            break;
        }
    }

    private void sendCheck()
    {
        // Only emptiness is checked here; the number's format is left to the server.
        if (TextUtils.isEmpty(et_phone_num.getText()))
        {
            Tools.toast(getApplicationContext(), "请填写您的电话号码");
        }
        else
        {

            AsyncHttpClient client = new AsyncHttpClient();
            String key = "YOUR_SMS_API_KEY";
            String phoneNum = et_phone_num.getText().toString();
            // 取秒级时间戳
            long timestamp = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            Random rd1 = new Random();
            // nextInt gives 0 to 999998, and values below 1000 are lifted by 1000. For example, 42
            // becomes 1042, so the nonce always has four to six digits.
            int intCount = rd1.nextInt(999999);
            if (intCount < 1000)
                intCount += 1000;
            String nonce = intCount + "";
            // 签名 = SHA-1(key + 时间戳 + 随机数)
            String KTR = key + timestamp + nonce;
            sha1 = encryptToSHA(KTR);

            new BioclubHelper().getfindCheckNum(phoneNum, timestamp, nonce, sha1, new AsyncHttpResponseHandler()
            {

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2)
                {
                    Log.e("onSuccess", "验证码执行");
                    // Started only on a success response; on failure the button stays clickable so
                    // the user can retry.
                    time.start();
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3)
                {
                    Log.e("onFailure", "验证码没执行");
                }
            });

        }

    }

    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {// 计时完毕时触发
            btn_send_check.setText("重新验证");
            btn_send_check.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {// 计时过程显示
            // Disabled on every tick because the first tick arrives right after start. onFinish is
            // the only place that re-enables the button.
            btn_send_check.setClickable(false);
            // Integer division truncates, so 59800 ms shows as "59秒".
            btn_send_check.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
