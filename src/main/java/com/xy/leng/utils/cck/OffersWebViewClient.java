/*
 * Routes the offers page's link clicks and load completion back to its OffersView.
 */
package com.xy.leng.utils.cck;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class OffersWebViewClient extends WebViewClient {
	final OffersView offersView;

	OffersWebViewClient(OffersView offersView) {
		this.offersView = offersView;
	}

	//页面内的点击交给积分墙处理
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		offersView.handleUrl(url);
		// Returning true stops the WebView from navigating itself, so every link goes only through
		// handleUrl.
		return true;
	}

	//加载完成后显示积分墙
	@Override
	public void onPageFinished(WebView view, String url) {
		offersView.loaded = true;
		// The wrapper is expanded to fill its parent only once a page has finished.
		offersView.wrapper.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
