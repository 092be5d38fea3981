// Stand-in for the shortened libGDX name of Gdx: each field reads the current Gdx.app, graphics, input, files or gl
// at call time and hands the short members on to the real ones.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class f {
	public static final App a = new App();
	public static final Display b = new Display();
	public static final Touch d = new Touch();
	public static final Storage e = new Storage();
	public static final Gl g = new Gl();

	/** Gdx.app */
	public static class App {
		public void a(Runnable runnable) {
			Gdx.app.postRunnable(runnable);
		}

		public m a(String name) {
			return new m(Gdx.app.getPreferences(name));
		}
	}

	/** Gdx.graphics */
	public static class Display {
		public int b() {
			return Gdx.graphics.getWidth();
		}

		public int c() {
			return Gdx.graphics.getHeight();
		}

		public float d() {
			return Gdx.graphics.getDeltaTime();
		}
	}

	/** Gdx.input */
	public static class Touch {
		public void a(InputProcessor processor) {
			Gdx.input.setInputProcessor(processor);
		}
	}

	/** Gdx.files */
	public static class Storage {
		public FileHandle b(String path) {
			return Gdx.files.internal(path);
		}
	}

	/** Gdx.gl */
	public static class Gl {
		public void glClearColor(float red, float green, float blue, float alpha) {
			Gdx.gl.glClearColor(red, green, blue, alpha);
		}

		public void glClear(int mask) {
			Gdx.gl.glClear(mask);
		}
	}
}
