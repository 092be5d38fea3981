package com.zensarex.ui;

/**
 * Sets which screen orientations the app allows.
 */
public interface Lifecycle {
	public void allowAnyOrientation();
	public void lockPortrait();
	public void lockLandscape();
}
