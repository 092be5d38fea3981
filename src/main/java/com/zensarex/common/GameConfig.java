package com.zensarex.common;

import com.badlogic.gdx.graphics.Color;

public class GameConfig {
    public static boolean debugMode = true;
    public final static Color 
    	GREEN = new Color(0.1f, 0.8f, 0.1f, 1),
    	RED = new Color(0.8f, 0.1f, 0.1f, 1);
    
    /**
     * Path of the texture atlas, also its asset name when BaseGame looks up regions.
     */
    public static String atlasPath = "";
}
