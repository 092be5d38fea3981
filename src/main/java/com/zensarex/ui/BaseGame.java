package com.zensarex.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensarex.common.GameConfig;
import com.zensarex.util.FontLoader;
import com.zensarex.util.Viewport;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class BaseGame extends Game
{
	public AssetManager assets;
	public SpriteBatch batch;
	public GlyphLayout stage;
	public GlyphLayout glyphLayout, layout;
	public BitmapFont font;
	
	public OrthographicCamera camera;
	public static int margin = 20;
	public static int offset = 0;
		
	public TextureRegion findRegion(String name)
	{
		// Looks the region up in the asset stored under GameConfig.playerName.
		return assets.get(GameConfig.playerName, TextureAtlas.class).findRegion(name);
	}
	
	public TextureRegion getRegion(String name)
	{
		return findRegion(name);
	}
	
	public TextureRegion findRegion(String name, int index)
	{
		return assets.get(GameConfig.playerName, TextureAtlas.class).findRegion(name, index);
	}
	
	@Override
	public void create()
	{
		assets = new AssetManager();
		batch = new SpriteBatch();
		
		font = FontLoader.generateFont("fonts/DroidSans-Bold.ttf", 36);
		stage = new GlyphLayout();
		glyphLayout = layout = stage;
		camera = Viewport.createCamera(1080,1080);
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		// Releases the batch, font and asset manager created in create().
		batch.dispose();
		font.dispose();
		assets.dispose();
	}
	
	public float getRightEdge()
	{
		// The 1080 design square is centred in the camera; e.g. camera.viewportHeight of 1440 with margin 20
		// gives 180 + 1080 - 20 = 1240.
		return ((camera.viewportHeight - 1080) / 2.0f) + 1080 - margin;
	}
	
	public float getLeftEdge()
	{
		return -((camera.viewportHeight - 1080) / 2.0f) + margin;		
	}
	
	public float getBottomEdge()
	{
		return -((camera.viewportWidth - 1080) / 2.0f) + offset;				
	}

	public float getTopEdge()
	{
		return ((camera.viewportWidth - 1080) / 2.0f) + 1080 - offset;		
	}
	
	public float getCenterX()
	{
		return 1080 / 2.0f;
	}
	
	public float getCenterY()
	{
		return 1080 / 2.0f;
	}
	
	public float getUsableHeight()
	{
		return camera.viewportWidth - offset * 2;
	}
	
	public float getUsableWidth()
	{
		return camera.viewportHeight - margin * 2;
	}
	
	public boolean isPortrait()
	{
		return camera.viewportHeight >= camera.viewportWidth;
	}
	
	public float getSafeBottom()
	{
		// The safe edges undo margin or offset, giving the raw outer edge.
		return getBottomEdge() - offset;
	}

	public float getSafeTop()
	{
		return getTopEdge() + offset;
	}
	
	public float getSafeLeft()
	{
		return getLeftEdge() - margin;
	}
	
	public float getScreenHeight()
	{
		return camera.viewportWidth;
	}
	
	public float getLeft()
	{
		return getBottomEdge();
	}
	
	public float getBottom()
	{
		return getLeftEdge();
	}
	
	public float getRight()
	{
		return getTopEdge();
	}
	
	public float getWidth()
	{
		return getUsableHeight();
	}
	
	public float getHeight()
	{
		return getUsableWidth();
	}
	
	public float getViewportX()
	{
		return getSafeBottom();
	}
	
	public float getViewportY()
	{
		return getSafeLeft();
	}
	
}
