package com.wiyun.engine.types;

/** Stand-in for WiEngine's WYPoint, written from this project's calls: a point in GL coordinates. */
public class WYPoint {
	public float x;
	public float y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
