package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WiEngine's Scheduler, written from this project's calls: fires due timers. */
public class Scheduler {
	private static final Scheduler INSTANCE = new Scheduler();
	private final List<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance() {
		return INSTANCE;
	}

	public void schedule(Timer timer) {
		if (!timers.contains(timer)) {
			timer.elapsed = 0;
			timers.add(timer);
		}
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void clear() {
		timers.clear();
	}

	void tick(float delta) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			timer.elapsed += delta;
			while (timer.elapsed >= timer.interval && timers.contains(timer)) {
				timer.elapsed -= timer.interval;
				timer.selector.invoke();
			}
		}
	}
}
