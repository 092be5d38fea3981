/*
 * Checks the automatic move of cards to the foundations. With the AUTO_MOVE preference stored off
 * before the deal, the ace stays put while the host runs. Once the live preferences turn it on,
 * the next run moves the ace home as one counted, undoable move. The second test lays out a
 * position by hand and checks, from the text of every pile, which cards go home by themselves.
 */
package com.zensarex.freecell.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoMoveTest {
	@Test
	public void acesGoHomeByThemselvesOnlyWithTheSettingOn() {
		// The preference is written before Play.deal, so the dealt game starts with auto move
		// already off.
		Play.prefs("FREECELL_PREFERENCES").edit().putBoolean("AUTO_MOVE", false).commit();
		Host host = Play.deal(7); // the ace of clubs lies on top of the second column
		GameScreen screen = host.screen();
		CardSprite ace = Play.card(screen, 1, "c");
		assertSame(ace, screen.tableaux.get(1).cards.peek());
		host.run(1000);
		assertSame(ace, screen.tableaux.get(1).cards.peek());
		assertEquals(0, screen.moveCount);

		// This changes the running screen's preferences object rather than the stored value, so
		// the next run sees it without a restart.
		screen.game.preferences.autoMove = true;
		host.run(1000);
		assertSame(ace, screen.foundations.get(0).cards.peek());
		assertEquals(1, screen.moveCount);
		assertEquals(1, screen.undoStack.size());
	}

	@Test
	public void onlyAcesTwosAndCardsWhoseLowerOppositeColourCardsAreUpAreSafe() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		Board.clear(screen);
		Board.foundation(screen, 0, "h", 2);
		Board.foundation(screen, 1, "c", 2);
		Board.foundation(screen, 2, "s", 1);
		Board.place(screen, screen.tableaux.get(0), "4h", "3h"); // 3h once both black twos are up, 4h never
		Board.place(screen, screen.tableaux.get(1), "3c"); // the two of diamonds is not up
		Board.place(screen, screen.tableaux.get(2), "1d"); // an ace goes to the empty foundation
		Board.place(screen, screen.tableaux.get(3), "2d", "5s");
		Board.place(screen, screen.freecells.get(0), "2s"); // a two goes on its ace
		// Trace: 2s goes onto 1s, then 3h goes because both black twos are now up, and 1d goes to
		// the empty foundation. 3c stays because 2d is not up, 4h stays, and 2d lies under 5s, so
		// the count is 3.
		host.run(2000);
		assertEquals("|||||1h 2h 3h |1c 2c |1s 2s |1d |4h |3c ||2d 5s ||||| moves 3", MenuUndoHintTest.piles(screen));
	}
}
