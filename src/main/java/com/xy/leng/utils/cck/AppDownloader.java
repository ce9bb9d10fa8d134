/*
 * Hands a download to the system DownloadManager, which shows the given name as the notification
 * title and runs the transfer itself.
 */
package com.xy.leng.utils.cck;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

class AppDownloader {
	//交给系统下载管理器下载，通知栏显示应用名
	void download(Context context, String url, String name) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(name);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
