/*
 * A sprite carrying a gold amount, plus an interval field set to five times GameLayer.timeInterval
 * when it is constructed.
 */
package com.tortetec.tafang5.model;

import com.tortetec.tafang5.layer.GameLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Gold extends Sprite {
	public int showInterval = GameLayer.timeInterval * 5;
	public int goldNum;

	public Gold(Texture2D texture,int goldNum) {
		super(texture);
		this.goldNum = goldNum;
	}

}
