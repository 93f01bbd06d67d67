package com.wiyun.engine.actions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WiEngine's MoveByPath, written from this project's calls: walks from point to
 * point, each reached in its own time; with auto-rotate the target turns along its way.
 */
public class MoveByPath extends Action {
	private final List<float[]> points = new ArrayList<float[]>();
	private boolean autoRotate;
	private float rotateDelta;

	private MoveByPath() {
		super(0);
	}

	public static MoveByPath make() {
		return new MoveByPath();
	}

	public void setAutoRotate(boolean autoRotate, float delta) {
		this.autoRotate = autoRotate;
		rotateDelta = delta;
	}

	/** The point (x, y) is reached the given seconds after the one before it. */
	public void addPoint(float x, float y, float seconds) {
		points.add(new float[] { x, y, seconds });
		duration += seconds;
	}

	@Override
	protected void update(float t) {
		float time = t * duration;
		for (int i = 1; i < points.size(); i++) {
			float[] from = points.get(i - 1);
			float[] to = points.get(i);
			if (time <= to[2] || i == points.size() - 1) {
				float f = to[2] <= 0 ? 1 : Math.min(1, time / to[2]);
				target.setPosition(from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f);
				if (autoRotate) {
					target.setRotation(facing(to[0] - from[0], to[1] - from[1], rotateDelta));
				}
				return;
			}
			time -= to[2];
		}
	}
}
