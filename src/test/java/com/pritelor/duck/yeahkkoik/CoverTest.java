/*
 * Checks the cover screen fengmianActivity against the test server. It covers the progress dialog
 * while data loads, the banner and looping music, which buttons appear when the server is down or
 * IS_WHITE_USER is true, where play_1 leads, and how the sound setting carries over to a new
 * instance.
 */
package com.pritelor.duck.yeahkkoik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.appx.BDBannerAd;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CoverTest extends TestBase {
	@Test
	public void opensWithBannerMusicAndProgressUntilPointsArrive() throws Exception {
		// Built with create only and checked before idle, so the loading state is still visible.
		fengmianActivity a = Robolectric.buildActivity(fengmianActivity.class).create().get();
		assertTrue(dialog().isShowing());
		assertEquals("获取数据中...", shadowOf((android.app.ProgressDialog) dialog()).getMessage().toString());
		RelativeLayout banner = a.findViewById(R.id.appx_banner_container);
		assertTrue(banner.getChildAt(0) instanceof BDBannerAd);
		MediaPlayer player = field(a, "player");
		assertTrue(player.isPlaying() && player.isLooping());
		// After idle the dialog is closed, jifen is 100 and play_3 is shown.
		idle();
		assertFalse(dialog().isShowing());
		assertEquals(100, fengmianActivity.jifen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.play_3).getVisibility());
		click(a, R.id.play_1);
		assertEquals(MainList.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void unreachableServerClosesProgressHidesOffersAndStartsShowScreen() {
		// With the server stopped the dialog is already closed when open returns, and play_1 leads
		// to the show screen with its fallback text.
		server.stop();
		fengmianActivity a = open(fengmianActivity.class);
		assertFalse(dialog().isShowing());
		assertEquals(View.GONE, a.findViewById(R.id.play_3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_more).getVisibility());
		click(a, R.id.play_1);
		assertEquals(show.class.getName(), started().getComponent().getClassName());
		android.view.ViewGroup root = open(show.class).findViewById(android.R.id.content);
		TextView text = (TextView) ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(0);
		assertEquals("游戏暂时无法开始，请稍后再试。", text.getText().toString());
	}

	@Test
	public void whiteUserTrueHidesOffersAndStartsMainList() {
		// IS_WHITE_USER true hides the same buttons as an unreachable server, yet play_1 still
		// goes to MainList and finishes the cover.
		server.config.setProperty("IS_WHITE_USER", "true");
		fengmianActivity a = open(fengmianActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.play_3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btn_more).getVisibility());
		click(a, R.id.play_1);
		assertEquals(MainList.class.getName(), started().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void soundButtonStopsAndRestartsTheMusic() throws Exception {
		fengmianActivity a = open(fengmianActivity.class);
		Button sound = a.findViewById(R.id.btn_sound);
		click(a, R.id.btn_sound);
		assertFalse(((MediaPlayer) field(a, "player")).isPlaying());
		assertEquals(R.drawable.btn_stop, shadowOf(sound.getBackground()).getCreatedFromResId());
		click(a, R.id.btn_sound);
		assertTrue(((MediaPlayer) field(a, "player")).isPlaying());
		assertEquals(R.drawable.btn_start, shadowOf(sound.getBackground()).getCreatedFromResId());
		//声音关闭后再打开封面：不播放；再按一次只有一个播放器在播放
		click(a, R.id.btn_sound);
		fengmianActivity b = open(fengmianActivity.class);
		MediaPlayer silent = field(b, "player");
		assertFalse(silent.isPlaying());
		click(b, R.id.btn_sound);
		assertFalse(silent.isPlaying());
		assertTrue(((MediaPlayer) field(b, "player")).isPlaying());
	}
}
