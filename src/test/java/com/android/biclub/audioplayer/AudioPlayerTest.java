/*
 * Plays a lecture from the list in DirectSeedingActivity through AudioPlayerActivity. It checks
 * the player controls, the phone-call handling and the key handling under Robolectric's shadow
 * MediaPlayer. openFirstLecture must run first in each test. It registers media info for the row's
 * URL so the shadow player can prepare it, builds the player screen and reads its private player
 * field by reflection. click() idles the main looper after each press, so posted updates to the
 * tips text and the seek bar have run before anything is asserted.
 */
package com.android.biclub.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.biclub.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	/**
	 * Kept so a test can drive the screen through pause, stop and destroy.
	 */
	private ActivityController<AudioPlayerActivity> controller;
	private AudioPlayerActivity activity;
	private Player player;

	/** Opens the lecture list as the system would, taps the first row and opens the player it asks for. */
	private Intent openFirstLecture() {
		DirectSeedingActivity list = Robolectric.buildActivity(DirectSeedingActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview_direct_seeding);
		assertEquals(10, rows.getCount());
		shadowOf(rows).performItemClick(0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(AudioPlayerActivity.class.getName(), intent.getComponent().getClassName());
		// The shadow player plays only sources it has info for; this one lasts 100000 ms and has
		// no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("line")),
				new ShadowMediaPlayer.MediaInfo(100000, 0));
		controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
		activity = controller.get();
		// Read by reflection, because the tests check the state of its mediaPlayer.
		player = ReflectionHelpers.getField(activity, "player");
		return intent;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void lectureRowPlaysWithControls() {
		Intent intent = openFirstLecture();
		assertEquals("中国医学院院士XXX经典医疗健康讲义", text(R.id.file_name));
		// The row's "line" extra is the audio URL the player loads.
		assertTrue(intent.getStringExtra("line").endsWith(".mp3"));
		SeekBar bar = (SeekBar) activity.findViewById(R.id.skbProgress);

		click(R.id.btnPlayUrl);
		assertEquals("开始播放...", text(R.id.tips));
		assertTrue(player.mediaPlayer.isPlaying());
		// The bar shows the percentage of the 100 s track, so 30 s of looper time gives 30, and
		// the bar at 80 later seeks to 80000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(30, bar.getProgress());

		// The pause button toggles: the first press relabels it 继续, and a second press resumes
		// playback.
		click(R.id.btnPause);
		assertEquals("继续", ((Button) activity.findViewById(R.id.btnPause)).getText().toString());
		assertEquals("暂停播放...", text(R.id.tips));
		assertFalse(player.mediaPlayer.isPlaying());
		click(R.id.btnPause);
		assertEquals("继续播放...", text(R.id.tips));
		assertTrue(player.mediaPlayer.isPlaying());

		// 拖动进度条到 80%
		bar.setProgress(80);
		// The seek is applied when tracking stops, so the listener is called by hand after the bar
		// is set.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(80000, player.mediaPlayer.getCurrentPosition());

		// Stop also resets the bar to 0; replay then starts again from position 0.
		click(R.id.btnStop);
		assertEquals("停止播放...", text(R.id.tips));
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals(0, bar.getProgress());

		click(R.id.btnReplay);
		assertEquals("重新播放...", text(R.id.tips));
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(0, player.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void callPausesUntilHangUpAndKeysPassThrough() {
		openFirstLecture();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// 未播放时挂机不会开始播放
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(player.mediaPlayer.isPlaying());

		click(R.id.btnPlayUrl);
		// Ringing pauses playback, and a return to idle resumes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(player.mediaPlayer.isPlaying());

		// 音量键不被吞掉，返回键停止并退出
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// The result of onKeyDown decides whether the key is treated as handled: false for volume
		// up, true for back.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(player.mediaPlayer.isPlaying());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closedPlayerStopsListeningForCalls() {
		openFirstLecture();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		click(R.id.btnPlayUrl);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs the rest of the lifecycle after back has finished the screen. Once the screen is
		// destroyed, no call-state listener may remain registered.
		controller.pause().stop().destroy();
		// Called by reflection on the telephony shadow to list the listeners still registered for
		// call state.
		Iterable<PhoneStateListener> left = ReflectionHelpers.callInstanceMethod(shadowOf(phone), "getListenersForFlags",
				ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
		assertFalse(left.iterator().hasNext());
	}
}
