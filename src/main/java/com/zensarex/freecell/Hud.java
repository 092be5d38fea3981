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
     * Moves go at the left and the timer is right-aligned 30 in from the top edge. The game number
     * is centred, and all three share one baseline y.
     */
    public void draw(SpriteBatch batch) {
        // hud
        game.font.setColor(1, 1, 1, 0.8f);
        game.font.getData().setScale(1.3f);
        
        float left = game.getBottomEdge() + 30;
        float right = game.getTopEdge() - 30;
        float y = game.getRightEdge();
        
        if (game.preferences.showMoves) {
            String moves = "Moves: " + owner.moveCount;
            game.stage.setText(game.font, moves);
            game.font.draw(batch, game.stage, left, y);
        }
        if (game.preferences.showTimer) {
            String time = owner.stopWatch.format();
            game.stage.setText(game.font, time);
            // Right-aligns the text: x is right minus the measured width.
            left = right - game.stage.width;
            game.font.draw(batch, game.stage, left, y);
        }
        String gameNumber = "Game #" + owner.deck.getDealNumber();
        game.stage.setText(game.font, gameNumber);
        // Centres the text: x is the centre minus half the measured width.
        left = game.getCenterX() - game.stage.width / 2f;
        game.font.draw(batch, game.stage, left, y);
    }
}
