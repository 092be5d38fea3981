/*
 * Shows a logo on a dark background while the asset manager loads the texture atlas and sound
 * effects, then hands over to the game screen. The constructor loads the logo, show queues the
 * assets, and each render call advances loading one step until the manager reports completion.
 * dispose releases the logo.
 */
package com.zensarex.freecell.screen;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.zensarex.common.GameConfig;
import com.zensarex.lifecycle.EmptyListener;
import com.zensarex.util.Viewport;
import com.zensarex.freecell.FreecellGame;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Draws the logo while the assets queued in show() load, then switches to GameScreen.
 */
public class SplashScreen extends EmptyListener {

	private Texture logo;

	private final FreecellGame game;
	private boolean loaded = false;
	private float fadeAlpha;

	public SplashScreen(FreecellGame game) {
		this.game = game;
		this.logo = new Texture("splash.png");
	}
	
	private void loadAssets() {
		TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
		// Mipmaps with mipmap minification keep atlas images smooth when drawn smaller than their
		// texture size, and linear filtering covers enlargement.
		params.genMipMaps = true;
		params.minFilter = Texture.TextureFilter.MipMap;
		params.magFilter = Texture.TextureFilter.Linear;
		// The atlas path is stored in GameConfig.atlasPath, and that field is the key passed to
		// load.
		GameConfig.atlasPath = "atlas/FreeCell.atlas";
		game.assets.load(GameConfig.atlasPath, TextureAtlas.class);
		game.assets.load("sounds/dealfromstock.ogg", Sound.class);
		game.assets.load("sounds/dealnewgame.ogg", Sound.class);
		game.assets.load("sounds/movetofoundation.ogg", Sound.class);
		game.assets.load("sounds/pickupcard.ogg", Sound.class);
		game.assets.load("sounds/putdowncard.ogg", Sound.class);
		game.assets.load("sounds/win.ogg", Sound.class);
		game.assets.load("sounds/button.ogg", Sound.class);
	}

	@Override
	public void show() {
		loadAssets();
	}

	@Override
	public void dispose() {
		logo.dispose();
	}

	@Override
	public void render(float deltaTime) {
		if (!loaded) {
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// Once game.assets.update() returns true, alpha is pinned at 1. The switch happens only
			// after this frame is drawn.
			if (game.assets.update()) {
				loaded = true;
				fadeAlpha = 1.0f;
			}
			else
				fadeAlpha = Interpolation.linear.apply(fadeAlpha,
					game.assets.getProgress(), 0.1f);			
			// The viewport and projection are applied on every frame, so the logo stays centred on
			// the current camera.
			Viewport.applyViewport(game.camera);
			game.batch.setProjectionMatrix(game.camera.combined);
			game.batch.begin();
			game.batch.draw(logo, game.getCenterX() - logo.getWidth() / 2,
				game.getCenterY() - logo.getHeight() / 2);
			game.batch.end();
			// loaded stays true after the switch, so any later render call on this screen draws
			// nothing.
			if (loaded)
				game.setScreen(new GameScreen(game));
		}
	}
	
}
