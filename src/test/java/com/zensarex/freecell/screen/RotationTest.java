/*
 * Checks that configuration changes lay the board out again for the new screen shape. anchors
 * writes every pile's anchor into one string, so two layouts compare as a whole. turn applies
 * Robolectric qualifiers, passes the resulting configuration to the activity and runs 1 s of
 * frames. The test flips to landscape and checks the view, card scale and the three bands of piles
 * inside the view. It then flips back to portrait and expects the first layout exactly. Last, it
 * moves to a taller portrait screen.
 */
package com.zensarex.freecell.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {
	static String anchors(GameScreen screen) {
		StringBuilder text = new StringBuilder();
		for (Pile pile : screen.allPiles)
			text.append(pile.anchor.x).append(',').append(pile.anchor.y).append(' ');
		return text.toString();
	}

	static void turn(Host host, String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		host.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		host.run(1000);
	}

	@Test
	public void aPortraitLandscapeFlipLaysThePilesOutAgainForTheNewShape() {
		Host host = Play.deal(5);
		GameScreen screen = host.screen();
		OrthographicCamera camera = screen.game.camera;
		String portrait = anchors(screen);
		float scale = screen.getCardScale();
		assertEquals(1080, camera.viewportWidth, 0.1f);

		turn(host, "+land");
		assertFalse(screen.game.isPortrait());
		// In landscape the view's height, not its width, is the 1080 units.
		assertEquals(1080, camera.viewportHeight, 0.1f);
		assertNotEquals(scale, screen.getCardScale(), 0.01f);
		// landscape: free cells in a column at the left, foundations in one at the right, tableaux between
		float width = 211 * screen.getCardScale(), height = 286 * screen.getCardScale();
		float left = camera.position.x - camera.viewportWidth / 2, bottom = camera.position.y - camera.viewportHeight / 2;
		for (int i = 0; i < 4; i++) {
			assertEquals(screen.freecells.get(0).anchor.x, screen.freecells.get(i).anchor.x, 0.1f);
			assertEquals(screen.foundations.get(0).anchor.x, screen.foundations.get(i).anchor.x, 0.1f);
		}
		for (int i = 0; i < 8; i++) {
			Pile tableau = screen.tableaux.get(i);
			// Each tableau lies wholly right of the free-cell column and wholly left of the
			// foundation column.
			assertTrue(screen.freecells.get(0).anchor.x + width <= tableau.anchor.x);
			assertTrue(tableau.anchor.x + width <= screen.foundations.get(0).anchor.x);
		}
		// every pile fits the new view (the layout shifts all piles right by the cards' 14-unit inset)
		String landscape = anchors(screen);
		float inset = 14 * screen.getCardScale();
		for (Pile pile : screen.allPiles)
			if (pile != screen.dealer)
				assertTrue(landscape, pile.anchor.x - inset >= left && pile.anchor.x - inset + width <= left + camera.viewportWidth
						&& pile.anchor.y >= bottom && pile.anchor.y + height <= bottom + camera.viewportHeight);
		CardSprite card = screen.tableaux.get(0).cards.get(0);
		assertEquals(screen.tableaux.get(0).anchor.x, card.getX(), 0.5f);
		assertEquals(width, card.getWidth(), 0.5f);

		turn(host, "+port");
		assertTrue(screen.game.isPortrait());
		assertEquals(portrait, anchors(screen));
		// Back in portrait, the card scale and every anchor match the first layout.
		assertEquals(scale, screen.getCardScale(), 0.0001f);

		// a taller screen, still portrait: the view grows with it and the piles are laid out again
		turn(host, "+h560dp");
		// 1080 * 560 / 320 = 1890: the view height grows with the screen in the same ratio, 1080
		// units across 320.
		assertEquals(1080 * 560 / 320f, camera.viewportHeight, 0.1f);
		assertNotEquals(portrait, anchors(screen));
	}
}
