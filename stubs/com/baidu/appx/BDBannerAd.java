package com.baidu.appx;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 替身（stand-in）：百度横幅广告。不联网，只显示一块写着“广告”的占位横幅；
 * 只有 fengmianActivity 调用的成员。
 */
public class BDBannerAd extends TextView {
	private BannerAdListener listener;

	/**
	 * Ignores both ids and shows fixed text, unlike Baidu's banner, which loads ads from the
	 * network.
	 */
	public BDBannerAd(Activity activity, String apiKey, String adPlaceId) {
		super(activity);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(69, 90, 100));
	}

	//0 为默认尺寸：满宽，高 50dp
	public void setAdSize(int size) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density)));
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public interface BannerAdListener {
		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();

		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();
	}
}
