/*
 * Serves two roles. With only a context it reports the screen width and connectivity. With the
 * full constructor it is a JavaScript bridge whose close removes the offers wrapper and notifies
 * the listener.
 */
package com.xy.leng.utils.cck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SDKUtils {
	private Context context;
	private Handler handler;
	private RelativeLayout wrapper;
	private LinearLayout parentLayout;
	private AppListener listener;

	public SDKUtils(Context context) {
		this.context = context;
	}

	//积分墙页面的 JavaScript 接口
	public SDKUtils(Context context, Handler handler, WebView webView, RelativeLayout wrapper,
			LinearLayout parentLayout, AppListener listener) {
		this(context);
		this.handler = handler;
		this.wrapper = wrapper;
		this.parentLayout = parentLayout;
		this.listener = listener;
	}

	//广告宽度：屏幕宽度
	public int initAdWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	//是否联网
	public boolean isConnect() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false.
		return info != null && info.isConnected();
	}

	//页面上的关闭：移除积分墙
	@JavascriptInterface
	public void close() {
		// JavaScript bridge calls arrive off the main thread, so the view removal is posted to
		// handler; this needs the full constructor, which supplies handler, wrapper and
		// parentLayout.
		handler.post(new Runnable() {
			public void run() {
				parentLayout.removeView(wrapper);
				if (listener != null) {
					listener.onOffersClose();
				}
			}
		});
	}
}
