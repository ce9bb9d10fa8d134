/*
 * Callback base class for the ad SDK with empty methods, so a listener overrides only the events
 * it cares about.
 */
package com.xy.leng.utils.cck;

public class AppListener {
	//插屏广告被关闭后调用
	public void onPopClose() {
	}
	//插屏广告无数据
	public void onPopNoData() {
	}
	//在线参数
	public void onGetConfig(String config) {
	} 
	//Banner广告无数据
	public void onBannerNoData(){}
	//关闭退屏广告
	public void onBannerClose(){}
	public void onOffersClose(){}
	
	//发生错误
	protected void onError(int errorId, String errorMsg, String errorStackTrace) {}
}
