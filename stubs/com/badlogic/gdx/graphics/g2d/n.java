// Stand-in for the shortened libGDX name of TextureRegion: the short members hand on to the real ones.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class n extends TextureRegion {
	public n(Texture texture) {
		super(texture);
	}

	public n(TextureRegion region, int x, int y, int width, int height) {
		super(region, x, y, width, height);
	}

	private n(TextureRegion region) {
		super(region);
	}

	static n of(TextureRegion region) {
		return region == null ? null : new n(region);
	}

	/** getTexture() */
	public com.badlogic.gdx.graphics.m l() {
		return (com.badlogic.gdx.graphics.m) getTexture();
	}

	/** getRegionWidth() */
	public int o() {
		return getRegionWidth();
	}

	/** getRegionHeight() */
	public int p() {
		return getRegionHeight();
	}
}
