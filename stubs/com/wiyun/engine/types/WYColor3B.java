package com.wiyun.engine.types;

/** Stand-in for WiEngine's WYColor3B, written from this project's calls: an RGB colour. */
public class WYColor3B {
	public int r;
	public int g;
	public int b;

	public static WYColor3B make(int r, int g, int b) {
		WYColor3B c = new WYColor3B();
		c.r = r;
		c.g = g;
		c.b = b;
		return c;
	}
}
