/*
 * Checks that a game is saved when the activity goes away and restored on the next start. board
 * joins each pile's serialize() output, each followed by '|', so whole boards compare as one
 * string. The first test saves after one move with three free cells set, switches the setting to
 * four, and expects the board, deck, move count, clock, undo history and three cells back. The
 * second spoils one saved tableau and expects the same deal replayed from its start. The third
 * writes saved keys by hand to see what restore keeps and skips, and that it deals at random with
 * no saved deal number.
 */
package com.zensarex.freecell.screen;

import static com.zensarex.freecell.Play.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.autoplay.CardMove;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.host.Host;
import com.zensarex.ui.GameTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {
	static String board(GameScreen screen) {
		StringBuilder text = new StringBuilder();
		for (Pile pile : screen.allPiles)
			text.append(pile.serialize()).append('|');
		return text.toString();
	}

	@Test
	public void pauseSavesTheGameAndTheNextStartBringsItBack() {
		prefs("FREECELL_PREFERENCES").edit().putInt("FREECELLS", 3).commit();
		Host host = Play.deal(8042);
		GameScreen screen = host.screen();
		CardSprite card = screen.tableaux.get(0).cards.peek();
		Play.drag(host, card, screen.freecells.get(0));
		assertSame(card, screen.freecells.get(0).cards.peek());
		String board = board(screen), deck = screen.deck.encodeState();
		int seconds = screen.stopWatch.getSeconds(), undo = screen.undoStack.size();
		// The whole teardown runs, so the game's pause handling writes the state before the
		// activity is destroyed.
		host.controller.pause().stop().destroy();
		// Changed after the save, so a restored count of 3 shows the saved game keeps its own
		// number of free cells.
		prefs("FREECELL_PREFERENCES").edit().putInt("FREECELLS", 4).commit();

		Host again = Host.start(0);
		GameScreen restored = again.screen();
		assertEquals(board, board(restored));
		assertEquals(deck, restored.deck.encodeState());
		assertEquals(8042, restored.deck.getDealNumber());
		assertEquals(1, restored.moveCount);
		assertEquals(seconds, restored.stopWatch.getSeconds());
		assertEquals(undo, restored.undoStack.size());
		CardMove move = (CardMove) restored.undoStack.peek();
		// The restored move points at the new screen's piles, not at the old ones.
		assertSame(restored.tableaux.get(0), move.source);
		assertSame(restored.freecells.get(0), move.target);
		assertEquals(3, restored.getFreecellCount());

		// the game goes on: the clock runs and undo takes the card back to its tableau
		again.run(2000);
		assertTrue(restored.stopWatch.getSeconds() > seconds);
		Play.menu(again, "undoButton");
		again.run(1000);
		assertEquals(0, restored.moveCount);
		assertEquals(0, restored.freecells.get(0).cards.size);
		// Compared by rank and suit, because the restored screen has its own card sprites.
		assertEquals(card.rank, restored.tableaux.get(0).cards.peek().rank);
		assertEquals(card.suit, restored.tableaux.get(0).cards.peek().suit);
	}

	@Test
	public void unreadableSavedStateReplaysTheSavedGameNumber() {
		Host host = Play.deal(31016);
		String dealt = board(host.screen());
		Play.drag(host, host.screen().tableaux.get(2).cards.peek(), host.screen().freecells.get(1));
		host.controller.pause().stop().destroy();
		// A token whose rank is not a number makes the saved board unreadable.
		prefs("FREECELL_GAME_STATE").edit().putString("TABLEAU_5", "ten:s:true").commit();

		Host again = Host.start(2000);
		GameScreen screen = again.screen();
		assertEquals(31016, screen.deck.getDealNumber());
		assertEquals(0, screen.moveCount);
		// Nothing of the save survives but the deal number: no moves and the board as first dealt.
		assertEquals(dealt, board(screen));
	}

	@Test
	public void restoreSkipsWhatMatchesNothingAndDealsAtRandomWithoutASavedNumber() {
		// No deal number is saved here. TABLEAU_0 holds one token naming no card, and the second
		// undo entry names a pile that does not exist.
		prefs("FREECELL_GAME_STATE").edit().putBoolean("GAME_SAVED", true).putInt("MOVES_TAKEN", 2)
				.putString("STOP_WATCH", new Json().toJson(new GameTimer()))
				.putString("TABLEAU_0", "13:s:true,14:x:true,12:h:true").putString("FREECELL_1", "5:c:true")
				.putString("UNDO_HISTORY", "tableaux0:freecells1:1:false:,tableaux0:nowhere:1:false:").commit();
		Host host = Host.start(0);
		GameScreen screen = host.screen();
		// the token naming no card is skipped, the pile keeps the rest
		Pile tableau = screen.tableaux.get(0);
		assertEquals(2, tableau.cards.size);
		assertEquals("13s 12h", tableau.cards.get(0).rank + tableau.cards.get(0).suit.symbol() + " "
				+ tableau.cards.get(1).rank + tableau.cards.get(1).suit.symbol());
		assertEquals(5, screen.freecells.get(1).cards.peek().rank);
		assertEquals(2, screen.moveCount);
		// an unknown pile name leaves that end of the saved move empty; the count comes from the settings
		assertSame(screen.freecells.get(1), ((CardMove) screen.undoStack.get(0)).target);
		assertNull(((CardMove) screen.undoStack.get(1)).target);
		assertEquals(4, screen.getFreecellCount());
		host.controller.pause().stop().destroy();

		// Cleared and rewritten with only an unreadable tableau and no deal number, so restore has
		// nothing to replay.
		prefs("FREECELL_GAME_STATE").edit().clear().putBoolean("GAME_SAVED", true).putString("TABLEAU_0", "x")
				.putString("STOP_WATCH", new Json().toJson(new GameTimer())).commit();
		screen = Host.start(2000).screen();
		assertNotEquals(0, screen.deck.getDealNumber());
		int cards = 0;
		for (Pile pile : screen.allPiles)
			cards += pile.cards.size;
		// All 52 cards are dealt out and none are left with the dealer.
		assertEquals(52, cards);
		assertEquals(0, screen.dealer.cards.size);
	}
}
