package com.zensarex.common;

import com.badlogic.gdx.graphics.Color;

public class GameConfig {
    public static boolean debugMode = true;
    public final static Color 
    	GREEN = new Color(0.1f, 0.8f, 0.1f, 1),
    	RED = new Color(0.8f, 0.1f, 0.1f, 1);
    
    /**
     * Also used as the asset name when GameScreen looks up regions.
     */
    public static String playerName = "";
}
