// Stand-in for the shortened libGDX name of SpriteBatch: the short members hand on to the real ones.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class l extends SpriteBatch implements a {
	/** setProjectionMatrix(Matrix4) */
	public void b(Matrix4 projection) {
		setProjectionMatrix(projection);
	}

	/** begin() */
	public void f() {
		begin();
	}

	/** end() */
	public void g() {
		end();
	}

	/** dispose() */
	public void d() {
		dispose();
	}

	/** setColor(float, float, float, float) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** setColor(Color) */
	public void a(Color tint) {
		setColor(tint);
	}

	/** draw(Texture, float, float, float, float) */
	public void a(Texture texture, float x, float y, float width, float height) {
		draw(texture, x, y, width, height);
	}

	/** draw(Texture, float, float) */
	public void a(Texture texture, float x, float y) {
		draw(texture, x, y);
	}

	/** draw(TextureRegion, float, float, float, float) */
	public void a(TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, width, height);
	}
}
