// Stand-in for the shortened libGDX name of Texture: the short members hand on to the real ones.
package com.badlogic.gdx.graphics;

public class m extends Texture {
	public m(String internalPath) {
		super(internalPath);
	}

	public m(Pixmap pixmap) {
		super(pixmap);
	}

	/** getWidth() */
	public int e() {
		return getWidth();
	}

	/** getHeight() */
	public int f() {
		return getHeight();
	}

	/** dispose() */
	public void d() {
		dispose();
	}

	/** Texture.TextureFilter */
	public static class a {
		public static final TextureFilter Linear = TextureFilter.Linear;
		public static final TextureFilter MipMap = TextureFilter.MipMap;
	}
}
