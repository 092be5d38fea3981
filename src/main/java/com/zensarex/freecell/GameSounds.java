/*
 * Fetches seven sound effects from game.assets once, at construction, and plays any of them only
 * while the sound preference is on. Each path must already be available in the asset store before
 * this object is built.
 */
package com.zensarex.freecell;

import com.badlogic.gdx.audio.Sound;

public class GameSounds {
    private final FreecellGame game;
    
    public Sound dealFromStockSound;
    public Sound dealNewGameSound;
    public Sound moveToFoundationSound;
    public Sound pickupCardSound;
    public Sound putDownCardSound;
    public Sound winSound;
    public Sound buttonSound;
    
    public GameSounds(FreecellGame game) {
        this.game = game;
        
        dealFromStockSound = game.assets.get("sounds/dealfromstock.ogg", Sound.class);
        dealNewGameSound = game.assets.get("sounds/dealnewgame.ogg", Sound.class);
        moveToFoundationSound = game.assets.get("sounds/movetofoundation.ogg", Sound.class);
        pickupCardSound = game.assets.get("sounds/pickupcard.ogg", Sound.class);
        putDownCardSound = game.assets.get("sounds/putdowncard.ogg", Sound.class);
        winSound = game.assets.get("sounds/win.ogg", Sound.class);
        buttonSound = game.assets.get("sounds/button.ogg", Sound.class);
    }
    
    public void play(Sound sound) {
        // The preference is read on every call, so a sound toggle in the menu takes effect at
        // once.
        if (game.preferences.soundOn) {
            sound.play();
        }
    }
}
