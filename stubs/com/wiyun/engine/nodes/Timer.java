package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.utils.TargetSelector;

/** Stand-in for WiEngine's Timer, written from this project's calls: a selector and its interval. */
public class Timer extends BaseObject {
	final TargetSelector selector;
	final float interval;
	float elapsed;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}
}
