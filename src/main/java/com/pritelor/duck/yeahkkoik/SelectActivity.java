/*
 * Shows a grid of 18 level tiles, marks those up to the saved levelCustom value as open and the
 * rest as locked, and starts DuckGame for an open tile. On creation it sets up the AppConnect SDK,
 * reads its IS_WHITE_USER value and asks for the point balance. That value decides whether pop-up
 * and banner ads appear or the play button is hidden. Balance results arrive in getUpdatePoints
 * and are handed through mHandlerse to the static jifen and fengmianActivity.jf_wp. Locked tiles
 * lead to the game list, the play button to the SDK's offers screen, and Back returns to MainList.
 */
package com.pritelor.duck.yeahkkoik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.xy.leng.utils.cck.AppConnect;
import com.xy.leng.utils.cck.UpdatePointsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class SelectActivity extends Activity implements GestureDetector.OnGestureListener, UpdatePointsListener{
	private int[] image = { R.drawable.lv_clear,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff
	};

	/**
	 * Tile labels, indexed by grid position.
	 */
	private String[] text = { "1", "2", "3", "4", "5","6","7","8","9","10","11","12","13","14","15","16","17","18" };

	/**
	 * image_on and image_off are indexed by grid position, so each needs at least pageLevels (18)
	 * entries.
	 */
	private int[] image_on={
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear,
			R.drawable.lv_clear
			};
	
	private int[] image_off={
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff,
			R.drawable.lv_unclearoff
			};
	private ImageButton btn_next;
	private ImageButton btn_prev;
	private TextView txt_ly;
	private boolean isFullversion;
	private GridView levelLayout;
	private int currentLevel;
	/**
	 * Highest open level, counted from 1. A 0-based tile position p is open when p <= topLevel-1.
	 */
	private int topLevel;
	private Vector levelList;
	private Context mContext;
	private int pageNumber;
	private final int costLY=18;
	private final int packageNeedUnlock=18;
	/**
	 * Tiles per page, and also the loop bound over image_on, image_off and text.
	 */
	private final int pageLevels=18;
	private int totalLevels=0;
	public static String shenhe;
	/**
	 * point holds the latest total from getUpdatePoints; jifen is copied from it on the main
	 * thread.
	 */
	public static int point;
	public static int jifen;
	boolean update_text=false;
    String displayText;
    private ProgressDialog progressDialogse=null;
    TextView pointsTextView;
    /**
     * Built while the activity is being created on the main thread, so posts from SDK callbacks
     * run mUpdateResults there.
     */
    final Handler mHandlerse = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
            // Also posted on failure, when point is unchanged, so jifen then keeps the last known
            // total.
            public void run() {
	        	jifen=point;
                // Update points.
        		fengmianActivity.jf_wp=jifen;
           }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select);
		mContext = this;
		SharedPreferences prefs = getSharedPreferences("com.babaqunale.lianlian", Context.MODE_WORLD_READABLE);
		// The default of 1 means that with nothing saved, only the first tile is open.
		topLevel = prefs.getInt("levelCustom", 1);
		
		AppConnect.getInstance(fengmianActivity.jf_wpkey, fengmianActivity.jf_wpqd, this);
      	
        shenhe = AppConnect.getInstance(this).getConfig("IS_WHITE_USER");
        // The answer comes back later through getUpdatePoints or getUpdatePointsFailed.
        AppConnect.getInstance(this).getPoints(this);
        AppConnect.getInstance(this).initPopAd(this);
        fengmianActivity.shenhe = shenhe;
      if( fengmianActivity.shenhe.equals("false")){
	        AppConnect.getInstance(this).showPopAd(this);
	        LinearLayout  layout  = (LinearLayout)findViewById(R.id.AdLinearLayout);
	        AppConnect.getInstance(this).showBannerAd(this, layout);
      }else{
      			// Only the button is hidden; its click listener is still attached below.
      			findViewById(R.id.button_play).setVisibility(View.GONE);
      	}
		ImageButton button_play = (ImageButton) this.findViewById(R.id.button_play);
		button_play.setOnClickListener(new onclick());
		GridView gridview = (GridView) findViewById(R.id.level_grid);  		
		ArrayList<HashMap<String, Object>> imagelist = new ArrayList<HashMap<String, Object>>();  
		for (int i = 0; i < pageLevels; i++) { 
			HashMap<String, Object> map = new HashMap<String, Object>();  
			// Example: topLevel 3 gives positions 0 to 2 the open image and 3 to 17 the locked
			// one.
			if ( i>topLevel-1 ){
				map.put("image", image_off[i]);
				map.put("text", text[i]);
			}else{
				map.put("image", image_on[i]);
				map.put("text", text[i]);
			}
			imagelist.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, imagelist,  
                R.layout.items,  
                new String[] { "image", "text" }, new int[] { R.id.image,  
                		R.id.title });  

		gridview.setAdapter(simpleAdapter); 
		gridview.setOnItemClickListener(new ItemClickListener());
	}

	/* 页面布局 */
	private void renderList(int page) {
		/* 根据page参数动态计算level */
		SharedPreferences lyPrefs = getSharedPreferences("lay", Context.MODE_PRIVATE);
		// ly comes from a separate "lay" preferences file, defaulting to 0, and is shown after the
		// txt_ly label.
		int ly = lyPrefs.getInt("ly", 0);
		txt_ly.setText(this.getString(R.string.txt_ly) +":"+ ly);
		levelLayout = (GridView) findViewById(R.id.level_grid);
		ArrayList items = new ArrayList();
		/** 布局一页18关的内容，高于topLevel的关卡显示锁定图标 */
		for (int i = 0; i < pageLevels; i++) {			
			// levelNumber counts from 0 across pages: page 1, i 0 gives 18, labelled 19. A tile
			// whose levelNumber is above topLevel gets the lock icon; the others get no image.
			int levelNumber = i + page * pageLevels;	
			HashMap item = new HashMap();
			if (levelNumber > topLevel) {
				item.put("ItemImage", R.drawable.sl_header_icon_achievements);
			}
			item.put("ItemText", levelNumber + 1);
			items.add(item);
		}
		String[] keys = { "ItemImage", "ItemText" };
		int[] viewIds = { R.id.ItemImage, R.id.ItemText };
		SimpleAdapter adapter = new SimpleAdapter(this, items,
				R.layout.items, keys, viewIds);
		levelLayout.setAdapter(adapter);
		levelLayout.setOnItemClickListener(new ItemClickListener());
	}

	/* 当图标被点击时，打开相应的关卡 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView parent, View v, int position, long id) {
           // Same open rule as the grid. With topLevel 3, position 2 opens: fengmianActivity gets
           // level 3 and gk 2 before DuckGame starts, and this screen finishes.
           if (position <=topLevel-1  ) {
			// 打开一个目标关, position+1为相应的关值
        		   Intent intent = new Intent();
        		   intent.putExtra("mode", "normal");
        		   intent.setClass(SelectActivity.this, DuckGame.class);
        		   fengmianActivity.level= position+1;
        		   fengmianActivity.gk=position;
        		   startActivity(intent);
        		   SelectActivity.this.finish(); 
          }else {
        	  // A locked tile shows the game list instead, in the variant that shenhe selects.
        	  if( fengmianActivity.shenhe.equals("false")){
				  Function.Show_gamelist(getResources().getString(R.string.app_name),SelectActivity.this);
			  }else{
				  Function.Show_gamelist_nocp(getResources().getString(R.string.app_name),SelectActivity.this);
			  }
		  }
		}
	}

	class onclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Only button_play is handled; clicks from any other id do nothing.
			switch (v.getId()) {
			case R.id.button_play:
						AppConnect.getInstance(SelectActivity.this).showOffers(SelectActivity.this);  //显示积分墙
				break;
			}
		}
	}
	private Object getLevel(String name) {
		return null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
  	  //按下键盘上返回按钮
    	  if(keyCode == KeyEvent.KEYCODE_BACK){
    	    // Back opens MainList and finishes this screen.
    	    Intent intent=new Intent(SelectActivity.this,MainList.class);
    	    startActivity(intent);
      		SelectActivity.this.finish();
    	  }
    	  return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	public void getUpdatePoints(String currencyName, int pointTotal) {

		update_text = true;
        displayText = currencyName + ": " + pointTotal;
        // point is written before the post, so mUpdateResults copies the new total.
        point= pointTotal;
        mHandlerse.post(mUpdateResults);
 
	}
	
	public void getUpdatePointsFailed(String error) {
		// point is left as it was, so the posted runnable publishes the previous total again.
		update_text = true;
        displayText = error;
       mHandlerse.post(mUpdateResults);
	}

    /**
     * Every gesture callback returns false, so none of them consumes an event.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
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
}
