// Stand-in for the shortened libGDX name of Screen: the real calls hand on to the short members.
package com.badlogic.gdx;

public interface n extends Screen {
	/** show() */
	void a();

	/** render(float) */
	void a(float delta);

	/** resize(int, int) */
	void b(int width, int height);

	/** pause() */
	void b();

	/** resume() */
	void c();

	/** hide() */
	void d();

	@Override
	default void show() {
		a();
	}

	@Override
	default void render(float delta) {
		a(delta);
	}

	@Override
	default void resize(int width, int height) {
		b(width, height);
	}

	@Override
	default void pause() {
		b();
	}

	@Override
	default void resume() {
		c();
	}

	@Override
	default void hide() {
		d();
	}

	@Override
	default void dispose() {
	}
}
