// Stand-in for the shortened libGDX name of Pixmap: the short members hand on to the real ones.
package com.badlogic.gdx.graphics;

public class k extends Pixmap {
	public k(int width, int height, Format format) {
		super(width, height, format);
	}

	/** setColor(float, float, float, float) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** fill() */
	public void a() {
		fill();
	}

	/** dispose() */
	public void d() {
		dispose();
	}

	/** Pixmap.Format */
	public static class b {
		public static final Format RGBA8888 = Format.RGBA8888;
	}
}
