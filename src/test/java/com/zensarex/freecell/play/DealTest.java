/*
 * Checks that dealing a numbered game lays out its known columns, draws its number and counts the
 * deal under the stored number of free cells. cards prints a pile from bottom to top as rank and
 * suit symbol entries.
 */
package com.zensarex.freecell.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealTest {
	static String cards(Pile pile) {
		StringBuilder text = new StringBuilder();
		for (CardSprite card : pile.cards)
			text.append(card.rank).append(card.suit.symbol()).append(' ');
		return text.toString().trim();
	}

	@Test
	public void numberedGameDealsItsCardsShowsItsNumberAndCountsTheDealUnderTheOpenCells() {
		SharedPreferences stats = Play.prefs("FREECELL_STATISTICS");
		// Written before the first deal, so the screen starts with three cells.
		Play.prefs("FREECELL_PREFERENCES").edit().putInt("FREECELLS", 3).commit();
		Host host = Play.deal(7);
		GameScreen screen = host.screen();
		// Read after the first deal, so only newGame(1) below should add to the three-cell tally.
		int dealt3 = stats.getInt("DEALT_3_FREECELLS", 0), dealt4 = stats.getInt("DEALT_4_FREECELLS", 0);
		List<String> drawn = new ArrayList<>();
		// This layout records every text it is asked to lay out, so the drawn "Game #1" is found
		// without reading pixels.
		screen.game.glyphLayout = new GlyphLayout() {
			@Override
			public void setText(BitmapFont font, CharSequence text) {
				drawn.add(text.toString());
				super.setText(font, text);
			}
		};
		screen.newGame(1);
		host.run(2000);
		// The first column holds seven cards and the last holds six, each listed bottom to top,
		// with the last entry on top.
		assertEquals("11d 13d 2s 4c 3s 6d 6s", cards(screen.tableaux.get(0)));
		assertEquals("5h 3h 3c 7s 7d 10c", cards(screen.tableaux.get(7)));
		assertTrue(drawn.toString(), drawn.contains("Game #1"));
		assertEquals(dealt3 + 1, stats.getInt("DEALT_3_FREECELLS", 0));
		assertEquals(dealt4, stats.getInt("DEALT_4_FREECELLS", 0));
	}
}
