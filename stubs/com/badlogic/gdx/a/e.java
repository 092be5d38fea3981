// Stand-in for the shortened libGDX name of AssetManager: the short members hand on to the real ones. The short
// asset types (g2d.m for TextureAtlas, b.b for Sound) are loaded as the real types and handed out wrapped.
package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class e extends AssetManager {
	/** load(String, Class) */
	public <T> void b(String fileName, Class<T> type) {
		load(fileName, real(type));
	}

	/** get(String, Class) */
	public <T> T a(String fileName, Class<T> type) {
		if (type == com.badlogic.gdx.graphics.g2d.m.class)
			return type.cast(new com.badlogic.gdx.graphics.g2d.m(get(fileName, TextureAtlas.class)));
		if (type == com.badlogic.gdx.b.b.class)
			return type.cast(new com.badlogic.gdx.b.b(get(fileName, Sound.class)));
		return get(fileName, type);
	}

	/** update() */
	public boolean a() {
		return update();
	}

	/** getProgress() */
	public float c() {
		return getProgress();
	}

	private static Class<?> real(Class<?> type) {
		if (type == com.badlogic.gdx.graphics.g2d.m.class)
			return TextureAtlas.class;
		if (type == com.badlogic.gdx.b.b.class)
			return Sound.class;
		return type;
	}
}
