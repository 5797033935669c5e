/*
 * Plays audio from a URL with MediaPlayer and moves a SeekBar with the playback position. play()
 * resets the player and prepares asynchronously; onPrepared sets prepared and starts, and only
 * then do pause, replay and the call handlers act on the player. A Handler runnable, posted on
 * each start, moves the bar once a second and stops rescheduling itself once playback is not
 * running.
 */
package com.android.biclub.audioplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 在线音频播放：异步准备地址，准备好后开始播放，进度条跟随播放位置
 */
public class Player implements MediaPlayer.OnPreparedListener {
	MediaPlayer mediaPlayer;
	private String url;
	private SeekBar skbProgress;
	//已准备好，可以暂停、继续和拖动
	private boolean prepared;
	//因来电而暂停
	private boolean pausedByCall;
	private Handler handler = new Handler();

	//每秒按播放位置移动进度条
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (prepared && mediaPlayer.isPlaying()) {
				// The long cast keeps the product from overflowing int: with max 100, position
				// 30000 ms and duration 120000 ms the bar goes to 25.
				skbProgress.setProgress((int) ((long) skbProgress.getMax()
						* mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()));
				handler.postDelayed(this, 1000);
			}
		}
	};

	public Player(String url, SeekBar skbProgress) {
		this.url = url;
		this.skbProgress = skbProgress;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
	}

	//从头播放：异步准备，准备好后在onPrepared里开始
	public void play() {
		// MediaPlayer accepts setDataSource only after reset, so play always stops first.
		stop();
		try {
			mediaPlayer.setDataSource(url);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		mediaPlayer.prepareAsync();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		start();
	}

	private void start() {
		mediaPlayer.start();
		// Removing any pending update first keeps a single progress loop running when start is
		// called again.
		handler.removeCallbacks(updateProgress);
		handler.post(updateProgress);
	}

	//暂停或继续，返回true表示现在已暂停
	public boolean pause() {
		// When paused it resumes and returns false; before preparation nothing happens and false
		// is returned.
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			return true;
		}
		if (prepared) {
			start();
		}
		return false;
	}

	public void stop() {
		handler.removeCallbacks(updateProgress);
		skbProgress.setProgress(0);
		prepared = false;
		pausedByCall = false;
		mediaPlayer.reset();
	}

	public void replay() {
		if (prepared) {
			mediaPlayer.seekTo(0);
			start();
		} else {
			play();
		}
	}

	//来电时暂停
	public void callIsComing() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pausedByCall = true;
		}
	}

	//挂机后继续
	public void callIsDown() {
		// Resumes only a pause caused by a call, so a pause the user made stays in effect.
		if (pausedByCall) {
			pausedByCall = false;
			start();
		}
	}
}
