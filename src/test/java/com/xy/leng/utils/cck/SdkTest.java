/*
 * Robolectric tests of the cck SDK's AppConnect against the local AdServer. Each test builds a
 * bare Activity and initialises AppConnect with an app id and channel. It then drives the offers
 * wall, the pop, banner and mini ads, and the points balance. Points captures the latest callback
 * as one string, so a balance or a spend result reads as currency name plus total, for example
 * "积分100". Going offline is simulated by setting the shadow ConnectivityManager's active network
 * to null.
 */
package com.xy.leng.utils.cck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pritelor.duck.yeahkkoik.TestBase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SdkTest extends TestBase {
	private Activity activity;
	private final Points points = new Points();

	static class Points implements UpdatePointsListener {
		/**
		 * Holds only the last callback: currency name and total on success, or the error text on
		 * failure.
		 */
		String result;

		public void getUpdatePoints(String currencyName, int pointTotal) {
			result = currencyName + pointTotal;
		}

		public void getUpdatePointsFailed(String error) {
			result = error;
		}
	}

	@Before
	public void connect() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppConnect.getInstance("YOUR_APP_ID", "baidu", activity);
	}

	private String balance() {
		// Reads result right after the call, so it relies on the listener being called before
		// getPoints returns. Otherwise it would return the previous result.
		AppConnect.getInstance(activity).getPoints(points);
		return points.result;
	}

	private static String loaded(WebView web) throws Exception {
		// Polls up to 100 times with 20 ms sleeps, about two seconds in all, idling the looper
		// each round until the WebView has a URL. It stops early once one is set.
		for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL must also give a non-null answer when fetched through the SDK's connection,
		// which shows the page exists on the local server.
		assertNotNull(AppConnect.appURLConnection.doGet(url));
		return url;
	}

	//10 秒后是否重新加载广告条
	private static boolean shownAgain(WebView ad) {
		// Blanking the view first means a URL containing type=mini can only come from a reload
		// during the 10000 ms that idleFor advances.
		ad.loadUrl("about:blank");
		idleFor(10000);
		return shadowOf(ad).getLastLoadedUrl().contains("type=mini");
	}

	private WebView openWall() throws Exception {
		AppConnect.getInstance(activity).showOffers(activity);
		// Walks the wall dialog's view tree: content, then a LinearLayout, then a RelativeLayout
		// wrapper, then the WebView. Any change in this nesting breaks the casts.
		LinearLayout layout = (LinearLayout) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
		return (WebView) ((RelativeLayout) layout.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void offersWallLoadsItsPageShowsWhenLoadedAndClosesFromThePage() throws Exception {
		WebView web = openWall();
		Dialog wall = dialog();
		RelativeLayout wrapper = (RelativeLayout) web.getParent();
		assertTrue(loaded(web).endsWith("/offers?" + AppConnect.baseParams));
		assertEquals(WebSettings.PluginState.OFF, web.getSettings().getPluginState());
		// The wrapper stays at height 0 until the page finishes. onPageFinished is called by hand,
		// after which the height is MATCH_PARENT.
		assertEquals(0, wrapper.getLayoutParams().height);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, wrapper.getLayoutParams().height);
		((SDKUtils) shadowOf(web).getJavascriptInterface("SDKUtils")).close();
		idle();
		assertNull(wrapper.getParent());
		assertFalse(wall.isShowing());

		// With show_ad_flag false in the ShowAdFlag preferences, showOffers still shows a dialog,
		// but its layout has no children.
		activity.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE).edit().putBoolean("show_ad_flag", false).commit();
		AppConnect.getInstance(activity).showOffers(activity);
		assertEquals(0, ((LinearLayout) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
	}

	@Test
	public void tappedDownloadLinkIsQueuedAndOtherLinksOpen() throws Exception {
		WebView web = openWall();
		String host = ServerUrls.getHost();
		// A host URL under /down with a name parameter is handled (returns true). It queues one
		// DownloadManager request titled with that name and shows a toast.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "/down?id=1&name=DuckHelper&x=1"));
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals("DuckHelper", shadowOf(shadowOf(dm).getRequest(0)).getTitle());
		assertEquals("准备下载...", ShadowToast.getTextOfLatestToast());
		// Any other link is expected to open as an ACTION_VIEW intent with the same URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, host + "/ad?type=offer&id=2");
		idle();
		Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(host + "/ad?type=offer&id=2", open.getDataString());
	}

	@Test
	public void popBannerAndMiniAdsShowTheirPagesUntilClosed() throws Exception {
		AppConnect ac = AppConnect.getInstance(activity);
		ac.initPopAd(activity);
		ac.showPopAd(activity);
		Dialog pop = dialog();
		WebView popAd = (WebView) ((ViewGroup) pop.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(loaded(popAd).contains("type=pop"));
		LinearLayout banner = new LinearLayout(activity);
		ac.showBannerAd(activity, banner);
		assertTrue(loaded((WebView) banner.getChildAt(0)).contains("type=banner"));
		LinearLayout mini = new LinearLayout(activity);
		ac.showMiniAd(activity, mini, 10);
		WebView miniAd = (WebView) mini.getChildAt(0);
		assertTrue(loaded(miniAd).contains("type=mini"));
		assertNotNull(miniAd.getAnimation());
		// showMiniAd was given 10, and the test expects a reload within 10000 ms. After close() no
		// reload comes.
		assertTrue(shownAgain(miniAd));
		ac.close();
		assertFalse(shownAgain(miniAd));
		assertEquals("false", AppConnect.getInstance(activity).getConfig("IS_WHITE_USER"));
		assertFalse(pop.isShowing());
	}

	@Test
	public void onlineSpendTakesPointsOffAndTooLargeSpendFails() {
		// Each test gets a fresh server, so the balance starts at the server's default of 100.
		// Spending 30 leaves 70.
		assertEquals("积分100", balance());
		AppConnect.getInstance(activity).spendPoints(30, points);
		assertEquals("积分70", points.result);
		// 500 is more than 70, so the server refuses: the listener gets the failure text and the
		// balance stays 70.
		AppConnect.getInstance(activity).spendPoints(500, points);
		assertEquals("消费积分失败", points.result);
		assertEquals("积分70", balance());
	}

	@Test
	public void offlineSpendReachesTheServerOnceWhenOnlineAgain() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the spend of 20 does not reach the server, which still reports
		// 100.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppConnect.getInstance(activity).spendPoints(20, points);
		assertEquals("积分100", balance());
		shadowOf(cm).setActiveNetworkInfo(online);
		// Re-initialising while online sends the stored spend once: 100 − 20 = 80. The second init
		// does not send it again, so the balance stays 80.
		AppConnect.getInstance("YOUR_APP_ID", "baidu", activity);
		assertEquals("积分80", balance());
		AppConnect.getInstance("YOUR_APP_ID", "baidu", activity);
		assertEquals("积分80", balance());

		shadowOf(cm).setActiveNetworkInfo(null);
		AppConnect.getInstance(activity).spendPoints(20, points);
		shadowOf(cm).setActiveNetworkInfo(online);
		// The offline 20 and the online 10 must each count exactly once: 80 − 20 − 10 = 50. A
		// later init leaves it at 50.
		AppConnect.getInstance(activity).spendPoints(10, points);
		assertEquals("积分50", balance());
		AppConnect.getInstance("YOUR_APP_ID", "baidu", activity);
		assertEquals("积分50", balance());
	}
}
