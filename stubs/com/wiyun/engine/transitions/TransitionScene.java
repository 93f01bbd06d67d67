package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/**
 * Stand-in for WiEngine's TransitionScene, written from this project's calls. Nothing is drawn,
 * so the Director brings in the scene it wraps at once.
 */
public class TransitionScene extends Scene {
	private final Scene inScene;

	protected TransitionScene(Scene inScene) {
		this.inScene = inScene;
	}

	public Scene getInScene() {
		return inScene;
	}
}
