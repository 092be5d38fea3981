package com.zensarex.freecell;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.screen.GameScreen;

public class Hud {
    private final GameScreen owner;
    private final FreecellGame game;
    
    public Hud(GameScreen screen) {
        owner = screen;
        
        game = screen.game;
    }
    
    /**
     * Moves go at the left and the timer is right-aligned 30 in from the right edge. The game number
     * is centred, and all three share one baseline y.
     */
    public void draw(SpriteBatch batch) {
        // hud
        game.font.setColor(1, 1, 1, 0.8f);
        game.font.getData().setScale(1.3f);
        
        float left = game.getLeftEdge() + 30;
        float right = game.getRightEdge() - 30;
        float y = game.getTopEdge();
        
        if (game.preferences.showMoves) {
            String moves = "Moves: " + owner.moveCount;
            game.glyphLayout.setText(game.font, moves);
            game.font.draw(batch, game.glyphLayout, left, y);
        }
        if (game.preferences.showTimer) {
            String time = owner.stopWatch.format();
            game.glyphLayout.setText(game.font, time);
            // Right-aligns the text: x is right minus the measured width.
            left = right - game.glyphLayout.width;
            game.font.draw(batch, game.glyphLayout, left, y);
        }
        String gameNumber = "Game #" + owner.deck.getDealNumber();
        game.glyphLayout.setText(game.font, gameNumber);
        // Centres the text: x is the centre minus half the measured width.
        left = game.getCenterX() - game.glyphLayout.width / 2f;
        game.font.draw(batch, game.glyphLayout, left, y);
    }
}
