package com.zensarex.util;

import com.badlogic.gdx.graphics.Texture;

public class FontLoader {
    /**
     * Each call builds a new generator from filename, sets size with Linear for both magFilter and minFilter, then
     * calls dispose() on it.
     */
    public static com.badlogic.gdx.graphics.g2d.BitmapFont generateFont(String filename, int size) {
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator generator = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(com.badlogic.gdx.Gdx.files.internal(filename));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.minFilter = Texture.TextureFilter.Linear;
        com.badlogic.gdx.graphics.g2d.BitmapFont result = generator.generateFont(parameter);
        generator.dispose();

        return result;
    }
}
