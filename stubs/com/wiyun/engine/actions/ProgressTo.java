package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

/** Stand-in for WiEngine's ProgressTo, written from this project's calls. */
public class ProgressTo extends Action {
	private final float from, to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float from, float to) {
		return new ProgressTo(duration, from, to);
	}

	@Override
	protected void update(float t) {
		((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
