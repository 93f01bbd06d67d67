package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's ProgressTimer, written from this project's calls: a sprite shown in part. */
public class ProgressTimer extends Node {
	private final Sprite sprite;
	private int style;
	private float percentage;

	private ProgressTimer(Sprite sprite) {
		this.sprite = sprite;
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}
}
