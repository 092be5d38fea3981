/*
 * Runs a paged tutorial over the game screen. start shows the first of eleven text pages. Each
 * render fades the screen, rebuilds and draws the page label with a tap prompt, then draws the
 * pile or menu button that page describes at full opacity on top. While running, handleInput
 * consumes every touch, and each TouchUp advances one page; a tap on the last page stops the
 * tutorial.
 */
package com.zensarex.freecell.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.settings.Alignment;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;

public class TutorialAnimator extends Animator {
    /**
     * Page order is fixed, because render's highlight switch depends on each page's index.
     */
    private Array<TutorialPage> pages;
    private int pageIndex = 0;
    private Label label;

    public TutorialAnimator(final GameScreen screen) {
        super(screen);
        this.pageIndex = 0;
        this.pages = new Array<TutorialPage>();
        this.pages.add(new TutorialPage("Welcome to FreeCell\nLet me show you around!"));
        this.pages.add(new TutorialPage("These are the Free Cells. They can only hold one card each at a time."));
        this.pages.add(new TutorialPage("These are the Foundations. They can hold cards of the same suit in ascending order, starting with an Ace."));
        this.pages.add(new TutorialPage("These are the Tableaux. Cards that you move here must be in descending order and alternating in color. This is called a cascade. Any card can be moved to an empty Tableau."));
        this.pages.add(new TutorialPage("The aim of FreeCell is to move all the cards from the Tableaux to the Foundations."));
        this.pages.add(new TutorialPage("In FreeCell you can only move one card at a time."));
        this.pages.add(new TutorialPage("However, you can move a cascade of cards by using the available Free Cells and empty Tableaux. This is called a Power Move. When you do a Power Move I will animate the cards for you as if you were moving them one card at a time."));
        this.pages.add(new TutorialPage("If you get stuck, try using the hints."));
        this.pages.add(new TutorialPage("If you get REALLY stuck, try using the undo button to back track a bit."));
        this.pages.add(new TutorialPage("Alternatively, you can replay the same game number by pressing the New Game button, and then choose the [Replay Game #] option."));
        this.pages.add(new TutorialPage("Good luck!"));
    }

    /**
     * On page 3 in landscape without side layout, the label height is halved. "(tap to continue)"
     * is drawn at scale 1.0 and centred by half of glyphLayout.width.
     */
    private void drawPrompt(SpriteBatch batch, String text) {
        // The label's style uses this same font, so this scale enlarges the page text. The scale
        // is reset to 1.0 before the prompt is measured and drawn.
        screen.game.font.getData().setScale(1.5f);
        if (!screen.game.isPortrait() && this.pageIndex == 3 && !screen.isSideLayout()) {
            // The label keeps its bottom edge but gets half the height, so the centred text sits
            // in the lower half of the usable area.
            label.setBounds(label.getX(), label.getY(), label.getWidth(), screen.game.getUsableHeight() / 2);
        } else {
            label.setBounds(label.getX(), label.getY(), label.getWidth(), screen.game.getUsableHeight());
        }
        label.draw(batch, 1);
        screen.game.font.setColor(1, 1, 1, 1);
        screen.game.font.getData().setScale(1.0f);
        screen.game.glyphLayout.setText(screen.game.font, "(tap to continue)");
        float dx = screen.game.getCenterX() - screen.game.glyphLayout.width / 2;
        float dy = screen.game.getTopEdge();
        screen.game.font.draw(batch, screen.game.glyphLayout, dx, dy);
    }

    /**
     * Called on every render, so a new label follows the current screen size and orientation.
     * Width is capped at 1400, and in side layouts it is also reduced by 300 for each of the two
     * side columns.
     */
    private void layoutPage() {
        float labelWidth;
        // Side layout applies when alignment is SIDES, or when it is AUTO and the screen is in
        // landscape.
        if (screen.game.preferences.alignment.equals(Alignment.SIDES) ||
                (screen.game.preferences.alignment.equals(Alignment.AUTO) && !screen.game.isPortrait())
        ) {
            // Example: a usable width of 1800 gives min(1400, 1200) = 1200, while 2200 is held to
            // the cap of 1400.
            labelWidth = Math.min(1400, screen.game.getUsableWidth() - 2 * 300);
        } else {
            labelWidth = Math.min(1400, screen.game.getUsableWidth());
        }

        float labelHeight = screen.game.getUsableHeight();
        // Centred on the game's centre point.
        float dx = screen.game.getCenterX() - labelWidth / 2;
        float dy = screen.game.getCenterY() - labelHeight / 2;
        String text = pages.get(this.pageIndex).text;

        // A new Label is built on each call from the current page text, so changing page only
        // needs pageIndex set before this runs.
        label = new Label(text, new Label.LabelStyle(
                screen.game.font, new Color(1, 1, 1, 1)));
        label.setWrap(true);
        label.setBounds(dx, dy, labelWidth, labelHeight);
        label.setAlignment(Align.center);
    }

    public void start() {
        // Calling start while the tutorial is already running leaves the current page alone.
        if (!running) {
            this.pageIndex = 0;

            layoutPage();

            running = true;
        }
    }

    public void update(float elapsed) {
        // Nothing here is time-driven; pages change only through nextPage.
        if (!running) { return; }
    }

    public void render(SpriteBatch batch) {
        if (running) {
            // The screen is faded first, so the highlights drawn below at alpha 1.0 stand out
            // against it.
            screen.drawFaded(batch, 0.8f);
            layoutPage();
            drawPrompt(batch, pages.get(pageIndex).text);

            // Highlights are keyed by page index: 1 is free cells, 2 foundations, 3 tableaux, 7 to
            // 9 the menu's hint, undo and new buttons, and 10 hides the menu. Inserting or
            // reordering pages shifts these.
            switch (this.pageIndex) {
                case 1: {
                    for (Pile freecell : screen.freecells) {
                        // Disabled free cells stay faded, so fewer cells light up when fewer are
                        // enabled.
                        if (freecell.enabled) {
                            freecell.draw(batch, 1.0f);
                        }
                    }
                    break;
                }
                case 2: {
                    for (Pile foundation : screen.foundations) {
                        foundation.draw(batch, 1.0f);
                    }
                    break;
                }
                case 3: {
                    for (Pile tableau : screen.tableaux) {
                        tableau.draw(batch, 1.0f);
                    }
                    break;
                }
                case 7: {
                    // show is called on every frame while this page is on screen, which keeps the
                    // menu open behind the highlighted button.
                    screen.menuOverlay.show();
                    screen.menuOverlay.hintButton.draw(batch);
                    break;
                }
                case 8: {
                    screen.menuOverlay.show();
                    screen.menuOverlay.undoButton.draw(batch);
                    break;
                }
                case 9: {
                    screen.menuOverlay.show();
                    screen.menuOverlay.newButton.draw(batch);
                    break;
                }
                case 10: {
                    screen.menuOverlay.hide();
                    break;
                }
            }
        }
    }

    public boolean handleInput(TouchEvent touch) {
        if ( !running) {
            return false;
        }

        // Only TouchUp advances, so one full tap turns one page. Returning true for every other
        // touch type too reports each touch as handled while the tutorial runs.
        if (touch.type == TouchType.TouchUp) {
            nextPage();
        }
        return true;
    }

    public void stop() {
        // pageIndex is left as it is; start resets it to 0.
        running = false;
    }

    public void nextPage() {
        // With eleven pages the last index is 10, and a tap there stops the tutorial instead of
        // advancing.
        if (pageIndex < pages.size - 1) {
            pageIndex++;
            layoutPage();
        } else {
            stop();
        }
    }

    private class TutorialPage {

        public String text;

        public TutorialPage(String text) {
            this.text = text;
        }
    }

}
