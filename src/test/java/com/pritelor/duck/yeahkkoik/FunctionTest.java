/*
 * Exercises Function's dialogs through the screens that open them. The message text is read by id,
 * and IS_WHITE_USER on the test server chooses between the ad and no-ad variants.
 */
package com.pritelor.duck.yeahkkoik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;
import java.net.URL;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FunctionTest extends TestBase {
	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void exitAlertCancelKeepsTheGameAndConfirmClosesIt() throws Exception {
		// With IS_WHITE_USER true, play_4 opens the plain exit alert, which has no sl_webview.
		server.config.setProperty("IS_WHITE_USER", "true");
		ActivityController<fengmianActivity> c = Robolectric.buildActivity(fengmianActivity.class).setup();
		fengmianActivity a = c.get();
		idle();
		click(a, R.id.play_4);
		assertEquals("确定要退出游戏吗？", message(dialog()));
		assertNull(dialog().findViewById(R.id.sl_webview));
		click(dialog(), R.id.btn_cancel);
		assertFalse(dialog().isShowing());
		assertFalse(a.isFinishing());
		// Back raises the exit dialog again, and its OK finishes the cover; destroying it
		// afterwards stops the music.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialog(), R.id.btn_ok);
		assertTrue(a.isFinishing());
		MediaPlayer player = field(a, "player");
		c.destroy();
		assertFalse(player.isPlaying());
	}

	@Test
	public void exitWithAdShowsTheAdPageAboveTheQuestion() throws Exception {
		fengmianActivity a = open(fengmianActivity.class);
		click(a, R.id.play_4);
		String url = shadowOf((WebView) dialog().findViewById(R.id.sl_webview)).getLastLoadedUrl();
		// The WebView's URL is fetched directly to prove that the test server serves the exit ad
		// page.
		assertTrue(url.contains("/ad?type=exit"));
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("广告 exit"));
		assertEquals("确定要退出游戏吗？", message(dialog()));
		click(dialog(), R.id.btn_ok);
		assertTrue(a.isFinishing());
	}

	@Test
	public void gameListOpensTheWallOnlyWhenAdsAreOn() {
		MainList a = open(MainList.class);
		click(a, R.id.btn_next);
		click(a, R.id.myViewFlipper);
		Dialog list = dialog();
		assertEquals("该模式尚未开放，赚取积分即可开启！", message(list));
		click(list, R.id.btn_ok);
		assertFalse(list.isShowing());
		// OK replaces the dismissed list dialog with a new dialog, the offers wall.
		assertNotSame(list, dialog());
		assertTrue(dialog().isShowing());

		server.config.setProperty("IS_WHITE_USER", "true");
		a = open(MainList.class);
		click(a, R.id.btn_prev);
		click(a, R.id.myViewFlipper);
		list = dialog();
		assertEquals("该模式尚未开放，敬请期待！", message(list));
		click(list, R.id.btn_ok);
		assertFalse(list.isShowing());
		// In the no-ad variant OK only dismisses, so the last dialog is still the same one.
		assertSame(list, dialog());
	}
}
