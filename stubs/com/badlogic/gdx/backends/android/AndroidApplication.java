// Stand-in for libGDX's Android backend (AndroidApplication): the real one needs an OpenGL ES device, which
// Robolectric, this project's Android host, does not have. It runs the game on the activity's main looper:
// HeadlessFiles, a silent MockAudio, a GL20 that draws nothing (NoGL), a plain View whose touches and keys go
// to the input processor, and preferences kept in the SharedPreferences of the same name.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.HashMap;
import java.util.Map;

public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MILLIS = 16;

	private ApplicationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Array<Runnable> runnables = new Array<Runnable>();
	private final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
	private final HostGraphics graphics = new HostGraphics();
	private final HostInput input = new HostInput();
	private final Files files = new HeadlessFiles();
	private final Audio audio = new MockAudio();
	private View view;
	private long lastFrame;
	private float deltaTime;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			Array<Runnable> tasks = new Array<Runnable>(runnables);
			runnables.clear();
			for (Runnable task : tasks)
				task.run();
			if (running)
				listener.render();
			if (running)
				handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/**
	 * The configuration argument is never read in this stub, unlike libGDX, which applies its
	 * settings such as the wakelock and the status bar.
	 */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		this.listener = listener;
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.audio = audio;
		Gdx.gl = Gdx.gl20 = NoGL.create();
		view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return touch(event);
			}
		};
		setContentView(view);
		listener.create();
		listener.resize(graphics.getWidth(), graphics.getHeight());
		lastFrame = SystemClock.uptimeMillis();
		running = true;
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	private boolean touch(MotionEvent event) {
		InputProcessor processor = input.getInputProcessor();
		if (processor == null)
			return true;
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			processor.touchDown(x, y, 0, Input.Buttons.LEFT);
			break;
		case MotionEvent.ACTION_MOVE:
			processor.touchDragged(x, y, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			processor.touchUp(x, y, 0, Input.Buttons.LEFT);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		InputProcessor processor = input.getInputProcessor();
		if (processor == null || (keyCode == KeyEvent.KEYCODE_BACK && !input.catchBack))
			return super.onKeyDown(keyCode, event);
		processor.keyDown(keyCode);
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (listener != null)
			listener.resize(graphics.getWidth(), graphics.getHeight());
	}

	@Override
	protected void onPause() {
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && !running && !isFinishing()) {
			listener.resume();
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	@Override
	protected void onDestroy() {
		if (listener != null) {
			if (running)
				listener.pause();
			running = false;
			handler.removeCallbacks(frame);
			listener.dispose();
			listener = null;
		}
		super.onDestroy();
	}

	private int displayWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	private int displayHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Files getFiles() {
		return files;
	}

	@Override
	public Net getNet() {
		// Null here, unlike libGDX, which returns an AndroidNet.
		return null;
	}

	@Override
	public void log(String tag, String message) {
		System.out.println(tag + ": " + message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		System.out.println(tag + ": " + message);
		exception.printStackTrace(System.out);
	}

	@Override
	public void error(String tag, String message) {
		System.err.println(tag + ": " + message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		System.err.println(tag + ": " + message);
		exception.printStackTrace();
	}

	/**
	 * Debug output is always dropped and the log level is fixed at LOG_INFO in this stub, whereas
	 * libGDX keeps the level that is set and prints debug messages when it allows them.
	 */
	@Override
	public void debug(String tag, String message) {
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
	}

	@Override
	public void setLogLevel(int logLevel) {
	}

	@Override
	public int getLogLevel() {
		return LOG_INFO;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return null;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		// Always 0 here, unlike libGDX, which reports the allocated native heap.
		return 0;
	}

	@Override
	public Preferences getPreferences(String name) {
		Preferences result = preferences.get(name);
		if (result == null) {
			result = new HostPreferences(getSharedPreferences(name, MODE_PRIVATE));
			preferences.put(name, result);
		}
		return result;
	}

	@Override
	public Clipboard getClipboard() {
		// Null here, unlike libGDX, which returns a clipboard backed by Android's.
		return null;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		runnables.add(runnable);
	}

	@Override
	public void exit() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	/**
	 * Lifecycle listeners are ignored, so they never hear pause, resume or dispose, unlike libGDX,
	 * which keeps and calls them.
	 */
	@Override
	public void addLifecycleListener(LifecycleListener listener) {
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
	}

	/** The display of the activity, with the frame time of the looper. */
	private class HostGraphics extends MockGraphics {
		@Override
		public int getWidth() {
			return displayWidth();
		}

		@Override
		public int getHeight() {
			return displayHeight();
		}

		@Override
		public GL20 getGL20() {
			return Gdx.gl20;
		}

		@Override
		public float getDeltaTime() {
			return deltaTime;
		}
	}

	/** Keeps the input processor and whether the game catches the back key. */
	private static class HostInput extends MockInput {
		private InputProcessor processor;
		private boolean catchBack;

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}

		@Override
		public void setCatchBackKey(boolean catchBack) {
			this.catchBack = catchBack;
		}
	}
}
