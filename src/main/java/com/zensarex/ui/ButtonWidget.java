/*
 * Draws an image button and turns touch events into a press-then-release click. handleTouch sets
 * pressed on a touch-down inside the bounds. It sets clicked when the touch-up also lands inside.
 * draw shrinks the image about its centre while pressed.
 */
package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.badlogic.gdx.math.Vector3;

public class ButtonWidget {
	public Vector2 position = new Vector2();
	public boolean pressed = false;
	public boolean clicked = false;
	public float width;
	public float height;
	
	private TextureRegion image;
	private float pressScale = 0.9f;
	private float pressOffsetX;
	private float pressOffsetY;
	
	public ButtonWidget(TextureRegion image, float x, float y) {
		this.image = image;
		width = this.image.getRegionWidth();
		height = this.image.getRegionHeight();
		// pressScale - 1 is negative, so the offset is negative, and subtracting it in draw moves
		// the shrunken image inward; e.g. width 100 gives -5, so the image draws at x+5 with width
		// 90.
		pressOffsetX = (width * (pressScale - 1)) / 2;
		pressOffsetY = (height * (pressScale - 1)) / 2;
		position.x = x;
		position.y = y;
	}
	
	/**
	 * The comparisons are strict, so a point exactly on an edge counts as outside.
	 */
	private boolean contains(Vector3 point) {
		return point.y > position.y &&
			   point.y < position.y + height &&
			   point.x > position.x &&
			   point.x < position.x + width;
	}
	
	public void draw(SpriteBatch batch) {
		if (pressed) {
			batch.setColor(1,1,1,0.9f);
			batch.draw(image, 
					position.x - pressOffsetX,
					position.y - pressOffsetY,
					width * pressScale,
					height * pressScale);
		}
		else {
			batch.setColor(1,1,1,0.9f);
			batch.draw(image, position.x, position.y, width, height);
		}
	}
	
	public boolean handleTouch(TouchEvent event) {
		boolean handled = false;
		clicked = false;
		if (event.type == TouchType.TouchDown) {
			pressed = false;
			if (contains(event.position)) {
				pressed = true;
				handled = true;
			}
		}
		else if (event.type == TouchType.TouchUp) {
			if (contains(event.position))
				clicked = pressed;
			pressed = false;
		}
		
		return handled;
	}
}
