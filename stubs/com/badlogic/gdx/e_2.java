// Stand-in for the shortened libGDX name of Game: create() and dispose() hand on to the short a() and e().
package com.badlogic.gdx;

public abstract class e_2 extends Game {
	@Override
	public void create() {
		a();
	}

	/** create() */
	public abstract void a();

	@Override
	public void dispose() {
		super.dispose();
		e();
	}

	/** dispose() */
	public abstract void e();

	/** setScreen(Screen) */
	public void a(n screen) {
		setScreen(screen);
	}
}
