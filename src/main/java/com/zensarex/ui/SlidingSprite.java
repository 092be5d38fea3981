/*
 * Slides a tap button toward a target over 0.15 seconds at constant velocity, drawing it more
 * opaque while touched.
 */
package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensarex.input.TapButton;

public class SlidingSprite extends TapButton
{
	private Vector2 target = new Vector2();
	private Vector2 velocity = new Vector2();
	private float remaining;
	
	public SlidingSprite(TextureRegion image)
	{
		super(image);
		setSize(image.getRegionWidth(), image.getRegionHeight());
		updateBounds();
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		target.x = x;
		target.y = y;
		// Jumps straight to the spot and sets target too, so once remaining runs out, update keeps
		// it there.
		super.setPosition(x,y);
		updateBounds();
	}
	
	public void draw(SpriteBatch batch)
	{
		if (touched)
			super.draw(batch, 0.9f);
		else
			super.draw(batch, 0.5f);
	}
	
	public void moveTo(float x, float y)
	{
		target.x = x;
		target.y = y;
		// The velocity covers the full distance in 0.15 s; e.g. 30 units away gives 200 units per
		// second.
		velocity.x  = (target.x - getX()) / 0.15f;
		velocity.y = (target.y - getY()) / 0.15f;
		remaining = 0.15f;		
	}
	
	public void update(float delta)
	{
		remaining -= delta;
		// The last step snaps to target instead of using velocity, so a long frame never carries
		// it past.
		if (remaining <= 0)
		{
			super.setPosition(target.x, target.y);
			updateBounds();
			remaining = 0;
		}
		else
		{
			super.setPosition(getX() + velocity.x * delta, getY() + velocity.y * delta);
			updateBounds();
		}
	}
}
