/*
 * An abstract libGDX screen that becomes the input processor as soon as it is built; subclasses
 * supply update, draw and onTouch. The input callbacks unproject screen coordinates into world
 * coordinates with the camera. Before any event is delivered, render clears the screen and fits
 * the camera, and it calls update and draw afterwards.
 */
package com.zensarex.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.zensarex.ui.BaseGame;
import com.zensarex.util.Viewport;

import java.util.HashMap;
import java.util.Map;

/**
 * Input callbacks only record the latest event per pointer. render(float) hands them to onTouch once
 * per frame, between batch begin() and end().
 */
public abstract class InputScreen implements InputProcessor, Screen {
	protected OrthographicCamera camera;
	/**
	 * One reused TouchEvent per pointer index below pointerCount; with pointerCount at 1, only
	 * pointer 0 is tracked.
	 */
	private Map<Integer, TouchEvent> touches;
	private int pointerCount = 1;
	/**
	 * True once a TouchDown has been dispatched, and stays true until the next TouchUp is
	 * dispatched.
	 */
	private boolean touchDownSeen = false;
	public Texture background;
	public BaseGame game;

	public InputScreen(BaseGame game) {
		touches = new HashMap<Integer, TouchEvent>();
		this.game = game;
		this.camera = game.camera;

        // Replaces whatever input processor was set before.
        Gdx.input.setInputProcessor(this);

        for (int i = 0; i < pointerCount; ++i)
			touches.put(i, new TouchEvent(i));
	}
	
	private void dispatchTouches() {
		for (int i = 0; i < pointerCount; ++i) {
			TouchEvent event = touches.get(i);
			if (event.type != TouchType.None) {
                if (event.type == TouchType.TouchDown)
                    touchDownSeen = true;

				// touch up without a preceding touch down: send a touch down first
				if (event.type == TouchType.TouchUp && !touchDownSeen) {
					// A down and an up within one frame leave only TouchUp in the slot, so
					// handlers first get a press at the release position.
					event.type = TouchType.TouchDown;
                    event.consumed = false;
					onTouch(event);
					event.type = TouchType.TouchUp;
				}

                if (event.type == TouchType.TouchUp)
                    touchDownSeen = false;

                // Each delivery starts unclaimed, whatever an earlier handler set.
                event.consumed = false;
				onTouch(event);
				// Clearing the slot keeps the same event from being delivered again next frame.
				touches.get(i).type = TouchType.None;
			}
		}
	}
	
	public abstract void update(float deltaTime);
	public abstract void draw(SpriteBatch batch);
	public abstract void onTouch(TouchEvent event);

	public void drawFaded(SpriteBatch batch, float alpha) {
		float x = game.getSafeLeft();
		float y = game.getSafeBottom();
		// The tint is reset to opaque white afterwards so later draws are not faded; at full alpha
		// the tint is left untouched.
		if (alpha != 1.0f) {
			batch.setColor(1, 1, 1, alpha);
			batch.draw(background, x, y, camera.viewportWidth, camera.viewportHeight);
			batch.setColor(1, 1, 1, 1);
		} else
			batch.draw(background, x, y, camera.viewportWidth, camera.viewportHeight);
	}
	
	public void show() {
		
	}

	public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
        // applyViewport runs before setProjectionMatrix and begin so they see this frame's camera values.
        Viewport.applyViewport(camera);
        game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		dispatchTouches();
		// update gets Gdx.graphics.getDeltaTime(), not the delta argument.
		update(Gdx.graphics.getDeltaTime());
		draw(game.batch);
		game.batch.end();
	}

	public void pause() {
		
	}

	public void resume() {
		
	}

	public void hide() {
		
	}

	public void dispose() {
		
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyDown(int value) {
		return false;
	}

	public boolean keyUp(int value) {
		return false;
	}

	public boolean mouseMoved(int x, int y) {
		return false;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int mouse) {
		if (pointer < pointerCount) {
			touches.get(pointer).position.set(screenX, screenY, 0);
			camera.unproject(touches.get(pointer).position);
			// downPosition is copied only here, which gives drag handlers the press origin in
			// world coordinates.
			touches.get(pointer).downPosition.set(touches.get(pointer).position);
		    touches.get(pointer).type = TouchType.TouchDown;
		    touches.get(pointer).pressed = true;
		}
		// Returning false reports the event to libGDX as unhandled.
		return false;
	}

	public boolean touchDragged(int screenx, int screeny, int pointer) {
		// Records only into an empty slot, so a pending TouchDown or TouchUp is not overwritten.
		// Later drags in the same frame are dropped, which keeps the first drag position of the
		// frame.
		if (pointer < pointerCount && touches.get(pointer).type == TouchType.None) {
			touches.get(pointer).position.set(screenx, screeny, 0);
			camera.unproject(touches.get(pointer).position);
			touches.get(pointer).type = TouchType.Drag;
		}
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int mouse) {
		if (pointer < pointerCount) {
			touches.get(pointer).position.set(screenX, screenY, 0);
			camera.unproject(touches.get(pointer).position);
			touches.get(pointer).type = TouchType.TouchUp;
			touches.get(pointer).pressed = false;
		}
        
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public void resize(int width, int height) {
		
	}

}
