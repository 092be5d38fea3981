/*
 * Dialog that shows the player's game statistics from screen.statistics. For each free-cell count
 * it shows games dealt, games won and the win percentage, then fastest and slowest win times and
 * fewest and most moves, each with its deal number. A Reset button opens a confirmation dialog
 * whose Reset choice clears the statistics. render caps the dialog width on each frame before the
 * base class draws it, and handleInput sends touches to whichever nested layer is on top.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.settings.ButtonStyle;
import com.zensarex.ui.TextButton;
import com.zensarex.ui.Updatable;
import com.zensarex.input.TouchEvent;

public class StatisticsScreen extends BaseDialog {

    private TextButton resetButton;
    private ConfirmDialog resetDialog;
    private final FreecellGame game;
    private StatsDialog completedGamesDialog;

    public StatisticsScreen(final GameScreen screen) {
        // The dialog starts at 1080 by 1080; render later replaces the width.
        super(screen, "Statistics", "stats",1080,1080);
        this.game = screen.game;

        // The button sits 50 units in from the content's right and bottom edges. draw repositions
        // it on every frame so it follows the dialog when the dialog's position changes.
        resetButton = new TextButton(
                game, "Reset", game.findRegion("ninepatchbutton"
        ), this.position.x + this.contentWidth - 300 - 50,
                this.position.y + 50, 300, 200);
        resetButton.secondaryStyle = true;
        // Both callbacks hide the dialog. Only the first also calls reset() on the statistics,
        // which hold the counters that draw() shows.
        resetDialog = new ConfirmDialog(screen, "Reset All Statistics", "Are you sure?", new Updatable() {
            @Override
            public void update() {
                resetDialog.hide();
                screen.statistics.reset();
            }
        }, new Updatable() {
            @Override
            public void update() {
                resetDialog.hide();
            }
        });
        // The yes button becomes a Negative-styled Reset, and the no button a Standard Cancel.
        resetDialog.setButton(resetDialog.yesButton, "Reset", ButtonStyle.Negative);
        resetDialog.setButton(resetDialog.noButton, "Cancel", ButtonStyle.Standard);

        completedGamesDialog = new StatsDialog(screen);
    }

    /**
     * Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05, and 65
     * seconds has no hours and shows 1:05. Minutes are zero-padded only when hours are shown,
     * seconds are always padded to two digits, and hours of 10 or more are not padded.
     */
    private String formatDuration(int seconds) {
        String timeString = "";
        // The integer division already truncates, so Math.floor changes nothing for non-negative
        // input.
        int hours = (int) Math.floor(seconds / 60 / 60);
        int remainingSeconds = seconds - (hours * 60 * 60);
        int minutes = (int) Math.floor(remainingSeconds / 60);
        remainingSeconds -= minutes * 60;
        if (hours > 9) {
            timeString = hours + ":";
        } else if (hours > 0) {
            timeString = "0" + hours + ":";
        }
        if (minutes > 9) {
            timeString += minutes + ":";
        } else if (hours > 0) {
            timeString += "0" + minutes + ":";
        } else {
            timeString += minutes + ":";
        }
        if (remainingSeconds > 9) {
            timeString += remainingSeconds;
        } else {
            timeString += "0" + remainingSeconds;
        }
        return timeString;
    }

    /**
     * Example: 3 won of 8 dealt is 37.5, which rounds to 38%. With both counts 0 the division
     * gives NaN, which Math.round turns into 0, so rows with no games show 0%.
     */
    private String formatPercent(int part, int total) {
        return Math.round(((float) part / total) * 100) + "%";
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    protected void draw(SpriteBatch batch) {
        float lineHeight;
        float x1 = this.position.x + 50;
        float x2 = x1 + 400;
        // With contentWidth 1080, (1080 - 100 - 300) / 3 is about 226.7, so the Won column starts
        // about 627 units right of x1 and the % column about 853.
        float x3 = x2 + (this.contentWidth - 100 - 300) / 3;
        float x4 = x3 + (this.contentWidth - 100 - 300) / 3;

        float y = this.getContentTop() - 20;
        // Rows step down 60 units, and the gaps before the time group and the move group add
        // another 40 (60 / 1.5).
        lineHeight = 60f;

        game.font.getData().setScale(1.1f);
        game.font.setColor(0, 0, 0, 1);

        game.font.draw(batch, "Dealt", x2, y);
        game.font.draw(batch, "Won", x3, y);
        game.font.draw(batch, "%", x4, y);

        game.font.getData().setScale(1.4f);

        y -= lineHeight;
        // Row labels are drawn at scale 1.1 and values at 1.4, so every row switches scale twice.
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "4 Free Cells:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, String.valueOf(screen.statistics.dealt4Freecells), x2, y);
        game.font.draw(batch, String.valueOf(screen.statistics.won4Freecells), x3, y);
        game.font.draw(batch, formatPercent(screen.statistics.won4Freecells, screen.statistics.dealt4Freecells), x4, y);

        y -= lineHeight;
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "3 Free Cells:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, String.valueOf(screen.statistics.dealt3Freecells), x2, y);
        game.font.draw(batch, String.valueOf(screen.statistics.won3Freecells), x3, y);
        game.font.draw(batch, formatPercent(screen.statistics.won3Freecells, screen.statistics.dealt3Freecells), x4, y);

        y -= lineHeight;
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "2 Free Cells:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, String.valueOf(screen.statistics.dealt2Freecells), x2, y);
        game.font.draw(batch, String.valueOf(screen.statistics.won2Freecells), x3, y);
        game.font.draw(batch, formatPercent(screen.statistics.won2Freecells, screen.statistics.dealt2Freecells), x4, y);

        y -= lineHeight;
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "1 Free Cell:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, String.valueOf(screen.statistics.dealt1Freecell), x2, y);
        game.font.draw(batch, String.valueOf(screen.statistics.won1Freecell), x3, y);
        game.font.draw(batch, formatPercent(screen.statistics.won1Freecell, screen.statistics.dealt1Freecell), x4, y);

        y -= lineHeight + (lineHeight / 1.5f);
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "Fastest Win:", x1, y);
        game.font.getData().setScale(1.4f);
        // formatDuration treats the stored value as a number of seconds.
        game.font.draw(batch, formatDuration(screen.statistics.fastestWin), x2, y);
        game.font.draw(batch, "(#" + screen.statistics.fastestDealNumber + ")", x3, y);

        y -= lineHeight;
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "Slowest Win:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, formatDuration(screen.statistics.slowestWin), x2, y);
        game.font.draw(batch, "(#" + screen.statistics.slowestDealNumber + ")", x3, y);

        y -= lineHeight + (lineHeight / 1.5f);
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "Fewest Moves:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, String.valueOf(screen.statistics.fewestMoves), x2, y);
        game.font.draw(batch, "(#" + screen.statistics.fewestMovesDealNumber + ")", x3, y);

        y -= lineHeight;
        game.font.getData().setScale(1.1f);
        game.font.draw(batch, "Most Moves:", x1, y);
        game.font.getData().setScale(1.4f);
        game.font.draw(batch, String.valueOf(screen.statistics.mostMoves), x2, y);
        game.font.draw(batch, "(#" + screen.statistics.mostMovesDealNumber + ")", x3, y);

        resetButton.setPosition(this.position.x + this.contentWidth - 300 - 50,
                this.position.y + 50);

        resetButton.draw(batch);

        // The confirmation is drawn after the table and the button so that it appears over them.
        resetDialog.draw(batch);

    }

    @Override
    public boolean handleInput(TouchEvent event) {
        // Touches go to the topmost visible layer first: the confirmation, then completedGamesDialog, then
        // the reset button. Anything not consumed falls through to the base dialog.
        if (this.visible) {
            if (resetDialog.visible) {
                return resetDialog.handleInput(event);
            }
            if (completedGamesDialog.visible) {
                return completedGamesDialog.handleInput(event);
            }
            // justReleased is read straight after handleTouch has processed this event.
            resetButton.handleTouch(event);
            if (resetButton.justReleased) {
                resetDialog.show();
                return true;
            }
        }
        // Reached when the dialog is hidden or when this touch did not release the button, so the
        // base dialog still gets those events.
        return super.handleInput(event);
    }

    @Override
    protected void onClose() {

    }

    @Override
    public void render(SpriteBatch batch) {
        // Width follows the camera viewport, capped at 1400, and is set before super.render so
        // this frame uses it; the height stays 1080.
        this.setSize((int)Math.min(this.game.camera.viewportWidth, 1400), 1080);
        super.render(batch);
    }

}
