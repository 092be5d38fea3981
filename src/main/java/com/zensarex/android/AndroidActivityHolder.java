/*
 * Stores the given Activity in a private field; nothing here reads it.
 */
package com.zensarex.android;

import android.app.Activity;

import com.zensarex.ui.EventMarker;

public class AndroidActivityHolder implements EventMarker {
	
	private Activity activity;

	public AndroidActivityHolder(Activity activity) {
		this.activity = activity;
	}
}
