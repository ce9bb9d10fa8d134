/*
 * Builds the small dialogs the screens use. showDialog sets the layout, title and message text,
 * wires both buttons to just dismiss, then shows and returns the dialog. The public methods then
 * replace the OK handler so that it opens the offers wall through AppConnect or finishes the
 * calling Activity.
 */
package com.pritelor.duck.yeahkkoik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.leng.utils.cck.AppConnect;

/**
 * 各界面调用的对话框。name 为应用名，作对话框的标题。
 */
public class Function {
	private static final String EXIT_MESSAGE = "确定要退出游戏吗？";

	//积分墙
	public static void dianjin_jifen(String type, Context context) {
		AppConnect.getInstance(context).showOffers(context);
	}

	//模式或关卡未开放，确定后打开积分墙赚取积分
	public static void Show_gamelist(String name, final Context context) {
		// Setting a new listener on btn_ok replaces the dismiss-only one from showDialog, so OK
		// both closes this dialog and opens the offers wall.
		final Dialog dialog = showDialog(name, context, R.layout.show_game_dialog, "该模式尚未开放，赚取积分即可开启！");
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				AppConnect.getInstance(context).showOffers(context);
			}
		});
	}

	//模式或关卡未开放，不显示广告
	public static void Show_gamelist_nocp(String name, Context context) {
		showDialog(name, context, R.layout.show_game_dialog, "该模式尚未开放，敬请期待！");
	}

	//退出游戏
	public static void showExitGameAlert(String name, Context context) {
		exitOnOk(showDialog(name, context, R.layout.show_dialog, EXIT_MESSAGE), context);
	}

	//退出游戏，上方显示广告页面
	public static void showExitGameWP(String name, Context context) {
		Dialog dialog = showDialog(name, context, R.layout.show_exit_dialog, EXIT_MESSAGE);
		((WebView) dialog.findViewById(R.id.sl_webview)).loadUrl(AppConnect.getInstance(context).getAdUrl("exit"));
		exitOnOk(dialog, context);
	}

	private static void exitOnOk(final Dialog dialog, final Context context) {
		// The context must be an Activity, since OK casts it to finish the screen.
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				((Activity) context).finish();
			}
		});
	}

	//显示对话框，确定和取消都只关闭它
	private static Dialog showDialog(String name, Context context, int layout, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(name);
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		View.OnClickListener close = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.btn_ok).setOnClickListener(close);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(close);
		dialog.show();
		return dialog;
	}
}
