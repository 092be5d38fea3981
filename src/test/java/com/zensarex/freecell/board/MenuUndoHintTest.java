/*
 * Drives undo, redo and hint through the menu buttons and compares the whole board as text. piles
 * walks allPiles in order and writes each card as its rank and suit symbol. It closes each pile
 * with a bar and appends the move count, so a single string equality checks every card's place and
 * the tally together; the other tests in the package reuse it.
 */
package com.zensarex.freecell.board;

import static com.zensarex.freecell.Play.banner;
import static com.zensarex.freecell.Play.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuUndoHintTest {
	static String piles(GameScreen screen) {
		StringBuilder text = new StringBuilder();
		for (Pile pile : screen.allPiles) {
			for (CardSprite card : pile.cards)
				text.append(card.rank).append(card.suit.symbol()).append(' ');
			text.append('|');
		}
		return text + " moves " + screen.moveCount;
	}

	@Test
	public void undoAndRedoFromTheMenuReverseAndRepeatTheLastMove() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		String dealt = piles(screen);
		Play.tap(host, Play.card(screen, 6, "s")); // the six of spades goes to a free cell
		String moved = piles(screen);
		assertEquals(1, screen.moveCount);
		assertTrue(screen.freecells.get(0).cards.contains(Play.card(screen, 6, "s"), true));

		// Undo brings back the dealt text exactly, including a move count of 0, and the menu stays
		// open, so the following presses need no reopening.
		menu(host, "undoButton");
		assertEquals(dealt, piles(screen));
		assertTrue(screen.menuOverlay.open);
		menu(host, "undoButton"); // nothing left to undo
		assertEquals(dealt, piles(screen));
		menu(host, "redoButton");
		assertEquals(moved, piles(screen));
		menu(host, "redoButton"); // nothing left to redo
		assertEquals(moved, piles(screen));

		menu(host, "undoButton");
		// After the undo the count is back to 0, so this new move makes it 1; the redo that
		// follows must then leave the board unchanged.
		Play.tap(host, Play.card(screen, 9, "c")); // a new move clears redo
		String other = piles(screen);
		assertEquals(1, screen.moveCount);
		menu(host, "redoButton");
		assertEquals(other, piles(screen));
	}

	@Test
	public void hintFromTheMenuShowsUpToThreeMovesOrPointsOutEmptyCells() {
		Host host = Play.deal(1); // no useful move, four empty free cells
		GameScreen screen = host.screen();
		menu(host, "hintButton");
		assertEquals("Move cards to empty cells", banner(screen));
		assertTrue(screen.hintManager.running);
		host.tapWorld(540, 200); // the next touch dismisses it
		assertEquals(null, banner(screen));
		assertFalse(screen.hintManager.running);

		for (String card : new String[] { "6s", "9c", "2h", "6h" }) // fill the free cells
			Play.tap(host, Play.card(screen, Integer.parseInt(card.substring(0, 1)), card.substring(1)));
		// With all four cells filled, deal 1 has no useful move left. The hint says so and must
		// leave the board as it was.
		String board = piles(screen);
		menu(host, "hintButton");
		assertEquals("No useful moves found, try undo?", banner(screen));
		assertEquals(board, piles(screen));

		screen.newGame(7); // four useful moves once the ace of clubs is home
		host.run(2000);
		board = piles(screen);
		menu(host, "hintButton");
		// The full list holds four moves, although only three of them are animated.
		assertEquals(4, screen.hintManager.moves.size);
		assertTrue(screen.hintManager.running);
		// three moves shown take 4.0 s, then the board fades back until 4.25 s; four would take 5.5 s
		host.run(3800); // the tap ran 0.35 s of it: 4.15 s is within the fade-out
		assertTrue(screen.hintManager.running);
		// The earlier 3.8 s and this 0.4 s, after the tap's 0.35 s, reach 4.55 s, past the 4.25 s
		// end. So the hint has stopped, and the board matches the copy taken before it began.
		host.run(400);
		assertFalse(screen.hintManager.running);
		assertEquals(board, piles(screen));
	}
}
