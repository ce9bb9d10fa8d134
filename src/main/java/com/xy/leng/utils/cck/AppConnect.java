/*
 * Serves as the single shared entry point for points and ads. The three-argument getInstance must
 * run first: it fixes baseParams, the query string that every config, points, ad and offers URL
 * appends, loads the online config on the calling thread and, when connected, queues the locally
 * saved point change for upload. Points lookups run in an AsyncTask and call the listener from its
 * background thread. Spending hands off to SpendPointsTask through the spendPoints and
 * updatePointsListener fields. Ads are JavaScript-enabled WebViews loading getAdUrl pages, and
 * close stops the mini ad refresh and the pop-up.
 */
package com.xy.leng.utils.cck;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppConnect {
	private static final String TAG = "AppConnect";
	private static AppConnect instance;

	static Context appContext;
	static AppURLConnection appURLConnection = new AppURLConnection();
	static String baseParams = "";
	static String addPointsParam = "records";
	static String addPointsRecord = "";
	static UpdatePointsListener updatePointsListener;
	static Map languageMap;

	Context context;
	String spendPoints = "0";
	private String appId = "";
	private final Map<String, String> config = new HashMap<String, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String popAdUrl;
	private Dialog popDialog;
	private Runnable miniAdTask;

	private AppConnect(Context ctx) {
		languageMap = getLanguageMap(ctx);
	}

	//初始化：读取在线参数；联网时补交离线积分记录
	public static AppConnect getInstance(String appId, String channel, Context ctx) {
		AppConnect appConnect = getInstance(ctx);
		appConnect.appId = appId;
		// Before this runs, baseParams is empty, so URLs built earlier end in a bare ? or &.
		baseParams = "app_id=" + appId + "&channel=" + channel + "&udid=" + appConnect.getUdid();
		appConnect.loadConfig();
		if (new SDKUtils(ctx).isConnect()) {
			appConnect.syncLocalPoints(appConnect.getLocalPoints(appContext, "U_P"), appContext);
		}
		return appConnect;
	}

	/**
	 * Creates the instance once and afterwards only refreshes context and appContext, so both
	 * always hold the latest caller's.
	 */
	public static AppConnect getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppConnect(ctx);
		}
		instance.context = ctx;
		appContext = ctx.getApplicationContext();
		return instance;
	}

	public static Map getLanguageMap(Context ctx) {
		Map map = new HashMap();
		map.put("prepare_to_download", "准备下载...");
		map.put("failed_to_spend_points", "消费积分失败");
		map.put("failed_to_get_points", "获取积分失败");
		return map;
	}

	private SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	private String getUdid() {
		// Generated once and persisted, so the same id is sent on every later launch.
		String udid = prefs(appContext).getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs(appContext).edit().putString("udid", udid).commit();
		}
		return udid;
	}

	//在线参数，每行一个 名称=值；连不上服务器时为空
	private void loadConfig() {
		config.clear();
		String body = appURLConnection.doGet(ServerUrls.getHost() + ServerUrls.getConfigPath() + "?" + baseParams);
		if (body == null) {
			return;
		}
		// A line such as " speed = 3 " stores name speed with value 3 after trimming; lines with
		// no = or starting with it are skipped, and a repeated name keeps its last value.
		for (String line : body.split("\n")) {
			int i = line.indexOf('=');
			if (i > 0) {
				config.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
	}

	public String getConfig(String name) {
		String value = config.get(name);
		// Never null: unknown names, and every name when the config request failed, give an empty
		// string.
		return value == null ? "" : value;
	}

	//查询积分，结果回调给 listener
	public void getPoints(final UpdatePointsListener listener) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String json = appURLConnection.doGet(ServerUrls.getHost() + ServerUrls.getPointsPath() + "?" + baseParams);
				// This runs on the AsyncTask's background thread, so both listener callbacks
				// arrive off the main thread.
				if (!parsePoints(json, listener)) {
					listener.getUpdatePointsFailed((String) languageMap.get("failed_to_get_points"));
				}
				return null;
			}
		}.execute();
	}

	//解析 {"currency":..,"points":..} 并回调
	private boolean parsePoints(String json, UpdatePointsListener listener) {
		try {
			// Both points and currency must be present; any exception while parsing, such as from
			// a malformed body, makes this return false, and a null listener still counts as
			// success.
			JSONObject o = new JSONObject(json);
			int points = o.getInt("points");
			if (listener != null) {
				listener.getUpdatePoints(o.getString("currency"), points);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//消费积分
	public void spendPoints(int points, UpdatePointsListener listener) {
		spendPoints = String.valueOf(points);
		updatePointsListener = listener;
		new SpendPointsTask(this).execute();
	}

	boolean parseSpendResult(String json) {
		try {
			// A false success flag short-circuits, so the listener is called only when the flag is
			// true and the same body also parses as points.
			return new JSONObject(json).getBoolean("success") && parsePoints(json, updatePointsListener);
		} catch (Exception e) {
			return false;
		}
	}

	void sendFailedMessage(final String message) {
		AppLog.w(TAG, message);
		// Posted to the main looper because callers may be background threads, where a Toast
		// cannot be shown.
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	//本机保存的积分变化（U_P），联网后补交
	int getLocalPoints(Context ctx, String key) {
		return prefs(ctx).getInt(key, 0);
	}

	synchronized void saveOfflineRecord(String type, int points) {
		// Spend is stored as negative: a balance of 10 after spend 3 becomes 7, while any other
		// type adds.
		int change = "spend".equals(type) ? -points : points;
		prefs(appContext).edit().putInt("U_P", getLocalPoints(appContext, "U_P") + change).commit();
	}

	//把本机积分变化记为一条待补交的记录，再补交全部记录
	synchronized void syncLocalPoints(int points, Context ctx) {
		// With records "5" and points -2, records becomes "5|-2" and U_P drops by -2, that is,
		// rises by 2; passing the whole balance, as getInstance does, leaves U_P at 0.
		if (points != 0) {
			String records = prefs(ctx).getString(addPointsParam, "");
			prefs(ctx).edit()
					.putString(addPointsParam, StringUtil.isEmpty(records) ? "" + points : records + "|" + points)
					.putInt("U_P", getLocalPoints(ctx, "U_P") - points).commit();
		}
		// Runs even when points is 0, so records queued earlier are still sent.
		new SavePointsTask(this).execute();
	}

	//取出待补交的记录
	synchronized void initAddPoints() {
		// Take-and-clear: the records move into the static addPointsRecord and are removed from
		// preferences under the same lock as the writers.
		addPointsRecord = prefs(appContext).getString(addPointsParam, "");
		prefs(appContext).edit().remove(addPointsParam).commit();
	}

	//记录所属的设备
	String getCurrentAddPoints() {
		return getUdid();
	}

	//积分墙
	public void showOffers(Context ctx) {
		// The full-screen dialog only hosts the layout that OffersView fills; the close callback
		// is what dismisses it.
		final Dialog dialog = new Dialog(ctx, android.R.style.Theme_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		dialog.setContentView(layout);
		new OffersView(ctx, appId, layout, new AppListener() {
			@Override
			public void onOffersClose() {
				dialog.dismiss();
			}
		}).show();
		dialog.show();
	}

	public String getAdUrl(String type) {
		return ServerUrls.getHost() + ServerUrls.getAdPath() + "?type=" + type + "&" + baseParams;
	}

	private WebView adView(Context ctx) {
		WebView webView = new WebView(ctx);
		webView.getSettings().setJavaScriptEnabled(true);
		return webView;
	}

	//插屏广告
	public void initPopAd(Context ctx) {
		popAdUrl = getAdUrl("pop");
	}

	public void showPopAd(Context ctx) {
		// The pop-up URL is built lazily, so showPopAd works without a prior initPopAd.
		if (popAdUrl == null) {
			initPopAd(ctx);
		}
		WebView pop = adView(ctx);
		pop.loadUrl(popAdUrl);
		popDialog = new Dialog(ctx);
		popDialog.setContentView(pop);
		popDialog.show();
	}

	//横幅广告
	public void showBannerAd(Context ctx, LinearLayout layout) {
		WebView banner = adView(ctx);
		banner.loadUrl(getAdUrl("banner"));
		layout.addView(banner, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	//迷你广告条，每 seconds 秒重新显示一次
	public void showMiniAd(Context ctx, LinearLayout layout, final int seconds) {
		final WebView mini = adView(ctx);
		mini.setLayoutParams(new LinearLayout.LayoutParams(new SDKUtils(ctx).initAdWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(mini);
		// Cancels the previous refresh loop, so only one runs after repeated calls.
		handler.removeCallbacks(miniAdTask);
		miniAdTask = new Runnable() {
			public void run() {
				mini.loadUrl(getAdUrl("mini"));
				new AnimationType().startMiniAdAnimation(AnimationType.MINI_RANDOM, mini);
				// Reschedules itself until close or another showMiniAd removes it; the long
				// multiplication turns 30 seconds into 30000 ms without int overflow for large
				// values.
				handler.postDelayed(this, seconds * 1000L);
			}
		};
		miniAdTask.run();
	}

	//停止迷你广告条，关闭插屏广告
	public void close() {
		handler.removeCallbacks(miniAdTask);
		if (popDialog != null && popDialog.isShowing()) {
			popDialog.dismiss();
		}
	}
}
