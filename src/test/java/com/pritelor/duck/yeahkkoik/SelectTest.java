/*
 * Robolectric tests for SelectActivity's level grid and its buttons. Each test first stores the
 * count of open levels in shared preferences and then opens the activity. It then checks the grid
 * cells, the taps, the latest dialog and the next started intent through the TestBase helpers.
 */
package com.pritelor.duck.yeahkkoik;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SelectTest extends TestBase {
	/**
	 * Writes levelCustom into the com.babaqunale.lianlian preferences file, which the tests read
	 * as the number of open levels. A value of 3 makes the first three cells open and the other
	 * fifteen locked.
	 */
	private static void saveTopLevel(int level) {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.babaqunale.lianlian", Context.MODE_PRIVATE)
				.edit().putInt("levelCustom", level).commit();
	}

	private static void tap(GridView grid, int position) {
		// No item view is passed and the position doubles as the item id. Idling afterwards lets
		// any dialog or activity start posted by the click listener happen before the asserts.
		grid.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void savedLevelsAreOpenAndTheRestLocked() {
		saveTopLevel(3);
		GridView grid = open(SelectActivity.class).findViewById(R.id.level_grid);
		assertEquals(18, grid.getAdapter().getCount());
		for (int i = 0; i < 18; i++) {
			Map<?, ?> cell = (Map<?, ?>) grid.getAdapter().getItem(i);
			assertEquals(String.valueOf(i + 1), cell.get("text"));
			// With level 3, positions 0, 1 and 2 (labels "1" to "3") expect lv_clear, and
			// positions 3 to 17 expect lv_unclearoff.
			assertEquals(i < 3 ? R.drawable.lv_clear : R.drawable.lv_unclearoff, cell.get("image"));
		}
		assertEquals(100, fengmianActivity.jf_wp);
	}

	@Test
	public void openLevelStartsTheGameAndLockedLevelShowsTheGameList() {
		saveTopLevel(2);
		SelectActivity a = open(SelectActivity.class);
		GridView grid = a.findViewById(R.id.level_grid);
		// Position 2 is the third level, one past the two saved, so it is locked: a message dialog
		// appears and no activity is started.
		tap(grid, 2);
		assertEquals("该模式尚未开放，赚取积分即可开启！", ((TextView) dialog().findViewById(R.id.message)).getText());
		// started() consumes intents, so this null also makes sure the next started() call returns
		// the intent from the following tap.
		assertNull(started());
		tap(grid, 1);
		assertEquals(DuckGame.class.getName(), started().getComponent().getClassName());
		// Tapping position 1 is expected to set level to position + 1 = 2 and gk to 1 before
		// DuckGame starts and this activity finishes.
		assertEquals(2, fengmianActivity.level);
		assertEquals(1, fengmianActivity.gk);
		assertTrue(a.isFinishing());
	}

	@Test
	public void pointsButtonOpensTheWallAndBackReturnsToModes() {
		SelectActivity a = open(SelectActivity.class);
		click(a, R.id.button_play);
		assertTrue(dialog().isShowing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainList.class.getName(), started().getComponent().getClassName());
		server.config.setProperty("IS_WHITE_USER", "true");
		// A new activity is opened after the server config changes, and the test expects
		// button_play to be GONE there once IS_WHITE_USER is "true".
		assertEquals(View.GONE, open(SelectActivity.class).findViewById(R.id.button_play).getVisibility());
	}
}
