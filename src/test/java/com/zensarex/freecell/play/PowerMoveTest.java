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
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerMoveTest {
	/** Lays the cards, taken from wherever they lie, onto the pile. */
	static void put(GameScreen screen, Pile pile, int... rankSuit) {
		for (int i = 0; i < rankSuit.length; i += 2) {
			CardSprite card = Play.card(screen, rankSuit[i], "cdhs".substring(rankSuit[i + 1], rankSuit[i + 1] + 1));
			for (Pile from : screen.allPiles)
				if (from.cards.removeValue(card, true))
					from.cards.b--; // the short name of size
			pile.cards.add(card);
		}
	}

	private static void touch(Host host, int action, CardSprite at) {
		Vector3 point = host.toScreen(at.getX() + at.getWidth() / 2, at.getY() + at.getHeight() * 0.8f);
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, point.x, point.y, 0);
		((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
		host.run(100);
	}

	@Test
	public void runWalksOverOneCardAtATimeThroughTheFreeSpace() {
		Play.prefs("FREECELL_PREFERENCES").edit().putBoolean("AUTO_MOVE", false).commit();
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		final int C = 0, D = 1, H = 2, S = 3;
		Pile from = screen.tableaux.get(7), to = screen.tableaux.get(6), column = screen.tableaux.get(5), cell = screen.freecells.get(3);
		put(screen, to, 10, C);
		put(screen, from, 9, H, 8, S, 7, D, 6, C);
		put(screen, screen.tableaux.get(0), 7, H, 12, C, 1, S, 1, C, 2, C, 3, D);
		put(screen, screen.freecells.get(0), 2, H);
		put(screen, screen.freecells.get(1), 6, H);
		put(screen, screen.freecells.get(2), 8, H);
		put(screen, cell, 1, H);
		host.run(500);
		CardSprite nineH = Play.card(screen, 9, "h");
		// no free cell and one empty column: (0 + 1) * 2^1 = 2 cards may move, not 4
		touch(host, MotionEvent.ACTION_DOWN, nineH);
		touch(host, MotionEvent.ACTION_MOVE, to.cards.peek());
		assertEquals("You need more free cells to move those", Play.banner(screen));
		touch(host, MotionEvent.ACTION_UP, to.cards.peek());
		host.run(500);
		assertSame(nineH, from.cards.get(from.cards.size - 4));
		assertEquals(0, screen.moveCount);
		Play.tap(host, Play.card(screen, 1, "h")); // frees a cell: (1 + 1) * 2^1 = 4
		Play.drag(host, nineH, to);
		assertFalse(screen.gameInProgress);
		boolean cellUsed = false, columnUsed = false;
		int[] sizes = { from.cards.size, to.cards.size, column.cards.size, cell.cards.size };
		for (int frame = 0; frame < 300 && screen.effect != null; frame++) {
			host.run(16);
			int[] now = { from.cards.size, to.cards.size, column.cards.size, cell.cards.size };
			int changed = 0;
			for (int i = 0; i < 4; i++)
				changed += Math.abs(now[i] - sizes[i]);
			assertTrue("one card at a time", changed <= 2);
			sizes = now;
			cellUsed |= cell.cards.size > 0;
			columnUsed |= column.cards.size > 0;
		}
		assertTrue(cellUsed && columnUsed && screen.gameInProgress);
		assertEquals("10c 9h 8s 7d 6c", DealTest.cards(to).replaceAll(".* (10c)", "$1"));
		assertEquals(0, column.cards.size + cell.cards.size);
		assertEquals(1 + 9, screen.moveCount);
	}
}
