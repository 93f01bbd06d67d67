package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Stand-in for WiEngine's MenuItemLabel, written from this project's calls: a label that calls its
 * target's method, which takes no arguments, when a tap ends inside it.
 */
public class MenuItemLabel extends Label {
	private static final float FONT_SIZE = 32;
	private final TargetSelector selector;

	private MenuItemLabel(String text, Object target, String method) {
		super(text, FONT_SIZE);
		selector = new TargetSelector(target, method, new Object[0]);
		touchEnabled = true;
	}

	public static MenuItemLabel make(String text, Object target, String method) {
		return new MenuItemLabel(text, target, method);
	}

	@Override
	boolean onTouch(MotionEvent event, WYPoint point) {
		return click(event, point, selector);
	}
}
