package com.zensarex.ui;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensarex.common.GameConfig;
import com.zensarex.util.FontLoader;
import com.zensarex.util.Viewport;

public class BaseGame extends e_2
{
	public com.badlogic.gdx.a.e assets;
	public l batch;
	public d stage;
	public d glyphLayout, layout;
	public b font;
	
	public com.badlogic.gdx.graphics.j camera;
	public static int margin = 20;
	public static int offset = 0;
		
	public n findRegion(String name)
	{
		// Looks the region up in the asset stored under GameConfig.playerName.
		return assets.a(GameConfig.playerName, m.class).a(name);
	}
	
	public n getRegion(String name)
	{
		return findRegion(name);
	}
	
	public n findRegion(String name, int index)
	{
		return assets.a(GameConfig.playerName, m.class).a(name, index);
	}
	
	@Override
	public void a()
	{
		assets = new com.badlogic.gdx.a.e();
		batch = new l();
		
		font = FontLoader.generateFont("fonts/DroidSans-Bold.ttf", 36);
		stage = new d();
		glyphLayout = layout = stage;
		camera = Viewport.createCamera(1080,1080);
	}
	
	@Override
	public void e()
	{
		// Releases the batch, font and asset manager created in a().
		batch.d();
		font.d();
		assets.dispose();
	}
	
	public float getRightEdge()
	{
		// The 1080 design square is centred in the camera; e.g. camera.k of 1440 with margin 20
		// gives 180 + 1080 - 20 = 1240.
		return ((camera.k - 1080) / 2.0f) + 1080 - margin;
	}
	
	public float getLeftEdge()
	{
		return -((camera.k - 1080) / 2.0f) + margin;		
	}
	
	public float getBottomEdge()
	{
		return -((camera.j - 1080) / 2.0f) + offset;				
	}

	public float getTopEdge()
	{
		return ((camera.j - 1080) / 2.0f) + 1080 - offset;		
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
		return camera.j - offset * 2;
	}
	
	public float getUsableWidth()
	{
		return camera.k - margin * 2;
	}
	
	public boolean isPortrait()
	{
		return camera.k >= camera.j;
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
		return camera.j;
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
