/*
 * Plays one level of a tap-the-duck game. startLevel makes a fresh Game for
 * fengmianActivity.level. The duck's click listener records hits, the surface's listener records
 * misses, and the score line is rebuilt after each tap. When the level is cleared the duck is
 * hidden, the result dialog is shown and the saved top level is raised. Replay restarts the same
 * level, and the menu button or the back key returns to level selection.
 */
package com.pritelor.duck.yeahkkoik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class DuckGame extends Activity {
	private Game game;
	private FrameLayout surface;
	private ImageView duck;
	private TextView scoreText;
	private View scoreDialog;
	private final Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		surface = (FrameLayout) findViewById(R.id.andengine_surface);
		scoreText = (TextView) findViewById(R.id.scoreText);
		scoreDialog = findViewById(R.id.scoreDialog);

		//鸭子
		duck = new ImageView(this);
		duck.setImageResource(R.drawable.icon);
		surface.addView(duck, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		duck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The hit is counted before the check, so the fifth hit on level 1 clears it at
				// once; on clearing, levelCleared writes the final text, so the duck is not moved
				// and the score line is not rebuilt.
				game.hit();
				if (game.isCleared()) {
					levelCleared();
				} else {
					moveDuck();
					showScore();
				}
			}
		});
		//点在鸭子旁边算失误
		surface.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				game.miss();
				showScore();
			}
		});
		findViewById(R.id.replayBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLevel();
			}
		});
		findViewById(R.id.menuBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToSelect();
			}
		});
		startLevel();
	}

	/**
	 * Also used by the replay button: replacing game resets hits and misses to zero, and the
	 * visibility calls undo what levelCleared set.
	 */
	private void startLevel() {
		game = new Game(fengmianActivity.level);
		scoreDialog.setVisibility(View.GONE);
		duck.setVisibility(View.VISIBLE);
		moveDuck();
		showScore();
	}

	//把鸭子放到游戏区的随机位置
	private void moveDuck() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) duck.getLayoutParams();
		// nextInt needs a positive bound, so Math.max keeps it at least 1; before layout both
		// widths are 0 and the duck lands at 0. With a 480-pixel surface and a 72-pixel duck the
		// margin is 0 to 407, which keeps the duck inside.
		lp.leftMargin = random.nextInt(Math.max(1, surface.getWidth() - duck.getWidth()));
		lp.topMargin = random.nextInt(Math.max(1, surface.getHeight() - duck.getHeight()));
		duck.setLayoutParams(lp);
	}

	private void showScore() {
		// Level 1 after 4 hits shows 5 - 4 = 1 still needed.
		scoreText.setText("第" + fengmianActivity.level + "关  命中：" + game.getHits() + "  还需："
				+ (game.hitsNeeded() - game.getHits()) + "  失误：" + game.getMisses());
	}

	//过关：开放下一关并显示成绩
	private void levelCleared() {
		SharedPreferences prefs = getSharedPreferences("com.babaqunale.lianlian", Context.MODE_PRIVATE);
		int topLevel = Game.unlockedAfter(prefs.getInt("levelCustom", 1), fengmianActivity.level);
		prefs.edit().putInt("levelCustom", topLevel).commit();
		duck.setVisibility(View.GONE);
		scoreDialog.setVisibility(View.VISIBLE);
		scoreText.setText("过关！命中 " + game.getHits() + " 次，失误 " + game.getMisses() + " 次");
	}

	private void backToSelect() {
		startActivity(new Intent(DuckGame.this, SelectActivity.class));
		DuckGame.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按下返回键回到选关
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToSelect();
		}
		// Returning true for every key consumes all key presses, not only back.
		return true;
	}
}
