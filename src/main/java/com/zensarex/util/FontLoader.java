package com.zensarex.util;

import com.badlogic.gdx.graphics.m;

public class FontLoader {
    /**
     * Each call builds a new generator from filename, sets size with Linear for both u and t, then
     * calls d() on it.
     */
    public static com.badlogic.gdx.graphics.g2d.b generateFont(String filename, int size) {
        com.badlogic.gdx.graphics.g2d.freetype.a generator = new com.badlogic.gdx.graphics.g2d.freetype.a(com.badlogic.gdx.f.e.b(filename));
        com.badlogic.gdx.graphics.g2d.freetype.a.b parameter = new com.badlogic.gdx.graphics.g2d.freetype.a.b();
        parameter.a_4 = size;
        parameter.u = m.a.Linear;
        parameter.t = m.a.Linear;
        com.badlogic.gdx.graphics.g2d.b result = generator.a(parameter);
        generator.d();

        return result;
    }
}
