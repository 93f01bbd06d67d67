package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Stand-in for WiEngine's Button, written from this project's calls: sized by its normal sprite,
 * it takes a tap inside its world bounding box and calls its selector when the tap ends there.
 */
public class Button extends Node {
	private final Sprite normal;
	private final TargetSelector selector;
	private float clickScale = 1;

	private Button(Sprite normal, TargetSelector selector) {
		this.normal = normal;
		this.selector = selector;
		touchEnabled = true;
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static Button make(int normal, int selected, int disabled, int focused) {
		return make(normal, selected, disabled, focused, null);
	}

	public static Button make(int normal, int selected, int disabled, int focused,
			TargetSelector selector) {
		return new Button(Sprite.make(Texture2D.make(normal)), selector);
	}

	public static Button make(Sprite normal, Sprite selected, Sprite disabled, Sprite focused,
			TargetSelector selector) {
		return new Button(normal, selector);
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}

	public Sprite getNormalSprite() {
		return normal;
	}

	@Override
	boolean onTouch(MotionEvent event, WYPoint point) {
		return click(event, point, selector);
	}
}
