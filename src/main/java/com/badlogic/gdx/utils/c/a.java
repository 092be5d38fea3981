package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public abstract class a {
    private Camera a;
    private Vector3 h = new Vector3();
    private float b;
    private float c;
    private int d;
    private int e;
    private int f;
    private int g;

    protected a(Camera camera) {
        this.a = camera;
    }

    public float a() {
        return this.b;
    }

    /**
     * Reuses h as scratch and writes the result back into the passed pointF, which is also the
     * return value, so overlapping calls must not share this object.
     */
    public Vector2 a(Vector2 pointF) {
        this.h.set(pointF.x, pointF.y, 1.0F);
        this.a.unproject(this.h, this.d, this.e, this.f, this.g);
        pointF.set(this.h.x, this.h.y);
        return pointF;
    }

    public float b() {
        return this.c;
    }

    public int c() {
        return this.d;
    }

    public int d() {
        return this.e;
    }

    public int e() {
        return this.f;
    }

    public int f() {
        return this.g;
    }
}
