/*
 * Keeps the given Context in a final field; no method here reads it.
 */
package com.zensarex.android;

import android.content.Context;

import com.zensarex.ui.ScreenMarker;

public class AndroidContextHolder implements ScreenMarker {
	
	private final Context context;

	public AndroidContextHolder(Context context) {
		this.context = context;
	}
	
}
