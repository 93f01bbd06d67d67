package com.wiyun.engine.actions;

/**
 * Stand-in for WiEngine's MoveTo, written from this project's calls: moves from one point to
 * another; with a pin point the target keeps turned towards it, plus the pin angle delta.
 */
public class MoveTo extends Action {
	private final float fromX, fromY, toX, toY;
	private boolean pinned;
	private float pinX, pinY, pinAngleDelta;

	private MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new MoveTo(duration, fromX, fromY, toX, toY);
	}

	public void setPinPoint(float x, float y) {
		pinned = true;
		pinX = x;
		pinY = y;
	}

	public void setPinAngleDelta(float delta) {
		pinAngleDelta = delta;
	}

	@Override
	protected void update(float t) {
		float x = fromX + (toX - fromX) * t;
		float y = fromY + (toY - fromY) * t;
		target.setPosition(x, y);
		if (pinned && (x != pinX || y != pinY)) {
			target.setRotation(facing(pinX - x, pinY - y, pinAngleDelta));
		}
	}
}
