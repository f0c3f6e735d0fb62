/*
 * Holds one preview segment's endpoints in public fields, set by the constructor and open to
 * change.
 */
package com.valtelin.util;

/**
 * One segment of the stitch preview, from (x1, y1) to (x2, y2). A segment whose coordinates are
 * all 99999 marks a colour change.
 */
public class Line {
	public double x1, y1, x2, y2;

	public Line(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
