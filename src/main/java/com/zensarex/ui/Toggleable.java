package com.zensarex.ui;

/**
 * Opens the app's store pages.
 */
public interface Toggleable {
	public void openRatePage();
	public void openMoreGames();
}
