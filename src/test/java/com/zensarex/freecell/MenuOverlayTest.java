package com.zensarex.freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;
import com.zensarex.ui.SlidingSprite;
import com.zensarex.ui.TextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuOverlayTest {
	/** A point of the table below the cards and above the fanned-out buttons. */
	static void tapTable(Host host) {
		host.tapWorld(540, 420);
	}

	/** A field of the game, private ones too. */
	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void press(Host host, String name) throws Exception {
		SlidingSprite button = (SlidingSprite) field(host.screen().menuOverlay, name + "Button");
		host.tapWorld(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
	}

	/** Taps the middle of one of a dialog's buttons. */
	static void press(Host host, Object dialog, String name) throws Exception {
		TextButton button = (TextButton) field(dialog, name);
		host.tapWorld(button.position.d + button.getWidth() / 2, button.position.e + button.getHeight() / 2);
	}

	/** Opens the menu with a tap on the table and presses one of its buttons. */
	static void menu(Host host, String name) throws Exception {
		tapTable(host);
		assertTrue(host.screen().menuOverlay.open);
		press(host, name);
	}

	@Test
	public void tableTapTogglesMenuKeyOpensCardTouchCloses() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		MenuOverlay menu = screen.menuOverlay;
		tapTable(host);
		assertTrue(menu.open);
		tapTable(host);
		assertFalse(menu.open);
		tapTable(host);
		SlidingSprite button = menu.menuButton;
		host.tapWorld(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		assertFalse(menu.open);
		// a drag from a card that ends on the empty table toggles nothing (a buried card: it stays put)
		CardSprite card = screen.tableaux.get(0).cards.first();
		host.dragWorld(card.getX() + 60, card.getY() + 170, 540, 420);
		assertFalse(menu.open);
		assertEquals(0, screen.moveCount);
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(menu.open);
		Play.tap(host, screen.tableaux.get(3).cards.first());
		assertFalse(menu.open);
	}

	@Test
	public void eachMenuButtonOpensItsDialogOrActs() throws Exception {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		MenuOverlay menu = screen.menuOverlay;
		// the panels close the menu and show their dialog; back closes the dialog again
		menu(host, "info");
		assertTrue(screen.helpDialog.visible);
		assertFalse(menu.open);
		host.key(KeyEvent.KEYCODE_BACK);
		menu(host, "stats");
		assertTrue(screen.statisticsDialog.visible);
		assertFalse(menu.open);
		host.key(KeyEvent.KEYCODE_BACK);
		menu(host, "settings");
		assertTrue(screen.menuDialog.visible);
		assertFalse(menu.open);
		host.key(KeyEvent.KEYCODE_BACK);
		menu(host, "new");
		assertTrue(screen.newGameDialog.visible);
		assertFalse(menu.open);
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(screen.helpDialog.visible || screen.statisticsDialog.visible || screen.menuDialog.visible || screen.newGameDialog.visible);
		// sound, hint, undo and redo act and leave the menu open
		boolean sound = screen.game.preferences.soundOn;
		menu(host, "sound");
		assertNotEquals(sound, screen.game.preferences.soundOn);
		assertTrue(menu.open);
		assertFalse(screen.hintManager.running);
		press(host, "hint");
		assertTrue(screen.hintManager.running);
		assertTrue(menu.open);
		tapTable(host);
		CardSprite card = screen.tableaux.get(0).cards.peek();
		Play.drag(host, card, screen.freecells.get(0));
		assertEquals(card, screen.freecells.get(0).cards.peek());
		menu(host, "undo");
		assertEquals(card, screen.tableaux.get(0).cards.peek());
		assertEquals(0, screen.freecells.get(0).cards.size);
		assertTrue(menu.open);
		press(host, "redo");
		assertEquals(card, screen.freecells.get(0).cards.peek());
	}
}
