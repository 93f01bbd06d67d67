package com.tortetec.tafang5.model;

/**
 * A waypoint of an enemy's path, in GL coordinates.
 */
public class Point {
	public float x;
	public float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
