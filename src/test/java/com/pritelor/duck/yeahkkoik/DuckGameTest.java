/*
 * Drives DuckGame through the real screens. It enters level 1 from SelectActivity, counts one miss
 * and five hits, and checks the result dialog and the grid entries afterwards. It then tries
 * replay and the back key.
 */
package com.pritelor.duck.yeahkkoik;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DuckGameTest extends TestBase {
	@Test
	public void clearingLevelOneFromSelectOpensLevelTwo() {
		GridView grid = open(SelectActivity.class).findViewById(R.id.level_grid);
		grid.performItemClick(null, 0, 0);
		// Starts DuckGame with the intent SelectActivity just launched.
		DuckGame game = Robolectric.buildActivity(DuckGame.class, started()).setup().get();
		FrameLayout surface = game.findViewById(R.id.andengine_surface);
		View duck = surface.getChildAt(0);
		TextView score = game.findViewById(R.id.scoreText);
		// A tap on the surface rather than the duck is a miss: 0 hits, 5 still needed.
		surface.performClick();
		assertTrue(score.getText().toString().contains("命中：0  还需：5  失误：1"));
		for (int i = 0; i < 4; i++) {
			duck.performClick();
		}
		assertTrue(score.getText().toString().contains("命中：4  还需：1"));
		assertEquals(View.GONE, game.findViewById(R.id.scoreDialog).getVisibility());
		duck.performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.scoreDialog).getVisibility());
		assertEquals("过关！命中 5 次，失误 1 次", score.getText().toString());
		click(game, R.id.menuBtn);
		assertEquals(SelectActivity.class.getName(), started().getComponent().getClassName());
		// After clearing, the reopened grid shows item 1 as lv_clear and item 2 as lv_unclearoff.
		grid = open(SelectActivity.class).findViewById(R.id.level_grid);
		assertEquals(R.drawable.lv_clear, ((Map<?, ?>) grid.getAdapter().getItem(1)).get("image"));
		assertEquals(R.drawable.lv_unclearoff, ((Map<?, ?>) grid.getAdapter().getItem(2)).get("image"));
	}

	@Test
	public void replayRestartsTheLevelAndBackReturnsToSelect() {
		// Setting the static level directly skips the select screen.
		fengmianActivity.level = 1;
		DuckGame game = open(DuckGame.class);
		View duck = ((FrameLayout) game.findViewById(R.id.andengine_surface)).getChildAt(0);
		for (int i = 0; i < 5; i++) {
			duck.performClick();
		}
		click(game, R.id.replayBtn);
		assertEquals(View.GONE, game.findViewById(R.id.scoreDialog).getVisibility());
		assertTrue(((TextView) game.findViewById(R.id.scoreText)).getText().toString().contains("还需：5"));
		// onKeyDown never reads the event, so null is enough here.
		game.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(SelectActivity.class.getName(), started().getComponent().getClassName());
	}
}
