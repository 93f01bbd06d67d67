/*
 * Base sprite that reads the window size when built and holds shared motion fields: screen bounds,
 * direction flags, per-axis speed, added speed, velocity and acceleration. Both constructors call
 * init() after the superclass constructor, so wySize is set before subclasses use it.
 */
package com.tortetec.tafang5.model;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class BaseSprite extends Sprite implements Node.IPositionListener{

	protected BaseSprite(Texture2D tex) {
		super(tex);
		this.init();
	}

	protected BaseSprite(Texture2D tex, WYRect texRect) {
		super(tex,texRect);
		this.init();
	}
	
	
	protected WYSize wySize;
	protected int xMin;		//在界面的横坐标最小值
	protected int xMax; 	//在界面的横坐标最大值
	protected int yMax;		//在界面的纵坐标最大值
	protected int yMin;		//在界面的纵坐标最小值

	protected Float scale = 0.35f;
	
	//体重
	public int weight = 0;
	/**
	 * LEFT and UP share the value 0, and RIGHT and DOWN share 1, so a value's meaning depends on
	 * which axis field holds it.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public int defaultDirection = DOWN;//驱动方向
	protected int speedX = 0;//x轴速度
	protected int speedY = 0;//y轴速度
	public int directionX = LEFT;  
	public int directionY = UP;

	protected int addspeedX = 0; //添加于当前速度的x
	protected int addspeedY = 0; //添加于当前速度的y

	protected int velocityX = 0;  //初速度
	protected int velocityY = 0;
	protected int accelerationX = 0;  //加速度
	protected int accelerationY = 0;
	
	
	/**
	 * Caches the window size from the Director singleton at the time the sprite is created.
	 */
	public void init() {
		this.wySize = Director.getInstance().getWindowSize();
	}
	
	@Override
	public void onPositionChanged(int nodePtr) {
	}
}
