/*
 * Loads the given URL into the given WebView when run, letting the load be posted to the view's
 * thread.
 */
package com.xy.leng.utils.cck;

import android.webkit.WebView;

class PostUrlRunnable implements Runnable {
	final OffersView offersView;
	final String url;
	final WebView webView;

	PostUrlRunnable(OffersView offersView, String url, WebView webView) {
		this.offersView = offersView;
		this.url = url;
		this.webView = webView;
	}

	public void run() {
		webView.loadUrl(url);
	}
}
