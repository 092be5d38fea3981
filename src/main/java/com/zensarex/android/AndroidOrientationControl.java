package com.zensarex.android;

import android.content.pm.ActivityInfo;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.zensarex.ui.Lifecycle;

/**
 * allowAnyOrientation allows all four sensor orientations; lockPortrait limits to portrait and
 * lockLandscape to landscape, either
 * way up.
 */
public class AndroidOrientationControl implements Lifecycle {

	private AndroidApplication activity;

	public AndroidOrientationControl(AndroidApplication activity) {
		this.activity = activity;
	}
	
	@Override
	public void allowAnyOrientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	public void lockPortrait() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	@Override
	public void lockLandscape() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

}
