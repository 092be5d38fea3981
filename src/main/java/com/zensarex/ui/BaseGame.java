/*
 * Base libGDX game that owns the shared asset manager, sprite batch, font, text layout and camera.
 * It maps a 1080 by 1080 design square, centred in the camera's viewport, to screen edges.
 * create() must run before any other method, because every getter reads camera and findRegion
 * reads assets. dispose() frees what create() built.
 */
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
	public GlyphLayout glyphLayout;
	public BitmapFont font;
	
	public OrthographicCamera camera;
	/**
	 * Static, so all instances share them: margin insets the top and bottom edges, and offset
	 * insets the left and right.
	 */
	public static int margin = 20;
	public static int offset = 0;
		
	public TextureRegion findRegion(String name)
	{
		// Looks the region up in the asset stored under GameConfig.atlasPath.
		return assets.get(GameConfig.atlasPath, TextureAtlas.class).findRegion(name);
	}
	
	/**
	 * The atlas must already be loaded into assets, as AssetManager.get fails for an asset that
	 * isn't. This overload picks the indexed region among those that share the name.
	 */
	public TextureRegion findRegion(String name, int index)
	{
		return assets.get(GameConfig.atlasPath, TextureAtlas.class).findRegion(name, index);
	}
	
	@Override
	public void create()
	{
		assets = new AssetManager();
		batch = new SpriteBatch();
		
		font = FontLoader.generateFont("fonts/DroidSans-Bold.ttf", 36);
		glyphLayout = new GlyphLayout();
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
	
	public float getTopEdge()
	{
		// The 1080 design square is centred in the camera; e.g. camera.viewportHeight of 1440 with margin 20
		// gives 180 + 1080 - 20 = 1240.
		return ((camera.viewportHeight - 1080) / 2.0f) + 1080 - margin;
	}
	
	public float getBottomEdge()
	{
		// Mirror of getTopEdge(): with viewportHeight 1440 and margin 20, this is -180 + 20 =
		// -160.
		return -((camera.viewportHeight - 1080) / 2.0f) + margin;		
	}
	
	public float getLeftEdge()
	{
		// With a viewport exactly 1080 wide this is just offset; a wider viewport pushes it
		// negative by half the excess.
		return -((camera.viewportWidth - 1080) / 2.0f) + offset;				
	}

	public float getRightEdge()
	{
		return ((camera.viewportWidth - 1080) / 2.0f) + 1080 - offset;		
	}
	
	public float getCenterX()
	{
		// The fixed centre of the design square, not of the viewport, so it doesn't move with the
		// camera size.
		return 1080 / 2.0f;
	}
	
	public float getCenterY()
	{
		return 1080 / 2.0f;
	}
	
	public float getUsableWidth()
	{
		return camera.viewportWidth - offset * 2;
	}
	
	public float getUsableHeight()
	{
		return camera.viewportHeight - margin * 2;
	}
	
	public boolean isPortrait()
	{
		// A square viewport counts as portrait.
		return camera.viewportHeight >= camera.viewportWidth;
	}
	
	public float getSafeLeft()
	{
		// The safe edges undo margin or offset, giving the raw outer edge.
		return getLeftEdge() - offset;
	}

	public float getSafeRight()
	{
		return getRightEdge() + offset;
	}
	
	public float getSafeBottom()
	{
		// With viewportHeight 1440 this is -180, the bottom of the viewport itself.
		return getBottomEdge() - margin;
	}
	
	public float getScreenWidth()
	{
		return camera.viewportWidth;
	}
	
}
