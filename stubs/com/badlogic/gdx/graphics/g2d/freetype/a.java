// Stand-in for the shortened libGDX name of FreeTypeFontGenerator: the short members hand on to the real ones, and
// the fonts it makes are the short BitmapFont.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class a extends FreeTypeFontGenerator {
	public a(FileHandle fontFile) {
		super(fontFile);
	}

	/** generateFont(FreeTypeFontParameter) */
	public com.badlogic.gdx.graphics.g2d.b a(b parameter) {
		parameter.size = parameter.a_4;
		parameter.minFilter = parameter.t;
		parameter.magFilter = parameter.u;
		return (com.badlogic.gdx.graphics.g2d.b) generateFont(parameter);
	}

	@Override
	protected BitmapFont newBitmapFont(BitmapFont.BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
		return new com.badlogic.gdx.graphics.g2d.b(data, pageRegions, integer);
	}

	/** dispose() */
	public void d() {
		dispose();
	}

	/** FreeTypeFontParameter, with size, minFilter and magFilter under their short names. */
	public static class b extends FreeTypeFontParameter {
		public int a_4 = size;
		public Texture.TextureFilter t = minFilter;
		public Texture.TextureFilter u = magFilter;
	}
}
