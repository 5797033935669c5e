/*
 * Plays one audio stream whose display name and URL arrive in the launching intent's extras under
 * "nope" and "line". The play, pause/resume, stop and replay buttons call into a Player built from
 * that URL and the SeekBar, and a tips line reports the last action. A PhoneStateListener
 * registered in onCreate hands ringing and idle call states to the Player and is unregistered in
 * onDestroy. Dragging the SeekBar turns its position into milliseconds and seeks the Player's
 * MediaPlayer when the touch ends.
 */
package com.android.biclub.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.biclub.R;

public class AudioPlayerActivity extends Activity {
    /**
     * All four buttons get their own ClickEvent, and onClick tells them apart by comparing view
     * references.
     */
    private Button btnPlayUrl, btnPause, btnStop,btnReplay;
    //提示信息
    private TextView tipsView,file_name_text;
    //进度条控件
    private SeekBar skbProgress;
    //播放和位置信息类
    private Player player;
    //通话状态监听器，界面销毁时注销
    private PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_palyer);
        setTitle("在线音乐播放---exampleauthor编写");
        btnPlayUrl = (Button) this.findViewById(R.id.btnPlayUrl);
        btnPlayUrl.setOnClickListener(new ClickEvent());

        btnPause = (Button) this.findViewById(R.id.btnPause);
        btnPause.setOnClickListener(new ClickEvent());

        btnStop = (Button) this.findViewById(R.id.btnStop);
        btnStop.setOnClickListener(new ClickEvent());
        
        btnReplay=(Button)this.findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new ClickEvent());

        file_name_text = (TextView) this.findViewById(R.id.file_name);
        tipsView = (TextView) this.findViewById(R.id.tips);

        skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // The extras must exist and must contain both keys; a missing extras bundle or a missing
        // key makes the toString calls throw.
        Bundle b = this.getIntent().getExtras();
        file_name_text.setText(b.getString("nope").toString());
       
        String  url = (b.getString("line").toString());
        // The Player receives the SeekBar directly; after this the call-state listener is created
        // and registered, and onDestroy later unregisters it.
        player = new Player(url, skbProgress);

        //获取Phone服务
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //创建一个通话状态监听器
        phoneStateListener = new MyPhoneListener();
        //设置监听器监听通话状态
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls player.stop() before finish() and consumes the event by returning true, so
        // the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按返回键时，停止并退出。
            player.stop();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //停止监听通话状态
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // The same listener instance has to be passed with LISTEN_NONE to unregister it; otherwise
        // it would keep calling into the Player after the activity is gone.
        super.onDestroy();
    }

    class ClickEvent implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == btnPause) {
                // The return value sets the labels: true means playback is now paused, so the
                // button offers "继续"; false means it has resumed.
                boolean bPause = player.pause();
                if (bPause) {
                    btnPause.setText("继续");
                    tipsView.setText("暂停播放...");
                } else {
                    btnPause.setText("暂停");
                    tipsView.setText("继续播放...");
                }
            } else if (v == btnPlayUrl) {
                player.play();
                tipsView.setText("开始播放...");
            } else if (v == btnStop) {
                player.stop();
                tipsView.setText("停止播放...");
            } else if (v == btnReplay) {
                player.replay();
                tipsView.setText("重新播放...");
            }
        }
    }

    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only ringing and returning to idle reach the Player; answering a call (OFFHOOK)
            // leaves the player as callIsComing left it.
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    player.callIsComing();
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    player.callIsDown();
                    break;
            }
        }
    }

    //Seekbar拖动事件
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress_, boolean fromUser) {
            // The bar position is scaled to milliseconds: at 50 of a max of 100 on a 200000 ms
            // track, 50*200000/100 = 100000 ms. The product is int arithmetic and must stay below
            // 2^31−1.
            this.progress = progress_ * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * The seek happens once, when the finger lifts, using the last value computed in
         * onProgressChanged.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            player.mediaPlayer.seekTo(progress);
        }
    }
}
