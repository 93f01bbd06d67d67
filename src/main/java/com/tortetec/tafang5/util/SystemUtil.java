/*
 * Static game helpers: a shared activity reference and sound flag, grid frame rectangles, point
 * distance, direction angle and screen-scaled speed.
 */
package com.tortetec.tafang5.util;

import com.tortetec.tafang5.GameActivity;
import com.wiyun.engine.types.WYRect;

import java.util.Random;

public class SystemUtil {
	public static GameActivity activity;


	public static boolean isSondOpen = true; // 音效开关
	public static final Random RANDOM = new Random();
	public static int AD_HEIGHT = 0;

	/**
	 * Cell i, j of a grid of w-by-h cells; i=2, j=1, w=32, h=48 gives origin (64, 48).
	 */
	public static WYRect frameAt(int i, int j, float w, float h) {
		return WYRect.make(i * w, j * h, w, h);
	}

	public static float distance(double x1, double y1, double x2, double y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
				* (y1 - y2));
	}

	/**
	 * Degrees in (-180, 180]: acos yields 0 to 180, negated when y2 is less than y1, so (0,0) to
	 * (0,-1) gives -90.
	 */
	public static double getAngle(float x1, float y1, float x2, float y2) {

		float temp_x = x2 - x1;
		float temp_y = y2 - y1;

		double ny = Math.sqrt(Math.pow(temp_x, 2) + Math.pow(temp_y, 2));
		double angle = (temp_x / ny);
		angle = Math.acos(angle);
		angle = 180 / (Math.PI / angle);

		if (temp_y < 0) {
			angle = -angle;
		} else if ((temp_y == 0) && (temp_x < 0)) {
			angle = 180;
		}

		return angle;

	}

	
	/**
	 * Scaled against a height of 800: speed 10 at height 1200 gives 15, truncated toward zero.
	 */
	public static int calSpeed(float screenHeight, int speed) {
		return (int)(speed * (screenHeight / 800f));
	}
}
