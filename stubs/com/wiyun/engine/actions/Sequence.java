package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's Sequence, written from this project's calls: its actions one by one. */
public class Sequence extends Action {
	private final Action[] actions;
	private int index;

	private Sequence(Action[] actions) {
		super(0);
		this.actions = actions;
		for (Action action : actions) {
			duration += action.duration;
		}
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	public void step(float delta) {
		while (index < actions.length) {
			Action action = actions[index];
			action.step(delta);
			if (!action.isDone()) {
				return;
			}
			delta = action.elapsed - action.duration;
			if (++index < actions.length) {
				actions[index].start(target);
			}
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}

	@Override
	protected void update(float t) {
	}
}
