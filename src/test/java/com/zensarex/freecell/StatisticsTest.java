/*
 * Robolectric test of the statistics dialog. It fills GameStatistics with known tallies, opens the
 * dialog from the menu and checks the text actually drawn. It then takes the reset confirmation
 * through cancel, an outside tap and yes, checking both the drawn rows and the saved preferences.
 */
package com.zensarex.freecell;

import static com.zensarex.freecell.Play.field;
import static com.zensarex.freecell.Play.menu;
import static com.zensarex.freecell.MenuOverlayTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zensarex.freecell.dialog.ConfirmDialog;
import com.zensarex.freecell.dialog.StatisticsScreen;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	/** The texts the game's font draws in one frame, joined with "|". */
	static String shown(Host host) {
		// Starting with "|" bounds each drawn text on both sides, the first one included, so a row
		// can be matched cell by cell with contains().
		StringBuilder texts = new StringBuilder("|");
		BitmapFont font = host.screen().game.font;
		// Swaps in a font built from the same data that records every text passed to this draw
		// overload. It runs one 16 ms frame, then puts the original back. Texts drawn through
		// other draw overloads are not recorded.
		host.screen().game.font = new BitmapFont(font.getData(), font.getRegions(), font.usesIntegerPositions()) {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
				texts.append(text).append('|');
				return super.draw(batch, text, x, y);
			}
		};
		host.run(16);
		host.screen().game.font = font;
		return texts.toString();
	}

	@Test
	public void showsTalliesAndRecordsAndResetAsksFirst() {
		Host host = Play.deal(5);
		GameScreen screen = host.screen();
		GameStatistics stats = screen.statistics;
		stats.dealt4Freecells = 3;
		stats.won4Freecells = 2;
		stats.dealt3Freecells = stats.won3Freecells = 1;
		stats.dealt2Freecells = 0;
		stats.dealt1Freecell = 4;
		stats.won1Freecell = 1;
		// 65 s should show as 1:05, and 3725 s (1 h 2 min 5 s) as 01:02:05.
		stats.fastestWin = 65;
		stats.fastestDealNumber = 11;
		stats.slowestWin = 3725;
		stats.slowestDealNumber = 22;
		stats.fewestMoves = 80;
		stats.fewestMovesDealNumber = 33;
		stats.mostMoves = 150;
		stats.mostMovesDealNumber = 44;
		menu(host, "statsButton");
		StatisticsScreen dialog = screen.statisticsDialog;
		assertTrue(dialog.visible);
		String shown = shown(host);
		// none dealt with two cells shows 0%, not a failure
		for (String row : new String[] { "|Dealt|Won|%|", "|4 Free Cells:|3|2|67%|", "|3 Free Cells:|1|1|100%|",
				"|2 Free Cells:|0|0|0%|", "|1 Free Cell:|4|1|25%|", "|Fastest Win:|1:05|(#11)|",
				"|Slowest Win:|01:02:05|(#22)|", "|Fewest Moves:|80|(#33)|", "|Most Moves:|150|(#44)|" })
			assertTrue(row + " in " + shown, shown.contains(row));
		// Reset asks first; Cancel, or a touch beside the question, keeps everything
		ConfirmDialog confirm = field(dialog, "resetDialog");
		press(host, dialog, "resetButton");
		assertTrue(confirm.visible);
		assertTrue(shown(host).contains("|Reset All Statistics|Are you sure?|"));
		press(host, confirm, "noButton");
		assertFalse(confirm.visible);
		press(host, dialog, "resetButton");
		host.tapWorld(540, 150);
		assertFalse(confirm.visible);
		assertTrue(dialog.visible);
		assertEquals(3, stats.dealt4Freecells);
		assertEquals(150, stats.mostMoves);
		// Reset clears all but this deal, and keeps it so
		press(host, dialog, "resetButton");
		press(host, confirm, "yesButton");
		assertFalse(confirm.visible);
		shown = shown(host);
		// The current deal, played with four cells, is counted again after the reset, so Dealt
		// reads 1 and Won 0.
		for (String row : new String[] { "|4 Free Cells:|1|0|0%|", "|1 Free Cell:|0|0|0%|", "|Fastest Win:|0:00|(#0)|",
				"|Most Moves:|0|(#0)|" })
			assertTrue(row + " in " + shown, shown.contains(row));
		SharedPreferences saved = Play.prefs("FREECELL_STATISTICS");
		// The default of -1 makes a missing key fail instead of passing as 0.
		assertEquals(1, saved.getInt("DEALT_4_FREECELLS", -1));
		assertEquals(0, saved.getInt("DEALT_1_FREECELL", -1));
		assertEquals(0, saved.getInt("FASTEST_DEAL_NUMBER", -1));
		// a touch beside the table closes it
		host.tapWorld(900, -150);
		assertFalse(dialog.visible);
	}
}
