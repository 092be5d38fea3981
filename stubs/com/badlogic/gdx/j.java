// Stand-in for the shortened libGDX name of InputProcessor: the real calls hand on to the short members.
package com.badlogic.gdx;

public interface j extends InputProcessor {
	/** keyDown(int) */
	boolean a(int keycode);

	/** keyUp(int) */
	boolean b(int keycode);

	/** keyTyped(char) */
	boolean a(char character);

	/** touchDown(int, int, int, int) */
	boolean a(int screenX, int screenY, int pointer, int button);

	/** touchUp(int, int, int, int) */
	boolean b(int screenX, int screenY, int pointer, int button);

	/** touchDragged(int, int, int) */
	boolean a(int screenX, int screenY, int pointer);

	/** mouseMoved(int, int) */
	boolean a(int screenX, int screenY);

	/** scrolled(int), from before scrolled(float, float) */
	boolean c(int amount);

	@Override
	default boolean keyDown(int keycode) {
		return a(keycode);
	}

	@Override
	default boolean keyUp(int keycode) {
		return b(keycode);
	}

	@Override
	default boolean keyTyped(char character) {
		return a(character);
	}

	@Override
	default boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return a(screenX, screenY, pointer, button);
	}

	@Override
	default boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return b(screenX, screenY, pointer, button);
	}

	@Override
	default boolean touchDragged(int screenX, int screenY, int pointer) {
		return a(screenX, screenY, pointer);
	}

	@Override
	default boolean mouseMoved(int screenX, int screenY) {
		return a(screenX, screenY);
	}

	@Override
	default boolean scrolled(float amountX, float amountY) {
		return c((int) amountY);
	}
}
