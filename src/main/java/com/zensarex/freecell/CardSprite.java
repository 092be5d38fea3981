/*
 * A draggable card that knows its rank and suit and shows either its front or its back region,
 * tracked by showingFront. The front region name is built from the current design and face-card
 * preferences, so a change to those takes effect only after reloadFrontImage.
 */
package com.zensarex.freecell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensarex.common.Suit;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.input.DragActor;

public class CardSprite extends DragActor {
    public int rank;
    public Suit suit;
    
    public TextureRegion frontImage;
    public TextureRegion backImage;
    
    private boolean showingFront;
    
    public Vector2 cascadeVelocity = new Vector2();
    
    public boolean active = true;
    
    private FreecellGame game;
    
    public CardSprite(GameScreen screen, Suit suit, int rank) {
        // The region comes from the static helper because instance fields cannot be used before
        // the superclass constructor returns. It is looked up again below so that it is kept in
        // frontImage.
        super(loadFrontImage(screen.game, suit, rank));
        
        game = screen.game;
        
        frontImage = loadFrontImage(game, suit, rank);
        backImage = game.findRegion("back_design", game.preferences.cardBackDesign);
        
        this.rank = rank;
        this.suit = suit;
        showingFront = true;
    }
    
    public static TextureRegion loadFrontImage(FreecellGame game, Suit suit, int rank) {
        String set = "";
        if (game.preferences.cardFrontDesign == 2) {
            if (suit.equals(Suit.Diamonds) || suit.equals(Suit.Hearts)) {
                set = "_dark_set2";
            }
            else {
                set = "_dark";
            }
        }
        if (game.preferences.cardFrontDesign == 3) {
            set = "_dark";
        }
        if (game.preferences.cardFrontDesign == 4) {
            set = "_classic";
        }
        
        String picture = "";
        // Only ranks 11 to 13 get the picture suffix, and only when faces are shown.
        if (rank > 10 && game.preferences.showCardFaces) {
            picture = "_pic";
        }
        // Design 4 puts the set suffix before the picture suffix, and every other design puts it
        // after. With faces shown, rank 12 gives 12 + symbol + _classic_pic in design 4 and 12 +
        // symbol + _pic_dark in design 3; design 1 adds no set suffix.
        String name = game.preferences.cardFrontDesign == 4 ?
                rank + suit.symbol() + set + picture :
                rank + suit.symbol() + picture + set;
        
        return game.findRegion(name);
    }
    
    public void flip(boolean animate) {
        if (showingFront) {
            setRegion(backImage);
            showingFront = false;
        }
        else {
            setRegion(frontImage);
            showingFront = true;
        }
    }
    
    public boolean isFaceUp() {
        return showingFront;
    }
    
    public void resetToFront() {
        setRegion(frontImage);
        showingFront = true;
    }
    
    public void reloadFrontImage() {
        frontImage = loadFrontImage(game, suit, rank);
        // A face-down card keeps showing its back, and the new front appears on its next flip or
        // resetToFront.
        if (isFaceUp()) {
            setRegion(frontImage);
        }
    }
    
}
