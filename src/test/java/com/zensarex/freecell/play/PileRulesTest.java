/*
 * Checks each kind of pile's rules on piles laid by hand within deal 1. A tableau takes one rank
 * lower of the other colour and gives up only runs. A foundation builds up by suit from the ace. A
 * free cell holds a single card. The private getMaxMovableCards is called by reflection to check
 * the limit on cards moved at once.
 */
package com.zensarex.freecell.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PileRulesTest {
	private GameScreen screen;

	@Before
	public void deal() {
		screen = Play.deal(1).screen();
	}

	/** A card by name, e.g. "7h". */
	private CardSprite c(String name) {
		// The last character is the suit, so "10h" splits into 10 and "h".
		int n = name.length() - 1;
		return Play.card(screen, Integer.parseInt(name.substring(0, n)), name.substring(n));
	}

	private Pile lay(Pile pile, String... names) {
		pile.cards.clear();
		for (String name : names)
			pile.cards.add(c(name));
		return pile;
	}

	@Test
	public void tableauTakesOneLowerOfTheOtherColourAndGivesUpOnlyRuns() {
		Pile empty = lay(screen.tableaux.get(0)), pile = lay(screen.tableaux.get(1), "13c", "9s", "8d", "7c");
		// The second argument of canAccept is how many cards move: an empty column takes a run of
		// three headed by a king.
		assertTrue(empty.canAccept(c("13s"), 3));
		assertTrue(pile.canAccept(c("6h"), 2));
		assertFalse(pile.canAccept(c("6s"), 1)); // same colour
		assertFalse(pile.canAccept(c("5h"), 1)); // two lower
		assertTrue(pile.canPickUp(c("9s")));
		assertFalse(pile.canPickUp(c("13c"))); // 9s on 13c is no run
	}

	@Test
	public void foundationBuildsUpBySuitFromTheAceAndAFreeCellHoldsOneCard() {
		Pile foundation = lay(screen.foundations.get(0)), cell = lay(screen.freecells.get(0));
		assertTrue(foundation.canAccept(c("1h"), 1));
		assertFalse(foundation.canAccept(c("2h"), 1));
		lay(foundation, "1h");
		assertTrue(foundation.canAccept(c("2h"), 1));
		// A red two of another suit is refused, so only the suit counts, not the colour.
		assertFalse(foundation.canAccept(c("2d"), 1)); // same colour, other suit
		assertFalse(foundation.canAccept(c("3h"), 1));
		// A foundation refuses a run, even one headed by the right card.
		assertFalse(foundation.canAccept(c("2h"), 2));
		assertTrue(foundation.canPickUp(c("1h")));
		assertTrue(cell.canAccept(c("9c"), 1));
		// A free cell takes only one card, and only while it is empty.
		assertFalse(cell.canAccept(c("9c"), 2));
		lay(cell, "4d");
		assertFalse(cell.canAccept(c("9c"), 1));
	}

	@Test
	public void movableRunIsEmptyCellsPlusOneTimesTwoToTheEmptyColumns() throws Exception {
		Method max = GameScreen.class.getDeclaredMethod("getMaxMovableCards", Pile.class);
		max.setAccessible(true);
		Pile column = screen.tableaux.get(0), other = screen.tableaux.get(1);
		// The limit is (empty cells + 1) × 2^(empty columns): 4 cells and no column give 5 × 1 =
		// 5.
		assertEquals(5, max.invoke(screen, other)); // 4 empty cells, no empty column
		lay(column);
		// One empty column doubles it: 5 × 2 = 10.
		assertEquals(10, max.invoke(screen, other));
		assertEquals(5, max.invoke(screen, column)); // the empty target holds no parked card
		lay(screen.freecells.get(0), "1h");
		lay(screen.freecells.get(1), "1s");
		lay(screen.tableaux.get(2));
		// Cells 2 and 3 are empty and columns 0 and 2 are empty, but cell 2 is the target, so (1 +
		// 1) × 2^2 = 8.
		assertEquals(8, max.invoke(screen, screen.freecells.get(2))); // nor does the target cell
		screen.setFreecellCount(3); // a closed cell parks nothing
		// Closing cell 3 leaves cell 2 as the only empty cell, and with the target now a column
		// that is not empty, (1 + 1) × 4 = 8 again.
		assertEquals(8, max.invoke(screen, other));
	}
}
