/*
 * Plays a hint as a short show over a dimmed board. Moves queued with addMove() are shuffled by
 * start(), which times the whole show from the queue size and calls advance() to pick each move in
 * turn. update() moves the shared timer and slides the current move's cards by offsetX/offsetY,
 * and render() draws the faded board with that move's cards on top. highlightEmptyCells() and
 * highlightUndoButton() instead run a 3 s blink that uses the same running, timer and duration.
 * start() must follow the addMove() calls, and the queue stays until clearMoves().
 */
package com.zensarex.freecell.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.pile.TableauPile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.util.RandomUtils;

/**
 * Shows hints as single-card moves: the board fades, up to a set number of queued moves play in
 * random order, then the board fades back. It also blinks the empty cells when a card can move
 * there, or the undo button when no useful move is left.
 */
public class HintManager extends Animator {
    /**
     * Speed of the current move in units per second, and the distance it has covered so far;
     * advance() sets both and update() grows the offsets.
     */
    private float velocityX, velocityY, offsetX, offsetY;
    /**
     * Length of the whole show in seconds; update() caps timer at it and render() times the
     * fade-out from it.
     */
    private float duration;
    /**
     * Seconds left until the next blink toggle. It can dip below zero by one frame, and the later
     * addition keeps that overshoot so the toggles don't drift.
     */
    private float blinkTimer;
    private int blinkCount;
    /**
     * Upper limit on the moves shown per start(); the queue can hold more, and the shuffle decides
     * which of them show.
     */
    private int maxMoves;
    private boolean highlightingEmptyCells;
    private boolean highlightingUndoButton;
    private boolean blinkOn;
    /**
     * Position in moves of the move being shown; it is -1 just before the first advance().
     */
    private int index;
    private PowerMove current;
    /**
     * Filled by addMove() and emptied only by clearMoves(), so it persists between start() calls.
     */
    public Array<PowerMove> moves;

    public HintManager(GameScreen screen) {
        super(screen);
        blinkTimer = 0.5f;
        blinkCount = 0;
        maxMoves = 3;
        index = 0;
        moves = new Array<PowerMove>();
    }

    /**
     * Swaps each entry with a random position, so the subset that start() shows varies.
     */
    private void shuffleMoves() {
        // otherIndex is drawn from the whole array, including positions already passed; a single
        // entry is swapped with itself.
        for(int index = 0; index < moves.size; index++) {
            int otherIndex = RandomUtils.nextInt(moves.size);
            moves.swap(index, otherIndex);
        }
    }

    /**
     * Steps to the next queued move. Once maxMoves or the queue runs out, it stops when the
     * fade-out that duration reserves is over.
     */
    private void advance() {
        // Called once by start() and then by update() whenever the current move's elapsed passes
        // its duration.
        ++index;
        if (index < maxMoves && index < moves.size) {
            current = moves.get(index);
            Pile destination = current.destination;
            Pile source = current.source;
            float targetX, targetY;
            // The target is one tableau spacing below the destination's top card, or the empty
            // pile's origin.
            if (destination.cards.size > 0) {
                targetX = destination.cards.peek().getX();
                targetY = destination.cards.peek().getY();
                if (destination instanceof TableauPile) {
                    targetY -= ((TableauPile)destination).spacing;
                }
            }
            else {
                targetX = destination.anchor.x;
                targetY = destination.anchor.y;
            }
            // First card of the moving run; the whole run shares its offset.
            CardSprite card = source.cards.get(source.cards.size - current.cardCount);
            // The offsets restart at zero so the new move begins from its cards' resting place.
            offsetX = 0;
            offsetY = 0;
            float cardX = card.getX();
            float cardY = card.getY();
            // This speed covers the distance in the 0.25 s slide.
            velocityX = (targetX - cardX) / 0.25f;
            velocityY = (targetY - cardY) / 0.25f;
            running = true;
        }
        else if (timer >= duration) {
            stop();
        }
    }

    public void clearMoves() {
        moves.clear();
    }

    public void update(float elapsed) {
        if (running) {
            timer += elapsed;
            // Capped at duration, which bounds the fade-out in render().
            timer = Math.min(timer, duration);
            // In a highlight mode the slide logic is skipped; only the blink and the stop at
            // duration run.
            if (highlightingEmptyCells || highlightingUndoButton) {
                blinkTimer -= elapsed;
                if (blinkTimer < 0) {
                    blinkOn = !blinkOn;
                    blinkCount++;
                    // The blink toggles every 0.5 s, but after every sixth toggle the next one
                    // waits 2.5 s.
                    if (blinkCount % 6 == 0) {
                        blinkTimer += 2.5f;
                    }
                    else {
                        blinkTimer = blinkTimer + 0.5f;
                    }
                }
                if (timer >= duration) {
                    stop();
                }
            }
            else {
                // After the 0.25 s fade-in, each move holds 0.5 s, slides 0.25 s, then rests until
                // its elapsed passes the 1.25 s duration.
                if (timer > 0.25f) {
                    // elapsed grows only after the fade-in, so each move's 0.5 s hold starts once
                    // the board is dimmed.
                    current.elapsed += elapsed;
                    if (current.elapsed > 0.5f) {
                        // Capping at 0.25 ends the slide exactly on the target. For example, a
                        // target 100 units to the right gives velocityX 400, and 400 × 0.25 = 100.
                        float animTimer = Math.min(current.elapsed - 0.5f, 0.25f);
                        offsetX = velocityX * animTimer;
                        offsetY = animTimer * velocityY;
                    }
                    if (current.elapsed > current.duration) {
                        advance();
                    }
                }
            }
        }
    }

    public void start(int maxMoves) {
        highlightingEmptyCells = false;
        highlightingUndoButton = false;
        this.maxMoves = maxMoves;
        // Set to -1 so the first advance() lands on entry 0.
        index = -1;
        // 0.25 s fade-in, 1.25 s per shown move and 0.25 s fade-out, so 3 moves take 4.25 s.
        duration = 0.25f + (1.25f * Math.min(moves.size, maxMoves)) + 0.25f;
        // The shuffle runs before the first advance(), so entry 0 is already a random pick.
        shuffleMoves();
        // timer restarts at 0 so the fade-in, and the 0.25 s wait in update(), apply to this show.
        timer = 0.0f;
        // With an empty queue, advance() neither picks a move nor sets running.
        advance();
    }

    public void render(SpriteBatch batch) {
        if (running) {
            // The highlight modes draw only the blinking parts and no dim.
            if (highlightingEmptyCells) {
                if (blinkOn) {
                    for (Pile freecell : screen.freecells) {
                        // At the start, empty enabled free cells and empty tableaux blink.
                        if (freecell.enabled && freecell.cards.size == 0) {
                            freecell.draw(batch, 1.0f);
                        }
                    }
                    for (Pile tableau : screen.tableaux) {
                        if (tableau.cards.size == 0) {
                            tableau.draw(batch, 1.0f);
                        }
                    }
                }
            }
            else if (highlightingUndoButton) {
                if (blinkOn) {
                    screen.menuOverlay.undoButton.draw(batch, 1.0f);
                }
            }
            else {
                float alpha;
                // The board dim rises to 0.7 over the first 0.25 s and falls from 0.7 over the
                // last 0.25 s. The moving cards use that alpha during the fade-out.
                if (timer < 0.25f) {
                    // At timer 0.1 this gives 0.4, and the cap holds it at 0.7 from 0.175 s on.
                    alpha = Math.min(timer / 0.25f, 0.7f);
                }
                else if (timer > duration - 0.25f) {
                    // For example, with duration 4.25 and timer 4.125, (4.125 - 4.0) / 0.25 = 0.5,
                    // so alpha is 0.35. The min() holds it at 0 once timer reaches duration.
                    alpha = 0.7f - 0.7f * Math.min((timer - (duration - 0.25f)) / 0.25f, 1.0f);
                }
                else {
                    alpha = 0.7f;
                }
                // The dimmed board is drawn first, so the moving cards drawn next sit on top at
                // full brightness until the fade-out.
                screen.drawFaded(batch, alpha);
                for (int index = 0; index < current.cardCount; ++index) {
                    // The run is the last cardCount cards of the source, taken in order from the
                    // first card of the run.
                    int cardIndex = current.source.cards.size - current.cardCount + index;
                    // Skips indices outside the source, e.g. when it holds fewer than cardCount
                    // cards.
                    if (cardIndex < current.source.cards.size && cardIndex > -1) {
                        CardSprite card;
                        card = current.source.cards.get(cardIndex);
                        if (timer > duration - 0.25f) {
                            batch.setColor(1, 1, 1, alpha);
                            batch.draw(card.frontImage, card.getX() + offsetX, card.getY() + offsetY, card.getWidth(), card.getHeight());
                            // Resets the tint to opaque white so later draws through this batch
                            // are not faded.
                            batch.setColor(1, 1, 1, 1);
                        } else {
                            batch.draw(card.frontImage, card.getX() + offsetX, card.getY() + offsetY, card.getWidth(), card.getHeight());
                        }
                    }
                }

            }
            }
        }

    public void addMove(Pile source, Pile destination, int cardCount) {
        // Appends without checking for duplicates, so a move added twice can be shown twice.
        moves.add(new PowerMove(source, destination, cardCount));
    }

    /**
     * Blinks for 3 s, with the blink cycle reset and starting visible.
     */
    public void highlightEmptyCells() {
        highlightingEmptyCells = true;
        highlightingUndoButton = false;
        // Over 3 s the 0.5 s toggles come about six times, so the 2.5 s wait after the sixth
        // starts near where stop() ends the blink.
        duration = 3.0f;
        blinkTimer = 0.5f;
        blinkCount = 0;
        blinkOn = true;
        timer = 0.0f;
        running = true;
    }

    public void highlightUndoButton() {
        // Same setup as highlightEmptyCells(), but render() then blinks the menu's undo button.
        highlightingUndoButton = true;
        highlightingEmptyCells = false;
        duration = 3.0f;
        blinkTimer = 0.5f;
        blinkCount = 0;
        blinkOn = true;
        timer = 0.0f;
        running = true;
    }

    public void stop() {
        // Only running and the empty-cell flag are cleared here; start() and the highlight methods
        // set both mode flags again before the next run.
        running = false;
        highlightingEmptyCells = false;
    }

    /**
     * One queued move: the run of cardCount cards on top of source, the pile it goes to, and its
     * own clock, which update() advances.
     */
    private class PowerMove {
        public Pile source;
        public Pile destination;
        public int cardCount;
        public float duration;
        public float elapsed;

        public PowerMove(Pile source, Pile destination, int cardCount) {
            this.source = source;
            this.destination = destination;
            this.cardCount = cardCount;
            // 0.5 s hold, 0.25 s slide and 0.5 s rest make 1.25 s.
            this.duration = 0.25f + 0.5f + 0.5f;
            this.elapsed = 0.0f;
        }
    }

}
