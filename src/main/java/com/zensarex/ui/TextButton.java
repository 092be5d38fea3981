package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;

public class TextButton extends NinePatchPanel {
	private BaseGame screen;
	private float pressedScale = 1.4f;
	public String text;
	public boolean secondaryStyle = false;
	
	public TextButton(BaseGame screen, String text, n source, float x, float y, float width, float height) {
		super(source, x, y, width, height);
		this.screen = screen;
		this.text = text;
	}
	
	@Override
	public void draw(l batch) {
		super.draw(batch);
		float x;
		float y;
		
		if (pressed) {
			// The shared screen font is reconfigured on every draw, since other widgets change it
			// too.
			screen.font.i().a(pressedScale * scale);
		}
		else {
			screen.font.i().a(pressedScale);
		}
		
		// Measures the text into screen.stage so b_3 and c_3 can centre it.
		screen.stage.a(screen.font, text);
		x = position.d + (width / 2) - (screen.stage.b_3 / 2);
		y = position.e + (screen.stage.c_3 / 2) + (height / 2);
		
		// selected buttons swap the text and shadow colours
		if (secondaryStyle) {
			screen.font.a(1, 1, 1, 1);
			screen.font.a(batch, text, x, y - 3);
			screen.font.a(0, 0, 0, 1);
			screen.font.a(batch, text, x, y);
		}
		else {
			screen.font.a(0, 0, 0, 1);
			screen.font.a(batch, text, x, y - 3);
			screen.font.a(1, 1, 1, 1);
			screen.font.a(batch, text, x, y);	
		}
	}
}
