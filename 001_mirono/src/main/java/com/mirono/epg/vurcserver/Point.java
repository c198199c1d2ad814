package com.mirono.epg.vurcserver;

/**
 * A pointer event to inject at (x, y) in screen pixels: a press, a release or a move.
 */
public class Point {
	public float x;
	public float y;
	public boolean isPointDown;
	public boolean isPointUp;
	public boolean isMoving;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
