// Stand-in for the shortened libGDX name of Sprite: the short members hand on to the real ones.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Rectangle;

public class k extends Sprite {
	public k(TextureRegion region) {
		super(region);
	}

	/** setSize(float, float) */
	public void a(float width, float height) {
		setSize(width, height);
	}

	/** setPosition(float, float) */
	public void b(float x, float y) {
		setPosition(x, y);
	}

	/** getX() */
	public float c() {
		return getX();
	}

	/** getY() */
	public float d() {
		return getY();
	}

	/** getWidth() */
	public float e() {
		return getWidth();
	}

	/** getHeight() */
	public float f() {
		return getHeight();
	}

	/** getBoundingRectangle(), as the short Rectangle */
	public com.badlogic.gdx.math.j b() {
		Rectangle rectangle = getBoundingRectangle();
		com.badlogic.gdx.math.j bounds = new com.badlogic.gdx.math.j();
		bounds.a(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		return bounds;
	}

	/** draw(Batch) */
	public void a(Batch batch) {
		draw(batch);
	}

	/** draw(Batch, float) */
	public void a(Batch batch, float alphaModulation) {
		draw(batch, alphaModulation);
	}
}
