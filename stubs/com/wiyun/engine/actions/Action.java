package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

/**
 * Stand-in for WiEngine's Action, written from this project's calls: changes its target over its
 * duration as the frames' elapsed time goes by.
 */
public abstract class Action extends BaseObject {
	protected Node target;
	protected float duration;
	protected float elapsed;

	protected Action(float duration) {
		this.duration = duration;
	}

	public void start(Node target) {
		this.target = target;
		elapsed = 0;
	}

	public void step(float delta) {
		elapsed += delta;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** t runs from 0 at the start to 1 at the end. */
	protected abstract void update(float t);

	/** The rotation, clockwise in degrees, that turns a node towards (dx, dy), plus delta. */
	static float facing(float dx, float dy, float delta) {
		return (float) -Math.toDegrees(Math.atan2(dy, dx)) + delta;
	}
}
