/*
 * Animates a new deal. start queues the eight tableaux, and each update moves at most one card
 * from the dealer's pile onto them in turn until 52 have been dealt. finishDeal then starts the
 * stopwatch, counts the deal under the current free-cell count, saves the statistics and marks the
 * game in progress.
 */
package com.zensarex.freecell.animation;

import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;

public class DealAnimator extends Animator {
    private int dealtCount;
    private Array<Pile> queue;

    public DealAnimator(GameScreen screen) {
        super(screen);
        queue = new Array<Pile>();
    }

    private void finishDeal() {
        screen.stopWatch.start();
        // A free-cell count outside 1 to 4 updates no statistic.
        switch (screen.getFreecellCount()) {
            case 1: {
                ++screen.statistics.dealt1Freecell;
                break;
            }
            case 2: {
                ++screen.statistics.dealt2Freecells;
                break;
            }
            case 3: {
                ++screen.statistics.dealt3Freecells;
                break;
            }
            case 4: {
                ++screen.statistics.dealt4Freecells;
                break;
            }
        }
        screen.statistics.save();
        running = false;
        screen.sounds.play(screen.sounds.dealFromStockSound);
        screen.statsRecorded = false;
        screen.gameInProgress = true;
    }

    public void start() {
        screen.gameInProgress = false;
        timer = 0.0f;
        dealtCount = 0;
        this.queue.clear();
        // Stopping first keeps a restarted deal from layering a second copy of the sound.
        screen.sounds.dealNewGameSound.stop();
        screen.sounds.play(screen.sounds.dealNewGameSound);
        for (int index = 0; index < 8; ++index) {
            queue.add(screen.tableaux.get(index));
        }
        running = true;
    }

    public void update(float elapsed) {
        if (running) {
            timer += elapsed;
            if (timer > 0.012f) {
                CardSprite card = screen.dealer.cards.pop();
                // Cards go round robin: dealtCount 8 wraps to tableau 0, so the ninth card starts
                // the second row.
                queue.get(dealtCount % 8).cards.add(card);
                card.resetToFront();
                // Only one card moves per frame, so a long frame leaves the surplus in timer for
                // later frames.
                timer -= 0.012f;
                ++dealtCount;
            }
            if (dealtCount == 52) {
                finishDeal();
            }
        }
    }

    public void stop() {
        // Ends the deal early without running finishDeal, so nothing is added to the statistics
        // and the stopwatch is not started.
        running = false;
        screen.gameInProgress = true;
    }
}
