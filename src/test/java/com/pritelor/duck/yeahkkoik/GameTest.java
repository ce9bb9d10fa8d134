/*
 * Tests Game alone: level 1 needs 5 hits, misses never clear a level, and unlockedAfter neither
 * lowers the saved level nor goes past 18.
 */
package com.pritelor.duck.yeahkkoik;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest {
	@Test
	public void higherLevelsNeedMoreHitsAndMissesDoNotCount() {
		assertEquals(5, new Game(1).hitsNeeded());
		assertTrue(new Game(18).hitsNeeded() > new Game(17).hitsNeeded());
		Game game = new Game(1);
		for (int i = 0; i < 10; i++) {
			game.miss();
		}
		assertFalse(game.isCleared());
		for (int i = 0; i < 5; i++) {
			game.hit();
		}
		assertTrue(game.isCleared());
	}

	@Test
	public void savedLevelNeverGoesDownNorPastTheLast() {
		assertEquals(2, Game.unlockedAfter(1, 1));
		assertEquals(7, Game.unlockedAfter(7, 2));
		// Clearing the last level clamps 19 down to MAX_LEVEL.
		assertEquals(18, Game.unlockedAfter(17, 18));
	}
}
