// Stand-in for the shortened libGDX name of Color: the short members hand on to the real ones; I, J and K are r, g
// and b under their short names, kept in step by the short setters.
package com.badlogic.gdx.graphics;

public class b extends Color {
	/** DARK_GRAY */
	public static final b f = new b(DARK_GRAY.r, DARK_GRAY.g, DARK_GRAY.b, DARK_GRAY.a);

	public float I;
	public float J;
	public float K;

	public b() {
	}

	public b(float r, float g, float b, float a) {
		super(r, g, b, a);
		copy();
	}

	/** rgba8888(float, float, float, float) */
	public static int c(float r, float g, float b, float a) {
		return rgba8888(r, g, b, a);
	}

	/** set(int) */
	public void a(int rgba8888) {
		set(rgba8888);
		copy();
	}

	/** mul(float, float, float, float) */
	public void b(float r, float g, float b, float a) {
		mul(r, g, b, a);
		copy();
	}

	private void copy() {
		I = r;
		J = g;
		K = this.b;
	}
}
