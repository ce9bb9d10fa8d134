/*
 * Shows a three-page menu in a ViewFlipper while a looping background track plays. The user turns
 * pages with a fling, with two on-screen buttons, or with two arrow images placed in system-level
 * windows through the WindowManager. onCreate builds the pages and arrows, sets up the AppConnect
 * SDK and reads its IS_WHITE_USER value to choose between showing pop-up, banner and mini ads and
 * hiding the play button. Touches drive the arrows' opacity through mHandler: a press or drag
 * fades them in quickly, and a release fades them out slowly after a pause. A tap on the flipper
 * opens a screen chosen by the page on show, and Back returns to fengmianActivity.
 */
package com.pritelor.duck.yeahkkoik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.xy.leng.utils.cck.AppConnect;
import com.xy.leng.utils.cck.UpdatePointsListener;

public class MainList extends Activity implements GestureDetector.OnGestureListener, UpdatePointsListener{
 
    private GestureDetector detector = null;
    public static SoundPlay soundPlay = null;
    private MediaPlayer player;
    private ImageView btnLeft = null;
    private ImageView btnRight = null;
    private WindowManager wm=null;
    /**
     * One LayoutParams serves both arrows; only gravity differs, so it is set just before each
     * addView.
     */
    private WindowManager.LayoutParams wmParams=null;  
    /**
     * Shared opacity of both arrows, kept within 0..255; it starts at 0 to match the setAlpha(0)
     * each arrow gets when created.
     */
    private int  mAlpha = 0;
    /**
     * Written by showImageButtonView and by the delayed hide thread; each fade step checks it, so
     * a chain in one direction stops once the other direction is asked for.
     */
    private boolean  isHide;
    private ViewFlipper viewFlipper = null;
    private static boolean soundOn = true;
    /**
     * Holds the SDK's IS_WHITE_USER value, also copied to fengmianActivity.shenhe, which the ad
     * and tap branches compare with "false".
     */
    public static String shenhe;

    // 1：逐步显示左右按钮，0：逐步隐藏左右按钮
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 adds 50 every 100 ms: from 0 it goes 50, 100, 150, 200, 250, then 300
            // clamps to 255, six steps in about half a second. Message 0 takes 10 every 800 ms:
            // from 255 it needs 26 steps, about 20 seconds, to reach 0.
            if (msg.what == 1 && mAlpha < 255) {
                mAlpha += 50;
                if (mAlpha > 255) {
                    mAlpha = 255;
                }
                btnLeft.setAlpha(mAlpha);
                btnLeft.invalidate();
                btnRight.setAlpha(mAlpha);
                btnRight.invalidate();
                // The fade-in re-posts itself until fully opaque and stops early if a hide was
                // requested in the meantime.
                if (!isHide && mAlpha < 255) {
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }
            } else if (msg.what == 0 && mAlpha > 0) {
                mAlpha -= 10;
                if (mAlpha < 0) {
                    mAlpha = 0;
                }
                btnLeft.setAlpha(mAlpha);
                btnLeft.invalidate();
                btnRight.setAlpha(mAlpha);
                btnRight.invalidate();
                // A new press sets isHide to false, which ends this fade-out after the current
                // step.
                if (isHide && mAlpha > 0) {
                    mHandler.sendEmptyMessageDelayed(0, 800);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mainlist);
        
        viewFlipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
        // onTouchEvent passes every event to this detector, which is how onFling gets to flip
        // pages.
        detector = new GestureDetector(this);
		
		//设置滑屏切换
		initImageButtonView();
		
		// Added in this order, so displayed child 0, 1 and 2 are mode_1, mode_2 and mode_3;
		// onclick depends on these indices.
		viewFlipper.addView(addImageView(R.drawable.mode_1)); 
        viewFlipper.addView(addImageView(R.drawable.mode_2)); 
        viewFlipper.addView(addImageView(R.drawable.mode_3));

		final ImageButton button_play = (ImageButton) this.findViewById(R.id.button_play);	
        final ImageButton btn_next = (ImageButton) this.findViewById(R.id.btn_next);
		final ImageButton btn_prev = (ImageButton) this.findViewById(R.id.btn_prev);
		findViewById(R.id.myViewFlipper).setOnClickListener(new onclick());
		// Sets up the SDK with the keys held on fengmianActivity before the getInstance(this)
		// calls below read config or show ads.
		AppConnect.getInstance(fengmianActivity.jf_wpkey, fengmianActivity.jf_wpqd, this);
      	
        shenhe = AppConnect.getInstance(this).getConfig("IS_WHITE_USER");

        AppConnect.getInstance(this).initPopAd(this);
        fengmianActivity.shenhe = shenhe;
		startService(new Intent(MainList.this, Clickdjserver.class));
        startService(new Intent(MainList.this, Clickdjservernew.class));
        
        // Only the exact string "false" turns the ads on; any other value hides the play button
        // instead.
        if( fengmianActivity.shenhe.equals("false")){
    		AppConnect.getInstance(this).showPopAd(this);
	        LinearLayout  layout  = (LinearLayout)findViewById(R.id.AdLinearLayout);
	        AppConnect.getInstance(this).showBannerAd(this, layout);
	        
	        LinearLayout miniLayout = (LinearLayout)findViewById(R.id.miniAdLinearLayout);
	        /** 获取迷你广告条实例 **/
	        AppConnect.getInstance(this).showMiniAd(MainList.this, miniLayout, 10);
	     }else{
      			findViewById(R.id.button_play).setVisibility(View.GONE);
      	}
        
        // Started here and stopped and released in onDestroy; the player must not be used after
        // that.
        player = MediaPlayer.create(this, R.raw.game_bg);
        player.setLooping(true); // 设置循环播放
        player.start();
        
        button_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Function.dianjin_jifen("game",MainList.this);
				}	
        });
        
        btn_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
					viewFlipper.setInAnimation(MainList.this,R.anim.push_right_in);
			    	viewFlipper.setOutAnimation(MainList.this, R.anim.push_right_out); 
			    	viewFlipper.showNext();  				
				}	
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
					viewFlipper.setInAnimation(MainList.this, R.anim.push_left_in);
			    	viewFlipper.setOutAnimation(MainList.this, R.anim.push_left_out);
			    	viewFlipper.showPrevious();  
			}	
        });
        
    }
    
    
    private View addImageView(int id) { 
    	ImageView iv = new ImageView(this); 
	    iv.setImageResource(id); 
	    return iv; 
    } 
    
    /**
     * Both arrows start transparent and get one fade-in here; no fade-out is scheduled until the
     * first touch is released.
     */
    private void  initImageButtonView() {  
      wm=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);  

      //设置LayoutParams(全局变量）相关参数    
      wmParams = new WindowManager.LayoutParams();  

      wmParams.type=WindowManager.LayoutParams.TYPE_PHONE; //type是关键，TYPE_PHONE（2002）表示系统级窗口。  
       
      wmParams.format=PixelFormat.RGBA_8888;  

       // These flags let touches outside the 75x75 arrow windows, and all key events, reach the
       // activity beneath, so flings and Back keep working.
       wmParams.flags = 	WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;

	  wmParams.x = 0;  
      wmParams.y = 0;  
      wmParams.width = 75;   
      wmParams.height = 75;  

      createLeftButtonView();    
      createRightButtonView();
      //显示左右按钮  
      showImageButtonView(); 
    } 
   
    private void createLeftButtonView() {  
    	btnLeft = new ImageView(this);  
    	btnLeft.setImageResource(R.drawable.left);
    	btnLeft.setAlpha(0);
    	btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				viewFlipper.setInAnimation(MainList.this, R.anim.push_left_in);
		    	viewFlipper.setOutAnimation(MainList.this, R.anim.push_left_out);
		    	viewFlipper.showPrevious();  
			}

		});  
    	// Left edge, centred vertically; this arrow moves to the previous page.
    	wmParams.gravity=Gravity.LEFT | Gravity.CENTER_VERTICAL; 
    	wm.addView(btnLeft, wmParams);   
    }
    
    private void createRightButtonView() {  
    	btnRight = new ImageView(this);  
    	btnRight.setImageResource(R.drawable.right);
    	btnRight.setAlpha(0);
    	btnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) { 
				viewFlipper.setInAnimation(MainList.this,R.anim.push_right_in);
		    	viewFlipper.setOutAnimation(MainList.this, R.anim.push_right_out); 
		    	viewFlipper.showNext();  	
			}
		}); 
    	// Right edge, centred vertically; this arrow moves to the next page.
    	wmParams.gravity=Gravity.RIGHT | Gravity.CENTER_VERTICAL; 
    	wm.addView(btnRight, wmParams);   
    }  
    
    /**
     * Clearing isHide before posting message 1 ends any running fade-out and lets the fade-in
     * chain continue.
     */
    private void showImageButtonView() { 

    	isHide = false;
    	mHandler.sendEmptyMessage(1); 
    	
    }  
   
    /**
     * Every release starts its own thread. A press during the 1.5 s wait does not cancel it, so
     * the fade-out still begins 1.5 s after that release.
     */
    private void hideImageButtonView() {
    	//隐藏
		new Thread() {
	    	public void run() {
	    		try {
			    	Thread.sleep(1500);
			    	isHide = true;
			    	mHandler.sendEmptyMessage(0); 
		    	} catch (Exception e) {}
	    		
	    	}
		}.start();
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent event){ 
    	// Every event goes to the gesture detector first so flings are still recognised. A press
    	// or drag then fades the arrows in, and the release fades them out again.
    	detector.onTouchEvent(event);
    	switch(event.getAction()){
    		case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:   
	    		showImageButtonView();
				break;    			
			case MotionEvent.ACTION_UP: 
				hideImageButtonView();
				break;
		}
		return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The arrows live in windows added through the WindowManager, not in this activity's
        // layout, so they must be removed here explicitly.
        wm.removeView(btnLeft);
        wm.removeView(btnRight);
        player.stop();
        player.release();
	}     
    
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	  //按下键盘上返回按钮
    	  if(keyCode == KeyEvent.KEYCODE_BACK){
    	    // Back opens fengmianActivity and finishes this menu instead of only closing it.
    	    Intent intent=new Intent(MainList.this,fengmianActivity.class);
      		startActivity(intent);
			MainList.this.finish();
    	  }
    	  // Only Back is reported as handled; other keys (volume and the like) go on to the system.
    	  return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    /**
     * Only the horizontal distance counts. A down at x=400 and an up at x=250 give 150 > 120, a
     * right-to-left swipe that shows the next page. 250 to 400 gives -150 and shows the previous
     * page. Any gap of 120 px or less either way returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
        boolean result = false;    
        if ((e1.getX() - e2.getX()) > 120){// right to left
        	viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
	    	viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));

	    	viewFlipper.showNext();  
            result = true;  
        }else if ((e1.getX() - e2.getX()) < -120){// left to right
	    	
	    	viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		    viewFlipper.showPrevious();
		    result = true;  
		}
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

	/**
	 * Point updates from the SDK are accepted but ignored on this screen.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	public void getUpdatePointsFailed(String error) {
	}

	/**
	 * Child 0 opens SelectActivity and finishes this menu. Children 1 and 2 both show the game
	 * list, in the variant that shenhe selects.
	 */
	class onclick implements View.OnClickListener {// 定义一个实现OnClickListener类
		@Override
		public void onClick(View v) {
			int id =viewFlipper.getDisplayedChild();
			switch (id) {
			  case 0:
				  Intent intent=new Intent(MainList.this,SelectActivity.class);
		    	  startActivity(intent);
				  MainList.this.finish();
				  break;
			  case 1:
				  if( fengmianActivity.shenhe.equals("false")){
					  Function.Show_gamelist(getResources().getString(R.string.app_name),MainList.this);
				  }else{
					  Function.Show_gamelist_nocp(getResources().getString(R.string.app_name),MainList.this);
				  }
				  break;
			  case 2:
				  if( fengmianActivity.shenhe.equals("false")){
					  Function.Show_gamelist(getResources().getString(R.string.app_name),MainList.this);
				  }else{
					  Function.Show_gamelist_nocp(getResources().getString(R.string.app_name),MainList.this);
				  }
				  break;
			 
			  default:
				break;
			}

		}
    }
	

}
