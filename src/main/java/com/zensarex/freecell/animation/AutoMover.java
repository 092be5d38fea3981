/*
 * Plays cards onto the foundations automatically while the autoMove preference is on. Each update
 * either searches for a legal foundation move or, once a move is pending, waits just over 0.1
 * seconds before applying it through the screen and pushing it on the undo stack. After a commit
 * the pending slot is empty again, so the next update searches afresh. The result is a chain of
 * moves, one interval apart, until nothing qualifies.
 */
package com.zensarex.freecell.animation;

import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.autoplay.CardMove;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;

public class AutoMover {
    private final GameScreen screen;
    private final Array<Pile> piles;
    private CardMove pendingMove;
    private float interval;
    private float elapsed;

    public AutoMover(GameScreen screen) {
        interval = 0.1f;
        pendingMove = null;
        this.screen = screen;
        // Tableaux are added before free cells, so a tableau card is picked first when both could
        // move. The list is built once, from the screen's collections as they are at construction.
        piles = new Array<Pile>();
        for (Pile pile : screen.tableaux) {
            piles.add(pile);
        }
        for (Pile pile : screen.freecells) {
            piles.add(pile);
        }
    }

    private void commitMove() {
        pendingMove.move(screen);
        // Recorded on the undo stack so that automatic moves can be undone like the player's own
        // moves.
        screen.undoStack.add(pendingMove);
        pendingMove = null;
    }

    /**
     * Returns the first move found. It returns null when no game is in progress or nothing
     * qualifies. Only the top card of each pile is considered, and only if that card is active.
     */
    private CardMove findMove() {
        if (screen.gameInProgress) {
            for (int index = 0; index < piles.size; index++) {
                if (piles.get(index).cards.size > 0) {
                    CardSprite card = piles.get(index).cards.peek();
                    if (card.active) {
                        if (card.rank == 1) {
                            for (Pile foundation : screen.foundations) {
                                // An ace goes to the first empty foundation in the screen's order.
                                if (foundation.cards.size == 0) {
                                    return new CardMove(screen, piles.get(index), foundation, 1, true);
                                }
                            }
                        } else if (card.rank == 2) {
                            for (Pile foundation : screen.foundations) {
                                if (foundation.cards.size == 1 && foundation.cards.peek().suit == card.suit) {
                                    return new CardMove(screen, piles.get(index), foundation, 1, true);
                                }
                            }
                        } else {
                            for (Pile foundation : screen.foundations) {
                                if (foundation.cards.size > 0 && foundation.cards.peek().suit == card.suit && foundation.cards.peek().rank == card.rank - 1) {
                                    // only move up once both cards of the other colour one rank lower are on the foundations
                                    int count = 0;
                                    for (int index2 = 0; index2 < screen.foundations.size; index2++) {
                                        for (CardSprite foundationCard : screen.foundations.get(index2).cards) {
                                            if (foundationCard.rank == card.rank - 1 && foundationCard.suit.isRed() != card.suit.isRed()) {
                                                ++count;
                                            }
                                        }
                                    }
                                    // Example: a 5 of hearts, on a foundation holding the 4 of
                                    // hearts, moves only when both black 4s are already on
                                    // foundations. With one black 4 there, count is 1 and the card
                                    // waits.
                                    if (count == 2) {
                                        return new CardMove(screen, piles.get(index), foundation, 1, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    public void update(float delta) {
        if (screen.game.preferences.autoMove) {
            if (pendingMove == null) {
                pendingMove = findMove();
                this.elapsed = 0.0f;
            } else {
                this.elapsed += delta;
                // The test is strictly greater than, so at exactly 0.1 seconds the move still
                // waits. The leftover kept by the subtraction is overwritten when the next search
                // resets elapsed to 0.
                if (this.elapsed > interval) {
                    commitMove();
                    this.elapsed -= interval;
                }
            }
        }
    }

}
