package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

/**
 * Stand-in for WiEngine's Layer, written from this project's calls: a node placed by its
 * bottom-left corner that takes touches and the back key when enabled.
 */
public class Layer extends Node {
	boolean keyEnabled;

	public Layer() {
		setAnchor(0, 0);
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	/** Returns whether the back key was handled; when not, the activity handles it. */
	protected boolean onBackButton() {
		return false;
	}

	@Override
	boolean onTouch(MotionEvent event, WYPoint point) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return wyTouchesBegan(event);
		case MotionEvent.ACTION_UP:
			return wyTouchesEnded(event);
		default:
			return false;
		}
	}
}
