package com.zensarex.input;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;

public class DragActor extends k {
	public boolean enabled = true;
	public boolean dragging = false;
	public float offsetX;
	public float offsetY;
	public boolean pressed = false;
	private int pointer = 0;
	private com.badlogic.gdx.math.k target;
	private com.badlogic.gdx.math.k velocity;
	private float timeLeft;
	private boolean moving;
	public boolean arrived;
		
	public DragActor(n stage) {
		super(stage);
		
		target = new com.badlogic.gdx.math.k();
		velocity = new com.badlogic.gdx.math.k();
		
		moving = false;
		arrived = false;
	}
	
	/**
	 * Only the pointer's movement since touch down is added to the offsets captured by startDrag.
	 */
	private void handleDrag(TouchEvent event) {
		if (dragging && event.pointer == pointer)
			b(event.position.a - event.downPosition.a + offsetX,
				event.position.b - event.downPosition.b + offsetY);
	}

	private boolean isNear(float x1, float y1, float x2, float y2) {
		return Math.abs(x1 - x2) < 0.1f && Math.abs(y1 - y2) < 0.1f;
	}
	
	/**
	 * dragging must be false first, or moveTo returns at once; the actor then heads back to the
	 * last target.
	 */
	private void release() {
		dragging = false;
		moveTo(target.d, target.e);
	}

	public void startDrag(int pointer) {
		if (enabled) {
			moving = false;
			dragging = true;
			offsetX = c();
			offsetY = d();
			this.pointer = pointer; 
		}
	}

	public void a(l batch) {
		super.a(batch);
	}

	public void handleTouch(TouchEvent event) {
		switch (event.type) {
		case TouchDown:
			// Claiming the event makes later handlers see it consumed. An actor still moving
			// cannot be grabbed.
			if (!event.consumed && !moving && hits(event.position.a, event.position.b)) {
				startDrag(event.pointer);
                event.consumed = true;
				pressed = true;
			}
			break;
			
		case Drag:
			handleDrag(event);
			break;
			
		case TouchUp:
			// Only the pointer that started the drag releases it; pressed clears on any release.
			if (event.pointer == pointer)
				release();
			pressed = false;
			break;
		}
	}
	
	public boolean hits(float x, float y) {
		return super.b().a(x, y);
	}
	
	public void stopAt(float x, float y) {
		moving = false;
		b(x, y);
		target.d = x;
		target.e = y;
		arrived = false;
	}
	
	public void advance(float deltaTime) {
		if (moving) {
			// On expiry stopAt lands exactly on the target, so accumulated steps never leave it
			// short or past.
			timeLeft -= deltaTime;
			if (timeLeft <= 0)
				stopAt(target.d, target.e);
			else 
				b(c() + velocity.d * deltaTime, d() + velocity.e * deltaTime);
		}
	}
	
	public void moveTo(float targetX, float targetY) {
		// A target more than 0.1 away on either axis cancels the current move; a nearly equal one
		// while moving is ignored.
		if (!isNear(targetX, targetY, target.d, target.e))
			moving = false;
		
		if (dragging || moving)
			return;
		
		if (isNear(targetX, targetY, c(), d()))
			stopAt(targetX, targetY);
		else {
			target.d = targetX;
			target.e = targetY;
			// Any distance is covered in 0.15 seconds: 30 units away gives a velocity of 200 per
			// second.
			velocity.d = (target.d - c()) / 0.15f;
			velocity.e = (target.e - d()) / 0.15f;
			timeLeft = 0.15f;
			moving = true;
		}
	}
	
	/**
	 * 3 dragging, 2 moving after arrival, 1 moving, 0 idle.
	 */
	public int getState() {
		return dragging ? 3 : (moving ? (arrived ? 2 : 1) : 0);
	}
	
	public int getStackId() {
		return getState();
	}
	
	public void onTouch(TouchEvent event) {
		handleTouch(event);
	}
}
