package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

/** Stand-in for WiEngine's Animate, written from this project's calls: shows an animation's frames. */
public class Animate extends Action {
	private final Animation animation;

	private Animate(Animation animation) {
		super(animation.getDuration());
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	protected void update(float t) {
		((Sprite) target).setDisplayFrame(animation.frameAt(t * duration));
	}
}
