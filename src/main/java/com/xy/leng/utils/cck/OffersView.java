/*
 * Shows an offers page in a WebView placed inside a RelativeLayout wrapper, which is appended to a
 * caller-supplied LinearLayout. show checks the show_ad_flag preference, builds the wrapper and
 * calls createWebView. createWebView configures the WebView, attaches an OffersWebViewClient and
 * SDKUtils, and starts a WebViewLoadThread. Links handed back go through handleUrl: download links
 * start AppDownloader, everything else becomes an AdMessage posted to handler.
 */
package com.xy.leng.utils.cck;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Map;

public class OffersView {



	private LinearLayout parentLayout;
	private WebView webView;
	Context context;
	private AppListener listener;
	private static Map languageMap;
	RelativeLayout wrapper = null;
	int adType = 1;
	boolean loaded = false;
	final Handler handler = new Handler();
	protected boolean enabled = true;
	boolean running = true;
	int failCount = 0;
	private float density = 6.4f;

	String appId = "";
	private final Handler mainHandler = new Handler();
	long lastLoadTime;

	public OffersView(Context context,String appId, LinearLayout parent, AppListener appListener) {
		super();
		init(context,appId, parent, appListener);
	}

	private void init(Context ctx,String id, LinearLayout parent, AppListener appListener) {
		context = ctx;
		appId = id;
		parentLayout = parent;
		// languageMap is static, so the localized strings are loaded once and shared by all
		// instances unless the map is empty.
		if(languageMap==null||languageMap.size()==0){
			languageMap = AppConnect.getLanguageMap(context);
		}
		if (appListener != null)
			this.listener = appListener;
		if (Looper.myLooper() == null)
			Looper.prepare();

		
	}


	final void postUrl(WebView webView, String postUrl) {
		// The PostUrlRunnable runs on the thread whose looper created this object.
		if (mainHandler != null)
			mainHandler.post(new PostUrlRunnable(this, postUrl, webView));
	}
	
	void handleUrl(String url) {
		// Example: for down?id=1&name=Foo&x=2 the name is Foo; an app_name=My%20App parameter
		// overrides it with the decoded My App; with neither the name becomes App plus the current
		// time in milliseconds.
		if (url.contains("down?")) {
			String adName = "";
			if (url.contains("&name=")) {
				adName = url.substring(url.indexOf("&name=")
						+ "&name=".length());
				if (adName.contains("&")) {
					adName = adName.substring(0, adName.indexOf("&"));
				}
			} else
				adName = "App" + System.currentTimeMillis();

			// A failure while extracting or decoding app_name keeps the name found earlier.
			try {
				if (url.contains("app_name")) {
					adName = url.substring(url.indexOf("app_name=")
							+ "app_name=".length());
					if (!StringUtil.isEmpty(adName)) {
						if (adName.contains("&")) {
							adName = adName
									.substring(0, adName.indexOf("&"));
						}
						adName = URLDecoder.decode(adName, "UTF8");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppDownloader appDown = new AppDownloader();
			appDown.download(context, url, adName);
			Toast.makeText(context,
					(CharSequence) languageMap.get("prepare_to_download"),
					Toast.LENGTH_LONG).show();

		} else {
			// Other links are wrapped in an AdMessage tagged OffersWebView and handed to handler
			// rather than opened here.
			AdMessage adMessage = new AdMessage();
			adMessage.setUrl(url);
			adMessage.setSource("OffersWebView");
			if (url.contains("down?")) {
				adMessage.setDownload("true");
			}
			handler.post(new AdMessageRunnable(this, adMessage));
		}
	}



	private WebView createWebView(){


		WebView webView= new WebView(context);
		final WebSettings webSettings = webView.getSettings();
		// Width comes from SDKUtils.initAdWidth, height follows the content.
		int adWidth = new SDKUtils(context).initAdWidth() ;
		webView.setLayoutParams(new ViewGroup.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new OffersWebViewClient(this));
		webSettings.setPluginState(WebSettings.PluginState.OFF);
		SDKUtils utils = new SDKUtils(context,handler,webView,wrapper,parentLayout,listener);
		try {
			//4.4 以下的系统里页面可经桥接对象反射调用任意方法，只在 4.4 起加入（积分墙可按返回键关闭）
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				webView.addJavascriptInterface(utils, "SDKUtils");
			// If adding the bridge throws, this call is skipped and JavaScript stays disabled.
			webSettings.setJavaScriptEnabled(true);
		} catch (Exception e) {
		}

		try {
			// removeJavascriptInterface is looked up by reflection and any failure is ignored,
			// leaving the searchBoxJavaBridge_ name untouched.
			webView.getClass().getMethod("removeJavascriptInterface", new Class[] {String.class}).invoke(webView, "searchBoxJavaBridge_");
		} catch (Exception e) {
		}

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); 

		// Methods that may be missing on some API levels are called by reflection
		try {
			Method enablePlatformNotifications = webView.getClass().getMethod("enablePlatformNotifications");
			enablePlatformNotifications.invoke(webView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Method setLayerType = webView.getClass().getMethod("setLayerType",new Class[] { int.class,Paint.class });
			// Forces software rendering for this WebView when setLayerType is available.
			setLayerType.invoke(webView, new Object[] { View.LAYER_TYPE_SOFTWARE, null });
		} catch (Exception e) {
		}
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Records when loading began, just before the load thread starts.
		lastLoadTime = System.currentTimeMillis();

		thread = new WebViewLoadThread(this,webView);
		thread.start();
		return webView;
	}
	
	protected Thread thread = null;
	public void show() {
		show(adType);
	}

	public void show(int adType) {

		// When the show_ad_flag preference is false nothing is built or added.
		if(!context.getSharedPreferences("ShowAdFlag",Context.MODE_PRIVATE).getBoolean("show_ad_flag", true)) return;

		try {

			wrapper = new RelativeLayout(context);
			// The wrapper starts with zero height, so it takes no space when first added to the
			// parent.
			wrapper.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					0));

			webView = createWebView();
			wrapper.addView(webView);	
			parentLayout.addView(wrapper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
