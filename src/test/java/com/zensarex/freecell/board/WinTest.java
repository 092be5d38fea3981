/*
 * Checks what the last card going home does. The win is counted once, the extreme times and move
 * counts are kept with their deal numbers, a new record shows a banner, the clock stops, the cards
 * cascade, and a touch opens the new game dialog. lastCardOut builds a position one move from a
 * win. win finishes it by placing the king directly, and records prints the statistics as one
 * string to compare.
 */
package com.zensarex.freecell.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensarex.freecell.GameStatistics;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinTest {
	/** All cards home but the king of spades, which lies alone on the first column. */
	static void lastCardOut(GameScreen screen) {
		Board.clear(screen);
		Board.foundation(screen, 0, "h", 13);
		Board.foundation(screen, 1, "c", 13);
		Board.foundation(screen, 2, "d", 13);
		Board.foundation(screen, 3, "s", 12);
		Board.place(screen, screen.tableaux.get(0), "13s");
	}

	/**
	 * The format is four-cell wins, a slash, three-cell wins, then each record as value#deal
	 * number.
	 */
	static String records(GameStatistics s) {
		return s.won4Freecells + "/" + s.won3Freecells + " fastest " + s.fastestWin + "#" + s.fastestDealNumber
				+ " slowest " + s.slowestWin + "#" + s.slowestDealNumber + " fewest " + s.fewestMoves + "#"
				+ s.fewestMovesDealNumber + " most " + s.mostMoves + "#" + s.mostMovesDealNumber;
	}

	@Test
	public void theLastCardHomeCountsTheWinOnceThenATouchOffersANewGame() {
		Play.prefs("FREECELL_PREFERENCES").edit().putBoolean("AUTO_MOVE", false).commit();
		Host host = Play.deal(5);
		GameScreen screen = host.screen();
		lastCardOut(screen);
		// Set to 51 before the winning tap, which makes it 52, the value all four move records
		// show.
		screen.moveCount = 51;
		screen.stopWatch.setSeconds(75);
		host.run(500);
		Play.tap(host, Play.card(screen, 13, "s"));
		assertEquals(13, screen.foundations.get(3).cards.size);
		// The first win sets every record at once, all for deal 5, yet the banner names only
		// Fewest Moves.
		assertEquals("1/0 fastest 75#5 slowest 75#5 fewest 52#5 most 52#5", records(screen.statistics));
		assertEquals("New Record! Fewest Moves", Play.banner(screen));
		assertTrue(screen.winAnimation.running);
		float y = Play.card(screen, 1, "h").getY();
		// The private millis field is read by reflection before and after 1.5 s of running; equal
		// values show the stopwatch no longer advances.
		Object millis = Play.field(screen.stopWatch, "millis");
		host.run(1500);
		assertEquals(millis, Play.field(screen.stopWatch, "millis")); // the clock stopped
		assertTrue(y != Play.card(screen, 1, "h").getY()); // the cards cascade
		assertFalse(screen.newGameDialog.visible);
		host.tapWorld(540, 200);
		assertTrue(screen.newGameDialog.visible);

		// A new host started after destroy reloads the saved game, which is already won. Its
		// foundation is full again, and the counts must not grow on load.
		host.controller.pause().stop().destroy(); // the won game is saved, and is not counted again
		screen = Host.start(1000).screen();
		assertEquals(13, screen.foundations.get(3).cards.size);
		assertEquals("1/0 fastest 75#5 slowest 75#5 fewest 52#5 most 52#5", records(screen.statistics));
	}

	/** Deals the numbered game and wins it with the given free cells, time and moves. */
	static void win(Host host, int game, int freecells, int seconds, int moves) {
		GameScreen screen = host.screen();
		screen.newGame(game);
		host.run(1500);
		// The king is placed directly rather than tapped, so the move count is not raised: the
		// moves passed in are exactly what gets recorded, as the later asserts show. The run at
		// the end is what notices the win.
		lastCardOut(screen);
		Board.place(screen, screen.foundations.get(3), "13s");
		// Cell count, time and moves are set before the host runs, so the win is recorded with
		// them.
		screen.setFreecellCount(freecells);
		screen.stopWatch.setSeconds(seconds);
		screen.moveCount = moves;
		screen.messageBanner.reset(); // the last game's banner goes
		host.run(100);
	}

	@Test
	public void recordsKeepTheExtremesWithTheirGameNumbersAndCountEachWinOnce() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		screen.game.preferences.autoMove = false;
		win(host, 11, 4, 100, 50);
		assertEquals("1/0 fastest 100#11 slowest 100#11 fewest 50#11 most 50#11", records(screen.statistics));
		// Trace: 40 moves beats 50, so fewest becomes 40#12, and 200 s beats 100, so slowest
		// becomes 200#12. Three cells raise the second tally to 1.
		win(host, 12, 3, 200, 40);
		assertEquals("1/1 fastest 100#11 slowest 200#12 fewest 40#12 most 50#11", records(screen.statistics));
		assertEquals("New Record! Fewest Moves", Play.banner(screen));
		// 50 s is under 100 s and 60 moves is over 50, so fastest and most both go to deal 13; the
		// banner names Fastest Win.
		win(host, 13, 4, 50, 60);
		assertEquals("2/1 fastest 50#13 slowest 200#12 fewest 40#12 most 60#13", records(screen.statistics));
		assertEquals("New Record! Fastest Win", Play.banner(screen));
		win(host, 14, 4, 150, 45); // no record
		assertEquals("3/1 fastest 50#13 slowest 200#12 fewest 40#12 most 60#13", records(screen.statistics));
		assertEquals(null, Play.banner(screen));

		screen.winAnimation.stop(); // the win is seen again, but counted once
		host.run(100);
		assertEquals("3/1 fastest 50#13 slowest 200#12 fewest 40#12 most 60#13", records(screen.statistics));
		// The stored statistics also hold 13, so records are written to preferences, not only kept
		// on the screen object.
		assertEquals(13, Play.prefs("FREECELL_STATISTICS").getInt("FASTEST_DEAL_NUMBER", 0));
	}
}
