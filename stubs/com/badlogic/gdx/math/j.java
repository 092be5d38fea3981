// Stand-in for the shortened libGDX name of Rectangle: c, d, e and f are x, y, width and height under their short
// names.
package com.badlogic.gdx.math;

public class j {
	public float c;
	public float d;
	public float e;
	public float f;

	/** contains(float, float) */
	public boolean a(float x, float y) {
		return new Rectangle(c, d, e, f).contains(x, y);
	}

	/** set(float, float, float, float) */
	public void a(float x, float y, float width, float height) {
		c = x;
		d = y;
		e = width;
		f = height;
	}
}
