package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/** Stand-in for WiEngine's FlipXTransition, written from this project's calls. */
public class FlipXTransition extends TransitionScene {

	private FlipXTransition(Scene scene) {
		super(scene);
	}

	public static FlipXTransition make(float duration, Scene scene, boolean left) {
		return new FlipXTransition(scene);
	}
}
