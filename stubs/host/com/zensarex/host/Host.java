// Host launcher: runs the game's start, AndroidLauncher, on Robolectric (the Android host here) and plays the
// phone's part: typed lines on standard input become touches on the activity's content view and keys
// (tap X Y, drag X1 Y1 X2 Y2, back, menu, pause, resume, quit), and what the host sees is printed: the
// activities the app starts, the orientation it asks for, whether it finished. The tests drive the game
// through the same calls.
package com.zensarex.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.Screen;
import com.zensarex.freecell.android.AndroidLauncher;
import com.zensarex.freecell.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

public class Host {
	private static final long FRAME = 16;
	public ActivityController<AndroidLauncher> controller;
	public AndroidLauncher activity;
	private int orientation;

	/**
	 * Starts AndroidLauncher, waits while the splash screen loads the assets (on libGDX's loader thread, in real
	 * time), then lets the game run for the given time.
	 */
	public static Host start(long millis) {
		Host host = new Host();
		host.controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		host.activity = host.controller.get();
		for (int frame = 0; frame < 10000 && host.screen() == null; frame++)
			host.run(FRAME);
		host.run(millis);
		return host;
	}

	/** The game's board, once the splash screen has handed over to it. */
	public GameScreen screen() {
		Screen screen = ((Game) activity.getApplicationListener()).getScreen();
		return screen instanceof GameScreen ? (GameScreen) screen : null;
	}

	/** Runs the game's frames for the given time of the main looper's clock. */
	public void run(long millis) {
		for (long time = 0; time < millis; time += FRAME) {
			// Each frame moves the main looper's clock 16 ms but sleeps only 1 ms of real time, so
			// game time runs ahead of the wall clock, unlike on a phone, while the loader thread
			// works in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, so the later events of a gesture do not carry its
		// down time as a phone's would; there is one pointer, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(50);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(300);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= 10; step++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(1000);
	}

	/** Where a point of the game's world shows on the screen, in the touch screen's pixels. */
	public Vector3 toScreen(float worldX, float worldY) {
		Vector3 point = screen().game.camera.project(new Vector3(worldX, worldY, 0));
		point.y = Gdx.graphics.getHeight() - point.y;
		return point;
	}

	public void tapWorld(float x, float y) {
		Vector3 point = toScreen(x, y);
		tap(point.x, point.y);
	}

	public void dragWorld(float x1, float y1, float x2, float y2) {
		Vector3 from = toScreen(x1, y1), to = toScreen(x2, y2);
		drag(from.x, from.y, to.x, to.y);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(300);
	}

	/** Prints the activities started, a change of the requested orientation, and whether the app finished. */
	public void report() {
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null)
			System.out.println("host: activity started: " + started.getAction() + " " + started.getData());
		if (activity.getRequestedOrientation() != orientation) {
			orientation = activity.getRequestedOrientation();
			System.out.println("host: orientation requested: " + orientation);
		}
		System.out.println("host: finished: " + activity.isFinishing());
	}

	/** Reads commands until quit or the end of input. */
	public void session(BufferedReader in) throws Exception {
		orientation = -1;
		report();
		String line;
		while ((line = in.readLine()) != null) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
			case "drag": drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
					Float.parseFloat(word[3]), Float.parseFloat(word[4])); break;
			case "back": key(KeyEvent.KEYCODE_BACK); break;
			case "menu": key(KeyEvent.KEYCODE_MENU); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); run(300); break;
			case "quit": break;
			case "": continue;
			default: System.out.println("host: unknown command: " + line); continue;
			}
			if (word[0].equals("quit"))
				break;
			report();
			if (activity.isFinishing())
				break;
		}
		controller.pause().stop().destroy();
		System.out.println("host: stopped");
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void run() throws Exception {
			Host host = start(3000);
			System.out.println("host: started " + host.activity.getClass().getName() + ", screen "
					+ host.activity.getResources().getDisplayMetrics().widthPixels + "x"
					+ host.activity.getResources().getDisplayMetrics().heightPixels);
			host.session(new BufferedReader(new InputStreamReader(System.in)));
		}
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
