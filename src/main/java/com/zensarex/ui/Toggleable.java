package com.zensarex.ui;

/**
 * Switches behaviour on and off; both calls take and return nothing.
 */
public interface Toggleable {
	public void enable();
	public void disable();
}
