/*
 * Game action: move applies it and reports success; undo reverses it.
 */
package com.zensarex.freecell.autoplay;

import com.zensarex.freecell.screen.GameScreen;

public interface Move {
	public boolean move(GameScreen screen);
	public void undo(GameScreen screen);
}
