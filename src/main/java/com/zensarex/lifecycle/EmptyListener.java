package com.zensarex.lifecycle;

import com.badlogic.gdx.Screen;

/**
 * Every callback of Screen does nothing, so this instance reacts to no event.
 */
public class EmptyListener implements Screen {
	public EmptyListener() {
		
	}

	public void show() {
	}

	public void render(float f) {
	}

	public void pause() {
	}

	public void resize(int width, int height) {
	}

	public void resume() {
	}

	public void hide() {
	}

	public void dispose() {
	}
}
