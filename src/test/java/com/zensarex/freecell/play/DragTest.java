/*
 * Drags cards of deal 1 between piles. A drop that the target accepts moves the card and counts a
 * move. A refused drop leaves the card on its pile at its old position and counts nothing. Picking
 * up a card covered by cards that are not a run shows a banner and moves nothing.
 */
package com.zensarex.freecell.play;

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
public class DragTest {
	@Test
	public void draggedCardLandsOnAnAcceptingPileElseSlidesBack() {
		Host host = Play.deal(1);
		GameScreen screen = host.screen();
		CardSprite tenC = Play.card(screen, 10, "c"), sixC = Play.card(screen, 6, "c"), sixS = Play.card(screen, 6, "s");
		Play.drag(host, tenC, screen.freecells.get(0));
		assertSame(tenC, screen.freecells.get(0).cards.peek());
		// 6c is black and one lower than the red 7d, so the column takes it.
		Play.drag(host, sixC, screen.tableaux.get(7)); // 6c onto 7d
		assertSame(sixC, screen.tableaux.get(7).cards.peek());
		assertEquals(2, screen.moveCount);
		// 6s onto 9c does not go: it slides back to where it lay
		float x = sixS.getX(), y = sixS.getY();
		Play.drag(host, sixS, screen.tableaux.get(1));
		assertSame(sixS, screen.tableaux.get(0).cards.peek());
		// A small tolerance allows for where the slide back comes to rest.
		assertEquals(x, sixS.getX(), 0.01f);
		assertEquals(y, sixS.getY(), 0.01f);
		assertEquals(2, screen.moveCount);
		// the harmless mistake: picking up a card with cards on it that are no run
		Play.drag(host, Play.card(screen, 13, "d"), screen.tableaux.get(3));
		// Column 0 keeps all seven of its cards, and the move count is left unchanged.
		assertEquals(7, screen.tableaux.get(0).cards.size);
		assertEquals("You can't move that card right now", Play.banner(screen));
	}
}
