/*
 * Robolectric tests of the New Game dialog: replaying, the next and random deals, the keypad for a
 * chosen number, and the ad attempt on each new game. Each test deals with Play.deal(), opens the
 * dialog through the menu, presses buttons at their centres and checks the result with
 * assertDealt().
 */
package com.zensarex.freecell;

import static com.zensarex.freecell.Play.field;
import static com.zensarex.freecell.Play.menu;
import static com.zensarex.freecell.MenuOverlayTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zensarex.freecell.dialog.BaseDialog;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;
import com.zensarex.util.RandomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	/** Presses a button of the New Game dialog (opened from the menu) and waits for the deal. */
	static void newGame(Host host, String button) {
		menu(host, "newButton");
		press(host, host.screen().newGameDialog, button);
		// 2000 ms of frames lets the deal and any auto-moves finish before the checks.
		host.run(2000);
	}

	static void assertDealt(GameScreen screen, int number) {
		assertEquals(number, screen.deck.getDealNumber());
		assertTrue(screen.gameInProgress);
		// all 52 cards on the tableaux but for the aces (and twos) the auto-move took up, one move each
		int up = 0, down = 0;
		for (int i = 0; i < 4; i++) {
			up += screen.foundations.get(i).cards.size;
			assertEquals(0, screen.freecells.get(i).cards.size);
		}
		for (int i = 0; i < 8; i++)
			down += screen.tableaux.get(i).cards.size;
		assertEquals(52, up + down);
		assertEquals(up, screen.moveCount);
	}

	@Test
	public void replayNextAndRandomDealTheirGames() throws Exception {
		Host host = Play.deal(5);
		GameScreen screen = host.screen();
		Play.drag(host, screen.tableaux.get(0).cards.peek(), screen.freecells.get(0));
		int moves = screen.moveCount;
		assertTrue(moves > 0);
		// a touch outside the dialog's frame closes it and deals nothing
		menu(host, "newButton");
		assertTrue(screen.newGameDialog.visible);
		host.tapWorld(540, 100);
		assertFalse(screen.newGameDialog.visible);
		assertEquals(moves, screen.moveCount);
		// The card parked in the free cell is still there, so nothing was dealt.
		assertEquals(1, screen.freecells.get(0).cards.size);
		newGame(host, "replayButton");
		assertDealt(screen, 5);
		newGame(host, "nextButton");
		assertDealt(screen, 6);
		// Starting from the highest number shows that Next wraps round to deal 1.
		screen.newGame(9999999);
		host.run(2000);
		newGame(host, "nextButton");
		assertDealt(screen, 1);
		// Replaces RandomUtils' private static random with a seeded one. A second Random(7) with
		// the same bound then predicts the deal, as long as the random button draws one
		// nextInt(9999999) first.
		Field random = RandomUtils.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new Random(7));
		newGame(host, "randomButton");
		assertDealt(screen, new Random(7).nextInt(9999999));
	}

	@Test
	public void keypadBuildsTheNumberAndPlayDealsIt() {
		Host host = Play.deal(5);
		GameScreen screen = host.screen();
		menu(host, "newButton");
		press(host, screen.newGameDialog, "specificButton");
		BaseDialog keypad = (BaseDialog) field(screen.newGameDialog, "gamePanel");
		// Play with nothing entered does nothing and the keypad stays; "<" on nothing too; no leading 0
		press(host, keypad, "playButton");
		press(host, keypad, "backspaceButton");
		press(host, keypad, "zeroButton");
		assertTrue(keypad.visible);
		assertEquals("", field(keypad, "gameNumber"));
		assertEquals(5, screen.deck.getDealNumber());
		// Ten keys are pressed but the entry stops at seven digits, so eight, nine and zero are
		// dropped.
		String[] keys = { "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "zero" };
		for (String key : keys)
			press(host, keypad, key + "Button");
		assertEquals("1234567", field(keypad, "gameNumber"));
		// Backspace removes the 7, and a 0 after other digits is accepted.
		press(host, keypad, "backspaceButton");
		press(host, keypad, "zeroButton");
		assertEquals("1234560", field(keypad, "gameNumber"));
		press(host, keypad, "playButton");
		host.run(2000);
		assertFalse(keypad.visible);
		assertDealt(screen, 1234560);
		// each showing starts empty
		menu(host, "newButton");
		press(host, screen.newGameDialog, "specificButton");
		assertEquals("", field(keypad, "gameNumber"));
	}

	@Test
	public void adServiceTriesNoMoreThanOneAdIn30sAndDealsAllTheSame() {
		Host host = Play.deal(5);
		GameScreen screen = host.screen();
		// the stand-in's interstitial is built and never loads: the deal comes all the same
		Object ads = screen.game.adManager;
		assertNotNull(field(ads, "interstitial"));
		long shown = (long) field(ads, "lastShownTime");
		newGame(host, "nextButton");
		assertDealt(screen, 6);
		long tried = (long) field(ads, "lastShownTime");
		// lastShownTime moves forward when an ad is tried, even though none is shown.
		assertTrue(tried > shown);
		// a second new game within 30 seconds tries no ad and is dealt straight away
		newGame(host, "nextButton");
		assertDealt(screen, 7);
		// The unchanged stamp shows that no ad was tried this time.
		assertEquals(tried, (long) field(ads, "lastShownTime"));
	}
}
