package com.wiyun.engine.actions;

/** Stand-in for WiEngine's Show, written from this project's calls. */
public class Show extends Action {

	private Show() {
		super(0);
	}

	public static Show make() {
		return new Show();
	}

	@Override
	protected void update(float t) {
		target.setVisible(true);
	}
}
