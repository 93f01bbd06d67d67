package com.wiyun.engine.nodes;

import java.util.HashMap;
import java.util.Map;

import com.wiyun.engine.types.WYRect;

/** Stand-in for WiEngine's CharMap, written from this project's calls: characters to rectangles. */
public class CharMap {
	private final Map<Integer, WYRect> rects = new HashMap<Integer, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, int c) {
		rects.put(c, rect);
	}
}
