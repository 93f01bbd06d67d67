package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * Stand-in for WiEngine's Animation, written from this project's calls: frames, each a texture or
 * a rectangle of the sprite's texture, and how long each is shown.
 */
public class Animation extends BaseObject {
	private final List<Object> frames = new ArrayList<Object>();
	private final List<Float> delays = new ArrayList<Float>();

	public Animation(int id) {
	}

	public Animation(int id, float delay, int[] resIds) {
		for (int resId : resIds) {
			frames.add(Texture2D.make(resId));
			delays.add(delay);
		}
	}

	public void addFrame(float delay, WYRect... rects) {
		for (WYRect rect : rects) {
			frames.add(rect);
			delays.add(delay);
		}
	}

	public float getDuration() {
		float duration = 0;
		for (float delay : delays) {
			duration += delay;
		}
		return duration;
	}

	/** The frame shown at this time from the start. */
	public Object frameAt(float time) {
		for (int i = 0; i < frames.size(); i++) {
			time -= delays.get(i);
			if (time < 0) {
				return frames.get(i);
			}
		}
		return frames.get(frames.size() - 1);
	}
}
