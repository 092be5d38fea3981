package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextButton extends NinePatchPanel {
	private BaseGame game;
	private float textScale = 1.4f;
	public String text;
	public boolean secondaryStyle = false;
	
	public TextButton(BaseGame game, String text, TextureRegion source, float x, float y, float width, float height) {
		super(source, x, y, width, height);
		this.game = game;
		this.text = text;
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		float x;
		float y;
		
		if (pressed) {
			// The shared game font is reconfigured on every draw, since other widgets change it
			// too.
			game.font.getData().setScale(textScale * scale);
		}
		else {
			game.font.getData().setScale(textScale);
		}
		
		// Measures the text into game.glyphLayout so width and height can centre it.
		game.glyphLayout.setText(game.font, text);
		x = position.x + (width / 2) - (game.glyphLayout.width / 2);
		y = position.y + (game.glyphLayout.height / 2) + (height / 2);
		
		// selected buttons swap the text and shadow colours
		if (secondaryStyle) {
			game.font.setColor(1, 1, 1, 1);
			game.font.draw(batch, text, x, y - 3);
			game.font.setColor(0, 0, 0, 1);
			game.font.draw(batch, text, x, y);
		}
		else {
			game.font.setColor(0, 0, 0, 1);
			game.font.draw(batch, text, x, y - 3);
			game.font.setColor(1, 1, 1, 1);
			game.font.draw(batch, text, x, y);	
		}
	}
}
