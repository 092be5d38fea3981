// Stand-in for the shortened libGDX name of GlyphLayout: a(font, text) sets the text and copies width and height
// into their short names b_3 and c_3.
package com.badlogic.gdx.graphics.g2d;

public class d extends GlyphLayout {
	public float b_3;
	public float c_3;

	/** setText(BitmapFont, CharSequence) */
	public void a(BitmapFont font, CharSequence str) {
		setText(font, str);
		b_3 = width;
		c_3 = height;
	}
}
