package com.zensarex.input;

import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.j;
import com.badlogic.gdx.n;
import com.zensarex.ui.BaseGame;
import com.zensarex.util.Viewport;

import java.util.HashMap;
import java.util.Map;

/**
 * Input callbacks only record the latest event per pointer. a(float) hands them to onTouch once
 * per frame, between batch f() and g().
 */
public abstract class InputScreen implements j, n {
	protected com.badlogic.gdx.graphics.j camera;
	private Map<Integer, TouchEvent> touches;
	/**
	 * Only pointer 0 is tracked; events from other pointers are dropped.
	 */
	private int pointerCount = 1;
	private boolean touchDownSeen = false;
	public m background;
	public BaseGame game;

	public InputScreen(BaseGame game) {
		touches = new HashMap<Integer, TouchEvent>();
		this.game = game;
		this.camera = game.camera;

        f.d.a(this);

        // Every tracked pointer gets a slot up front, so touches.get never returns null below
        // pointerCount.
        for (int i = 0; i < pointerCount; ++i)
			touches.put(i, new TouchEvent(i));
	}
	
	private void dispatchTouches() {
		for (int i = 0; i < pointerCount; ++i) {
			TouchEvent event = touches.get(i);
			if (event.type != TouchType.None) {
                // touchDownSeen spans frames. A down and an up in the same frame leave only the up
                // in the slot, so the synthetic down below fills the gap.
                if (event.type == TouchType.TouchDown)
                    touchDownSeen = true;

				// touch up without a preceding touch down: send a touch down first
				if (event.type == TouchType.TouchUp && !touchDownSeen) {
					event.type = TouchType.TouchDown;
                    event.consumed = false;
					onTouch(event);
					event.type = TouchType.TouchUp;
				}

                if (event.type == TouchType.TouchUp)
                    touchDownSeen = false;

                // Cleared before each delivery so a claim from the synthetic down or an earlier
                // frame does not carry over.
                event.consumed = false;
				onTouch(event);
				// Resetting to None delivers each recorded event once.
				touches.get(i).type = TouchType.None;
			}
		}
	}
	
	public abstract void update(float deltaTime);
	public abstract void draw(l batch);
	public abstract void onTouch(TouchEvent event);

	public void drawFaded(l batch, float alpha) {
		float x = game.getViewportX();
		float y = game.getViewportY();
		if (alpha != 1.0f) {
			batch.a(1, 1, 1, alpha);
			batch.a(background, x, y, camera.j, camera.k);
			batch.a(1, 1, 1, 1);
		} else
			batch.a(background, x, y, camera.j, camera.k);
	}
	
	public void a() {
		
	}

	public void a(float delta) {
        f.g.glClearColor(0, 0, 0, 1);
        f.g.glClear(16384); // color buffer bit
		
        // applyViewport runs before batch b and f so they see this frame's camera values.
        Viewport.applyViewport(camera);
        game.batch.b(camera.f_3);
		game.batch.f();
		dispatchTouches();
		update(f.b.d());
		draw(game.batch);
		game.batch.g();
	}

	public void b() {
		
	}

	public void c() {
		
	}

	public void d() {
		
	}

	public boolean a(char character) {
		return false;
	}

	public boolean a(int value) {
		return false;
	}

	public boolean b(int value) {
		return false;
	}

	public boolean a(int x, int y) {
		return false;
	}

	/**
	 * A down overwrites any pending event and also sets downPosition, which DragActor measures
	 * movement from.
	 */
	public boolean a(int screenX, int screenY, int pointer, int mouse) {
		if (pointer < pointerCount) {
			touches.get(pointer).position.a(screenX, screenY, 0);
			camera.a(touches.get(pointer).position);
			touches.get(pointer).downPosition.a(touches.get(pointer).position);
		    touches.get(pointer).type = TouchType.TouchDown;
		    touches.get(pointer).pressed = true;
		}
		return false;
	}

	public boolean a(int screenx, int screeny, int pointer) {
		// A drag is stored only into an empty slot, so it never overwrites a pending down or up.
		// Later drags in the same frame are dropped, keeping the first position.
		if (pointer < pointerCount && touches.get(pointer).type == TouchType.None) {
			touches.get(pointer).position.a(screenx, screeny, 0);
			camera.a(touches.get(pointer).position);
			touches.get(pointer).type = TouchType.Drag;
		}
		return false;
	}

	public boolean b(int screenX, int screenY, int pointer, int mouse) {
		if (pointer < pointerCount) {
			touches.get(pointer).position.a(screenX, screenY, 0);
			camera.a(touches.get(pointer).position);
			touches.get(pointer).type = TouchType.TouchUp;
			touches.get(pointer).pressed = false;
		}
        
		return false;
	}

	public boolean c(int value) {
		return false;
	}

	public void b(int width, int height) {
		
	}

}
