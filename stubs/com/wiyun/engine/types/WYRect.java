package com.wiyun.engine.types;

/** Stand-in for WiEngine's WYRect, written from this project's calls: origin and size, y up. */
public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.origin = WYPoint.make(x, y);
		r.size = WYSize.make(width, height);
		return r;
	}

	public boolean containsPoint(WYPoint p) {
		return p.x >= origin.x && p.x <= origin.x + size.width && p.y >= origin.y
				&& p.y <= origin.y + size.height;
	}
}
