// Stand-in for the shortened libGDX name of Camera: the short member hands on to the real one.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.l;

public abstract class a_2 extends Camera {
	/** unproject(Vector3, float, float, float, float), on the short Vector3 */
	public void a(l touch, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		Vector3 vector = new Vector3(touch.a, touch.b, touch.c);
		unproject(vector, viewportX, viewportY, viewportWidth, viewportHeight);
		touch.a(vector.x, vector.y, vector.z);
	}
}
