// Stand-in for the shortened libGDX name of TextureLoader: only its TextureParameter is named.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.graphics.Texture;

public class o {
	/** TextureLoader.TextureParameter: genMipMaps, minFilter and magFilter under their short names. */
	public static class b {
		public boolean c;
		public Texture.TextureFilter f;
		public Texture.TextureFilter g;
	}
}
