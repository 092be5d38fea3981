package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.k;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;

public class ButtonWidget {
	public k position = new k();
	public boolean pressed = false;
	public boolean clicked = false;
	public float width;
	public float height;
	
	private n image;
	private float pressScale = 0.9f;
	private float pressOffsetX;
	private float pressOffsetY;
	
	public ButtonWidget(n image, float x, float y) {
		this.image = image;
		width = this.image.o();
		height = this.image.p();
		// Negative when pressScale is below 1, so subtracting it shifts the shrunken image inward
		// to stay centred; e.g. width 100 gives -5.
		pressOffsetX = (width * (pressScale - 1)) / 2;
		pressOffsetY = (height * (pressScale - 1)) / 2;
		position.d = x;
		position.e = y;
	}
	
	/**
	 * Strict comparisons: a point exactly on an edge counts as outside.
	 */
	private boolean contains(com.badlogic.gdx.math.l point) {
		return point.b > position.e &&
			   point.b < position.e + height &&
			   point.a > position.d &&
			   point.a < position.d + width;
	}
	
	public void draw(l batch) {
		if (pressed) {
			batch.a(1,1,1,0.9f);
			batch.a(image, 
					position.d - pressOffsetX,
					position.e - pressOffsetY,
					width * pressScale,
					height * pressScale);
		}
		else {
			batch.a(1,1,1,0.9f);
			batch.a(image, position.d, position.e, width, height);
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
			// A click needs both the press and the release inside; releasing elsewhere only clears
			// pressed.
			if (contains(event.position))
				clicked = pressed;
			pressed = false;
		}
		
		return handled;
	}
}
