/*
 * Layout choice with three values; nothing here attaches behaviour to them.
 */
package com.zensarex.freecell.settings;

public enum Alignment {
	TOP,
	SIDES,
	AUTO
}
