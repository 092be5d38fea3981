package com.zensarex.ui;

/**
 * Three hooks with no arguments or results; implementers keep their own state.
 */
public interface Lifecycle {
	public void show();
	public void hide();
	public void reset();
}
