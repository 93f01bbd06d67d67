package com.wiyun.engine.actions;

/** Stand-in for WiEngine's Hide, written from this project's calls. */
public class Hide extends Action {

	private Hide() {
		super(0);
	}

	public static Hide make() {
		return new Hide();
	}

	@Override
	protected void update(float t) {
		target.setVisible(false);
	}
}
