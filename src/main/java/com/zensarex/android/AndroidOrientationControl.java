package com.zensarex.android;

import android.content.pm.ActivityInfo;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.zensarex.ui.Lifecycle;

/**
 * show allows all four sensor orientations; hide limits to portrait and reset to landscape, either
 * way up.
 */
public class AndroidOrientationControl implements Lifecycle {

	private AndroidApplication activity;

	public AndroidOrientationControl(AndroidApplication activity) {
		this.activity = activity;
	}
	
	@Override
	public void show() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	public void hide() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	@Override
	public void reset() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

}
