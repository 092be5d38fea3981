/*
 * ConfirmDialog.setButton maps these to green, red, or untinted secondary buttons.
 */
package com.zensarex.freecell.settings;

public enum ButtonStyle {
	Positive,
	Negative,
	Standard
}
