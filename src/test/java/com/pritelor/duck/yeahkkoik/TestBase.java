/*
 * Base class for every Robolectric test here. Before each test it starts a fresh AdServer, so
 * point balances never leak between tests, and it stops that server afterwards. The static helpers
 * drive the paused main looper: open and click finish by idling it, so posted work has already run
 * when a test asserts. dialog and started read what Robolectric recorded.
 */
package com.pritelor.duck.yeahkkoik;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** 每个测试启动替身广告服务器；后台任务在当前线程执行 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
	protected AdServer server;

	@Before
	public void startServer() throws Exception {
		server = new AdServer().start();
		// Any data source the app sets is accepted as a 60000 ms clip with no preparation delay,
		// so MediaPlayer calls do not fail on unknown sources.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	public static <T extends Activity> T open(Class<T> c) {
		// setup() takes the activity through create, start, resume and visible; idling then runs
		// whatever those callbacks posted.
		T a = Robolectric.buildActivity(c).setup().get();
		idle();
		return a;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static void click(Object o, int id) {
		// o must be an Activity or a Dialog, or the cast throws. A missing id gives a null view
		// and so a NullPointerException.
		View v = o instanceof Activity ? ((Activity) o).findViewById(id) : ((Dialog) o).findViewById(id);
		v.performClick();
		idle();
	}

	public static Intent started() {
		// Each call removes the intent it returns. Repeated calls walk through the started
		// activities in order and give null once none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's runtime class, so a field declared in a
		// superclass is not found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
