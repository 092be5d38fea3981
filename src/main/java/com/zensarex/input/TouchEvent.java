package com.zensarex.input;

import com.badlogic.gdx.math.l;

/**
 * One instance per pointer, reused every frame. consumed is cleared before each onTouch call so
 * the first claimant can mark it.
 */
public class TouchEvent {
	public TouchType type;
	public l downPosition;
	public l position;
	public int pointer;
    public boolean consumed;
	public boolean pressed;
	
	public TouchEvent(int pointer) {
		type = TouchType.None;
		downPosition = new l();
		position = new l();
        consumed = false;
		this.pointer = pointer;
	}
}
