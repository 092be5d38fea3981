/*
 * Exercises each setting the way a player reaches it: the menu key opens the menu, its settings
 * button opens the settings screen, and a control is tapped at the centre of the chosen segment.
 * Each test checks the stored preference and the effect on the running screen. It then uses
 * restart, which destroys the activity and starts a new host without a fresh deal, to check that
 * the choice is read back. start resets host, screen and settings together, so every helper always
 * works on the current host.
 */
package com.zensarex.freecell.dialog;

import static com.zensarex.freecell.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.android.AndroidLauncher;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;
import com.zensarex.ui.ButtonWidget;
import com.zensarex.ui.NinePatchPanel;
import com.zensarex.ui.SegmentedControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings, card design and background colour, each through the menu as the player reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Host host;
	private GameScreen screen;
	private SettingsScreen settings;

	private void start(int deal) {
		// A positive number deals that game. Zero starts the host without dealing, so after a
		// restart the saved game is resumed rather than replaced.
		host = deal > 0 ? Play.deal(deal) : Host.start(1000);
		screen = host.screen();
		settings = screen.menuDialog;
	}

	private void restart() {
		// The old activity is taken through pause, stop and destroy before a new one starts, so
		// the next screen is built from what was stored.
		host.controller.pause().stop().destroy();
		start(0);
	}

	private static SharedPreferences prefs() {
		return Play.prefs("FREECELL_PREFERENCES");
	}

	/** Opens the menu with the phone's menu key and taps its settings button. */
	private void openSettings() {
		// The host runs for a second after the key so the menu is up before its button is tapped.
		host.key(KeyEvent.KEYCODE_MENU);
		host.run(1000);
		Play.menu(host, "settingsButton");
		assertTrue(settings.visible);
	}

	/** Taps the item of the settings control with the given field name. */
	private void pick(String control, int item) {
		// The private item size is read by reflection. Item n spans from origin.x + n × itemWidth,
		// so its centre lies half a width further along and half a height up. For example, width
		// 100 and item 2 give origin.x + 250.
		SegmentedControl segments = field(settings, control);
		int width = field(segments, "itemWidth"), height = field(segments, "itemHeight");
		host.tapWorld(segments.origin.x + width * item + width / 2f, segments.origin.y + height / 2f);
	}

	private void tap(NinePatchPanel panel) {
		// Taps the centre of the panel, worked out from its position and size.
		host.tapWorld(panel.position.x + panel.getWidth() / 2, panel.position.y + panel.getHeight() / 2);
	}

	/** The card shows the atlas region of that name. */
	private void assertShows(String region, CardSprite card) {
		// Texture and the U, V corner are compared with zero tolerance, so the card must be drawn
		// from exactly that atlas region. The region name doubles as the failure message.
		com.badlogic.gdx.graphics.g2d.TextureRegion expected = screen.game.findRegion(region);
		assertSame(region, expected.getTexture(), card.getTexture());
		assertEquals(region, expected.getU(), card.getU(), 0);
		assertEquals(region, expected.getV(), card.getV(), 0);
	}

	private int enabledFreecells() {
		int count = 0;
		// Only the first four cells are checked, and each one counts when its enabled flag is set.
		for (int i = 0; i < 4; i++)
			count += screen.freecells.get(i).enabled ? 1 : 0;
		return count;
	}

	@Test
	public void freecellCountMovesTheDealtTallyAndMidGameAsksFirst() {
		start(1);
		// The dealt tallies are read before the change. Picking two cells before any move takes
		// the current deal off the four-cell tally and puts it on the two-cell one.
		int dealt4 = screen.statistics.dealt4Freecells, dealt2 = screen.statistics.dealt2Freecells;
		openSettings();
		// Item 1 stores 2 cells and item 2 stores 3, as the stored values below show.
		pick("freecellsOption", 1);
		assertEquals(2, prefs().getInt("FREECELLS", 0));
		assertEquals(2, enabledFreecells());
		assertEquals(dealt4 - 1, screen.statistics.dealt4Freecells);
		assertEquals(dealt2 + 1, screen.statistics.dealt2Freecells);
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(settings.visible);

		CardSprite card = screen.tableaux.get(0).cards.peek();
		Play.drag(host, card, screen.freecells.get(0));
		// One undoable move puts the game in progress, so a different count now asks before it
		// applies.
		assertEquals(1, screen.undoStack.size());
		openSettings();
		GameInProgressDialog prompt = field(settings, "gameInProgressDialog");
		pick("freecellsOption", 1); // the selected count again: no change, no question
		assertFalse(prompt.visible);
		pick("freecellsOption", 2);
		assertTrue(prompt.visible);
		// The new count is stored before the question is answered. Continuing keeps the game as it
		// is, with two cells open and no change to the tally, and the stored 3 takes effect only
		// at the next start.
		assertEquals(3, prefs().getInt("FREECELLS", 0));
		tap(field(prompt, "continueButton"));
		assertFalse(prompt.visible);
		assertEquals(1, screen.undoStack.size());
		assertSame(card, screen.freecells.get(0).cards.peek());
		assertEquals(2, enabledFreecells());
		assertEquals(dealt2 + 1, screen.statistics.dealt2Freecells);

		restart();
		assertEquals(3, screen.game.preferences.freecellCount);
	}

	@Test
	public void freecellsGoRightOfTheFoundations() {
		start(1);
		openSettings();
		pick("freecellSideOption", 1);
		assertFalse(prefs().getBoolean("FREECELLS_ON_LEFT", true));
		// A larger anchor.x than the last foundation's means the cells sit to its right.
		assertTrue(screen.freecells.get(0).anchor.x > screen.foundations.get(3).anchor.x);
		restart();
		assertFalse(screen.game.preferences.freecellsOnLeft);
		assertTrue(screen.freecells.get(0).anchor.x > screen.foundations.get(3).anchor.x);
	}

	@Test
	public void placementSidesPutsTheCellsInAColumnTopInARow() {
		start(1);
		openSettings();
		pick("alignmentOption", 2);
		assertEquals("SIDES", prefs().getString("FREECELLS_ON_TOP_OR_SIDES", ""));
		assertTrue(screen.isSideLayout());
		// In side layout the cells share one x and run downwards, with cell 0 above cell 1; after
		// switching back to top they share one y.
		assertEquals(screen.freecells.get(0).anchor.x, screen.freecells.get(1).anchor.x, 0);
		assertTrue(screen.freecells.get(0).anchor.y > screen.freecells.get(1).anchor.y);
		// with two cells open, a card dropped where the fourth would be goes to the nearest open one
		pick("freecellsOption", 1);
		host.key(KeyEvent.KEYCODE_BACK);
		CardSprite card = screen.tableaux.get(0).cards.peek();
		Play.drag(host, card, screen.freecells.get(3));
		// Cell 3 is closed with two cells open, so the dropped card lands in cell 1, the nearest
		// open one.
		assertSame(card, screen.freecells.get(1).cards.peek());
		assertEquals(0, screen.freecells.get(3).cards.size);
		restart();
		assertTrue(screen.isSideLayout());
		openSettings();
		pick("alignmentOption", 1);
		assertEquals("TOP", prefs().getString("FREECELLS_ON_TOP_OR_SIDES", ""));
		assertFalse(screen.isSideLayout());
		assertEquals(screen.freecells.get(0).anchor.y, screen.freecells.get(1).anchor.y, 0);
	}

	@Test
	public void orientationIsAskedOfTheHostAndAppliedAtTheNextStart() {
		start(1);
		// Full sensor is requested before any orientation is chosen. Each pick then asks the
		// activity for the matching orientation at once.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, host.activity.getRequestedOrientation());
		openSettings();
		pick("orientationOption", 2);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, host.activity.getRequestedOrientation());
		pick("orientationOption", 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, host.activity.getRequestedOrientation());
		pick("orientationOption", 1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, host.activity.getRequestedOrientation());
		assertEquals("PORTRAIT", prefs().getString("SCREEN_ORIENTATION", ""));
		host.controller.pause().stop().destroy();
		// The launcher alone, with no host, reads the stored PORTRAIT and requests sensor portrait
		// when it is created.
		AndroidLauncher next = Robolectric.buildActivity(AndroidLauncher.class).create().get(); // the launcher alone
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, next.getRequestedOrientation());
	}

	@Test
	public void cardFacesNoDropsThePictureRegions() {
		start(1);
		CardSprite king = Play.card(screen, 13, "h");
		// With faces on, the king uses the "13h_pic" region. Turning faces off changes the live
		// sprite at once, not only after a restart.
		assertShows("13h_pic", king);
		openSettings();
		pick("cardFacesOption", 1);
		assertFalse(prefs().getBoolean("SHOW_CARD_FACES", true));
		assertShows("13h", king);
		restart();
		assertShows("13h", Play.card(screen, 13, "h"));
	}

	@Test
	public void movesTimerAndAutoMoveSwitchOffAndATouchOutsideClosesSettings() {
		start(1);
		openSettings();
		pick("movesOption", 1);
		pick("timerOption", 1);
		pick("autoMoveOption", 1);
		assertFalse(prefs().getBoolean("SHOW_MOVES", true));
		assertFalse(prefs().getBoolean("SHOW_TIMER", true));
		assertFalse(prefs().getBoolean("AUTO_MOVE", true));
		// This point is 10 units below the panel's lower edge, outside it, and the touch closes
		// settings.
		host.tapWorld(settings.position.x + 10, settings.position.y - 10);
		assertFalse(settings.visible);
		restart();
		assertFalse(screen.game.preferences.showMoves);
		assertFalse(screen.game.preferences.showTimer);
		assertFalse(screen.game.preferences.autoMove);
		openSettings();
		pick("timerOption", 0);
		assertTrue(prefs().getBoolean("SHOW_TIMER", false));
	}

	@Test
	public void eachCardDesignChangesTheCardRegionsAndReturnsToSettings() {
		start(1);
		CardSprite king = Play.card(screen, 13, "h");
		CardDesignDialog designs = settings.cardDesignDialog;
		com.badlogic.gdx.utils.Array<NinePatchPanel> buttons = field(designs, "cardDesignButtons");
		String[] regions = { "13h_pic", "13h_pic_dark_set2", "13h_pic_dark", "13h_classic_pic" };
		openSettings();
		// Design numbers run from 1 to 4, and button index design − 1 stores that number. Each
		// pick closes the design dialog and returns to settings, so the preview is tapped again on
		// every pass.
		for (int design = 1; design <= 4; design++) {
			tap(field(settings, "cardDesignPreview"));
			assertTrue(designs.visible);
			assertFalse(settings.visible);
			tap(buttons.get(design - 1));
			assertEquals(design, prefs().getInt("CARD_FRONT_DESIGN", 0));
			assertShows(regions[design - 1], king);
			assertFalse(designs.visible);
			assertTrue(settings.visible);
		}
		tap(field(settings, "cardDesignPreview"));
		ButtonWidget close = field(designs, "closeButton"); // closing picks nothing and goes back
		host.tapWorld(close.position.x + close.width / 2, close.position.y + close.height / 2);
		assertFalse(designs.visible);
		assertTrue(settings.visible);
		restart();
		// Closing without a pick left design 4 stored, so its region is back after the restart.
		assertShows("13h_classic_pic", Play.card(screen, 13, "h"));
	}

	@Test
	public void draggingOnThePickerTintsTheTableAndATouchOffTheGradientPicksNothing() {
		start(1);
		openSettings();
		tap(field(settings, "backgroundPreview"));
		ColorPickerDialog picker = settings.backgroundPicker;
		assertTrue(picker.visible);
		// left and bottom are 30 units in from the picker's lower-left corner, and the red value
		// is kept to show that the first drag changes nothing.
		float left = picker.position.x + 30, bottom = picker.position.y + 30, red = screen.game.preferences.backgroundColorRed;
		// The drag starts off the gradient, so nothing is picked even though it ends on it.
		host.dragWorld(left + 100, picker.position.y + 950, left + 667, bottom + 100);
		assertEquals(red, screen.game.preferences.backgroundColorRed, 0);
		host.dragWorld(left + 100, bottom + 400, picker.position.x + 1030, bottom + 400); // held to the edge
		// Dragging past the right edge holds the stored picker x at the last column, pickerWidth −
		// 1.
		assertEquals((int) field(picker, "pickerWidth") - 1, screen.game.preferences.backgroundColorPickerX);
		host.dragWorld(left + 100, bottom + 400, left + 667, bottom + 5);
		float[] colour = { screen.game.preferences.backgroundColorRed, screen.game.preferences.backgroundColorGreen,
				screen.game.preferences.backgroundColorBlue };
		// Ending low on the gradient gives a colour near pure blue: red and green under 0.1, blue
		// over 0.9.
		assertTrue(colour[0] < 0.1f && colour[1] < 0.1f && colour[2] > 0.9f);

		Texture table = field(screen, "backgroundTexture");
		Color[] tint = { null };
		// This batch copies its colour whenever the background texture is drawn, so the next frame
		// shows the tint the table gets. cpy is needed because getColor returns the batch's own
		// colour object, which later draws change.
		screen.game.batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float x, float y, float width, float height) {
				if (texture == table)
					tint[0] = getColor().cpy();
				super.draw(texture, x, y, width, height);
			}
		};
		host.run(100);
		// The tint equals the stored colour with alpha 1.
		assertEquals(new Color(colour[0], colour[1], colour[2], 1), tint[0]);

		ButtonWidget close = field(picker, "closeButton");
		host.tapWorld(close.position.x + close.width / 2, close.position.y + close.height / 2);
		assertFalse(picker.visible);
		assertTrue(settings.visible);
		// Closing the picker keeps the colour chosen by the drags.
		assertEquals(colour[2], prefs().getFloat("BACKGROUND_COLOR_BLUE", 0), 0);
		restart();
		assertEquals(colour[0], screen.game.preferences.backgroundColorRed, 0);
		assertEquals(colour[2], screen.game.preferences.backgroundColorBlue, 0);
	}

	@Test
	@Config(qualifiers = "land")
	public void autoPlacementIsSidesOnlyInLandscape() {
		start(1);
		assertFalse(screen.game.isPortrait());
		assertTrue(screen.isSideLayout());
	}
}
