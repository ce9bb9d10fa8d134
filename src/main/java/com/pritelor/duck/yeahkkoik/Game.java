/*
 * Holds one level's rule and counters: hitsNeeded grows with the level, hit and miss only
 * increment, and unlockedAfter computes the saved top level.
 */
package com.pritelor.duck.yeahkkoik;

/**
 * 一关的规则与状态：过关所需的命中数、已命中和失误的次数。
 */
public class Game {
	public static final int MAX_LEVEL = 18;

	private final int level;
	private int hits = 0;
	private int misses = 0;

	public Game(int level) {
		this.level = level;
	}

	//过关所需命中数：第 1 关 5 次，每高一关多 1 次
	public int hitsNeeded() {
		return level + 4;
	}

	//打中鸭子
	public void hit() {
		hits++;
	}

	//没打中，不计入命中
	public void miss() {
		misses++;
	}

	public int getHits() {
		return hits;
	}

	public int getMisses() {
		return misses;
	}

	public boolean isCleared() {
		return hits >= hitsNeeded();
	}

	//过关后开放的最高关：level + 1，不低于原来的，不超过 18
	public static int unlockedAfter(int topLevel, int level) {
		// Stored 7 after clearing level 2 stays 7, and stored 17 after level 18 gives 18.
		return Math.min(MAX_LEVEL, Math.max(topLevel, level + 1));
	}
}
