package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextButton extends NinePatchPanel {
	private BaseGame screen;
	private float pressedScale = 1.4f;
	public String text;
	public boolean secondaryStyle = false;
	
	public TextButton(BaseGame screen, String text, TextureRegion source, float x, float y, float width, float height) {
		super(source, x, y, width, height);
		this.screen = screen;
		this.text = text;
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		float x;
		float y;
		
		if (pressed) {
			// The shared screen font is reconfigured on every draw, since other widgets change it
			// too.
			screen.font.getData().setScale(pressedScale * scale);
		}
		else {
			screen.font.getData().setScale(pressedScale);
		}
		
		// Measures the text into screen.stage so width and height can centre it.
		screen.stage.setText(screen.font, text);
		x = position.x + (width / 2) - (screen.stage.width / 2);
		y = position.y + (screen.stage.height / 2) + (height / 2);
		
		// selected buttons swap the text and shadow colours
		if (secondaryStyle) {
			screen.font.setColor(1, 1, 1, 1);
			screen.font.draw(batch, text, x, y - 3);
			screen.font.setColor(0, 0, 0, 1);
			screen.font.draw(batch, text, x, y);
		}
		else {
			screen.font.setColor(0, 0, 0, 1);
			screen.font.draw(batch, text, x, y - 3);
			screen.font.setColor(1, 1, 1, 1);
			screen.font.draw(batch, text, x, y);	
		}
	}
}
