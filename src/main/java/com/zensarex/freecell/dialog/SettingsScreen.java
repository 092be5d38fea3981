/*
 * Settings dialog that loads saved preferences into segmented controls and two image previews,
 * draws them in one of two layouts, and saves each change as soon as it is tapped. The constructor
 * loads preferences before any init method runs, so every control starts on the stored value.
 * handleInput gives three child dialogs (background picker, game-in-progress notice, card design)
 * first claim on each event, then tests the controls one by one. Most changes only save, but some
 * also relayout the piles, reload card fronts or adjust deal statistics. render resizes the dialog
 * for the current orientation every frame and draws visible child dialogs on top, while show
 * rebuilds the background swatch from the current colour.
 */
package com.zensarex.freecell.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.zensarex.common.Suit;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.freecell.settings.Alignment;
import com.zensarex.freecell.settings.ScreenOrientation;
import com.zensarex.ui.ImagePanel;
import com.zensarex.ui.SegmentedControl;
import com.zensarex.input.TouchEvent;
import com.zensarex.input.TouchType;
import com.zensarex.util.Viewport;

public class SettingsScreen extends BaseDialog {

	//region Fields

	public ColorPickerDialog backgroundPicker;
	public CardDesignDialog cardDesignDialog;

	private final FreecellGame game;
	private GameInProgressDialog gameInProgressDialog;
	private ImagePanel cardDesignPreview, backgroundPreview;
	/**
	 * One-pixel texture filled with the saved background colour and shown in backgroundPreview. It
	 * belongs to this dialog and is rebuilt and disposed in show.
	 */
	private TextureRegion colorRegion;
	private SegmentedControl freecellsOption, cardFacesOption, timerOption, movesOption, freecellSideOption;
	private SegmentedControl alignmentOption, autoMoveOption, orientationOption;
	/**
	 * Gap at the left content edge and between the two columns, used by both layouts.
	 */
	private int margin = 30;
	/**
	 * Font scale set by the active layout method before any label is drawn; all three label
	 * helpers read it.
	 */
	private float scale;

	//endregion Fields

	//region Constructors

	public SettingsScreen(GameScreen host) {
		// Starting size only, because render calls setSize on every frame.
		super(host, "Settings", "settings", 1000, 1000);
		game = host.game;
		// Must run before the init methods, since each one reads game.preferences to choose its
		// initial selection.
		game.preferences.load();
		initPanels();
		initFreecellsOption();
		initCardFacesOption();
		initCardDesignPreview();
		initBackgroundPreview();
		initTimerOption();
		initMovesOption();
		initAutoMoveOption();
		initSideOption();
		initOrientationOption();
		initAlignmentOption();
	}

	//endregion Constructors

	//region Drawing

	private void drawLabel(SpriteBatch batch, String text, float yTop) {
		// Centres on game.getCenterX() (the game's centre line, not a column), so it suits labels
		// whose control spans the full content width.
		game.font.getData().setScale(scale);
		game.glyphLayout.setText(game.font, text);
		drawShadowedLabel(batch, text, game.getCenterX() - game.glyphLayout.width / 2, yTop);
	}

	/**
	 * Draws the text twice, first in white 3 units lower and then in black at y, so the white copy
	 * shows as a light edge under the black text.
	 */
	private void drawShadowedLabel(SpriteBatch batch, String text, float x, float y) {
		game.font.getData().setScale(scale);
		game.font.setColor(1, 1, 1, 1);
		game.font.draw(batch, text, x, y - 3);
		game.font.setColor(0, 0, 0, 1);
		game.font.draw(batch, text, x, y);
	}

	/**
	 * Centres the text inside the span from left to left + width. With left 100, width 400 and a
	 * text width of 120, x = 100 + 200 - 60 = 240.
	 */
	private void drawCenteredLabel(SpriteBatch batch, String text, float left, float yTop, float width) {
		game.font.getData().setScale(scale);
		game.glyphLayout.setText(game.font, text);
		drawShadowedLabel(batch, text, left + width / 2 - game.glyphLayout.width / 2, yTop);
	}

	/**
	 * Two-column layout in which each row holds a left and a right control. y steps down past a
	 * label and a 100-unit control for the left column, then steps back up so the right column's
	 * pair lines up with it. sectionSpacing then separates the rows.
	 */
	private void drawWideLayout(SpriteBatch batch) {

		// With a contentWidth of 1000 this gives (1000 - 90) / 4 = 227 by integer division, so
		// columnWidth is 454 and rightColumn begins 484 right of leftColumn.
		int width = (contentWidth - margin * 3) / 4;
		float columnWidth = width * 2;
		float leftColumn = position.x + margin;
		float rightColumn = leftColumn + columnWidth + margin;
		float y = getContentTop() - 15;
		float lineHeight, labelSpacing = 5, sectionSpacing = 25;
		float cardDesignPreviewSize = 210;

		scale = 1.1f;
		game.font.getData().setScale(scale);
		// The string is measured only for its height, which becomes the label line height at scale
		// 1.1.
		game.glyphLayout.setText(game.font, "GET_HEIGHT");
		lineHeight = game.glyphLayout.height + labelSpacing;

		drawCenteredLabel(batch, "Number of Freecells", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		// Item widths are chosen so the item count times the width roughly fills a column: 4 ×
		// width/2, 2 × width and 3 × width*2/3 all come to about columnWidth.
		freecellsOption.setItemWidth(width / 2);
		freecellsOption.setPosition(leftColumn, y);
		freecellsOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Freecells On", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		freecellSideOption.setItemWidth(width);
		freecellSideOption.setPosition(rightColumn, y);
		freecellSideOption.draw(batch);

		y -= sectionSpacing;
		drawCenteredLabel(batch, "Screen Orientation", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		orientationOption.setItemWidth(width * 2 / 3);
		orientationOption.setPosition(leftColumn, y);
		orientationOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Freecells On", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		alignmentOption.setItemWidth(width * 2 / 3);
		alignmentOption.setPosition(rightColumn, y);
		alignmentOption.draw(batch);

		y -= sectionSpacing;
		drawCenteredLabel(batch, "Card Faces", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		cardFacesOption.setItemWidth(width);
		cardFacesOption.setPosition(leftColumn, y);
		cardFacesOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Auto Move", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		autoMoveOption.setItemWidth(width);
		autoMoveOption.setPosition(rightColumn, y);
		autoMoveOption.draw(batch);

		y -= sectionSpacing;
		drawCenteredLabel(batch, "Card Design", leftColumn, y, columnWidth);
		// Centres the panel in the column and places its bottom cardDesignPreviewSize plus one
		// label line below the label's y.
		cardDesignPreview.setPosition(leftColumn + columnWidth / 2 - cardDesignPreview.getWidth() / 2,
			y - cardDesignPreviewSize - lineHeight);
		cardDesignPreview.draw(batch);

		// The preview shows the spade at rank 13 and the heart at rank 12, taken from the current
		// card design.
		TextureRegion spade = CardSprite.loadFrontImage(game, Suit.Spades, 13);
		TextureRegion heart = CardSprite.loadFrontImage(game, Suit.Hearts, 12);

		// Makes the spade's getRegionHeight() scale to 70% of the panel height. With a panel height of 200 and
		// getRegionHeight() of 400, previewScale is 0.35 and previewHeight is 140.
		float previewScale = cardDesignPreview.getHeight() / spade.getRegionHeight() * 0.7f;
		float previewWidth = spade.getRegionWidth() * previewScale;
		float previewHeight = spade.getRegionHeight() * previewScale;
		float previewSpadesX = cardDesignPreview.position.x + cardDesignPreview.getWidth() / 2 - previewWidth / 2;
		// The spade sits 50 above the panel's bottom and the heart 40 below the spade, so the two
		// cards overlap.
		float previewSpadesY = cardDesignPreview.position.y + 50;

		// While the panel is pressed, the card images are scaled by the panel's scale and shifted
		// by half the panel's growth, then moved back by a fraction of the scaled card width. With
		// scale 1.1, panel width 200 and previewWidth 100, scaledWidth is 110 and scaledX =
		// previewSpadesX - 10 + 5.5.
		if (cardDesignPreview.pressed) {
			float scaledWidth = previewWidth * cardDesignPreview.scale;
			float scaledHeight = previewHeight * cardDesignPreview.scale;
			float scaledX = previewSpadesX - cardDesignPreview.getWidth() * (cardDesignPreview.scale - 1) / 2
				+ (cardDesignPreview.scale - 1) * scaledWidth / 2f;
			float scaledY = previewSpadesY - cardDesignPreview.getHeight() * (cardDesignPreview.scale - 1) / 2
				+ (cardDesignPreview.scale - 1) * scaledHeight / 2f;
			batch.draw(spade, scaledX, scaledY, scaledWidth, scaledHeight);
			batch.draw(heart, scaledX, scaledY - 40, scaledWidth, scaledHeight);
		}
		else {
			batch.draw(spade, previewSpadesX, previewSpadesY, previewWidth, previewHeight);
			batch.draw(heart, previewSpadesX, previewSpadesY - 40, previewWidth, previewHeight);
		}

		drawCenteredLabel(batch, "Background", rightColumn, y, columnWidth);
		backgroundPreview.setPosition(rightColumn + columnWidth / 2 - backgroundPreview.getWidth() / 2,
			y - cardDesignPreviewSize - lineHeight);
		backgroundPreview.draw(batch);

		// Moves past the preview height plus section spacing and one line, so the Moves and Timer
		// row starts below both previews.
		y -= cardDesignPreviewSize + sectionSpacing + lineHeight;
		drawCenteredLabel(batch, "Moves", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		movesOption.setItemWidth(width);
		movesOption.setPosition(leftColumn, y);
		movesOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Timer", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		timerOption.setItemWidth(width);
		timerOption.setPosition(rightColumn, y);
		timerOption.draw(batch);
	}

	/**
	 * Used when the viewport is letterboxed. The freecell-count and orientation rows span the full
	 * content width under labels centred on the game's centre line. The other controls are paired
	 * in two columns as in the wide layout.
	 */
	private void drawNarrowLayout(SpriteBatch batch) {

		// Four freecell items fill the content width less two margins. With a contentWidth of
		// 1000, itemWidth1 is 235, and the three orientation items at itemWidth1 * 4 / 3 = 313
		// take roughly the same span.
		int itemWidth1 = (contentWidth - margin * 2) / 4;
		int width = (contentWidth - margin * 3) / 4;
		float columnWidth = width * 2;
		float leftColumn = position.x + margin;
		float rightColumn = leftColumn + columnWidth + margin;
		float y = getContentTop() - 15;
		float lineHeight, labelSpacing = 5, sectionSpacing = 25;
		float cardDesignPreviewSize = 210;

		scale = 1.1f;
		game.font.getData().setScale(scale);
		game.glyphLayout.setText(game.font, "GET_HEIGHT");
		lineHeight = game.glyphLayout.height + labelSpacing;

		drawLabel(batch, "Number of Freecells", y);
		y -= 100 + lineHeight;
		freecellsOption.setItemWidth(itemWidth1);
		freecellsOption.setPosition(leftColumn, y);
		freecellsOption.draw(batch);

		// Side and alignment share one row, left and right, because the freecell row above spans
		// both columns.
		y -= sectionSpacing;
		drawCenteredLabel(batch, "Freecells On", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		freecellSideOption.setItemWidth(width);
		freecellSideOption.setPosition(leftColumn, y);
		freecellSideOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Freecells On", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		alignmentOption.setItemWidth(width * 2 / 3);
		alignmentOption.setPosition(rightColumn, y);
		alignmentOption.draw(batch);

		y -= sectionSpacing;
		drawLabel(batch, "Screen Orientation", y);
		y -= 100 + lineHeight;
		orientationOption.setItemWidth(itemWidth1 * 4 / 3);
		orientationOption.setPosition(leftColumn, y);
		orientationOption.draw(batch);

		y -= sectionSpacing;
		drawCenteredLabel(batch, "Card Faces", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		cardFacesOption.setItemWidth(width);
		cardFacesOption.setPosition(leftColumn, y);
		cardFacesOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Auto Move", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		autoMoveOption.setItemWidth(width);
		autoMoveOption.setPosition(rightColumn, y);
		autoMoveOption.draw(batch);

		y -= sectionSpacing;
		drawCenteredLabel(batch, "Card Design", leftColumn, y, columnWidth);
		cardDesignPreview.setPosition(leftColumn + columnWidth / 2 - cardDesignPreview.getWidth() / 2,
			y - cardDesignPreviewSize - lineHeight);
		cardDesignPreview.draw(batch);

		TextureRegion spade = CardSprite.loadFrontImage(game, Suit.Spades, 13);
		TextureRegion heart = CardSprite.loadFrontImage(game, Suit.Hearts, 12);

		// Uses the same 70% of panel height as the wide layout.
		float previewScale = cardDesignPreview.getHeight() / spade.getRegionHeight() * 0.7f;
		float previewWidth = spade.getRegionWidth() * previewScale;
		float previewHeight = spade.getRegionHeight() * previewScale;
		float previewSpadesX = cardDesignPreview.position.x + cardDesignPreview.getWidth() / 2 - previewWidth / 2;
		float previewSpadesY = cardDesignPreview.position.y + 50;

		if (cardDesignPreview.pressed) {
			float scaledWidth = previewWidth * cardDesignPreview.scale;
			float scaledHeight = previewHeight * cardDesignPreview.scale;
			float scaledX = previewSpadesX - cardDesignPreview.getWidth() * (cardDesignPreview.scale - 1) / 2
				+ (cardDesignPreview.scale - 1) * scaledWidth / 2f;
			float scaledY = previewSpadesY - cardDesignPreview.getHeight() * (cardDesignPreview.scale - 1) / 2
				+ (cardDesignPreview.scale - 1) * scaledHeight / 2f;
			batch.draw(spade, scaledX, scaledY, scaledWidth, scaledHeight);
			batch.draw(heart, scaledX, scaledY - 40, scaledWidth, scaledHeight);
		}
		else {
			batch.draw(spade, previewSpadesX, previewSpadesY, previewWidth, previewHeight);
			batch.draw(heart, previewSpadesX, previewSpadesY - 40, previewWidth, previewHeight);
		}

		drawCenteredLabel(batch, "Background", rightColumn, y, columnWidth);
		backgroundPreview.setPosition(rightColumn + columnWidth / 2 - backgroundPreview.getWidth() / 2,
			y - cardDesignPreviewSize - lineHeight);
		backgroundPreview.draw(batch);

		y -= cardDesignPreviewSize + sectionSpacing + lineHeight;
		drawCenteredLabel(batch, "Moves", leftColumn, y, columnWidth);
		y -= 100 + lineHeight;
		movesOption.setItemWidth(width);
		movesOption.setPosition(leftColumn, y);
		movesOption.draw(batch);

		y += 100 + lineHeight;
		drawCenteredLabel(batch, "Timer", rightColumn, y, columnWidth);
		y -= 100 + lineHeight;
		timerOption.setItemWidth(width);
		timerOption.setPosition(rightColumn, y);
		timerOption.draw(batch);
	}

	//endregion Drawing

	//region UI Elements

	private void initOrientationOption() {
		// The item strings double as the values handleInput compares with equals, so renaming an
		// item here requires the same change there.
		orientationOption = new SegmentedControl(game, 100);
		orientationOption.items.add("Auto");
		orientationOption.items.add("Portrait");
		orientationOption.items.add("Landscape");

		// A preference value not covered by the cases leaves selectedItem as the constructor set
		// it.
		switch (game.preferences.orientation) {
		case PORTRAIT:
			orientationOption.selectedItem = "Portrait";
			break;
		case LANDSCAPE:
			orientationOption.selectedItem = "Landscape";
			break;
		case AUTO:
			orientationOption.selectedItem = "Auto";
			break;
		}
	}

	private void initFreecellsOption() {
		freecellsOption = new SegmentedControl(game, 100);
		freecellsOption.items.add("1");
		freecellsOption.items.add("2");
		freecellsOption.items.add("3");
		freecellsOption.items.add("4");

		// Only counts 1 to 4 select an item; any other stored count leaves the selection
		// unchanged.
		switch (game.preferences.freecellCount) {
		case 1:
			freecellsOption.selectedItem = "1";
			break;
		case 2:
			freecellsOption.selectedItem = "2";
			break;
		case 3:
			freecellsOption.selectedItem = "3";
			break;
		case 4:
			freecellsOption.selectedItem = "4";
			break;
		}
	}

	private void initSideOption() {
		freecellSideOption = new SegmentedControl(game, 100);
		freecellSideOption.items.add("Left");
		freecellSideOption.items.add("Right");
		if (game.preferences.freecellsOnLeft)
			freecellSideOption.selectedItem = "Left";
		else
			freecellSideOption.selectedItem = "Right";
	}

	private void initAlignmentOption() {
		alignmentOption = new SegmentedControl(game, 100);
		alignmentOption.items.add("Auto");
		alignmentOption.items.add("Top");
		alignmentOption.items.add("Sides");

		switch (game.preferences.alignment) {
		case TOP:
			alignmentOption.selectedItem = "Top";
			break;
		case SIDES:
			alignmentOption.selectedItem = "Sides";
			break;
		case AUTO:
			alignmentOption.selectedItem = "Auto";
			break;
		}
	}

	private void initCardFacesOption() {
		cardFacesOption = new SegmentedControl(game, 100, true);
		cardFacesOption.items.add("Yes");
		cardFacesOption.items.add("No");

		if (game.preferences.showCardFaces)
			cardFacesOption.selectedItem = "Yes";
		else
			cardFacesOption.selectedItem = "No";
	}

	private void initCardDesignPreview() {
		// No image is given, because both layout methods draw the card images over this panel
		// themselves.
		cardDesignPreview = new ImagePanel(null, game.findRegion("ninepatchbutton"), 0, 0, 200, 200);
		cardDesignPreview.fitToBounds = true;
	}

	private void initBackgroundPreview() {
		// The colour is baked into a 1×1 RGBA texture. The pixmap is needed only until the Texture
		// is built from it, so it is disposed right away, and the texture stays referenced by
		// colorRegion.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(game.preferences.backgroundColorRed, game.preferences.backgroundColorGreen, game.preferences.backgroundColorBlue,
			1);
		pixmap.fill();
		colorRegion = new TextureRegion(new Texture(pixmap));
		pixmap.dispose();

		backgroundPreview = new ImagePanel(colorRegion, game.findRegion("ninepatchbutton"), 0, 0, 200, 200);
		backgroundPreview.fitToBounds = true;
	}

	private void initAutoMoveOption() {
		autoMoveOption = new SegmentedControl(game, 100, true);
		autoMoveOption.items.add("Enable");
		autoMoveOption.items.add("Disable");

		if (game.preferences.autoMove)
			autoMoveOption.selectedItem = "Enable";
		else
			autoMoveOption.selectedItem = "Disable";
	}

	private void initMovesOption() {
		movesOption = new SegmentedControl(game, 100, true);
		movesOption.items.add("Show");
		movesOption.items.add("Hide");

		// handleInput compares against the same items.get(0) and items.get(1) calls, so the Show/Hide
		// order must stay as added.
		if (game.preferences.showMoves)
			movesOption.selectedItem = movesOption.items.get(0);
		else
			movesOption.selectedItem = movesOption.items.get(1);
	}

	private void initTimerOption() {
		// Compared by index in handleInput in the same way as movesOption, so the Show/Hide order
		// must stay as added.
		timerOption = new SegmentedControl(game, 100, true);
		timerOption.items.add("Show");
		timerOption.items.add("Hide");

		if (game.preferences.showTimer)
			timerOption.selectedItem = timerOption.items.get(0);
		else
			timerOption.selectedItem = timerOption.items.get(1);
	}

	private void initPanels() {
		// All three child dialogs use the same host screen. handleInput and render both consult
		// them before or after this dialog.
		backgroundPicker = new ColorPickerDialog(screen, "Select Background", "settings");
		gameInProgressDialog = new GameInProgressDialog(screen);
		cardDesignDialog = new CardDesignDialog(screen);
	}

	//endregion UI Elements

	//region Methods

	private void applyFreecells() {
		// Once the undo stack holds moves, the board layout is left alone and gameInProgressDialog is shown.
		// The new count has already been saved by handleInput.
		if (screen.undoStack.size() > 0)
			gameInProgressDialog.show();
		else {
			// Counts enabled cells among indexes 0 to 3, which gives the old freecell count.
			int oldCount = 0;
			// Fixed at indexes 0 to 3, so screen.freecells must hold at least four entries.
			for (int i = 0; i < 4; i++)
				if (screen.freecells.get(i).enabled)
					oldCount++;
			// Takes one from the counter matching the enabled count and adds one to the counter
			// matching the new count. An enabled count of 0 changes no counter.
			switch (oldCount) {
			case 1:
				screen.statistics.dealt1Freecell -= 1;
				break;
			case 2:
				screen.statistics.dealt2Freecells -= 1;
				break;
			case 3:
				screen.statistics.dealt3Freecells -= 1;
				break;
			case 4:
				screen.statistics.dealt4Freecells -= 1;
				break;
			}
			// Counts the current deal under the new setting. Changing from 4 to 2, for example,
			// takes one from dealt4Freecells and adds one to dealt2Freecells.
			switch (game.preferences.freecellCount) {
			case 1:
				screen.statistics.dealt1Freecell += 1;
				break;
			case 2:
				screen.statistics.dealt2Freecells += 1;
				break;
			case 3:
				screen.statistics.dealt3Freecells += 1;
				break;
			case 4:
				screen.statistics.dealt4Freecells += 1;
				break;
			}

			// Statistics are saved before the board's freecell count changes.
			screen.statistics.save();
			screen.setFreecellCount(game.preferences.freecellCount);
		}
	}

	private void showBackgroundPicker() {
		backgroundPicker.show();
	}

	//endregion Methods

	//region Methods (overrides)

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	protected void draw(SpriteBatch batch) {
		// Viewport.letterboxed picks the layout again on every draw, so the choice follows
		// viewport changes.
		if (Viewport.letterboxed)
			drawNarrowLayout(batch);
		else
			drawWideLayout(batch);
	}

	@Override
	protected void onClose() {

	}

	//endregion Methods

	//region Input Events

	@Override
	public boolean handleInput(TouchEvent event) {

		// The controls below see the event only when none of the three child dialogs claims it.
		if (backgroundPicker.handleInput(event))
			return true;
		else if (gameInProgressDialog.handleInput(event))
			return true;
		else if (cardDesignDialog.handleInput(event))
			return true;
		else if (visible) {
			// Only TouchDown and TouchUp reach the controls; every other event type goes to the
			// base class.
			if ((event.type == TouchType.TouchDown) || (event.type == TouchType.TouchUp)) {
				if (bounds.contains(event.position.x, event.position.y)) {
					// Each control's handleTouch returns true when it took the event. Items are
					// "1" to "4", so parseInt always gets a digit.
					if (freecellsOption.handleTouch(event)) {
						int freecellCount = Integer.parseInt(freecellsOption.selectedItem);
						// Tapping the count already stored consumes the event without saving or
						// touching the board.
						if (game.preferences.freecellCount != freecellCount) {
							game.preferences.freecellCount = freecellCount;
							game.preferences.save();
							applyFreecells();
						}
						return true;
					}
					if (orientationOption.handleTouch(event)) {
						if (orientationOption.selectedItem.equals("Portrait")) {
							game.preferences.orientation = ScreenOrientation.PORTRAIT;
							// Each choice sets the orientation lock at once as well as storing the
							// preference.
							game.orientationControl.lockPortrait();
						}
						else if (orientationOption.selectedItem.equals("Landscape")) {
							game.preferences.orientation = ScreenOrientation.LANDSCAPE;
							game.orientationControl.lockLandscape();
						}
						else if (orientationOption.selectedItem.equals("Auto")) {
							game.preferences.orientation = ScreenOrientation.AUTO;
							game.orientationControl.allowAnyOrientation();
						}
						game.preferences.save();
						return true;
					}
					if (autoMoveOption.handleTouch(event)) {
						// Two separate checks are used, so an item matching neither string leaves
						// autoMove unchanged but still saves.
						if (autoMoveOption.selectedItem.equals("Enable"))
							game.preferences.autoMove = true;
						if (autoMoveOption.selectedItem.equals("Disable"))
							game.preferences.autoMove = false;
						game.preferences.save();
						return true;
					}
					if (freecellSideOption.handleTouch(event)) {
						if (freecellSideOption.selectedItem.equals("Left"))
							game.preferences.freecellsOnLeft = true;
						else if (freecellSideOption.selectedItem.equals("Right"))
							game.preferences.freecellsOnLeft = false;
						game.preferences.save();
						// The piles are relaid at once so the new side shows without a new deal.
						screen.layoutPiles();
						return true;
					}
					if (alignmentOption.handleTouch(event)) {
						if (alignmentOption.selectedItem.equals("Auto"))
							game.preferences.alignment = Alignment.AUTO;
						else if (alignmentOption.selectedItem.equals("Top"))
							game.preferences.alignment = Alignment.TOP;
						else
							game.preferences.alignment = Alignment.SIDES;
						game.preferences.save();
						screen.layoutPiles();
						return true;
					}
					if (cardFacesOption.handleTouch(event)) {
						if (cardFacesOption.selectedItem.equals("Yes"))
							game.preferences.showCardFaces = true;
						if (cardFacesOption.selectedItem.equals("No"))
							game.preferences.showCardFaces = false;
						game.preferences.save();
						// Every card in the deck reloads its front image, so the face setting
						// applies to cards already on the table.
						for (CardSprite card : screen.deck.cards)
							card.reloadFrontImage();
						return true;
					}

					// handleTouch runs on every event, so the pressed state that drawWideLayout scales
					// by stays current. The action fires only on justReleased.
					cardDesignPreview.handleTouch(event);
					if (cardDesignPreview.justReleased) {
						// The card design dialog is shown before this one hides, and both calls
						// happen on the release only.
						cardDesignDialog.show();
						hide();
						return true;
					}
					backgroundPreview.handleTouch(event);
					if (backgroundPreview.justReleased) {
						showBackgroundPicker();
						hide();
						return true;
					}
					// Compared against items by index rather than by string, matching
					// initTimerOption.
					if (timerOption.handleTouch(event)) {
						if (timerOption.selectedItem.equals(timerOption.items.get(0)))
							game.preferences.showTimer = true;
						if (timerOption.selectedItem.equals(timerOption.items.get(1)))
							game.preferences.showTimer = false;
						game.preferences.save();
						return true;
					}
					if (movesOption.handleTouch(event)) {
						if (movesOption.selectedItem.equals(movesOption.items.get(0)))
							game.preferences.showMoves = true;
						if (movesOption.selectedItem.equals(movesOption.items.get(1)))
							game.preferences.showMoves = false;
						game.preferences.save();
						return true;
					}
				}
				else if (event.type == TouchType.TouchUp) {
					// Outside the dialog only a TouchUp is passed on, so a press that began on a
					// preview still receives its release when the finger lifts elsewhere.
					backgroundPreview.handleTouch(event);
					cardDesignPreview.handleTouch(event);
				}
			}
		}
		// Reached when the event wasn't consumed above, including all events while the dialog is
		// hidden.
		return super.handleInput(event);
	}

	//endregion Input Events

	//region Rendering / Texturing

	@Override
	public void show() {
		// The old colorRegion goes through getTexture().dispose() before initBackgroundPreview assigns a new one.
		if (colorRegion != null)
			colorRegion.getTexture().dispose();
		// Rebuilt from the stored colour each time the dialog opens, so a colour chosen in
		// backgroundPicker appears on the next show.
		initBackgroundPreview();
		super.show();
	}

	@Override
	public void render(SpriteBatch batch) {
		// Size is recomputed every frame. Portrait is 1080 × 1235; landscape is 1080 high and as
		// wide as the viewport up to 1700, so a 1920 viewport gives 1700 and a 1400 viewport gives
		// 1400.
		if (game.isPortrait())
			setSize(1080, 1235);
		else
			setSize((int)Math.min(1700, game.camera.viewportWidth), 1080);

		super.render(batch);

		// Child dialogs are drawn after super.render, so they appear over this dialog.
		if (backgroundPicker.visible)
			backgroundPicker.render(batch);
		if (gameInProgressDialog.visible)
			gameInProgressDialog.render(batch);
		if (cardDesignDialog.visible)
			cardDesignDialog.render(batch);
	}

	//endregion
}
