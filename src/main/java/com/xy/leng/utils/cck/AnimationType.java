/*
 * Builds entrance animations for an inserted ad view and plays one of them. getAnimation sizes
 * every effect from the view's layout-param width and height. startMiniAdAnimation picks one of
 * the two horizontal slides at random, runs it for two seconds with deceleration and starts it on
 * the same view.
 */
package com.xy.leng.utils.cck;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AnimationType {
	//插屏广告动画效果
	public final static int MINI_RANDOM = -2;

	/**
	 * 构造插屏动画的Map对象
	 * @param body
	 * */
	private static Map getAnimation(View body) {
		// Pivot and slide distances use the layout-param size in pixels, so width 300 gives a
		// scale pivot at x 150 and slides starting 300 pixels to the right or left.
		float width = body.getLayoutParams().width/2.0f;
		float height = body.getLayoutParams().height/2.0f;
		Map animationMap = new HashMap();
		animationMap.put("1", new ScaleAnimation(0f, 1f, 0f, 1f, width, height));
		animationMap.put("5", new AlphaAnimation(0f, 1f));
		animationMap.put("6", new TranslateAnimation(body.getLayoutParams().width, 0f, 0f, 0f));
		animationMap.put("7", new TranslateAnimation(0- body.getLayoutParams().width, 0f, 0f, 0f));

		return animationMap;
	}

	/**
	 * 开始运行插屏广告动画效果
	 * @param startAnimationNumber
	 * @param body
	 * */
	protected void startMiniAdAnimation(int startAnimationNumber, View body) {
		List animationList = null;
		// Any number other than MINI_RANDOM leaves the view without animation.
		if (startAnimationNumber ==  MINI_RANDOM) {
			Map animationMap = getAnimation(body);
			animationList = new ArrayList();
			animationList.add(animationMap.get("6"));
			animationList.add(animationMap.get("7"));
			Random randomGenerator = new Random();
			if (animationList.size() != 0) {
				Animation animation = (Animation) animationList.get(randomGenerator
						.nextInt(animationList.size()));
				animation.setDuration(2000);
				animation.setInterpolator(new DecelerateInterpolator());
				body.startAnimation(animation);
			}
		}
	}
}
