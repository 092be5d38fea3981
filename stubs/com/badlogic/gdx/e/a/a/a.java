// Stand-in for the shortened libGDX name of Label: the short members hand on to the real ones.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class a extends Label {
	public a(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	/** setWrap */
	public void a(boolean wrap) {
		setWrap(wrap);
	}

	/** setBounds */
	public void a(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	/** setAlignment(int, int) */
	public void a(int labelAlign, int lineAlign) {
		setAlignment(labelAlign, lineAlign);
	}

	/** setFontScale(float) */
	public void a(float fontScale) {
		setFontScale(fontScale);
	}

	/** draw(Batch, float) */
	public void a(Batch batch, float parentAlpha) {
		draw(batch, parentAlpha);
	}

	/** Label.LabelStyle */
	public static class a_2 extends LabelStyle {
		public a_2(BitmapFont font, Color fontColor) {
			super(font, fontColor);
		}
	}
}
