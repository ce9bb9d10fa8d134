package com.pritelor.duck.yeahkkoik;

/**
 * 游戏音效。界面只把它当作静态字段的类型，不调用任何成员。
 */
public class SoundPlay {
}
