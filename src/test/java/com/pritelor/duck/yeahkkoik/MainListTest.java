/*
 * Covers the MainList screen: the three-page ViewFlipper turned by buttons, floating arrow images
 * and swipes, and the arrows' fade. It also covers page 0 leading to level select, the back key,
 * and the ads, services and music that appear unless IS_WHITE_USER is true.
 */
package com.pritelor.duck.yeahkkoik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MainListTest extends TestBase {
	/**
	 * The arrows are added straight to the WindowManager rather than to the layout, so they are
	 * found among its views by keeping only ImageViews; index 0 turns back a page and index 1
	 * forward.
	 */
	private static List<View> arrows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
		views.removeIf(v -> !(v instanceof ImageView));
		return views;
	}

	private static void touch(MainList a, int action, float x, long time) {
		// Dispatches a one-pointer event at x and y = 5, with downTime 0 and the given eventTime.
		a.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 5, 0));
	}

	@Test
	public void buttonsArrowsAndLongSwipesFlipThePages() {
		MainList a = open(MainList.class);
		ViewFlipper flipper = a.findViewById(R.id.myViewFlipper);
		assertEquals(3, flipper.getChildCount());
		click(a, R.id.btn_next);
		assertEquals(1, flipper.getDisplayedChild());
		assertNotNull(flipper.getInAnimation());
		click(a, R.id.btn_prev);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(2, arrows().size());
		arrows().get(1).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		arrows().get(0).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		// A 200-pixel leftward swipe in 40 ms turns to page 1; the 100-pixel rightward swipe after
		// it leaves page 1 showing.
		long t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, 300, t);
		touch(a, MotionEvent.ACTION_MOVE, 200, t + 20);
		touch(a, MotionEvent.ACTION_UP, 100, t + 40);
		assertEquals(1, flipper.getDisplayedChild());
		touch(a, MotionEvent.ACTION_DOWN, 100, t + 100);
		touch(a, MotionEvent.ACTION_UP, 200, t + 140);
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void arrowsFadeInOnPressAndOutAfterRelease() throws Exception {
		MainList a = open(MainList.class);
		ImageView left = (ImageView) arrows().get(0);
		// Two seconds of looper time fully fade the left arrow in, to alpha 255.
		idleFor(2000);
		assertEquals(255, left.getImageAlpha());
		touch(a, MotionEvent.ACTION_UP, 10, SystemClock.uptimeMillis());
		// Both real time and looper time pass before the fade-out check, after which alpha reaches
		// 0; a new press fades the arrow back in.
		Thread.sleep(1700);
		idleFor(30000);
		assertEquals(0, left.getImageAlpha());
		touch(a, MotionEvent.ACTION_DOWN, 10, SystemClock.uptimeMillis());
		idleFor(2000);
		assertEquals(255, left.getImageAlpha());
	}

	@Test
	public void pageZeroOpensLevelSelectAndBackReturnsToCover() {
		MainList a = open(MainList.class);
		// A click on the flipper while page 0 shows opens SelectActivity.
		click(a, R.id.myViewFlipper);
		assertEquals(SelectActivity.class.getName(), started().getComponent().getClassName());
		a = open(MainList.class);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(fengmianActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void showsAdsServicesAndMusicUntilClosed() throws Exception {
		ActivityController<MainList> c = Robolectric.buildActivity(MainList.class).setup();
		MainList a = c.get();
		idle();
		// The two services start in this order, and the pop-up dialog is already showing.
		assertEquals(Clickdjserver.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		assertEquals(Clickdjservernew.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		android.app.Dialog pop = dialog();
		assertTrue(pop.isShowing());
		assertTrue(((LinearLayout) a.findViewById(R.id.AdLinearLayout)).getChildAt(0) instanceof WebView);
		assertTrue(((LinearLayout) a.findViewById(R.id.miniAdLinearLayout)).getChildAt(0) instanceof WebView);
		// button_play opens a further dialog, distinct from the pop-up.
		click(a, R.id.button_play);
		assertNotSame(pop, dialog());
		assertTrue(dialog().isShowing());
		MediaPlayer player = field(a, "player");
		assertTrue(player.isLooping() && player.isPlaying());
		// Destroying the screen stops the music and removes both arrows from the WindowManager.
		c.destroy();
		assertFalse(player.isPlaying());
		assertEquals(0, arrows().size());
	}

	@Test
	public void otherWhiteUserValuesHideThePointsButtonAndAds() {
		// IS_WHITE_USER true hides button_play, leaves the banner layout empty and shows no dialog
		// at all.
		server.config.setProperty("IS_WHITE_USER", "true");
		MainList a = open(MainList.class);
		assertEquals(View.GONE, a.findViewById(R.id.button_play).getVisibility());
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.AdLinearLayout)).getChildCount());
		assertNull(dialog());
	}
}
