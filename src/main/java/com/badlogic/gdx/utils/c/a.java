package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.l;

public abstract class a {
    private a_2 a;
    private l h = new l();
    private float b;
    private float c;
    private int d;
    private int e;
    private int f;
    private int g;

    protected a(a_2 camera) {
        this.a = camera;
    }

    public float a() {
        return this.b;
    }

    /**
     * Reuses h as scratch and writes the result back into the passed pointF, which is also the
     * return value, so overlapping calls must not share this object.
     */
    public k a(k pointF) {
        this.h.a(pointF.d, pointF.e, 1.0F);
        this.a.a(this.h, this.d, this.e, this.f, this.g);
        pointF.a(this.h.a, this.h.b);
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
