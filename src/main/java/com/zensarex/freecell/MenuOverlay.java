/*
 * A bottom-centre menu button plus eight action buttons. The action buttons sit stacked on the
 * menu button while closed, and when open they move into a fan around it in portrait or a
 * nine-slot row in landscape. The anchor and the layout are recomputed whenever the viewport
 * changes. update advances the action buttons and draw paints them with a backdrop while open.
 * handleTouch routes each event to the buttons in a fixed order and, on a click, opens a dialog,
 * undoes, redoes, shows a hint or toggles sound.
 */
package com.zensarex.freecell;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.ui.BaseGame;
import com.zensarex.ui.SlidingSprite;
import com.zensarex.ui.Updatable;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.zensarex.util.Viewport;

public class MenuOverlay {
    /**
     * When true, the eight action buttons are laid out, drawn and touch-handled. When false, only
     * menuButton is drawn and the others sit on its anchor.
     */
    public boolean open;

    /**
     * Supplies the dialogs, sounds, undo, redo and hint that the buttons trigger.
     */
    public GameScreen owner;
    
    private final FreecellGame game;
    
    public SlidingSprite menuButton;
    
    /**
     * Shared anchor for menuButton and the closed layout. It is kept in fields so the viewport
     * listener and arrangeButtons use the same values.
     */
    private float centerX;
    private float baseY;

    private SlidingSprite infoButton;
    private SlidingSprite statsButton;
    
    private SlidingSprite settingsButton;
    public SlidingSprite newButton;
    public SlidingSprite hintButton;
    public SlidingSprite undoButton;
    private SlidingSprite redoButton;

    private SlidingSprite soundButton;
    
    public MenuOverlay(final GameScreen screen) {
        owner = screen;
        
        game = screen.game;
        
        menuButton = new SlidingSprite(game.findRegion("menu"));

        // The int cast truncates: a centre of 540 and a width of 101 give 489.5, which is stored
        // as 489.
        centerX = (int)(game.getCenterX() - menuButton.getWidth() / 2f);
        baseY = game.getBottomEdge();
        menuButton.setPosition(centerX, baseY);

        infoButton = new SlidingSprite(game.findRegion("info"));
        statsButton = new SlidingSprite(game.findRegion("stats"));
        
        settingsButton = new SlidingSprite(game.findRegion("settings"));
        newButton = new SlidingSprite(game.findRegion("new"));
        hintButton = new SlidingSprite(game.findRegion("hint"));
        undoButton = new SlidingSprite(game.findRegion("undo"));
        redoButton = new SlidingSprite(game.findRegion("redo"));

        // The icon matches the saved sound setting at creation, and later toggles swap it in
        // handleTouch.
        if (game.preferences.soundOn) {
            soundButton = new SlidingSprite(game.findRegion("soundon"));
        }
        else {
            soundButton = new SlidingSprite(game.findRegion("soundoff"));
        }
        
        // open starts false, so this call stacks every button on the menu button's anchor.
        arrangeButtons();
        
        // The anchor is cached, so without this listener a resize or rotation would leave the menu
        // at the old edge. The listener recomputes the anchor and lays the buttons out again.
        Viewport.addListener(new Updatable() {
            @Override
            public void update() {
                centerX = (int)(game.getCenterX() - menuButton.getWidth() / 2f);
                baseY = game.getBottomEdge();
                
                menuButton.setPosition(centerX, baseY);
                
                arrangeButtons();
            }
        });
    }
    
    /**
     * Sets the touch rectangle, which is larger than the image. In landscape each box fills its
     * slot: usableWidth 900 and width 80 give spacing (100 - 80) / 2 = 10, so the box is 100
     * wide, the same as the slot step.
     */
    private void setTouchBounds(SlidingSprite button) {
        // Portrait: the box grows by BaseGame.offset on the left and right and by BaseGame.margin
        // above and below, whatever the neighbouring buttons are.
        if (owner.game.isPortrait()) {
            button.bounds.set(button.getX() - BaseGame.offset,
                      button.getY() - BaseGame.margin,
                      button.getWidth() + BaseGame.offset * 2,
                      button.getHeight() + BaseGame.margin * 2);
        }
        else {
            // If a button is wider than its slot, spacing turns negative and the box shrinks:
            // usableWidth 540 and width 80 give (60 - 80) / 2 = -10, so the box is 60 wide.
            float spacing = (owner.game.getUsableWidth() / 9f - button.getWidth()) / 2;
            button.bounds.set(button.getX() - spacing,
                    button.getY() - BaseGame.margin,
                    button.getWidth() + spacing * 2,
                    button.getHeight() + BaseGame.margin * 2);
        }
    }
    
    /**
     * handleTouch calls this before every event because the buttons slide, and bounds set only at
     * layout time would lag behind them. menuButton's bounds are not set here.
     */
    private void updateTouchBounds() {
        setTouchBounds(infoButton);
        setTouchBounds(statsButton);
        
        setTouchBounds(settingsButton);
        setTouchBounds(newButton);
        setTouchBounds(hintButton);
        setTouchBounds(undoButton);
        setTouchBounds(redoButton);
        
        setTouchBounds(soundButton);
    }
    
    /**
     * Both open layouts use the same order: info, sound, stats, settings, new, hint, undo, redo. A
     * new button needs a place in each branch, including the closed one, and in update, draw,
     * handleTouch and updateTouchBounds.
     */
    private void arrangeButtons() {
        if (open) {
            if (owner.game.isPortrait()) {
                // fan the buttons out over a half circle around the menu button
                float x = centerX;
                float y = baseY;
                // Angle pi puts infoButton 400 units left of the anchor at baseY. Each following
                // button steps the angle by the same amount around the anchor, keeping the radius
                // at 400.
                double angle = Math.PI;
                infoButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                angle += -0.4487989505128276;
                soundButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                angle += -0.4487989505128276;
                statsButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                
                angle += -0.4487989505128276;
                settingsButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                angle += -0.4487989505128276;
                newButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                angle += -0.4487989505128276;
                hintButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                angle += -0.4487989505128276;
                undoButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
                angle += -0.4487989505128276;
                redoButton.moveTo((float)(x + Math.cos(angle) * 400.0),
                        (float)(y + Math.sin(angle) * 400.0));
            }
            else {
                // Nine slots of usableWidth / 9. The middle slot is left free for the menu
                // button, with four buttons on each side.
                float spacing = owner.game.getUsableWidth() / 9f;
                float buttonY = owner.game.getBottomEdge();
                // With usableWidth 900 the spacing is 100: infoButton lands at centerX - 400,
                // settingsButton at centerX - 100, newButton at centerX + 100 and redoButton at
                // centerX + 400.
                infoButton.moveTo(centerX - spacing * 4, buttonY);
                soundButton.moveTo(centerX - spacing * 3, buttonY);
                statsButton.moveTo(centerX - spacing * 2, buttonY);

                settingsButton.moveTo(centerX - spacing, buttonY);
                newButton.moveTo(centerX + spacing, buttonY);
                hintButton.moveTo(centerX + spacing * 2, buttonY);
                undoButton.moveTo(centerX + spacing * 3, buttonY);
                redoButton.moveTo(centerX + spacing * 4, buttonY);
            }
        }
        else {
            // Closed: every button goes to the menu button's anchor and stays hidden, because draw
            // skips them while closed.
            infoButton.setPosition(centerX, baseY);
            soundButton.setPosition(centerX, baseY);
            statsButton.setPosition(centerX, baseY);
            
            settingsButton.setPosition(centerX, baseY);
            newButton.setPosition(centerX, baseY);
            hintButton.setPosition(centerX, baseY);
            undoButton.setPosition(centerX, baseY);
            redoButton.setPosition(centerX, baseY);
        }
    }
    
    public void show() {
        if (!open) {
            // arrangeButtons reads open, so the flag must change before the relayout; hide follows
            // the same order.
            open = true;
            arrangeButtons();
        }
    }
    
    /**
     * menuButton is not in this list, so it does not slide.
     */
    public void update(float delta) {
        statsButton.update(delta);

        infoButton.update(delta);
        settingsButton.update(delta);
        newButton.update(delta);
        
        undoButton.update(delta);
        redoButton.update(delta);
        hintButton.update(delta);
        soundButton.update(delta);
    }

    public void draw(SpriteBatch batch) {
        if (open) {
            // Backdrop spans the camera width. It runs from the bottom edge minus margin to the top
            // of newButton plus margin.
            batch.setColor(1, 1, 1, 0.8f);
            
            // Height example: bottom edge 0, margin 20 and newButton at y 300 with height 100 give
            // 100 + 300 - 0 + 40 = 440, spanning -20 to 420.
            batch.draw(owner.fadeTexture,
                    owner.game.getLeftEdge() - BaseGame.offset,
                    owner.game.getBottomEdge() - BaseGame.margin,
                    owner.game.camera.viewportWidth,
                    newButton.getHeight() + newButton.getY() - owner.game.getBottomEdge() + BaseGame.margin * 2);
            
            // Buttons are drawn after the backdrop so they appear on top of it.
            statsButton.draw(batch);
            
            infoButton.draw(batch);
            settingsButton.draw(batch);
            newButton.draw(batch);
            
            undoButton.draw(batch);
            redoButton.draw(batch);
            hintButton.draw(batch);
            soundButton.draw(batch);
        }
        // Drawn in both states and last, so it covers the buttons stacked beneath it.
        menuButton.draw(batch);
    }

    public boolean handleTouch(TouchEvent e) {
        boolean consumed = false;
        
        updateTouchBounds();
        
        // menuButton sees every event first, and a press on it is consumed before any other button
        // sees it.
        menuButton.handleTouch(e);
        if (e.type == TouchType.TouchDown && menuButton.touched) {
            return true;
        }
        
        // Each button follows one pattern. A TouchDown on it is consumed. A TouchUp that completes
        // a click runs the action, clears clicked so it cannot fire again, plays the button sound
        // and returns. After an early return, buttons further down do not receive that event.
        if (open) {
            statsButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && statsButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && statsButton.clicked) {
                owner.statisticsDialog.show();
                // Buttons that open a dialog also close the overlay. Undo, redo, sound and hint
                // leave it open.
                hide();
                statsButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            infoButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && infoButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && infoButton.clicked) {
                owner.helpDialog.show();
                hide();
                infoButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            settingsButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && settingsButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && settingsButton.clicked) {
                owner.menuDialog.show();
                hide();
                settingsButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            newButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && newButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && newButton.clicked) {
                owner.newGameDialog.show();
                hide();
                newButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            undoButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && undoButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && undoButton.clicked) {
                owner.undo();
                undoButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            redoButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && redoButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && redoButton.clicked) {
                owner.redo();
                redoButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            soundButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && soundButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && soundButton.clicked) {
                // The toggle is saved before the click sound plays, so turning sound off is silent
                // and turning it on is heard.
                game.preferences.soundOn = !game.preferences.soundOn;
                game.preferences.save();
                if (game.preferences.soundOn) {
                    soundButton.setRegion(game.findRegion("soundon"));
                }
                else {
                    soundButton.setRegion(game.findRegion("soundoff"));
                }
                soundButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
            
            hintButton.handleTouch(e);
            if (e.type == TouchType.TouchDown && hintButton.touched) {
                return true;
            }
            if (e.type == TouchType.TouchUp && hintButton.clicked) {
                owner.showHint();
                hintButton.clicked = false;
                owner.sounds.play(owner.sounds.buttonSound);
                return true;
            }
        }
        
        // Events that reach this point, such as a TouchUp without a click, still count as consumed
        // while any button is touched. The flags are checked even when the overlay is closed.
        if (menuButton.touched ||
                settingsButton.touched ||
                newButton.touched ||
                undoButton.touched ||
                redoButton.touched ||
                soundButton.touched ||
                hintButton.touched ||
                infoButton.touched ||
                statsButton.touched) {
            consumed = true;
        }
        return consumed;
    }
    
    /**
     * Stacks the buttons back on the anchor. handleTouch calls this after each button that opens a
     * dialog.
     */
    public void hide() {
        open = false;
        
        arrangeButtons();
    }
}
