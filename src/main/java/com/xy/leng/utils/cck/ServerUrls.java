/*
 * Supplies the server host and the fixed request paths, which callers join as host, path, ? and
 * the shared query string.
 */
package com.xy.leng.utils.cck;

public class ServerUrls {
	//服务器地址取自系统属性 cck.host，默认为本机
	public static String getHost() {
		// The cck.host system property overrides the local default for every URL.
		return System.getProperty("cck.host", "http://127.0.0.1:8090");
	}

	//在线参数
	public static String getConfigPath() {
		return "/config";
	}

	//查询积分
	public static String getPointsPath() {
		return "/points";
	}

	//补交离线积分记录
	public static String getAddPointsPath() {
		return "/add";
	}

	//消费积分
	public static String getSpendPointsPath() {
		return "/spend";
	}

	//积分墙页面
	public static String getOffersPath() {
		return "/offers";
	}

	//广告页面（插屏、横幅、迷你广告条、退屏）
	public static String getAdPath() {
		return "/ad";
	}
}
