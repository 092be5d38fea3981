/*
 * Fits an orthographic camera to the window so a target area stays fully visible, widening
 * whichever axis has spare room. Registered listeners are called whenever the fitted size changes.
 * letterboxed is shared state that records which axis was widened.
 */
package com.zensarex.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;
import com.zensarex.ui.Updatable;

public class Viewport {
	static private Array<Updatable> listeners = new Array<Updatable>();
	public static boolean letterboxed = false;
	
	public static OrthographicCamera createCamera(float targetWidth, float targetHeight) {
		float viewportWidth;
		float viewportHeight;
		
		float currentWidth = Gdx.graphics.getWidth();
		float currentHeight = Gdx.graphics.getHeight();
		
		// A window at least as wide as the target keeps the target height, so a 1920x1080 window
		// with a 1080x1080 target gives 1920 by 1080. A narrower window keeps the width and grows
		// the height.
		if (currentWidth / currentHeight >= targetWidth / targetHeight) {
			letterboxed = false;
			viewportWidth = currentWidth * targetHeight / currentHeight;
			viewportHeight = targetHeight;
		} else {
			letterboxed = true;
			viewportHeight = currentHeight * targetWidth / currentWidth;
			viewportWidth = targetWidth;
		}		
		
		OrthographicCamera camera = new OrthographicCamera(viewportWidth, viewportHeight);
		// Centres the view on the target area.
		camera.position.set(targetWidth / 2, targetHeight / 2, 0);
		camera.update();
		
		return camera;
	}
	
	public static void notifyListeners() {
		for (Updatable listener : listeners)
			try {
				// An exception from one listener is swallowed so the remaining listeners still
				// run.
				listener.update();
			} catch (Exception e) {
				// ignored
			}
	}
	
	public static void applyViewport(OrthographicCamera camera) {
		float currentWidth = Gdx.graphics.getWidth();
		float currentHeight = Gdx.graphics.getHeight();
		float viewportWidth;
		float viewportHeight;
		boolean isLetterboxed;

		// Same rule as createCamera with a fixed 1080x1080 target; 1080 / 1080 is integer 1. Sizes
		// change and listeners run only when letterboxed flips or the view size changes.
		if (currentWidth / currentHeight >= 1080 / 1080) {
			isLetterboxed = false;
			viewportWidth = currentWidth * 1080 / currentHeight;
			viewportHeight = 1080;
		} else {
			viewportWidth = 1080;
			// For a 1000x2000 window this gives 1080 by 2160.
			viewportHeight = 1080 * currentHeight / currentWidth;
			isLetterboxed = true;
		}
		
		if (isLetterboxed != letterboxed || viewportWidth != camera.viewportWidth || viewportHeight != camera.viewportHeight) {
			letterboxed = isLetterboxed;
			camera.viewportWidth = viewportWidth;
			camera.viewportHeight = viewportHeight;
			camera.update(true);
			
			notifyListeners();
		} else
			camera.update(); // update only, keep letterboxed and size the same
	}
	
	public static void addListener(Updatable listener) {
		listeners.add(listener);
	}

}
