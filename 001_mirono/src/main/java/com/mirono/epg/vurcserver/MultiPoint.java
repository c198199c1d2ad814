package com.mirono.epg.vurcserver;

/**
 * A two-pointer event to inject: the first pointer at (x, y) = (x0, y0), the second at (x1, y1).
 */
public class MultiPoint extends Point {
	public float x1;
	public float y1;

	public MultiPoint(float x0, float y0, float x1, float y1) {
		super(x0, y0);
		this.x1 = x1;
		this.y1 = y1;
	}
}
