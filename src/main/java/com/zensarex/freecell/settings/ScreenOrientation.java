/*
 * Stored by name in preferences; AndroidLauncher locks portrait, locks landscape, or allows any
 * orientation.
 */
package com.zensarex.freecell.settings;

public enum ScreenOrientation {
	PORTRAIT,
	LANDSCAPE,
	AUTO
}
