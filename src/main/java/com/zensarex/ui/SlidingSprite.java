package com.zensarex.ui;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.k;
import com.zensarex.input.TapButton;

public class SlidingSprite extends TapButton
{
	private k target = new k();
	private k velocity = new k();
	private float remaining;
	
	public SlidingSprite(n image)
	{
		super(image);
		a(image.o(), image.p());
		updateBounds();
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		target.d = x;
		target.e = y;
		super.setPosition(x,y);
		updateBounds();
	}
	
	public void draw(a batch)
	{
		if (touched)
			super.a(batch, 0.9f);
		else
			super.a(batch, 0.5f);
	}
	
	/**
	 * Sets a velocity that covers the distance in 0.15 seconds; e.g. 30 units away gives 200 units
	 * per second.
	 */
	public void moveTo(float x, float y)
	{
		target.d = x;
		target.e = y;
		velocity.d  = (target.d - c()) / 0.15f;
		velocity.e = (target.e - d()) / 0.15f;
		remaining = 0.15f;		
	}
	
	public void update(float delta)
	{
		remaining -= delta;
		// Once time runs out, snap exactly onto the target so summed float steps cannot overshoot
		// it.
		if (remaining <= 0)
		{
			super.setPosition(target.d, target.e);
			updateBounds();
			remaining = 0;
		}
		else
		{
			super.setPosition(c() + velocity.d * delta, d() + velocity.e * delta);
			updateBounds();
		}
	}
}
