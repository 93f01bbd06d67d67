package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's RepeatForever, written from this project's calls. */
public class RepeatForever extends Action {
	private final Action action;

	private RepeatForever(Action action) {
		super(0);
		this.action = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public void step(float delta) {
		action.step(delta);
		if (action.isDone()) {
			action.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	protected void update(float t) {
	}
}
