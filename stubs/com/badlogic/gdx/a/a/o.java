// Stand-in for the shortened libGDX name of TextureLoader: only its TextureParameter is named.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class o {
	/** TextureLoader.TextureParameter, with genMipMaps, minFilter and magFilter under their short names. */
	public static class b extends TextureLoader.TextureParameter {
		public boolean c = genMipMaps;
		public Texture.TextureFilter f = minFilter;
		public Texture.TextureFilter g = magFilter;
	}
}
