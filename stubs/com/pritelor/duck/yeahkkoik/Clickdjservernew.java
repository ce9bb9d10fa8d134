package com.pritelor.duck.yeahkkoik;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 替身（stand-in）：广告平台点击统计的后台服务。代码中除了名字没有别的线索，
 * 这里只是一个能被 MainList 启动的空服务，不统计也不联网。
 */
public class Clickdjservernew extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
