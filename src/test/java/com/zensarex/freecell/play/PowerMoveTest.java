/*
 * Checks the limit on how many cards one drag may move and how an allowed run is then carried out.
 * The test clears the board and builds a position by hand. A drag of a four-card run is refused
 * with a banner and no move counted. One free cell is then opened and the same drag is repeated,
 * stepping the host in 16 ms frames to see that cards travel one at a time, using both the free
 * cell and the empty column as stops.
 */
package com.zensarex.freecell.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector3;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.board.Board;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerMoveTest {
	/**
	 * Converts a point on the card, at its horizontal centre and 0.8 of its height above its y,
	 * into screen pixels. It dispatches the touch to the content view's first child, then runs the
	 * host 100 ms so the game handles it before the next touch.
	 */
	private static void touch(Host host, int action, CardSprite at) {
		Vector3 point = host.toScreen(at.getX() + at.getWidth() / 2, at.getY() + at.getHeight() * 0.8f);
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, point.x, point.y, 0);
		((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
		host.run(100);
	}

	@Test
	public void runWalksOverOneCardAtATimeThroughTheFreeSpace() {
		// Set before the deal, so the game starts with automatic moves off.
		Play.prefs("FREECELL_PREFERENCES").edit().putBoolean("AUTO_MOVE", false).commit();
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		Pile from = screen.tableaux.get(7), to = screen.tableaux.get(6), column = screen.tableaux.get(5), cell = screen.freecells.get(3);
		Board.clear(screen);
		Board.place(screen, to, "10c");
		Board.place(screen, from, "9h", "8s", "7d", "6c");
		// Columns 0 to 4 hold one card each, column 5 stays empty, 6 holds 10c and 7 holds the
		// run, so exactly one column is empty.
		String[] others = { "13c", "13d", "13h", "13s", "12c" }; // the other columns hold a card each
		for (int i = 0; i < others.length; i++)
			Board.place(screen, screen.tableaux.get(i), others[i]);
		Board.place(screen, screen.freecells.get(0), "2h");
		Board.place(screen, screen.freecells.get(1), "6h");
		Board.place(screen, screen.freecells.get(2), "8h");
		Board.place(screen, cell, "1h");
		host.run(500);
		CardSprite nineH = Play.card(screen, 9, "h");
		// no free cell and one empty column: (0 + 1) * 2^1 = 2 cards may move, not 4
		touch(host, MotionEvent.ACTION_DOWN, nineH);
		touch(host, MotionEvent.ACTION_MOVE, to.cards.peek());
		assertEquals("You need more free cells to move those", Play.banner(screen));
		touch(host, MotionEvent.ACTION_UP, to.cards.peek());
		host.run(500);
		// The refused drag left the run where it was: 9h is still fourth from the top of its
		// column.
		assertSame(nineH, from.cards.get(from.cards.size - 4));
		assertEquals(0, screen.moveCount);
		Play.tap(host, Play.card(screen, 1, "h")); // frees a cell: (1 + 1) * 2^1 = 4
		Play.drag(host, nineH, to);
		// While the move plays out gameInProgress is false; the loop below watches for at most 300
		// frames, until activeSequence clears.
		assertFalse(screen.gameInProgress);
		boolean cellUsed = false, columnUsed = false;
		int[] sizes = { from.cards.size, to.cards.size, column.cards.size, cell.cards.size };
		for (int frame = 0; frame < 300 && screen.activeSequence != null; frame++) {
			host.run(16);
			int[] now = { from.cards.size, to.cards.size, column.cards.size, cell.cards.size };
			int changed = 0;
			for (int i = 0; i < 4; i++)
				changed += Math.abs(now[i] - sizes[i]);
			// One card leaving one pile and landing on another changes the summed sizes by 2, so
			// more than 2 in a frame means several cards moved together.
			assertTrue("one card at a time", changed <= 2);
			sizes = now;
			cellUsed |= cell.cards.size > 0;
			columnUsed |= column.cards.size > 0;
		}
		assertTrue(cellUsed && columnUsed && screen.gameInProgress);
		assertEquals("10c 9h 8s 7d 6c", DealTest.cards(to));
		assertEquals(0, column.cards.size + cell.cards.size);
		// The tap counts 1 and the run counts 9. Its steps are 6c to cell, 7d to column, 6c onto
		// 7d, 8s to cell, 9h onto 10c, 8s onto 9h, 6c to cell, 7d onto 8s, and 6c onto 7d.
		assertEquals(1 + 9, screen.moveCount);
	}
}
