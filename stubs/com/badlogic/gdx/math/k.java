// Stand-in for the shortened libGDX name of Vector2: d and e are x and y under their short names.
package com.badlogic.gdx.math;

public class k {
	public float d;
	public float e;

	/** set(float, float) */
	public void a(float x, float y) {
		d = x;
		e = y;
	}
}
