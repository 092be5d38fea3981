/*
 * A sprite dragged by one pointer that, when not dragged, glides to a target point over 0.15
 * seconds. handleTouch starts, follows and ends drags, and a release calls moveTo with the stored
 * target. advance must run each frame to carry the glide forward, and the glide ends in stopAt.
 */
package com.zensarex.input;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class DragActor extends Sprite {
	public boolean enabled = true;
	public boolean dragging = false;
	public float dragStartX;
	public float dragStartY;
	public boolean pressed = false;
	/**
	 * Pointer that owns the current drag; Drag and TouchUp events from any other pointer neither
	 * move nor release the sprite.
	 */
	private int pointer = 0;
	private Vector2 target;
	private Vector2 velocity;
	private float timeLeft;
	private boolean moving;
	public boolean arrived;
		
	public DragActor(TextureRegion region) {
		super(region);
		
		target = new Vector2();
		velocity = new Vector2();
		
		moving = false;
		arrived = false;
	}
	
	/**
	 * Only the pointer's movement since touch down is added to the position captured by startDrag.
	 */
	private void handleDrag(TouchEvent event) {
		// Down at x=100, now at x=130, with the drag started at x=50: x becomes 80.
		if (dragging && event.pointer == pointer)
			setPosition(event.position.x - event.downPosition.x + dragStartX,
				event.position.y - event.downPosition.y + dragStartY);
	}

	/**
	 * Box test: each axis must differ by under 0.1, which is not a straight-line distance check.
	 */
	private boolean isNear(float x1, float y1, float x2, float y2) {
		return Math.abs(x1 - x2) < 0.1f && Math.abs(y1 - y2) < 0.1f;
	}
	
	private void release() {
		dragging = false;
		// target still holds the last point from stopAt or from an accepted moveTo, so a released
		// sprite glides back there.
		moveTo(target.x, target.y);
	}

	public void startDrag(int pointer) {
		if (enabled) {
			moving = false;
			dragging = true;
			dragStartX = getX();
			dragStartY = getY();
			this.pointer = pointer; 
		}
	}

	public void draw(SpriteBatch batch) {
		super.draw(batch);
	}

	public void handleTouch(TouchEvent event) {
		switch (event.type) {
		case TouchDown:
			// Events claimed by another handler and sprites that are mid-glide are skipped;
			// setting consumed stops handlers called later from taking the same press.
			if (!event.consumed && !moving && hits(event.position.x, event.position.y)) {
				startDrag(event.pointer);
                event.consumed = true;
				pressed = true;
			}
			break;
			
		case Drag:
			handleDrag(event);
			break;
			
		case TouchUp:
			if (event.pointer == pointer)
				release();
			pressed = false;
			break;
		}
	}
	
	public boolean hits(float x, float y) {
		return super.getBoundingRectangle().contains(x, y);
	}
	
	public void stopAt(float x, float y) {
		moving = false;
		setPosition(x, y);
		target.x = x;
		target.y = y;
		arrived = false;
	}
	
	public void advance(float deltaTime) {
		if (moving) {
			timeLeft -= deltaTime;
			if (timeLeft <= 0)
				stopAt(target.x, target.y);
			else 
				setPosition(getX() + velocity.x * deltaTime, getY() + velocity.y * deltaTime);
		}
	}
	
	public void moveTo(float targetX, float targetY) {
		// Only a target 0.1 or more away cancels a running glide, and while dragging the new
		// target is not stored at all.
		if (!isNear(targetX, targetY, target.x, target.y))
			moving = false;
		
		if (dragging || moving)
			return;
		
		if (isNear(targetX, targetY, getX(), getY()))
			stopAt(targetX, targetY);
		else {
			target.x = targetX;
			target.y = targetY;
			// Speed is the distance over 0.15 s: going from x=0 to x=30 gives 200 units per
			// second.
			velocity.x = (target.x - getX()) / 0.15f;
			velocity.y = (target.y - getY()) / 0.15f;
			timeLeft = 0.15f;
			moving = true;
		}
	}
	
	public int getState() {
		// 3 while dragging, 2 while gliding with arrived set, 1 while gliding otherwise, 0 when
		// idle.
		return dragging ? 3 : (moving ? (arrived ? 2 : 1) : 0);
	}
	
}
