/*
 * Draws a resizable panel from nine slices of a 100-unit source region and acts as a touch button.
 * Corners stay 25 units square while the edges and centre stretch. While pressed, every piece
 * shrinks by scale about the panel centre. setPosition and setWidth keep hitBounds matching the
 * drawn area, which handleTouch tests.
 */
package com.zensarex.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;

public class NinePatchPanel {
	public Vector2 position = new Vector2();
	private Array<TextureRegion> patches = new Array<TextureRegion>();
	protected float width;
	protected float height;
	public boolean pressed;
	public boolean justReleased;
	public Color tint;
	public float scale = 0.95f;
	private Rectangle hitBounds = new Rectangle();
	
	public NinePatchPanel(TextureRegion source, float x, float y, float width, float height) {
		position.x = x;
		position.y = y;
		this.width = width;
		this.height = height;
		hitBounds.x = x;
		hitBounds.y = y;
		hitBounds.width = width;
		hitBounds.height = height;
		
		// Indices 0-2 are cut from source y 75 to 100, the lower band in texture coordinates, and
		// draw along the panel's bottom edge. Indices 6-8 come from source y 0 and draw along the
		// top.
		int imgSize = 100;
		patches.add(new TextureRegion(source, 0, imgSize - 25, 25, 25));
		patches.add(new TextureRegion(source, 25, imgSize - 25, 50, 25));
		patches.add(new TextureRegion(source, imgSize - 25, imgSize - 25, 25, 25));
		patches.add(new TextureRegion(source, 0, imgSize / 4, 25, 50));
		patches.add(new TextureRegion(source, 25, imgSize / 4, 50, 50));
		patches.add(new TextureRegion(source, imgSize - 25, imgSize / 4, 25, 50));
		patches.add(new TextureRegion(source, 0, 0, 25, 25));
		patches.add(new TextureRegion(source, 25, 0, 50, 25));
		patches.add(new TextureRegion(source, imgSize - 25, 0, 25, 25));
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
	
	public void setWidth(float value) {
		width = value;
		hitBounds.width = value;
	}
	
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
		hitBounds.x = x;
		hitBounds.y = y;
	}
	
	public void draw(SpriteBatch batch) {
		float xpos, ypos;
		float w4 = 25;
		float w3 = width - 50;
		// w2 and h2 are offsets of the far corners, not sizes; e.g. width 200 gives a middle width
		// of 150 and a right corner at x+175.
		float w2 = width - 25;
		float h4 = 25;
		float h3 = height - 50;
		float h2 = height - 25;
		
		if (pressed) {
			// The offset is negative, so subtracting it moves the scaled panel inward to keep it
			// centred; e.g. width 200 at scale 0.95 gives -5.
			float pressOffsetX = (width * (scale - 1)) / 2;
			float pressOffsetY = (height * (scale - 1)) / 2;

			w4 = 25 * scale;
			w3 = (width - 50) * scale;
			w2 = width * scale - w4;
			h4 = 25 * scale;
			h3 = (height - 50) * scale;
			h2 = height * scale - h4;
			xpos = position.x - pressOffsetX;
			ypos = position.y - pressOffsetY;
		}
		else {
			xpos = position.x;
			ypos = position.y;		
		}
		
		if (tint != null)
			batch.setColor(tint);
		
		batch.draw(patches.get(0), xpos, ypos, w4, h4);
		batch.draw(patches.get(1), xpos + w4, ypos, w3, h4);
		batch.draw(patches.get(2), xpos + w2, ypos, w4, h4);
		batch.draw(patches.get(3), xpos, ypos + h4, w4, h3);
		batch.draw(patches.get(4), xpos + w4, ypos + h4, w3, h3);
		batch.draw(patches.get(5), xpos + w2, ypos + h4, w4, h3);
		batch.draw(patches.get(6), xpos, ypos + h2, w4, h4);
		batch.draw(patches.get(7), xpos + w4, ypos + h2, w3, h4);
		batch.draw(patches.get(8), xpos + w2, ypos + h2, w4, h4);
		// Resetting the batch colour to white keeps the tint from carrying over to later draws.
		batch.setColor(1, 1, 1, 1);
	}
	
	public boolean handleTouch(TouchEvent event) {
		boolean handled = false;
		justReleased = false;
		
		if (event.type == TouchType.TouchDown) {
			pressed = false;

			if (hitBounds.contains(event.position.x, event.position.y)) {
				pressed = true;
				handled = true;
				return handled; // handle this now to avoid "else" for TouchUp
			}
		}

		// A touch-down outside the bounds clears pressed and returns false. A touch-up counts as
		// handled only inside the bounds, and it clears pressed either way.
		if (event.type == TouchType.TouchUp) {
			if (hitBounds.contains(event.position.x, event.position.y)) {
				handled = true;
				justReleased = pressed;
			}
			pressed = false;
		}
		
		return handled;
	}
}
