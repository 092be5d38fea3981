package com.zensarex.freecell.screen;

import com.badlogic.gdx.a.a.o;
import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.d;
import com.zensarex.common.GameConfig;
import com.zensarex.lifecycle.EmptyListener;
import com.zensarex.util.Viewport;
import com.zensarex.freecell.FreecellGame;

/**
 * Draws the logo while the assets queued in show() load, then switches to GameScreen.
 */
public class SplashScreen extends EmptyListener {

	private m logo;

	private final FreecellGame game;
	private boolean loaded = false;
	private float fadeAlpha;

	public SplashScreen(FreecellGame game) {
		this.game = game;
		this.logo = new m("splash.png");
	}
	
	private void loadAssets() {
		o.b params = new o.b();
		params.c = true;
		params.f = m.a.MipMap;
		params.g = m.a.Linear;
		// The atlas path is stored in GameConfig.playerName, and that field is the key passed to
		// load.
		GameConfig.playerName = "atlas/FreeCell.atlas";
		game.assets.b(GameConfig.playerName, com.badlogic.gdx.graphics.g2d.m.class);
		game.assets.b("sounds/dealfromstock.ogg", com.badlogic.gdx.b.b.class);
		game.assets.b("sounds/dealnewgame.ogg", com.badlogic.gdx.b.b.class);
		game.assets.b("sounds/movetofoundation.ogg", com.badlogic.gdx.b.b.class);
		game.assets.b("sounds/pickupcard.ogg", com.badlogic.gdx.b.b.class);
		game.assets.b("sounds/putdowncard.ogg", com.badlogic.gdx.b.b.class);
		game.assets.b("sounds/win.ogg", com.badlogic.gdx.b.b.class);
		game.assets.b("sounds/button.ogg", com.badlogic.gdx.b.b.class);
	}

	@Override
	public void show() {
		loadAssets();
	}

	@Override
	public void dispose() {
		logo.d();
	}

	@Override
	public void render(float deltaTime) {
		if (!loaded) {
			f.g.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
			// color buffer bit
			f.g.glClear(16384);
			// Once game.assets.a() returns true, alpha is pinned at 1. The switch happens only
			// after this frame is drawn.
			if (game.assets.a()) {
				loaded = true;
				fadeAlpha = 1.0f;
			}
			else
				fadeAlpha = d.a.a(fadeAlpha,
					game.assets.c(), 0.1f);			
			Viewport.applyViewport(game.camera);
			game.batch.b(game.camera.f_3);
			game.batch.f();
			game.batch.a(logo, game.getCenterX() - logo.e() / 2,
				game.getCenterY() - logo.f() / 2);
			game.batch.g();
			// Switching after drawing means the final frame still shows the logo.
			if (loaded)
				game.a(new GameScreen(game));
		}
	}
	
}
