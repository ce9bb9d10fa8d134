/*
 * Builds the offers wall URL from AppConnect.baseParams on its own thread and passes it with the
 * WebView to offersView.postUrl, so baseParams must already be set.
 */
package com.xy.leng.utils.cck;

import android.webkit.WebView;

class WebViewLoadThread extends Thread {
	final OffersView offersView;
	final WebView webView;

	WebViewLoadThread(OffersView offersView, WebView webView) {
		this.offersView = offersView;
		this.webView = webView;
	}

	//组装积分墙地址，交给主线程加载
	public void run() {
		String url = ServerUrls.getHost() + ServerUrls.getOffersPath() + "?" + AppConnect.baseParams;
		offersView.postUrl(webView, url);
	}
}
