/*
 * Checks the text drawn over the game and the format of the game timer. Recorder stands in for the
 * game's font and notes each string drawn together with its x. frame swaps a fresh one in, runs
 * one 20 ms step and returns what that step drew, so each check of the current state needs a new
 * frame call. The first test compares the moves, game number and timer texts and their order
 * across the screen, then turns the showMoves and showTimer settings off one at a time. The second
 * drives a GameTimer directly.
 */
package com.zensarex.freecell.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zensarex.freecell.Play;
import com.zensarex.host.Host;
import com.zensarex.ui.GameTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HudTest {
	/** The game's font, noting the text of each glyph layout it draws (read back from the glyphs) and its x. */
	static class Recorder extends BitmapFont {
		final Map<String, Float> drawn = new LinkedHashMap<String, Float>();

		Recorder(BitmapFont font) {
			// Built from the same font data, regions and integer-position setting, so it draws
			// exactly as the font it replaces.
			super(font.getData(), font.getRegions(), font.usesIntegerPositions());
		}

		@Override
		public void draw(Batch batch, GlyphLayout layout, float x, float y) {
			StringBuilder text = new StringBuilder();
			// The text is rebuilt by casting each glyph id to a char, which gives back the drawn
			// string because a glyph's id is its character code.
			for (GlyphLayout.GlyphRun run : layout.runs)
				for (BitmapFont.Glyph glyph : run.glyphs)
					text.append((char) glyph.id);
			// Keyed by text in a LinkedHashMap, so a string drawn twice in one frame keeps only
			// its last x.
			drawn.put(text.toString(), x);
			super.draw(batch, layout, x, y);
		}
	}

	/** What the game's font draws in one frame. */
	static Map<String, Float> frame(Host host) {
		Recorder font = new Recorder(host.screen().game.font);
		host.screen().game.font = font;
		host.run(20);
		return font.drawn;
	}

	/**
	 * String.matches needs the whole text to fit, so "2:05" counts as a time but an hour form such
	 * as "1:02:05" does not.
	 */
	static boolean showsTime(Map<String, Float> drawn) {
		for (String text : drawn.keySet())
			if (text.matches("\\d+:\\d\\d"))
				return true;
		return false;
	}

	@Test
	public void movesRunningTimerAndGameNumberShowEachHiddenWhenItsSettingIsOff() {
		Host host = Play.deal(617);
		GameScreen screen = host.screen();
		Play.drag(host, screen.tableaux.get(0).cards.peek(), screen.freecells.get(0));
		Map<String, Float> drawn = frame(host);
		String time = screen.stopWatch.format();
		// The map itself is the failure message, showing everything that was drawn.
		assertTrue(drawn.toString(), drawn.containsKey("Moves: 1") && drawn.containsKey(time));
		// moves at the left, the game number centred, the timer at the right
		assertTrue(drawn.get("Moves: 1") < drawn.get("Game #617") && drawn.get("Game #617") < drawn.get(time));

		int seconds = screen.stopWatch.getSeconds();
		host.run(3000);
		// After 3000 ms of frames the clock must have gained at least two whole seconds.
		assertTrue(screen.stopWatch.getSeconds() >= seconds + 2);
		drawn = frame(host);
		assertTrue(drawn.containsKey(screen.stopWatch.format()) && !drawn.containsKey(time));

		screen.game.preferences.showMoves = false;
		drawn = frame(host);
		assertFalse(drawn.containsKey("Moves: 1"));
		assertTrue(showsTime(drawn) && drawn.containsKey("Game #617"));
		screen.game.preferences.showMoves = true;
		screen.game.preferences.showTimer = false;
		drawn = frame(host);
		assertFalse(showsTime(drawn));
		assertTrue(drawn.containsKey("Moves: 1") && drawn.containsKey("Game #617"));
	}

	@Test
	public void timerTextIsMinutesAndSecondsThenHoursAndStandsStillWhenStopped() {
		GameTimer timer = new GameTimer();
		timer.setSeconds(125);
		// 125 s is 2 min 5 s; below an hour the minutes carry no leading zero.
		assertEquals("2:05", timer.format());
		timer.setSeconds(3725);
		// 3725 s is 1 h, 2 min and 5 s, so hours appear and minutes get two digits.
		assertEquals("1:02:05", timer.format());
		timer.advance(5);
		// Not started yet, so advance adds nothing.
		assertEquals("1:02:05", timer.format());
		timer.start();
		timer.advance(5);
		assertEquals("1:02:10", timer.format());
		// frames of a sixtieth of a second add up to whole seconds
		timer.reset();
		// 61 frames give 61/60 s, a little over one second, so the check does not hang on sixty
		// float sixtieths summing to exactly 1.
		for (int frame = 0; frame < 61; frame++)
			timer.advance(1 / 60f);
		assertEquals(1, timer.getSeconds());
		assertEquals("0:01", timer.format());
	}
}
