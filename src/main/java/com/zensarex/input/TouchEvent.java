/*
 * A mutable per-pointer touch record that is reused every frame; its positions hold world
 * coordinates after camera unprojection.
 */
package com.zensarex.input;

import com.badlogic.gdx.math.Vector3;

public class TouchEvent {
	public TouchType type;
	public Vector3 downPosition;
	public Vector3 position;
	public int pointer;
    public boolean consumed;
	public boolean pressed;
	
	public TouchEvent(int pointer) {
		type = TouchType.None;
		downPosition = new Vector3();
		position = new Vector3();
        consumed = false;
		this.pointer = pointer;
	}
}
