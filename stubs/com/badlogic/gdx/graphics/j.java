// Stand-in for the shortened libGDX name of OrthographicCamera: j, k and a are viewportWidth, viewportHeight and
// position under their short names, copied into the real fields before each update; f_3 is combined.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.l;

public class j extends OrthographicCamera {
	public float j;
	public float k;
	public final l a = new l();
	public final Matrix4 f_3 = combined;

	public j(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
		j = viewportWidth;
		k = viewportHeight;
		a.a(position.x, position.y, position.z);
	}

	/** update() */
	public void a() {
		copy();
		update();
	}

	/** update(boolean) */
	public void a(boolean updateFrustum) {
		copy();
		update(updateFrustum);
	}

	/** unproject(Vector3), on the short Vector3 */
	public void a(l touch) {
		Vector3 vector = new Vector3(touch.a, touch.b, touch.c);
		unproject(vector);
		touch.a(vector.x, vector.y, vector.z);
	}

	private void copy() {
		viewportWidth = j;
		viewportHeight = k;
		position.set(a.a, a.b, a.c);
	}
}
