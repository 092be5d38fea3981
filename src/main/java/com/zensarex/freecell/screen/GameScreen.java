/*
 * Runs a FreeCell solitaire table. The constructor builds the deck, seventeen piles (a dealer,
 * four freecells, four foundations and eight tableaux), the dialogs and the animators, then
 * restores the saved game or deals a new one. update advances card motion, the timer and the
 * animators and detects a win, while draw paints background, piles, HUD, hints, banner, tutorial
 * and dialogs in that order. Touches go to the dialogs, then the tutorial, then the menu overlay,
 * then card handling, where drags and taps become CardMove objects that executeMove runs and keeps
 * on undo and redo stacks. saveGame and loadGame share one preferences store, its keys and a
 * pile-naming scheme.
 */
package com.zensarex.freecell.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.zensarex.ui.Updatable;
import com.zensarex.ui.GameTimer;
import com.zensarex.ui.ToastMessage;
import com.zensarex.util.Viewport;
import com.zensarex.ui.BaseGame;
import com.zensarex.input.InputScreen;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.zensarex.util.Geometry;
import com.zensarex.util.RandomUtils;
import com.zensarex.util.Strings;
import com.zensarex.freecell.CardDeck;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.GameSounds;
import com.zensarex.freecell.GameStatistics;
import com.zensarex.freecell.Hud;
import com.zensarex.freecell.MenuOverlay;
import com.zensarex.freecell.animation.AutoMover;
import com.zensarex.freecell.animation.CascadeAnimation;
import com.zensarex.freecell.animation.DealAnimator;
import com.zensarex.freecell.animation.HintManager;
import com.zensarex.freecell.animation.TutorialAnimator;
import com.zensarex.freecell.autoplay.CardMove;
import com.zensarex.freecell.autoplay.Move;
import com.zensarex.freecell.autoplay.MoveSequence;
import com.zensarex.freecell.dialog.AboutDialog;
import com.zensarex.freecell.dialog.ConfirmDialog;
import com.zensarex.freecell.dialog.NewGameScreen;
import com.zensarex.freecell.dialog.SettingsScreen;
import com.zensarex.freecell.dialog.StatisticsScreen;
import com.zensarex.freecell.pile.DealerPile;
import com.zensarex.freecell.pile.FoundationPile;
import com.zensarex.freecell.pile.FreecellPile;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.pile.TableauPile;
import com.zensarex.freecell.settings.ButtonStyle;
import com.zensarex.freecell.settings.ScreenOrientation;

import java.util.Stack;

/**
 * Overrides draw, drawFaded, onTouch, keyDown, update, pause, resume and hide from InputScreen.
 * Most board state sits in public fields, and the dialogs, animators, piles and moves are handed
 * this screen in their constructors, so they can reach that state directly.
 */
public class GameScreen extends InputScreen
{
    ///////////////////////////////////////////////////////////////////////////
    // Objects
    ///////////////////////////////////////////////////////////////////////////

    public CascadeAnimation winAnimation;
    /**
     * Started by the constructor when the preferences show the tutorial has not been seen, and
     * given each touch in onTouch before the menu overlay and the cards get it.
     */
    public TutorialAnimator tutorial;
    // Card being dragged (top card of the dragged stack), may be null
    public CardSprite draggedCard;
    /**
     * Set at touch-down to the pile that holds draggedCard. A tap points it at the pile holding
     * the tapped card instead, and a tap or drop then moves cards out of it.
     */
    public Pile draggedPile;
    /**
     * Both confirm dialogs are built in createDialogs, and handleDialogTouch offers them touches
     * in a fixed order.
     */
    private ConfirmDialog exitDialog;
    private ConfirmDialog noMovesDialog;
    /**
     * Recomputed on every Drag event as the pile nearest the dragged card. On a drag release a
     * move happens only if this pile is still highlighted.
     */
    private Pile dropTarget;
    /** time of the last touch down, used to tell a tap from a drag */
    private long touchDownTime;
    /**
     * Read from a cached pixmap file or generated by loadBackgroundTexture, and tinted with the
     * preference colour when drawn. pause disposes it and resume builds it again.
     */
    private Texture backgroundTexture;
    /**
     * When non-null it is drawn untinted in place of backgroundTexture. setCustomBackground
     * assigns it on the rendering thread.
     */
    private Texture customBackground;
    /**
     * A single opaque black pixel that drawFaded stretches over the whole viewport.
     */
    public Texture fadeTexture;
    /**
     * Set by a touch-down outside every card, so the matching touch-up may toggle the menu
     * overlay. Any touch-up that reaches the menu code clears it again.
     */
    private boolean touchStartedOnEmptyArea;
    // extra cards carried along when a stack is dragged onto another tableau
    private int extraDragCount;
    public MenuOverlay menuOverlay;
    public ToastMessage messageBanner;
    public SettingsScreen menuDialog;
    public NewGameScreen newGameDialog;
    public SettingsScreen settingsDialog;
    public StatisticsScreen statisticsDialog;
    public AboutDialog helpDialog;
    public DealerPile dealer;
    public HintManager hintManager;
    public DealAnimator dealAnimator;
    public AutoMover autoMover;

    ///////////////////////////////////////////////////////////////////////////
    // State variables and counters
    ///////////////////////////////////////////////////////////////////////////

    public boolean gameInProgress = false;
    /**
     * Advances only while the game is not won, so its seconds at the win give the win time in
     * recordStatistics. It is saved as JSON, and loadGame replaces the object.
     */
    public GameTimer stopWatch = new GameTimer();
    /**
     * newGame sets it to zero, saveGame and loadGame carry it across runs, and recordStatistics
     * compares it against the move records.
     */
    public int moveCount = 0;
    /**
     * Set only through setCardScale. layoutPiles first resets it to 1 and then sets the fitted
     * value.
     */
    private float cardScale = 0.85F;
    /**
     * Built with this screen before the constructor body runs. The constructor loads it, and
     * recordStatistics updates it and saves it.
     */
    public GameStatistics statistics = new GameStatistics(this);
    /**
     * Keeps a win from being counted twice. It is saved with the game, so a restored board that is
     * already won is not counted again.
     */
    public boolean statsRecorded = false;

    /**
     * Filled by createPiles in the order dealer, freecells, foundations, tableaux. Loops over
     * allPiles reset, lay out and search every pile, the dealer included.
     */
    public Array<Pile> allPiles = new Array<Pile>();
    /**
     * A freecell's index here fixes its save key and its "freecellsN" name. Cells at or past the
     * enabled count stay in the array but are disabled.
     */
    public Array<Pile> freecells = new Array<Pile>();
    public Array<Pile> foundations = new Array<Pile>();
    public Array<Pile> tableaux = new Array<Pile>();

    /**
     * executeMove clears this stack on each successful new move, undo pushes onto it and redo pops
     * from it. It is never saved, so after a restore it starts empty.
     */
    public Stack<Move> redoStack = new Stack<Move>();
    /**
     * Holds every successful move in order. saveGame writes it as a history string and loadGame
     * rebuilds it, and every entry must be a CardMove for saving to work.
     */
    public Stack<Move> undoStack = new Stack<Move>();

    /**
     * Set by requestNewGame until its posted runnable runs. While it is set, draw only clears the
     * screen and update does nothing.
     */
    private boolean pendingResetFlag = false;
    /**
     * draw paints nothing until update has counted introTime below zero, which takes about 0.15
     * seconds of accumulated delta.
     */
    private boolean introFinishedFlag = false;
    private float introTime = 0.15F;

    /**
     * When non-null it is advanced on every update through updateAnimations, after the other
     * animators.
     */
    public MoveSequence activeSequence = null;

    public FreecellGame game;
    public CardDeck deck;
    public GameSounds sounds;
    private final Hud hud;

    /**
     * The order of steps matters. Preferences load before createPiles reads freecellCount. The
     * banner exists before applyOrientation calls layoutPiles, which measures it. The piles, deck
     * and animators exist before loadGame, because newGame stops winAnimation and dealAnimator and
     * fills the dealer.
     */
    public GameScreen(FreecellGame game)
    {
        super(game);
        this.game = game;
        this.game.preferences.load();
        statistics.load();
        loadBackgroundTexture();
        deck = new CardDeck(this);
        // libGDX then passes the Android back key to keyDown instead of closing the app, and
        // keyDown uses it to close dialogs or ask to exit.
        Gdx.input.setCatchBackKey(true);
        sounds = new GameSounds(game);
        hud = new Hud(this);
        createMessageBanner();
        createMenuOverlay();
        createPiles();
        createDialogs();
        createAnimators();
        applyOrientation();
        loadGame();
        // The flag is saved right away, so the tutorial plays on first launch only, even if the
        // game is never saved.
        if (!game.preferences.seenTutorial)
        {
            tutorial.start();
            game.preferences.seenTutorial = true;
            game.preferences.save();
        }
        // Runs whenever the viewport changes. It recomputes pile anchors and card scale, and it
        // resets a running win cascade so the cascade is not left at the old size.
        Viewport.addListener(new Updatable()
        {
            @Override
            public void update()
            {
                GameScreen.this.layoutPiles();
                if (GameScreen.this.winAnimation.running)
                {
                    GameScreen.this.winAnimation.reset();
                }
                game.adManager.loadAd();
            }
        });
        game.adManager.loadAd();
    }

    /**
     * Fallback for showHint when no concrete move was found. It looks first for an enabled empty
     * freecell, then for an empty tableau. It returns true only if it highlighted them and showed
     * the banner.
     */
    private boolean showEmptyCellHint()
    {
        boolean hasEmptyCell = false;
        for (Pile freecell : freecells)
        {
            if (freecell.enabled && freecell.cards.size == 0)
            {
                hasEmptyCell = true;
                break;
            }
        }
        if (!hasEmptyCell)
        {
            for (Pile tableau : tableaux)
            {
                if (tableau.cards.size == 0)
                {
                    hasEmptyCell = true;
                    break;
                }
            }
        }
        if (hasEmptyCell)
        {
            hintManager.highlightEmptyCells();
            messageBanner.show("Move cards to empty cells", "HINT", 3.0F);
            return true;
        }
        return false;
    }

    /**
     * For each occupied freecell it adds at most one hint, toward the first foundation that
     * accepts the top card, because the break ends the search at the first match.
     */
    private void findFreecellToFoundationHints()
    {
        for (int from = 0; from < freecells.size; from++)
        {
            if (freecells.get(from).cards.size != 0)
            {
                for (int to = 0; to < foundations.size; to++)
                {
                    if (foundations.get(to).canAccept(freecells.get(from).cards.peek(), 1))
                    {
                        hintManager.addMove(freecells.get(from), foundations.get(to), 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike the foundation search, this adds a hint for every non-empty tableau that accepts the
     * freecell card. Empty tableaux are skipped.
     */
    private void findFreecellToTableauHints()
    {
        for (int from = 0; from < freecells.size; from++)
        {
            if (freecells.get(from).cards.size != 0)
            {
                for (int to = 0; to < tableaux.size; to++)
                {
                    if (tableaux.get(to).cards.size > 0 && tableaux.get(to).canAccept(freecells.get(from).cards.peek(), 1))
                    {
                        hintManager.addMove(freecells.get(from), tableaux.get(to), 1);
                    }
                }
            }
        }
    }

    /**
     * Same rule as the freecell search: at most one foundation hint for the top card of each
     * non-empty tableau.
     */
    private void findTableauToFoundationHints()
    {
        for (int from = 0; from < tableaux.size; from++)
        {
            if (tableaux.get(from).cards.size != 0)
            {
                for (int to = 0; to < foundations.size; to++)
                {
                    if (foundations.get(to).canAccept(tableaux.get(from).cards.peek(), 1))
                    {
                        hintManager.addMove(tableaux.get(from), foundations.get(to), 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * For each ordered pair of distinct tableaux it tries stacks of 1 up to min(run length,
     * movable limit) cards taken off the source top. Example: a source of 10 cards with a run of 3
     * and a limit of 4 tries counts 1, 2 and 3, whose bottom cards sit at indices 9, 8 and 7.
     */
    private void findTableauToTableauHints()
    {
        for (int from = 0; from < tableaux.size; from++)
        {
            if (tableaux.get(from).cards.size != 0)
            {
                for (int to = 0; to < tableaux.size; to++)
                {
                    if (from != to)
                    {
                        // The cast holds because createPiles fills tableaux only with TableauPile
                        // instances.
                        TableauPile source = (TableauPile) tableaux.get(from);
                        Pile target = tableaux.get(to);
                        int runLength = source.getRunLength();
                        // The limit depends on the target, because an empty target tableau does
                        // not count toward the free space.
                        int maxMovable = getMaxMovableCards(target);
                        for (int i = 0; i < Math.min(runLength, maxMovable); i++)
                        {
                            int count = i + 1;
                            int index = source.cards.size - count;
                            // Only the bottom card of the candidate stack is checked against the
                            // target, with a count of 1. The run length has already shown the
                            // cards above it can move together.
                            if (target.canAccept(source.cards.get(index), 1))
                            {
                                // skip moves that leave an equivalent card behind, or only move onto an empty column
                                boolean pointless;
                                // The move counts as pointless when the card it would uncover has
                                // the same colour and rank as the target's top card. Moving then
                                // only trades one equal position for another.
                                if (target.cards.size > 0 && index - 1 >= 0)
                                {
                                    CardSprite below = source.cards.get(index - 1);
                                    CardSprite top = target.cards.peek();
                                    pointless = below.suit.isRed() == top.suit.isRed() && below.rank == top.rank;
                                }
                                else
                                {
                                    pointless = false;
                                }
                                // Any move onto an empty tableau is left out, so hints never
                                // suggest filling an empty column.
                                if (target.cards.size == 0)
                                {
                                    pointless = true;
                                }
                                if (!pointless)
                                {
                                    hintManager.addMove(source, target, count);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A win means each of the four foundations holds all 13 cards of a suit, 52 in total.
     */
    private boolean isGameWon()
    {
        for (Pile foundation : foundations)
        {
            if (foundation.cards.size != 13)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the supermove rule (empty freecells + 1) × 2^(empty tableaux), with an empty target
     * left out of the free space. Example: 2 empty cells and 1 empty tableau give 3 × 2 = 6 onto a
     * non-empty tableau, but only 3 × 1 = 3 onto that empty tableau.
     */
    private int getMaxMovableCards(Pile target)
    {
        int emptyFreecells = countEmptyFreecells();
        if (target instanceof FreecellPile && target.cards.size == 0)
        {
            // An empty freecell as the target cannot also hold a card in transit. After the
            // increment below this gives 1 when it is the only free cell.
            emptyFreecells--;
        }
        int emptyTableaux = countEmptyTableaux();
        int usableTableaux = target instanceof TableauPile && target.cards.size == 0 ? emptyTableaux - 1 : emptyTableaux;
        // The added one stands for the card that goes straight to the target. With no free space
        // at all the result is 1, a single card.
        emptyFreecells++;
        return (int) (Math.pow(2.0, usableTableaux) * emptyFreecells);
    }

    /**
     * Inverse of getPileName, used when the undo history is rebuilt. An unknown or empty name,
     * such as the one the dealer gets, returns null.
     */
    private Pile getPileByName(String name)
    {
        for (int i = 0; i < tableaux.size; i++)
        {
            if (name.equals("tableaux" + i))
            {
                return tableaux.get(i);
            }
        }
        for (int i = 0; i < foundations.size; i++)
        {
            if (name.equals("foundations" + i))
            {
                return foundations.get(i);
            }
        }
        for (int i = 0; i < freecells.size; i++)
        {
            if (name.equals("freecells" + i))
            {
                return freecells.get(i);
            }
        }
        return null;
    }

    /**
     * Reads comma-separated "rank:suit" entries, where suit is compared with suit.symbol(). For
     * each entry it appends the first deck card with that rank and suit. An entry with no matching
     * card is skipped, an empty string loads nothing, and a bad rank throws NumberFormatException,
     * which loadGame catches.
     */
    private void loadPile(Pile pile, String data)
    {
        if (!data.equals(""))
        {
            String[] entries = data.split(",");
            for (int i = 0; i < entries.length; i++)
            {
                String[] parts = entries[i].split(":");
                int rank = Integer.parseInt(parts[0]);
                String suitName = parts[1];
                for (int c = 0; c < deck.cards.size; c++)
                {
                    CardSprite card = deck.cards.get(c);
                    if (card.rank == rank && card.suit.symbol().equals(suitName))
                    {
                        pile.cards.add(card);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Picks the drop target for a dragged card from pile anchors; the dealer is never a candidate.
     * On equal distances the pile met first wins, since comparisons are strict.
     */
    private Pile findNearestPile(CardSprite card)
    {
        float bestY = Float.MAX_VALUE;
        Pile nearest = null;
        // In the side layout the piles form columns. The closest column by x is found first, and a
        // freecell or foundation hit is then refined by y within that group. A tableau hit stays
        // as it is, since each tableau is its own column.
        if (isSideLayout())
        {
            float bestX = Float.MAX_VALUE;
            for (Pile pile : allPiles)
            {
                if (!(pile instanceof DealerPile))
                {
                    float distance = Math.abs(pile.anchor.x - card.getX());
                    if (distance < bestX)
                    {
                        bestX = distance;
                        nearest = pile;
                    }
                }
            }
            // Disabled freecells can win the x pass but are skipped in the y pass, so the result
            // moves to the nearest enabled cell by y.
            if (nearest instanceof FreecellPile)
            {
                for (Pile pile : freecells)
                {
                    float distance = Math.abs(pile.anchor.y - card.getY());
                    if (pile.enabled && distance < bestY)
                    {
                        bestY = distance;
                        nearest = pile;
                    }
                }
            }
            else if (nearest instanceof FoundationPile)
            {
                for (Pile pile : foundations)
                {
                    float distance = Math.abs(pile.anchor.y - card.getY());
                    if (distance < bestY)
                    {
                        bestY = distance;
                        nearest = pile;
                    }
                }
            }
        }
        else
        {
            // In the row layout the nearest anchor by squared distance wins across tableaux,
            // foundations and enabled freecells. Squared distance orders piles the same as true
            // distance without a square root.
            double bestDistance = Double.MAX_VALUE;
            nearest = null;
            for (Pile pile : tableaux)
            {
                double distance = Geometry.distanceSquared(card.getX(), card.getY(), pile.anchor.x, pile.anchor.y);
                if (distance < bestDistance)
                {
                    bestDistance = distance;
                    nearest = pile;
                }
            }
            for (Pile pile : foundations)
            {
                double distance = Geometry.distanceSquared(card.getX(), card.getY(), pile.anchor.x, pile.anchor.y);
                if (distance < bestDistance)
                {
                    bestDistance = distance;
                    nearest = pile;
                }
            }
            for (Pile pile : freecells)
            {
                if (pile.enabled)
                {
                    double distance = Geometry.distanceSquared(card.getX(), card.getY(), pile.anchor.x, pile.anchor.y);
                    if (distance < bestDistance)
                    {
                        bestDistance = distance;
                        nearest = pile;
                    }
                }
            }
        }
        return nearest;
    }

    /**
     * Produces names such as "tableaux3" from the pile's index in its group. These are the names
     * written into the undo history. Any other pile, such as the dealer, gets an empty string.
     */
    private String getPileName(Pile pile)
    {
        for (int i = 0; i < tableaux.size; i++)
        {
            if (pile == tableaux.get(i))
            {
                return "tableaux" + i;
            }
        }
        for (int i = 0; i < foundations.size; i++)
        {
            if (pile == foundations.get(i))
            {
                return "foundations" + i;
            }
        }
        for (int i = 0; i < freecells.size; i++)
        {
            if (pile == freecells.get(i))
            {
                return "freecells" + i;
            }
        }
        return "";
    }

    /**
     * Covers the full viewport from the left and bottom screen edges, pulled out by the base
     * offset and margin. The generated texture is tinted with the preference colour, and the
     * colour is reset to white afterwards so later draws are not tinted.
     */
    private void drawBackground(SpriteBatch batch)
    {
        float x = game.getLeftEdge() - BaseGame.offset;
        float y = game.getBottomEdge() - BaseGame.margin;
        if (customBackground == null)
        {
            batch.setColor(game.preferences.backgroundColorRed, game.preferences.backgroundColorGreen, game.preferences.backgroundColorBlue, 1.0F);
            batch.draw(backgroundTexture, x, y, camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        else
        {
            batch.draw(customBackground, x, y, camera.viewportWidth, camera.viewportHeight);
        }
    }

    /**
     * Turns raw touches into card actions. Touch-down picks the card to drag, Drag moves the stack
     * and chooses and highlights a target, and touch-up either treats a short touch as a tap that
     * auto-moves the card or drops the dragged stack on the highlighted target.
     */
    private void handleCardTouch(TouchEvent event)
    {
        // The flag is cleared on each event. Only a Drag that finds too little free space sets it
        // again, and update turns it into the "more free cells" banner.
        for (Pile tableau : tableaux)
        {
            tableau.needsMoreFreecells = false;
        }
        if (event.type == TouchType.TouchDown)
        {
            touchDownTime = TimeUtils.millis();
            extraDragCount = 0;
            for (Pile freecell : freecells)
            {
                if (freecell.enabled)
                {
                    for (CardSprite card : freecell.cards)
                    {
                        // Each card decides in handleTouch whether the touch hit it and sets its
                        // dragging flag. The break only ends the scan of this one freecell.
                        card.handleTouch(event);
                        if (card.dragging)
                        {
                            draggedCard = card;
                            draggedPile = freecell;
                            card.startDrag(0);
                            break;
                        }
                    }
                }
            }
            // Each column is scanned from its top card down. The first hit card that canPickUp
            // allows becomes draggedCard, and every card above it starts dragging too, so the
            // whole stack follows.
            for (int p = 0; p < tableaux.size; p++)
            {
                int index = tableaux.get(p).cards.size - 1;
                while (index > -1)
                {
                    CardSprite card = tableaux.get(p).cards.get(index);
                    card.handleTouch(event);
                    // A hit card that cannot be picked up with the cards above it shows a banner
                    // and has its dragging cleared. The scan then keeps going down the column.
                    if (!card.dragging || !tableaux.get(p).canPickUp(card))
                    {
                        if (card.dragging)
                        {
                            messageBanner.show("You can't move that card right now", "INVALID_MOVE");
                            card.dragging = false;
                        }
                        index--;
                        continue;
                    }
                    draggedCard = card;
                    draggedPile = tableaux.get(p);
                    for (int above = index + 1; above < tableaux.get(p).cards.size; above++)
                    {
                        tableaux.get(p).cards.get(above).startDrag(0);
                    }
                    break;
                }
            }
            // Foundation cards are scanned top down as well. No cards above are started, since the
            // hit card's own dragging flag moves it.
            for (int p = 0; p < foundations.size; p++)
            {
                for (int index = foundations.get(p).cards.size - 1; index > -1; index--)
                {
                    CardSprite card = foundations.get(p).cards.get(index);
                    card.handleTouch(event);
                    if (card.dragging)
                    {
                        draggedCard = card;
                        draggedPile = foundations.get(p);
                        break;
                    }
                }
            }
            if (draggedCard != null)
            {
                sounds.play(sounds.pickupCardSound);
                if (draggedCard != null)
                {
                    messageBanner.reset();
                }
            }
        }
        // Every card of the source pile gets the Drag event, and the ones marked as dragging move.
        // The target is then chosen from the dragged card's new position.
        if (event.type == TouchType.Drag && draggedCard != null)
        {
            for (CardSprite card : draggedPile.cards)
            {
                card.handleTouch(event);
            }
            extraDragCount = 0;
            dropTarget = findNearestPile(draggedCard);
            clearDropHighlights();
            int draggedCount = draggedPile.countSelected();
            // Highlighting needs a different pile, a stack that can be picked up and a target that
            // accepts the selected count.
            dropTarget.highlighted = draggedPile != dropTarget && draggedPile.canPickUp(draggedCard)
                    && dropTarget.canAccept(draggedCard, draggedCount);
            if (dropTarget.highlighted)
            {
                // If the move is legal but larger than the free space allows, the highlight is
                // withdrawn and the target is marked. update then shows the "need more free cells"
                // banner.
                if (draggedCount > getMaxMovableCards(dropTarget))
                {
                    dropTarget.highlighted = false;
                    dropTarget.needsMoreFreecells = true;
                }
                else
                {
                    messageBanner.reset();
                }
            }
            // When a drop on a non-empty tableau is not allowed as dragged, the cards just below
            // the stack may still complete a valid move. countExtraDragCards counts them, and the
            // target is highlighted when some exist and the free space is enough.
            if (!dropTarget.highlighted && dropTarget.cards.size > 0 && draggedPile instanceof TableauPile
                    && dropTarget instanceof TableauPile && draggedPile != dropTarget)
            {
                extraDragCount = countExtraDragCards();
                if (countExtraDragCards() > 0 && !dropTarget.needsMoreFreecells)
                {
                    dropTarget.highlighted = true;
                }
            }
        }
        if (event.type == TouchType.TouchUp)
        {
            // a short touch that hardly moved is a tap: move the card to the best pile
            if (TimeUtils.timeSinceMillis(touchDownTime) < 500L && event.downPosition.dst2(event.position) < 900.0F)
            {
                for (CardSprite card : deck.cards)
                {
                    if (card.active)
                    {
                        // Only a face-up card that this touch pressed is moved. Every other active
                        // card still gets the release so its own touch state is cleared.
                        if (card.pressed && card.isFaceUp())
                        {
                            card.handleTouch(event);
                            // The target comes from findAutoMoveTarget's fixed order of
                            // preference. The movable limit is checked here because
                            // findAutoMoveTarget does not check it.
                            dropTarget = findAutoMoveTarget(card);
                            if (dropTarget != null)
                            {
                                draggedPile = findPileContaining(card);
                                if (draggedPile.canPickUp(card))
                                {
                                    // The count covers the tapped card and every card above it.
                                    // Example: in a pile of 7 with the card at index 4, 7 − 4 = 3
                                    // cards move.
                                    int count = draggedPile.cards.size - draggedPile.cards.indexOf(card, true);
                                    if (count <= getMaxMovableCards(dropTarget))
                                    {
                                        executeMove(new CardMove(this, draggedPile, dropTarget, count, true));
                                        if (dropTarget instanceof FoundationPile)
                                        {
                                            sounds.play(sounds.moveToFoundationSound);
                                        }
                                    }
                                    else
                                    {
                                        messageBanner.show("You need more free cells to move those", "INVALID_MOVE");
                                    }
                                }
                            }
                            else
                            {
                                messageBanner.show("You can't move that card right now", "INVALID_MOVE");
                            }
                        }
                        else
                        {
                            card.handleTouch(event);
                        }
                    }
                }
            }
            else if (draggedCard != null)
            {
                for (CardSprite card : deck.cards)
                {
                    card.handleTouch(event);
                }
                if (dropTarget != null && dropTarget.highlighted)
                {
                    // The extra cards lie below the dragged stack, so the count grows to take them
                    // too. Example: a pile of 8 with the dragged card at index 6 moves 2 cards,
                    // and one extra card makes 3.
                    int count = draggedPile.cards.size - draggedPile.cards.indexOf(draggedCard, true) + extraDragCount;
                    executeMove(new CardMove(this, draggedPile, dropTarget, count, true));
                    dropTarget.highlighted = false;
                    if (dropTarget instanceof FoundationPile)
                    {
                        sounds.play(sounds.moveToFoundationSound);
                    }
                }
                // The put-down sound plays on each drag release, whether or not a move was made.
                sounds.play(sounds.putDownCardSound);
            }
            // Only draggedCard is cleared here. draggedPile and dropTarget keep their values until
            // the next touch-down or Drag sets them.
            draggedCard = null;
        }
    }

    /**
     * Chooses where a tapped card goes, checking candidates in a fixed order and returning the
     * first that accepts. It returns null when the card cannot be picked up or nothing accepts it.
     */
    private Pile findAutoMoveTarget(CardSprite card)
    {
        Pile source = findPileContaining(card);
        if (!source.canPickUp(card))
        {
            return null;
        }
        int count = source.cards.size - source.cards.indexOf(card, true);
        // From a freecell the order is: a foundation (single cards only), a non-empty tableau, an
        // empty tableau, then another enabled freecell (single cards only). Non-empty tableaux
        // come before empty ones, so empty columns are kept when something else works.
        if (source instanceof FreecellPile)
        {
            if (count == 1)
            {
                for (Pile pile : foundations)
                {
                    if (pile != source && pile.canAccept(card, 1))
                    {
                        return pile;
                    }
                }
            }
            for (Pile pile : tableaux)
            {
                if (pile.cards.size > 0 && pile != source && pile.canAccept(card, count))
                {
                    return pile;
                }
            }
            for (Pile pile : tableaux)
            {
                if (pile.cards.size == 0 && pile != source && pile.canAccept(card, count))
                {
                    return pile;
                }
            }
            if (count == 1)
            {
                for (Pile pile : freecells)
                {
                    if (pile.enabled && pile != source && pile.canAccept(card, 1))
                    {
                        return pile;
                    }
                }
            }
            return null;
        }
        // Tableau cards follow the same order as freecell cards, so a lone top card goes to a
        // foundation first.
        if (source instanceof TableauPile)
        {
            if (count == 1)
            {
                for (Pile pile : foundations)
                {
                    if (pile != source && pile.canAccept(card, 1))
                    {
                        return pile;
                    }
                }
            }
            for (Pile pile : tableaux)
            {
                if (pile.cards.size > 0 && pile != source && pile.canAccept(card, count))
                {
                    return pile;
                }
            }
            for (Pile pile : tableaux)
            {
                if (pile.cards.size == 0 && pile != source && pile.canAccept(card, count))
                {
                    return pile;
                }
            }
            if (count == 1)
            {
                for (Pile pile : freecells)
                {
                    if (pile.enabled && pile != source && pile.canAccept(card, 1))
                    {
                        return pile;
                    }
                }
            }
            return null;
        }
        // A foundation card tries the tableaux, then a freecell, and only at the end another
        // foundation.
        if (source instanceof FoundationPile)
        {
            for (Pile pile : tableaux)
            {
                if (pile.cards.size > 0 && pile != source && pile.canAccept(card, count))
                {
                    return pile;
                }
            }
            for (Pile pile : tableaux)
            {
                if (pile.cards.size == 0 && pile != source && pile.canAccept(card, count))
                {
                    return pile;
                }
            }
            if (count == 1)
            {
                for (Pile pile : freecells)
                {
                    if (pile.enabled && pile != source && pile.canAccept(card, 1))
                    {
                        return pile;
                    }
                }
            }
            if (count == 1)
            {
                for (Pile pile : foundations)
                {
                    if (pile != source && pile.canAccept(card, 1))
                    {
                        return pile;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Sizes are set absolutely from each texture region times the scale, so each call replaces the
     * previous scale instead of compounding it.
     */
    private void setCardScale(float scale)
    {
        cardScale = scale;
        for (CardSprite card : deck.cards)
        {
            card.setSize(card.getRegionWidth() * scale, card.getRegionHeight() * scale);
        }
        for (Pile pile : allPiles)
        {
            pile.setSize(pile.getRegionWidth() * scale, pile.getRegionHeight() * scale);
        }
    }

    private void drawPiles(SpriteBatch batch)
    {
        try
        {
            // piles are drawn in layers; extra dragged cards go in between at layer 1
            for (int layer = -1; layer < 4; layer++)
            {
                if (layer == 1)
                {
                    drawExtraDraggedCards(batch);
                }
                for (Pile freecell : freecells)
                {
                    if (freecell.enabled)
                    {
                        freecell.drawCards(batch, layer);
                    }
                }
                for (Pile foundation : foundations)
                {
                    foundation.drawCards(batch, layer);
                }
                for (Pile tableau : tableaux)
                {
                    tableau.drawCards(batch, layer);
                }
            }
        }
        catch (Exception e)
        {
            return;
        }
    }

    private boolean handleDialogTouch(TouchEvent event)
    {
        // The || stops at the first dialog that reports the touch as handled. Later dialogs in
        // this order never see it, and the board sees it only if every dialog returns false.
        return menuDialog.handleInput(event) || statisticsDialog.handleInput(event) || settingsDialog.handleInput(event)
                || exitDialog.handleInput(event) || newGameDialog.handleInput(event) || noMovesDialog.handleInput(event)
                || helpDialog.handleInput(event);
    }

    /**
     * All animators tick on every update, whether or not they are running, and the active move
     * sequence goes last.
     */
    private void updateAnimations(float delta)
    {
        hintManager.update(delta);
        dealAnimator.update(delta);
        autoMover.update(delta);
        winAnimation.update(delta);
        tutorial.update(delta);
        if (activeSequence != null)
        {
            activeSequence.advance(this, delta);
        }
    }

    private void drawDialogs(SpriteBatch batch)
    {
        // Later dialogs paint over earlier ones, so this order decides which one appears on top
        // when several are visible.
        menuDialog.render(batch);
        exitDialog.draw(batch);
        settingsDialog.render(batch);
        statisticsDialog.render(batch);
        newGameDialog.render(batch);
        noMovesDialog.draw(batch);
        helpDialog.render(batch);
    }

    /**
     * The extra cards stay in their pile without dragging. They are drawn shifted by the dragged
     * card's offset from its drag start, slightly enlarged and at 0.7 alpha, and then translated
     * back so their stored position does not change. Example: with draggedCard at index 5 and 2
     * extra, indices 3 and 4 are drawn.
     */
    private void drawExtraDraggedCards(SpriteBatch batch)
    {
        try
        {
            if (extraDragCount > 0)
            {
                int index = draggedPile.cards.indexOf(draggedCard, true);
                if (index > -1)
                {
                    float dx = draggedCard.getX() - draggedCard.dragStartX;
                    float dy = draggedCard.getY() - draggedCard.dragStartY;
                    for (int i = index - extraDragCount; i < index; i++)
                    {
                        CardSprite card = draggedPile.cards.get(i);
                        card.translate(dx, dy);
                        card.setScale(1.02F);
                        card.draw(batch, 0.7F);
                        card.setScale(1.0F);
                        card.translate(-dx, -dy);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // ignored; the cards are simply not drawn this frame
        }
    }

    private void drawHints(SpriteBatch batch)
    {
        hintManager.render(batch);
    }

    private void loadBackgroundTexture()
    {
        // The pixmap is read from a cached file first. Any failure to read it falls through to
        // generating one.
        FileHandle file = Gdx.files.internal("pixmaps/background-texture.pixmap");
        Pixmap pixmap;
        try
        {
            pixmap = PixmapIO.readCIM(file);
        }
        catch (Exception e)
        {
            // no cached texture yet: generate a noisy vignette and cache it
            int width = (int) (game.camera.viewportWidth / 2.0F);
            int height = (int) (game.camera.viewportHeight / 2.0F);
            double centerX = width / 2;
            double centerY = height / 2;
            // falloff is the squared half-diagonal. Alpha is (falloff − d²/2.5)/falloff, so the
            // centre is opaque and a corner, where d² equals falloff, gets 1 − 1/2.5 = 0.6.
            // Example: a 400 × 300 texture gives falloff 250² = 62500.
            double falloff = Geometry.square(Math.sqrt(Geometry.square(width)
                    + Geometry.square(height)) / 2.0);
            pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
            for (int x = 0; x < width; x++)
            {
                for (int y = 0; y < height; y++)
                {
                    // A tenth of a random value is taken from all three colour channels, which
                    // gives each pixel a slightly different shade of grey.
                    double noise = RandomUtils.nextDouble() / 10.0;
                    pixmap.drawPixel(x, y,
                            Color.rgba8888((float) (1.0 - noise), (float) (1.0 - noise), (float) (1.0 - noise),
                            (float) ((falloff - Geometry.distanceSquared(x, y, centerX, centerY) / 2.5) / falloff)));
                }
            }
            try
            {
                // A failed write is ignored, and the next load then generates the texture again.
                PixmapIO.writeCIM(file, pixmap);
            }
            catch (Exception e2)
            {
                // caching is optional
            }
        }
        backgroundTexture = new Texture(pixmap);
        pixmap.dispose();
    }

    private void createMessageBanner()
    {
        messageBanner = new ToastMessage(this, game.font, game.glyphLayout);
    }

    private void createAnimators()
    {
        hintManager = new HintManager(this);
        dealAnimator = new DealAnimator(this);
        autoMover = new AutoMover(this);
        winAnimation = new CascadeAnimation(this);
        tutorial = new TutorialAnimator(this);
    }

    /**
     * Called at construction and again on resume, because pause disposes the texture.
     */
    private void createFadeTexture()
    {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.0F, 0.0F, 0.0F, 1.0F);
        pixmap.fill();
        fadeTexture = new Texture(pixmap);
        pixmap.dispose();
    }

    private void createDialogs()
    {
        createFadeTexture();
        // Every dialog is built with this screen. handleDialogTouch, drawDialogs and keyDown each
        // address them in their own fixed order.
        menuDialog = new SettingsScreen(this);
        settingsDialog = new SettingsScreen(this);
        statisticsDialog = new StatisticsScreen(this);
        newGameDialog = new NewGameScreen(this);
        helpDialog = new AboutDialog(this);
        exitDialog = new ConfirmDialog(this, "Confirm Exit", "Save game and quit?",
                new Updatable()
        {
            @Override
            public void update()
            {
                // No save happens in this callback. The game state is written by pause and hide.
                Gdx.app.exit();
            }
        }, new Updatable()
        {
            @Override
            public void update()
            {
                GameScreen.this.exitDialog.hide();
            }
        });
        exitDialog.setButton(exitDialog.yesButton, "Exit", ButtonStyle.Positive);
        exitDialog.setButton(exitDialog.noButton, "Cancel", ButtonStyle.Standard);
        noMovesDialog = new ConfirmDialog(this, "No more moves", "Start a new game?",
                new Updatable()
        {
            @Override
            public void update()
            {
                // "Yes" swaps this dialog for the new-game dialog instead of dealing directly.
                GameScreen.this.noMovesDialog.hide();
                GameScreen.this.newGameDialog.show();
            }
        }, new Updatable()
        {
            @Override
            public void update()
            {
                GameScreen.this.noMovesDialog.hide();
            }
        });
    }

    /**
     * Runs once per won game, when update first sees the win. It counts the win under the current
     * number of enabled freecells and updates four records, where zero means no record yet. On a
     * first win all four records are set and all four banners are requested.
     */
    private void recordStatistics()
    {
        if (!statsRecorded)
        {
            // Only counts of 1 to 4 are tallied, which matches the four freecells createPiles
            // makes.
            switch (getFreecellCount())
            {
                case 1:
                    statistics.won1Freecell++;
                    break;
                case 2:
                    statistics.won2Freecells++;
                    break;
                case 3:
                    statistics.won3Freecells++;
                    break;
                case 4:
                    statistics.won4Freecells++;
                    break;
                default:
                    break;
            }
            // The slowest-win record takes a larger seconds value and stores the deal number with
            // it. Example: a stored 300 s is replaced by a 420 s win.
            if (statistics.slowestWin == 0 || statistics.slowestWin < stopWatch.getSeconds())
            {
                statistics.slowestWin = stopWatch.getSeconds();
                statistics.slowestDealNumber = deck.getDealNumber();
                messageBanner.show("New Record! Slowest Win", "STATISTICS", 5.0F);
            }
            if (statistics.mostMoves == 0 || statistics.mostMoves < moveCount)
            {
                statistics.mostMoves = moveCount;
                statistics.mostMovesDealNumber = deck.getDealNumber();
                messageBanner.show("New Record! Most Moves", "STATISTICS", 5.0F);
            }
            // The fastest-win record takes a smaller seconds value, so one win can set both time
            // records, as a first win does.
            if (statistics.fastestWin == 0 || statistics.fastestWin > stopWatch.getSeconds())
            {
                statistics.fastestWin = stopWatch.getSeconds();
                statistics.fastestDealNumber = deck.getDealNumber();
                messageBanner.show("New Record! Fastest Win", "STATISTICS", 5.0F);
            }
            if (statistics.fewestMoves == 0 || statistics.fewestMoves > moveCount)
            {
                statistics.fewestMoves = moveCount;
                statistics.fewestMovesDealNumber = deck.getDealNumber();
                messageBanner.show("New Record! Fewest Moves", "STATISTICS", 5.0F);
            }
            statistics.save();
            statsRecorded = true;
        }
    }

    /**
     * Locks or frees the device orientation from the preference, then lays out the piles again for
     * the current screen shape.
     */
    private void applyOrientation()
    {
        if (game.preferences.orientation == ScreenOrientation.PORTRAIT)
        {
            game.orientationControl.lockPortrait();
        }
        else if (game.preferences.orientation == ScreenOrientation.LANDSCAPE)
        {
            game.orientationControl.lockLandscape();
        }
        else
        {
            game.orientationControl.allowAnyOrientation();
        }
        layoutPiles();
    }

    /** Number of cards beneath the dragged stack that could be carried along onto the drop target. */
    private int countExtraDragCards()
    {
        if (dropTarget != null && draggedCard != null && draggedPile instanceof TableauPile)
        {
            int index;
            // Scans from the top card down for the first card the target accepts as a single card.
            // That card would become the bottom of the full stack.
            for (index = draggedPile.cards.size - 1; index > -1; index--)
            {
                if (dropTarget.canAccept(draggedPile.cards.get(index), 1))
                {
                    break;
                }
            }
            if (index == -1)
            {
                return 0;
            }
            // Example: a pile of 10 whose index 6 is accepted needs 4 cards. With 2 selected, 2
            // extra cards are carried along.
            int needed = draggedPile.cards.size - index;
            // Every needed card must lie in the pile's top run, or the combined stack could not
            // move as one.
            if (((TableauPile) draggedPile).getRunLength() < needed)
            {
                return 0;
            }
            int draggedCount = draggedPile.countSelected();
            // When the selection already reaches the accepted card, the normal drop check in
            // handleCardTouch covers the move and nothing extra is added.
            if (draggedCount >= needed)
            {
                return 0;
            }
            // Too many cards for the free space marks the target but still returns the extra
            // count. The caller then leaves the target unhighlighted because of the mark.
            if (needed > getMaxMovableCards(dropTarget))
            {
                dropTarget.needsMoreFreecells = true;
            }
            return needed - draggedCount;
        }
        return 0;
    }

    private void createMenuOverlay()
    {
        menuOverlay = new MenuOverlay(this);
    }

    /**
     * Piles are created in a fixed order: dealer, 4 freecells, 4 foundations, 8 tableaux. Save
     * keys and pile names depend on the index within each group. Freecells beyond
     * preferences.freecellCount are created but disabled.
     */
    private void createPiles()
    {
        dealer = new DealerPile(this);
        allPiles.add(dealer);
        for (int i = 0; i < 4; i++)
        {
            FreecellPile freecell = new FreecellPile(this);
            freecell.enabled = i < game.preferences.freecellCount;
            freecells.add(freecell);
            allPiles.add(freecell);
        }
        for (int i = 0; i < 4; i++)
        {
            foundations.add(new FoundationPile(this));
            allPiles.add(foundations.get(i));
        }
        for (int i = 0; i < 8; i++)
        {
            tableaux.add(new TableauPile(this));
            allPiles.add(tableaux.get(i));
        }
    }

    /**
     * Only the freecells, foundations and tableaux are cleared, since those are the only piles
     * findNearestPile returns.
     */
    private void clearDropHighlights()
    {
        for (Pile tableau : tableaux)
        {
            tableau.highlighted = false;
        }
        for (Pile foundation : foundations)
        {
            foundation.highlighted = false;
        }
        for (Pile freecell : freecells)
        {
            freecell.highlighted = false;
        }
    }

    /**
     * Restores the board saved by saveGame, or deals a new game. Piles are filled straight from
     * the saved strings without any deal animation.
     */
    private void loadGame()
    {
        try
        {
            try
            {
                Preferences prefs = Gdx.app.getPreferences("FREECELL_GAME_STATE");
                // The flag is written only by saveGame, so a first run or a cleared store deals a
                // fresh random game.
                if (prefs.getBoolean("GAME_SAVED"))
                {
                    Json json = new Json();
                    moveCount = prefs.getInteger("MOVES_TAKEN");
                    stopWatch = json.fromJson(GameTimer.class, prefs.getString("STOP_WATCH"));
                    // The deck is restored before the piles, because loadPile looks up each card
                    // in deck.cards.
                    deck.restoreState(prefs.getString("DECK"), prefs.getInteger("GAME_NUMBER"));
                    loadPile(freecells.get(0), prefs.getString("FREECELL_0"));
                    loadPile(freecells.get(1), prefs.getString("FREECELL_1"));
                    loadPile(freecells.get(2), prefs.getString("FREECELL_2"));
                    loadPile(freecells.get(3), prefs.getString("FREECELL_3"));
                    loadPile(foundations.get(0), prefs.getString("FOUNDATION_0"));
                    loadPile(foundations.get(1), prefs.getString("FOUNDATION_1"));
                    loadPile(foundations.get(2), prefs.getString("FOUNDATION_2"));
                    loadPile(foundations.get(3), prefs.getString("FOUNDATION_3"));
                    loadPile(tableaux.get(0), prefs.getString("TABLEAU_0"));
                    loadPile(tableaux.get(1), prefs.getString("TABLEAU_1"));
                    loadPile(tableaux.get(2), prefs.getString("TABLEAU_2"));
                    loadPile(tableaux.get(3), prefs.getString("TABLEAU_3"));
                    loadPile(tableaux.get(4), prefs.getString("TABLEAU_4"));
                    loadPile(tableaux.get(5), prefs.getString("TABLEAU_5"));
                    loadPile(tableaux.get(6), prefs.getString("TABLEAU_6"));
                    loadPile(tableaux.get(7), prefs.getString("TABLEAU_7"));
                    // Applied after the piles are filled. A save without this key keeps the
                    // freecell count set up from preferences.
                    if (prefs.contains("FREECELL_COUNT"))
                    {
                        setFreecellCount(prefs.getInteger("FREECELL_COUNT"));
                    }
                    // History entries are "from:to:count:keepOrder", with pile names turned back
                    // into piles by getPileByName. The redo stack is not saved and stays empty.
                    undoStack.clear();
                    redoStack.clear();
                    String history = prefs.getString("UNDO_HISTORY");
                    if (history.length() > 0)
                    {
                        String[] entries = history.split(",");
                        for (int i = 0; i < entries.length; i++)
                        {
                            String[] parts = entries[i].split(":");
                            CardMove move = new CardMove(this, getPileByName(parts[0]),
                                    getPileByName(parts[1]), Integer.parseInt(parts[2]), Boolean.parseBoolean(parts[3]));
                            undoStack.add(move);
                        }
                    }
                    // A save without this key leaves statsRecorded at its current value.
                    if (prefs.contains("STATS_AWARDED_FOR_CURRENT_GAME"))
                    {
                        statsRecorded = prefs.getBoolean("STATS_AWARDED_FOR_CURRENT_GAME");
                    }
                    // Set only after every step has succeeded. An exception earlier leaves the
                    // catch below to deal a game.
                    gameInProgress = true;
                }
                else
                {
                    newGame(RandomUtils.nextInt(9999999));
                }
            }
            catch (Exception e)
            {
                // the saved state is unreadable: replay the saved game number if there is one
                int gameNumber = Gdx.app.getPreferences("FREECELL_GAME_STATE").getInteger("GAME_NUMBER");
                // newGame clears every pile first, so cards placed by a half-finished load do not
                // carry over.
                if (gameNumber > 0)
                {
                    newGame(gameNumber);
                }
                else
                {
                    newGame(RandomUtils.nextInt(9999999));
                }
            }
        }
        catch (Exception e)
        {
            // Reached only if the fallback itself throws, for example while reading the
            // preferences store again.
            newGame(RandomUtils.nextInt(9999999));
        }
    }

    /**
     * Writes every value that loadGame reads, under the same keys, into one preferences store. The
     * store is flushed once at the end.
     */
    private void saveGame()
    {
        Preferences prefs = Gdx.app.getPreferences("FREECELL_GAME_STATE");
        prefs.putString("STOP_WATCH", new Json().toJson(stopWatch));
        String[] history = new String[undoStack.size()];
        for (int i = 0; i < undoStack.size(); i++)
        {
            CardMove move = (CardMove) undoStack.get(i);
            // Each entry is "from:to:count:keepOrder:". String.split drops the trailing empty
            // field, so loadGame sees exactly four parts. Every undo entry is cast to CardMove, so
            // only CardMove instances can be saved.
            history[i] = getPileName(move.source) + ":" + getPileName(move.target) + ":" + move.count + ":" + move.keepOrder + ":";
        }
        // An empty history is written as an empty string, which loadGame's length check skips.
        if (history.length > 0)
        {
            prefs.putString("UNDO_HISTORY", Strings.join(",", history));
        }
        else
        {
            prefs.putString("UNDO_HISTORY", "");
        }
        prefs.putInteger("MOVES_TAKEN", moveCount);
        prefs.putString("DECK", deck.encodeState());
        prefs.putString("FREECELL_0", freecells.get(0).serialize());
        prefs.putString("FREECELL_1", freecells.get(1).serialize());
        prefs.putString("FREECELL_2", freecells.get(2).serialize());
        prefs.putString("FREECELL_3", freecells.get(3).serialize());
        prefs.putString("FOUNDATION_0", foundations.get(0).serialize());
        prefs.putString("FOUNDATION_1", foundations.get(1).serialize());
        prefs.putString("FOUNDATION_2", foundations.get(2).serialize());
        prefs.putString("FOUNDATION_3", foundations.get(3).serialize());
        prefs.putString("TABLEAU_0", tableaux.get(0).serialize());
        prefs.putString("TABLEAU_1", tableaux.get(1).serialize());
        prefs.putString("TABLEAU_2", tableaux.get(2).serialize());
        prefs.putString("TABLEAU_3", tableaux.get(3).serialize());
        prefs.putString("TABLEAU_4", tableaux.get(4).serialize());
        prefs.putString("TABLEAU_5", tableaux.get(5).serialize());
        prefs.putString("TABLEAU_6", tableaux.get(6).serialize());
        prefs.putString("TABLEAU_7", tableaux.get(7).serialize());
        prefs.putInteger("GAME_NUMBER", deck.getDealNumber());
        // The enabled count is stored so a restore keeps the freecell count of the game being
        // played, even if the preference changed.
        prefs.putInteger("FREECELL_COUNT", getFreecellCount());
        prefs.putBoolean("STATS_AWARDED_FOR_CURRENT_GAME", statsRecorded);
        // Set last, but nothing reaches storage before the flush, so all values are written
        // together.
        prefs.putBoolean("GAME_SAVED", true);
        prefs.flush();
    }

    /**
     * Finds a card's pile by identity, checking foundations, freecells, then tableaux. The dealer
     * is not searched, so a card still there gives null.
     */
    public Pile findPileContaining(CardSprite card)
    {
        for (Pile foundation : foundations)
        {
            if (foundation.cards.contains(card, true))
            {
                return foundation;
            }
        }
        for (Pile freecell : freecells)
        {
            if (freecell.cards.contains(card, true))
            {
                return freecell;
            }
        }
        for (Pile tableau : tableaux)
        {
            if (tableau.cards.contains(card, true))
            {
                return tableau;
            }
        }
        return null;
    }

    @Override
    public void draw(SpriteBatch batch)
    {
        // The screen is cleared to black every frame. Before the intro ends and during a pending
        // reset, nothing else is drawn.
        Gdx.graphics.getGL20().glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        if (introFinishedFlag && !pendingResetFlag)
        {
            drawBackground(batch);
            // An open overlay is drawn above the piles. A closed one is drawn below them, so cards
            // cover it.
            if (menuOverlay.open)
            {
                drawPiles(batch);
                menuOverlay.draw(batch);
            }
            else
            {
                menuOverlay.draw(batch);
                drawPiles(batch);
            }
            hud.draw(batch);
            drawHints(batch);
            messageBanner.draw(batch);
            tutorial.render(batch);
            drawDialogs(batch);
        }
    }

    @Override
    public void drawFaded(SpriteBatch batch, float alpha)
    {
        float x = game.getLeftEdge() - BaseGame.offset;
        float y = game.getBottomEdge() - BaseGame.margin;
        // A non-1 alpha is applied through the batch colour, which is reset to white afterwards.
        // At alpha 1 the texture is drawn with the batch's current colour.
        if (alpha != 1.0F)
        {
            batch.setColor(1.0F, 1.0F, 1.0F, alpha);
            batch.draw(fadeTexture, x, y, camera.viewportWidth, camera.viewportHeight);
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        else
        {
            batch.draw(fadeTexture, x, y, camera.viewportWidth, camera.viewportHeight);
        }
    }

    public void setCustomBackground(final Texture texture)
    {
        if (texture != null)
        {
            // The assignment runs later on the rendering thread through postRunnable, so draw sees
            // the new texture on a following frame. A null texture only shows the banner.
            Gdx.app.postRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    GameScreen.this.customBackground = texture;
                }
            });
        }
        else
        {
            messageBanner.show("Image format not supported", "SELECT_GALLERY_IMAGE");
        }
    }

    @Override
    public void onTouch(TouchEvent event)
    {
        try
        {
            // The board is reached only when no dialog handles the touch, a game is in progress
            // and the tutorial does not handle it.
            if (!handleDialogTouch(event) && gameInProgress && !tutorial.handleInput(event))
            {
                if (isGameWon())
                {
                    // On a won board any touch opens the new-game dialog. The cards do not react.
                    if (!newGameDialog.visible)
                    {
                        newGameDialog.show();
                    }
                }
                else
                {
                    // A new touch-down drops any earlier drag and stops a running hint along with
                    // its banner.
                    if (event.type == TouchType.TouchDown)
                    {
                        draggedCard = null;
                        hintManager.stop();
                        messageBanner.dismissIfMatch("HINT");
                    }
                    // The overlay gets first claim only while open. When closed, or when it does
                    // not handle the touch, the cards get it.
                    if (!menuOverlay.open || !menuOverlay.handleTouch(event))
                    {
                        handleCardTouch(event);
                        // Drag events stop here. Only touch-down and touch-up decide whether the
                        // empty table toggles the menu.
                        if (event.type == TouchType.TouchDown || event.type == TouchType.TouchUp)
                        {
                            boolean emptyArea = true;
                            for (CardSprite card : deck.cards)
                            {
                                if (card.hits(event.position.x, event.position.y))
                                {
                                    emptyArea = false;
                                    break;
                                }
                            }
                            if (emptyArea)
                            {
                                // tapping the table outside any card toggles the menu overlay
                                if (event.type == TouchType.TouchDown)
                                {
                                    touchStartedOnEmptyArea = true;
                                    menuOverlay.menuButton.touched = true;
                                    return;
                                }
                                // A touch-up on empty table toggles the overlay only if the touch
                                // began there or the menu button reports a click. Otherwise the
                                // release is ignored.
                                if (!touchStartedOnEmptyArea && !menuOverlay.menuButton.clicked)
                                {
                                    return;
                                }
                                if (menuOverlay.open)
                                {
                                    menuOverlay.hide();
                                }
                                else
                                {
                                    menuOverlay.show();
                                }
                                touchStartedOnEmptyArea = false;
                                menuOverlay.menuButton.touched = false;
                                menuOverlay.menuButton.clicked = false;
                                sounds.play(sounds.buttonSound);
                                return;
                            }
                            // A touch-down or touch-up on any card closes the overlay and clears
                            // the empty-area tracking.
                            touchStartedOnEmptyArea = false;
                            menuOverlay.menuButton.touched = false;
                            menuOverlay.hide();
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // a failed touch is ignored
        }
    }

    /**
     * Only a move whose move() returns true is recorded. Any new recorded move throws away the
     * redo history, as undo and redo need.
     */
    public void executeMove(Move move)
    {
        if (move.move(this))
        {
            redoStack.clear();
            undoStack.add(move);
        }
    }

    @Override
    public boolean keyDown(int keyCode)
    {
        // 131 was Keys.ESCAPE in older libGDX versions.
        if (keyCode == Input.Keys.BACK || keyCode == 131)
        {
            // Back closes the first visible dialog in this order and returns false without calling
            // super. The background picker and card design dialogs return to the menu dialog
            // instead of closing everything.
            if (menuDialog.visible)
            {
                menuDialog.hide();
                return false;
            }
            if (menuDialog.backgroundPicker.visible)
            {
                menuDialog.backgroundPicker.hide();
                menuDialog.show();
                return false;
            }
            if (menuDialog.cardDesignDialog.visible)
            {
                menuDialog.cardDesignDialog.hide();
                menuDialog.show();
                return false;
            }
            if (settingsDialog.visible)
            {
                settingsDialog.hide();
                return false;
            }
            if (statisticsDialog.visible)
            {
                statisticsDialog.hide();
                return false;
            }
            if (newGameDialog.visible)
            {
                newGameDialog.hide();
                return false;
            }
            // With no dialog open, back asks for confirmation before exiting, and the key is then
            // passed on to super.
            exitDialog.show();
        }
        // The menu key always opens the overlay, even when a dialog is visible.
        if (keyCode == Input.Keys.MENU)
        {
            menuOverlay.show();
            sounds.play(sounds.buttonSound);
        }
        return super.keyDown(keyCode);
    }

    @Override
    public void pause()
    {
        // The game is saved on both pause and hide. The textures that resume() builds again are
        // released here, while the GL context still holds them.
        saveGame();
        fadeTexture.dispose();
        backgroundTexture.dispose();
    }

    @Override
    public void update(float delta)
    {
        // Counts down introTime until it passes zero. After that, draw starts painting the table.
        if (!introFinishedFlag)
        {
            introTime -= delta;
            introFinishedFlag = introTime < 0.0F;
        }
        if (!pendingResetFlag)
        {
            menuOverlay.update(delta);
            // Once won, pile layout, card motion and the stopwatch stop advancing, so the time
            // stays at the winning value.
            if (isGameWon())
            {
                // winAnimation.running keeps the statistics and the cascade from starting again on
                // later frames.
                if (!winAnimation.running)
                {
                    recordStatistics();
                    winAnimation.start();
                    for (Pile pile : allPiles)
                    {
                        // Pile state is reset once at the start of the cascade, the same call
                        // newGame makes for each pile.
                        pile.resetState();
                    }
                }
            }
            else
            {
                for (Pile pile : allPiles)
                {
                    pile.layoutCards(delta);
                }
                for (CardSprite card : deck.cards)
                {
                    card.advance(delta);
                }
                stopWatch.advance(delta);
            }
            // Animators and the banner keep ticking whether or not the game is won.
            updateAnimations(delta);
            messageBanner.tick(delta);
            boolean needsMoreFreecells = false;
            for (Pile tableau : tableaux)
            {
                if (tableau.needsMoreFreecells)
                {
                    needsMoreFreecells = true;
                    break;
                }
            }
            // The banner is shown again on each update while any tableau is marked. The return
            // only skips the dismissal, which otherwise clears the banner as soon as no mark
            // remains.
            if (needsMoreFreecells)
            {
                messageBanner.show("You need more free cells to move those", "FAILED_DRAG_TARGET");
                return;
            }
            messageBanner.dismissIfMatch("FAILED_DRAG_TARGET");
        }
    }

    @Override
    public void resume()
    {
        // Builds again the textures that pause disposed, then rebuilds the background picker
        // dialog.
        createFadeTexture();
        loadBackgroundTexture();
        menuDialog.backgroundPicker.buildDialog();
    }

    @Override
    public void hide()
    {
        saveGame();
    }

    /**
     * Stops input and drawing at once. The reset and the new deal run later, when game.adManager
     * runs the posted runnable.
     */
    public void requestNewGame(final int gameNumber)
    {
        gameInProgress = false;
        pendingResetFlag = true;
        game.adManager.post(new Runnable()
        {
            @Override
            public void run()
            {
                GameScreen.this.pendingResetFlag = false;
                GameScreen.this.newGame(gameNumber);
            }
        });
    }

    public float getCardScale()
    {
        return cardScale;
    }

    /**
     * Deals a new game from the given number. The piles are emptied and the whole deck goes to the
     * dealer, and dealAnimator then deals it out. gameInProgress stays false here.
     */
    public void newGame(int gameNumber)
    {
        gameInProgress = false;
        winAnimation.stop();
        dealAnimator.stop();
        // a move the auto-mover found on the last board is not made on the new one
        autoMover = new AutoMover(this);
        for (Pile pile : allPiles)
        {
            pile.cards.clear();
            pile.resetState();
        }
        draggedCard = null;
        // The deck is reset for this number before the dealer is filled, so the dealer gets the
        // cards in the order of the new deal.
        deck.reset(gameNumber);
        stopWatch.reset();
        stopWatch.start();
        dealer.cards.addAll(deck.cards);
        dealer.snapCards();
        dealer.dealIndex = 0;
        undoStack.clear();
        redoStack.clear();
        moveCount = 0;
        // The freecell count comes from the preferences, not from a count restored with a saved
        // game.
        setFreecellCount(game.preferences.freecellCount);
        dealAnimator.start();
    }

    /**
     * Enables the first count cells and disables the rest. Example: 2 enables cells 0 and 1. Cards
     * in disabled cells are left where they are, and values of 4 or more enable all four.
     */
    public void setFreecellCount(int count)
    {
        for (int i = 0; i < 4; i++)
        {
            freecells.get(i).enabled = i < count;
        }
    }

    /** Whether freecells and foundations are placed in columns beside the tableaux. */
    public boolean isSideLayout()
    {
        // SIDES always uses columns, AUTO uses them only in landscape, and every other value keeps
        // the row layout.
        boolean sides = false;
        switch (game.preferences.alignment)
        {
            case SIDES:
                sides = true;
                break;
            case AUTO:
                sides = !game.isPortrait();
                break;
            default:
                break;
        }
        return sides;
    }

    /**
     * Computes one card scale that fits the columns across the width and the rows down the height,
     * then sets pile anchors. Freecells and foundations sit in side columns or in a top row,
     * depending on isSideLayout.
     */
    public void layoutPiles()
    {
        float spacing;
        // Portrait puts no gap between cards, while landscape puts 10 units between columns and
        // rows.
        if (game.isPortrait())
        {
            spacing = 0.0F;
        }
        else
        {
            spacing = 10.0F;
        }
        float bannerTop = messageBanner.getStartY();
        setCardScale(1.0F);
        int columns;
        if (isSideLayout())
        {
            // The side layout places a freecell column and a foundation column beside the eight
            // tableaux, which makes 10 columns.
            columns = 10;
        }
        else
        {
            columns = 8;
        }
        int gaps = columns - 1;
        // card images are 211 x 286 at scale 1
        float scale = Math.min((game.getUsableWidth() - gaps * spacing) / columns / 211.0F,
                (isSideLayout() ? (game.getUsableHeight() - messageBanner.measureHeight() - 3.0F * spacing) / 4.0F
                        : (game.getUsableHeight() - messageBanner.measureHeight() - 2.0F * spacing) / 3.5F) / 286.0F);
        setCardScale(scale);
        float cardWidth = 211.0F * scale;
        float cardHeight = 286.0F * scale;
        // Centres the columns. In the example the cards fill the width exactly, so the margin is
        // 0.
        float margin = (game.getUsableWidth() - columns * cardWidth - gaps * spacing) / 2.0F;
        float inset = 14.0F * scale;
        // The top row starts just below the banner's starting y, lifted by the same inset that
        // shifts every anchor.
        float top = bannerTop - cardHeight + inset;
        if (isSideLayout())
        {
            if (game.preferences.freecellsOnLeft)
            {
                float leftX = game.getLeftEdge() + margin + inset;
                float y = top;
                for (Pile pile : freecells)
                {
                    pile.anchor.x = leftX;
                    pile.anchor.y = y;
                    y -= cardHeight + spacing;
                }
                float rightX = game.getRightEdge() - cardWidth - margin + inset;
                y = top;
                for (Pile pile : foundations)
                {
                    pile.anchor.x = rightX;
                    pile.anchor.y = y;
                    y -= cardHeight + spacing;
                }
            }
            else
            {
                float leftX = game.getLeftEdge() + margin + inset;
                float y = top;
                for (Pile pile : foundations)
                {
                    pile.anchor.x = leftX;
                    pile.anchor.y = y;
                    y -= cardHeight + spacing;
                }
                float rightX = game.getRightEdge() - cardWidth - margin + inset;
                y = top;
                for (Pile pile : freecells)
                {
                    pile.anchor.x = rightX;
                    pile.anchor.y = y;
                    y -= cardHeight + spacing;
                }
            }
            // Tableaux start one card width plus spacing to the right of the left side column, all
            // at the top row height.
            float x = game.getLeftEdge() + cardWidth + inset + spacing + margin;
            for (Pile pile : tableaux)
            {
                pile.anchor.x = x;
                pile.anchor.y = top;
                x = cardWidth + spacing + x;
            }
        }
        else
        {
            if (game.preferences.freecellsOnLeft)
            {
                float x = game.getLeftEdge() + margin + inset;
                for (Pile pile : freecells)
                {
                    pile.anchor.x = x;
                    pile.anchor.y = top;
                    x = cardWidth + spacing + x;
                }
                for (Pile pile : foundations)
                {
                    pile.anchor.x = x;
                    pile.anchor.y = top;
                    x += cardWidth + spacing;
                }
            }
            else
            {
                float x = game.getLeftEdge() + margin + inset;
                for (Pile pile : foundations)
                {
                    pile.anchor.x = x;
                    pile.anchor.y = top;
                    x = cardWidth + spacing + x;
                }
                for (Pile pile : freecells)
                {
                    pile.anchor.x = x;
                    pile.anchor.y = top;
                    x += cardWidth + spacing;
                }
            }
            float x = game.getLeftEdge() + margin + inset;
            // In the row layout the tableaux sit one card height plus spacing below the freecell
            // and foundation row.
            float rowY = top - (cardHeight + spacing);
            for (Pile pile : tableaux)
            {
                pile.anchor.x = x;
                pile.anchor.y = rowY;
                x = cardWidth + spacing + x;
            }
        }
    }

    /**
     * The result of move() is not checked, so the move goes back onto the undo stack even if it
     * does nothing.
     */
    public void redo()
    {
        if (redoStack.size() > 0)
        {
            Move move = redoStack.pop();
            move.move(this);
            undoStack.push(move);
        }
    }

    /**
     * Pops the latest move, reverses it and keeps it for redo. An empty stack does nothing.
     */
    public void undo()
    {
        if (undoStack.size() > 0)
        {
            Move move = undoStack.pop();
            move.undo(this);
            redoStack.push(move);
        }
    }

    public int countEmptyTableaux()
    {
        int count = 0;
        for (Pile tableau : tableaux)
        {
            count = tableau.cards.size == 0 ? count + 1 : count;
        }
        return count;
    }

    /**
     * Counts enabled cells whether or not they hold cards. The statistics and the saved
     * FREECELL_COUNT use this number.
     */
    public int getFreecellCount()
    {
        int count = 0;
        for (Pile freecell : freecells)
        {
            count = freecell.enabled ? count + 1 : count;
        }
        return count;
    }

    /**
     * Only enabled, empty cells count, which is the free space getMaxMovableCards works from.
     */
    public int countEmptyFreecells()
    {
        int count = 0;
        for (Pile freecell : freecells)
        {
            if (freecell.enabled && freecell.cards.size == 0)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects hint moves in a fixed order: tableau to foundation, freecell to foundation, tableau
     * to tableau, then freecell to tableau. If none is found it falls back to highlighting empty
     * cells, and failing that it suggests undo.
     */
    public void showHint()
    {
        hintManager.clearMoves();
        findTableauToFoundationHints();
        findFreecellToFoundationHints();
        findTableauToTableauHints();
        findFreecellToTableauHints();
        if (hintManager.moves.size > 0)
        {
            hintManager.start(3);
        }
        else if (!showEmptyCellHint())
        {
            messageBanner.show("No useful moves found, try undo?", "HINT", 3.0F);
            hintManager.highlightUndoButton();
        }
    }
}
