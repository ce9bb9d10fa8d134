/*
 * Start screen of the game: it sets up the menu buttons, a banner ad and looping background music,
 * then asks AppConnect for the online config value IS_WHITE_USER and the point total. That config
 * string, kept in shenhe, decides which buttons show, where the start button leads and which exit
 * dialog opens. Point totals arrive through the UpdatePointsListener callbacks and reach the
 * static jifen on the main thread through mHandler. The start button copies jifen into jf_wp
 * before opening MainList.
 */
package com.pritelor.duck.yeahkkoik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.xy.leng.utils.cck.AppConnect;
import com.xy.leng.utils.cck.UpdatePointsListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class fengmianActivity extends Activity implements View.OnClickListener,UpdatePointsListener{

	public static long currtime;
	public static long aftertime;
	private BDBannerAd bannerAdView;
	/**
	 * Last point total copied in on the main thread by mUpdateResults; the start button copies it
	 * into jf_wp.
	 */
	public static 	int jifen;
	private Button btn_sound;
	public static int level = 0;
	public static long gk=0;
	public static boolean gamesoundOn = true;

	private static boolean soundOn = true;

	private MediaPlayer player;
	private Game game;
	public static String shenhe;
	public  static int  jf_wp = 0;
	/**
	 * Written only by getUpdatePoints, so a failed points request leaves the previous total in
	 * place.
	 */
	public  static   int point=0;
	private Button btn_offers;
	private Button btn_exit;
	private DuckGame duckgame;
	private RelativeLayout appxBannerContainer;

	public static SoundPlay soundPlay; 

	public static String jf_wpkey  = "YOUR_APP_ID"; 
	public static String jf_wpqd = "baidu"; 


	public static float jifen_dianjin = 0;
	public static float jf_dj = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置布局
		setContentView(R.layout.welcome);


		btn_offers = (Button) findViewById(R.id.play_3);
		btn_exit = (Button) findViewById(R.id.play_4);
		btn_sound = (Button) findViewById(R.id.btn_sound);
		//开始游戏
		Button mstart = (Button) (findViewById(R.id.play_1));
		// Every menu button gets its own onclick instance, which dispatches on the view id; the
		// activity's own onClick is not attached to them.
		mstart.setOnClickListener(new onclick());

		Button moffers = (Button) (findViewById(R.id.play_3));
		moffers.setOnClickListener(new onclick());

		Button mexit = (Button) (findViewById(R.id.play_4));
		mexit.setOnClickListener(new onclick());

		Button btnsound = (Button) (findViewById(R.id.btn_sound));
		btnsound.setOnClickListener(new onclick());

		Button btnmore = (Button)findViewById(R.id.btn_more);
		btnmore.setOnClickListener(new onclick());

		// 百度广告
		bannerAdView = new BDBannerAd(this, 
				"YOUR_API_KEY", "YOUR_AD_PLACE_ID");
		bannerAdView.setAdSize(0);
		bannerAdView.setAdListener(new BDBannerAd.BannerAdListener() {

			@Override
			public void onAdvertisementViewDidClick() {
			}

			@Override
			public void onAdvertisementViewDidShow() {
			}

			@Override
			public void onAdvertisementViewWillStartNewIntent() {
			}


			@Override
			public void onAdvertisementDataDidLoadFailure() {
			}

			@Override
			public void onAdvertisementDataDidLoadSuccess() {

			}

		});
		appxBannerContainer = (RelativeLayout) findViewById(R.id.appx_banner_container);
		appxBannerContainer.addView(bannerAdView);


		Calendar c = Calendar.getInstance();
		currtime  =  c.getTimeInMillis();    
		Calendar c1 = new GregorianCalendar(2012, 2, 9, 19, 30, 0);
		aftertime  = c1.getTimeInMillis();    

		// 历史积分
		progressDialog = ProgressDialog.show(fengmianActivity.this, "请稍等...", "获取数据中...", true);
		// The key and channel form of getInstance is called before the single-argument lookups
		// that follow.
		AppConnect.getInstance(jf_wpkey, jf_wpqd, fengmianActivity.this);
		// shenhe holds the online value compared against "true" and "false" below and in the click
		// and back-key handlers.
		shenhe = AppConnect.getInstance(this).getConfig("IS_WHITE_USER");
		AppConnect.getInstance(this).getPoints(this);
		AppConnect.getInstance(this).initPopAd(this);



		player = MediaPlayer.create(this, R.raw.game_bg);
		player.setLooping(true);
		//声音已关闭时（soundOn 为静态，界面重建后仍保留）不播放
		if (soundOn) {
			player.start();
		} else {
			btn_sound.setBackgroundResource(R.drawable.btn_stop);
		}

		
		// Only "false" keeps the offers and more buttons visible; "true" and any other value hide
		// both.
		if(shenhe.equals("false")){


		}else if(shenhe.equals("true")){
			findViewById(R.id.play_3).setVisibility(View.GONE);
			findViewById(R.id.btn_more).setVisibility(View.GONE);
		}else{
			//屏蔽
			findViewById(R.id.play_3).setVisibility(View.GONE);
			findViewById(R.id.btn_more).setVisibility(View.GONE);
		}

		


	}

	class onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			
			case R.id.play_1:
				// For "true" and "false" the point total is copied to jf_wp, MainList opens and
				// this screen finishes; any other value opens show and leaves this screen on the
				// stack.
				if(shenhe.equals("false")){
				Intent intent = new Intent(fengmianActivity.this, MainList.class);
				jf_wp = jifen;
				fengmianActivity.this.startActivity(intent);
				finish();
				}else if(shenhe.equals("true")){
				Intent intent = new Intent(fengmianActivity.this, MainList.class);
				jf_wp = jifen;
				fengmianActivity.this.startActivity(intent);
				finish();
				}else{
				Intent intent = new Intent(fengmianActivity.this, show.class);
				fengmianActivity.this.startActivity(intent);
				}
				


				break;
			case R.id.play_3:			
				AppConnect.getInstance(fengmianActivity.this).showOffers(fengmianActivity.this);
				break;

			case R.id.play_4:
				if(shenhe.equals("false")){
					Function.showExitGameWP(getResources().getString(R.string.app_name), fengmianActivity.this);
				}else{
					Function.showExitGameAlert(getResources().getString(R.string.app_name), fengmianActivity.this);
				}
				break;
			case R.id.btn_more:			
				AppConnect.getInstance(fengmianActivity.this).showOffers(fengmianActivity.this);
				break;
			case R.id.btn_sound:
				toggleSoundStatus();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 按钮监听事件
	 */
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(shenhe.equals("false")){
				Function.showExitGameWP(getResources().getString(R.string.app_name), fengmianActivity.this);
			}else{
				Function.showExitGameAlert(getResources().getString(R.string.app_name), fengmianActivity.this);
			}
		}
		// Returns false for every key, so the event is never reported as handled here.
		return false;
	}

	@Override
	protected void onDestroy() {
		AppConnect.getInstance(this).close();
		player.stop();
		player.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Asks for the point total on every resume, so each return to this screen reruns the
		// callback path and updates jifen.
		AppConnect.getInstance(this).getPoints(this);
		super.onResume();
	}
	
	//获取历史积分
	TextView pointsTextView;
	boolean update_text = false;
	String displayText;

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Values are stored in fields and the dialog work is posted to mHandler, so it runs on the
		// thread that owns the handler.
		update_text = true;
		displayText = currencyName+": "+pointTotal;
		point = pointTotal;
		mHandler.post(mUpdateResults);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// Failure posts the same runnable, so the dialog is still dismissed and jifen is set to
		// the last successful total held in point.
		update_text = true;
		displayText = error;
		mHandler.post(mUpdateResults);
	}
	private ProgressDialog progressDialog = null;
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread constructing
	 * the activity, the main thread.
	 */
	final Handler mHandler = new Handler();  
	final Runnable mUpdateResults = new Runnable() {  
		public void run() {  
			fengmianActivity.jifen = point;
			progressDialog.dismiss();
		}  
	}; 


	//声音播放
	private void toggleSoundStatus(){
		if(soundOn){
			btn_sound.setBackgroundResource(R.drawable.btn_stop);
			player.stop();
			soundOn = false;
		}else{
			btn_sound.setBackgroundResource(R.drawable.btn_start);
			// A stopped MediaPlayer cannot start again without being prepared, so turning sound
			// back on releases it and creates a fresh looping player.
			player.release();
			player = MediaPlayer.create(this, R.raw.game_bg);
			player.setLooping(true);
			player.start();
			soundOn = true;

		}
	}

}
