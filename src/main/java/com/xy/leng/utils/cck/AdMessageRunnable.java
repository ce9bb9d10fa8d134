/*
 * Opens the ad's link through an ACTION_VIEW intent started from the OffersView's context.
 */
package com.xy.leng.utils.cck;

import android.content.Intent;
import android.net.Uri;

class AdMessageRunnable implements Runnable {
	final OffersView offersView;
	final AdMessage adMessage;

	AdMessageRunnable(OffersView offersView, AdMessage adMessage) {
		this.offersView = offersView;
		this.adMessage = adMessage;
	}

	//用浏览器打开广告链接
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adMessage.url));
		// Required when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		offersView.context.startActivity(intent);
	}
}
