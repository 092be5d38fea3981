// Stand-in for the shortened libGDX name of TextureAtlas: holds the loaded atlas, and the short members hand on to
// the real ones, giving each region as the short TextureRegion.
package com.badlogic.gdx.graphics.g2d;

public class m {
	private final TextureAtlas atlas;

	public m(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	/** findRegion(String) */
	public n a(String name) {
		return n.of(atlas.findRegion(name));
	}

	/** findRegion(String, int) */
	public n a(String name, int index) {
		return n.of(atlas.findRegion(name, index));
	}
}
