// Stand-in for the shortened libGDX name of BitmapFont: the short members hand on to the real ones.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class b extends BitmapFont {
	public b(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
		super(data, pageRegions, integer);
	}

	/** getData() */
	public a i() {
		return new a(getData());
	}

	/** setColor(float, float, float, float) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** draw(Batch, CharSequence, float, float) */
	public GlyphLayout a(Batch batch, CharSequence str, float x, float y) {
		return draw(batch, str, x, y);
	}

	/** draw(Batch, GlyphLayout, float, float) */
	public void a(Batch batch, GlyphLayout layout, float x, float y) {
		draw(batch, layout, x, y);
	}

	/** dispose() */
	public void d() {
		dispose();
	}

	/** BitmapFont.BitmapFontData */
	public static class a {
		private final BitmapFontData fontData;

		a(BitmapFontData fontData) {
			this.fontData = fontData;
		}

		/** setScale(float) */
		public void a(float scaleXY) {
			fontData.setScale(scaleXY);
		}
	}
}
