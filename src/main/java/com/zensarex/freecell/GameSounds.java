package com.zensarex.freecell;

import com.badlogic.gdx.b.b;

/**
 * Each sound is fetched once, by path, from game.assets.
 */
public class GameSounds {
    private final FreecellGame game;
    
    public b dealFromStockSound;
    public b dealNewGameSound;
    public b moveToFoundationSound;
    public b pickupCardSound;
    public b putDownCardSound;
    public b winSound;
    public b buttonSound;
    
    public GameSounds(FreecellGame game) {
        this.game = game;
        
        dealFromStockSound = game.assets.a("sounds/dealfromstock.ogg", b.class);
        dealNewGameSound = game.assets.a("sounds/dealnewgame.ogg", b.class);
        moveToFoundationSound = game.assets.a("sounds/movetofoundation.ogg", b.class);
        pickupCardSound = game.assets.a("sounds/pickupcard.ogg", b.class);
        putDownCardSound = game.assets.a("sounds/putdowncard.ogg", b.class);
        winSound = game.assets.a("sounds/win.ogg", b.class);
        buttonSound = game.assets.a("sounds/button.ogg", b.class);
    }
    
    /**
     * soundOn is checked on every call, so a toggle takes effect at once.
     */
    public void play(b sound) {
        if (game.preferences.soundOn) {
            sound.a();
        }
    }
}
