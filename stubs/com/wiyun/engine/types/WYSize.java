package com.wiyun.engine.types;

/** Stand-in for WiEngine's WYSize, written from this project's calls. */
public class WYSize {
	public float width;
	public float height;

	public static WYSize make(float width, float height) {
		WYSize s = new WYSize();
		s.width = width;
		s.height = height;
		return s;
	}
}
