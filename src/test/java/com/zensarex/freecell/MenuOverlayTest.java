/*
 * Robolectric test that drives the started app with Host touches and keys to check when the menu
 * overlay opens and closes.
 */
package com.zensarex.freecell;

import static com.zensarex.freecell.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

	/** Taps the middle of one of a dialog's buttons. */
	static void press(Host host, Object dialog, String name) {
		TextButton button = field(dialog, name);
		// Aims at the button's centre, using its position field rather than getX().
		host.tapWorld(button.position.x + button.getWidth() / 2, button.position.y + button.getHeight() / 2);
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
		// Opens the menu again so the menu button below can be tapped.
		tapTable(host);
		SlidingSprite button = menu.menuButton;
		host.tapWorld(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		assertFalse(menu.open);
		// a drag from a card that ends on the empty table toggles nothing (a buried card: it stays put)
		CardSprite card = screen.tableaux.get(0).cards.first();
		// Grabs the card 60 and 170 units from its corner and drops it on the table point that
		// tapTable() uses. moveCount 0 shows that no move was made.
		host.dragWorld(card.getX() + 60, card.getY() + 170, 540, 420);
		assertFalse(menu.open);
		assertEquals(0, screen.moveCount);
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(menu.open);
		// Play.tap touches near the top of tableau 3's first card, and that touch must close the
		// menu.
		Play.tap(host, screen.tableaux.get(3).cards.first());
		assertFalse(menu.open);
	}
}
