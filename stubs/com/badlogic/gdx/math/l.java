// Stand-in for the shortened libGDX name of Vector3: a, b and c are x, y and z under their short names.
package com.badlogic.gdx.math;

public class l {
	public float a;
	public float b;
	public float c;

	/** set(float, float, float) */
	public void a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}

	/** set(Vector3) */
	public void a(l vector) {
		a(vector.a, vector.b, vector.c);
	}

	public float dst2(l vector) {
		return new Vector3(a, b, c).dst2(vector.a, vector.b, vector.c);
	}
}
