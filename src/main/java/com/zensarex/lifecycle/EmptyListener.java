package com.zensarex.lifecycle;

import com.badlogic.gdx.n;

/**
 * Every callback of n does nothing, so this instance reacts to no event.
 */
public class EmptyListener implements n {
	public EmptyListener() {
		
	}

	public void a() {
	}

	public void a(float f) {
	}

	public void b() {
	}

	public void b(int width, int height) {
	}

	public void c() {
	}

	public void d() {
	}
}
