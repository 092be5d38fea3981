/*
 * Persistent user settings kept in the FREECELL_PREFERENCES store through the PrefsBase helpers.
 * save writes its fields under fixed keys and then flushes. load reads each key back and falls
 * back to a default when the key is absent. A field must use the same key in both methods, or its
 * value will not survive between runs.
 */
package com.zensarex.freecell;

import com.zensarex.freecell.settings.Alignment;
import com.zensarex.freecell.settings.ScreenOrientation;
import com.zensarex.ui.PrefsBase;

public class GamePreferences extends PrefsBase {
    
    public boolean seenTutorial;
    public ScreenOrientation orientation;
    public Alignment alignment;
    public boolean freecellsOnLeft;
    
    /**
     * Package-private, so GameSounds and MenuOverlay read and toggle it directly.
     */
    boolean soundOn;
    
    public boolean showCardFaces;
    public boolean showMoves;
    public boolean showTimer;
    public boolean autoMove;
    
    public int cardFrontDesign;
    public int freecellCount;
    
    public int backgroundColorPickerX = 326;
    public int backgroundColorPickerY = 583;
    
    public float backgroundColorRed = 0.012203652f;
    public float backgroundColorGreen = 0.28290284f;
    public float backgroundColorBlue = 0f;
    
    /**
     * Neither save nor load touches it, so every run starts with back design 1.
     */
    int cardBackDesign = 1;
    
    public GamePreferences() {
        super("FREECELL_PREFERENCES");
    }
    
    @Override
    public void save() {
        // Requires load to run first: orientation and alignment start null, and calling toString
        // on null throws NullPointerException.
        putString("SCREEN_ORIENTATION", orientation.toString());
        putString("FREECELLS_ON_TOP_OR_SIDES", alignment.toString());
        
        putBool("SOUND_ON", soundOn);
        
        putBool("SHOW_CARD_FACES", showCardFaces);
        putBool("SHOW_MOVES", showMoves);
        putBool("SHOW_TIMER", showTimer);
        putBool("AUTO_MOVE", autoMove);
        putBool("FREECELLS_ON_LEFT", freecellsOnLeft);
        
        putBool("SEEN_TUTORIAL", seenTutorial);
        
        putInt("CARD_FRONT_DESIGN", cardFrontDesign);
        putInt("FREECELLS", freecellCount);
        
        putInt("BACKGROUND_COLOR_PICKER_X", backgroundColorPickerX);
        putInt("BACKGROUND_COLOR_PICKER_Y", backgroundColorPickerY);
        
        putFloat("BACKGROUND_COLOR_RED", backgroundColorRed);
        putFloat("BACKGROUND_COLOR_GREEN", backgroundColorGreen);
        putFloat("BACKGROUND_COLOR_BLUE", backgroundColorBlue);
        
        flush();
    }
    
    @Override
    public void load() {
        // Enums are stored with toString and read with valueOf, which throws
        // IllegalArgumentException for a string that is not a constant name.
        orientation = prefs.contains("SCREEN_ORIENTATION") ?
                ScreenOrientation.valueOf(prefs.getString("SCREEN_ORIENTATION")) :
                    ScreenOrientation.AUTO;
        alignment = prefs.contains("FREECELLS_ON_TOP_OR_SIDES") ?
                Alignment.valueOf(prefs.getString("FREECELLS_ON_TOP_OR_SIDES")) :
                    Alignment.AUTO;
        
        // A missing boolean key means on, except for the tutorial flag.
        soundOn = getBool("SOUND_ON", true);
        
        showCardFaces = getBool("SHOW_CARD_FACES", true);
        showMoves = getBool("SHOW_MOVES", true);
        showTimer = getBool("SHOW_TIMER", true);
        autoMove = getBool("AUTO_MOVE", true);
        freecellsOnLeft = getBool("FREECELLS_ON_LEFT", true);
        
        seenTutorial = getBool("SEEN_TUTORIAL", false);
        
        cardFrontDesign = getInt("CARD_FRONT_DESIGN", 1);
        freecellCount = getInt("FREECELLS", 4);
        
        // The current field values serve as defaults, so on a first run the initialisers above are
        // kept.
        backgroundColorPickerX = getInt("BACKGROUND_COLOR_PICKER_X", backgroundColorPickerX);
        backgroundColorPickerY = getInt("BACKGROUND_COLOR_PICKER_Y", backgroundColorPickerY);
        
        backgroundColorRed = getFloat("BACKGROUND_COLOR_RED", backgroundColorRed);
        backgroundColorGreen = getFloat("BACKGROUND_COLOR_GREEN", backgroundColorGreen);
        backgroundColorBlue = getFloat("BACKGROUND_COLOR_BLUE", backgroundColorBlue);
    }
}
