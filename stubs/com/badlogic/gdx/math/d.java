// Stand-in for the shortened libGDX name of Interpolation: the short members hand on to the real ones.
package com.badlogic.gdx.math;

public abstract class d extends Interpolation {
	/** linear */
	public static final d a = new d() {
		@Override
		public float apply(float alpha) {
			return linear.apply(alpha);
		}
	};

	/** apply(float, float, float) */
	public float a(float start, float end, float alpha) {
		return apply(start, end, alpha);
	}
}
