/*
 * Checks where a single tap sends a card on deal 1 with automatic moves off. Each call of the tap
 * helper taps the card with that rank and suit and asserts that it lands on top of the expected
 * pile. The sequence covers the order of choices the inline comments name, and one tap refused
 * because no free cell is left for a two-card run.
 */
package com.zensarex.freecell.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapTest {
	private Host host;
	private GameScreen screen;

	private void tap(int rank, String suit, Pile expected) {
		CardSprite card = Play.card(screen, rank, suit);
		Play.tap(host, card);
		// The message names the card, so a failure shows which tap went to the wrong pile.
		assertSame(rank + suit, card, expected.cards.peek());
	}

	@Test
	public void tappedCardGoesToTheBestPile() {
		Play.prefs("FREECELL_PREFERENCES").edit().putBoolean("AUTO_MOVE", false).commit();
		host = Play.deal(1);
		screen = host.screen();
		tap(10, "c", screen.freecells.get(0)); // nothing else takes it
		tap(6, "c", screen.tableaux.get(7)); // onto 7d rather than a free cell
		tap(3, "d", screen.freecells.get(1));
		tap(2, "c", screen.freecells.get(2));
		tap(6, "s", screen.freecells.get(3));
		// 7d 6c would go onto 8c, but with no free cell only one card may move
		Play.tap(host, Play.card(screen, 7, "d"));
		assertEquals("You need more free cells to move those", Play.banner(screen));
		// Column 7 still holds all six cards, so the refused tap moved neither 7d nor 6c.
		assertEquals(6, screen.tableaux.get(7).cards.size);
		tap(1, "c", screen.foundations.get(0));
		tap(2, "c", screen.foundations.get(0)); // from its free cell
		tap(1, "s", screen.foundations.get(1));
		tap(12, "c", screen.freecells.get(2));
		tap(7, "h", screen.tableaux.get(6)); // onto 8c; its column is empty now
		tap(6, "s", screen.tableaux.get(6)); // a column that holds cards comes before an empty one
		tap(3, "d", screen.tableaux.get(5)); // an empty column comes before a free cell
		// Twelve moves, one for each call of the tap helper; the refused tap of 7d adds none.
		assertEquals(12, screen.moveCount);
	}
}
