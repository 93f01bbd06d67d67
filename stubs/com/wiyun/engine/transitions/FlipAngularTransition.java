package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/** Stand-in for WiEngine's FlipAngularTransition, written from this project's calls. */
public class FlipAngularTransition extends TransitionScene {

	private FlipAngularTransition(Scene scene) {
		super(scene);
	}

	public static FlipAngularTransition make(float duration, Scene scene, boolean left) {
		return new FlipAngularTransition(scene);
	}
}
