/*
 * Checks that sending the activity to the background and back replaces the textures the game
 * rebuilds and that play carries on. Recorder is a SpriteBatch that notes each texture it switches
 * to. frame installs a fresh one for a single 20 ms step and returns that set. The test opens the
 * background picker so its textures are drawn, compares the sets from before a pause, a 60 s idle
 * and a resume, then makes a move and checks the move count and the clock.
 */
package com.zensarex.freecell.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.Play;
import com.zensarex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	/** The game's batch, noting every texture it draws from. */
	static class Recorder extends SpriteBatch {
		final Set<Texture> drawn = new LinkedHashSet<Texture>();

		@Override
		protected void switchTexture(Texture texture) {
			// switchTexture runs only when the bound texture changes, and the set keeps one entry
			// per texture however often it is drawn.
			drawn.add(texture);
			super.switchTexture(texture);
		}
	}

	static Set<Texture> frame(Host host) {
		Recorder batch = new Recorder();
		host.screen().game.batch = batch;
		host.run(20);
		return batch.drawn;
	}

	@Test
	public void resumeFromTheBackgroundRebuildsTheTexturesAndTheGameGoesOn() {
		Host host = Play.deal(99);
		GameScreen screen = host.screen();
		screen.menuDialog.backgroundPicker.show();
		host.run(1000);
		Set<Texture> before = frame(host);
		Texture fade = screen.fadeTexture;
		int seconds = screen.stopWatch.getSeconds();

		host.controller.pause();
		// Sixty seconds pass on the main looper while paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		host.controller.resume();
		Set<Texture> after = frame(host);
		// background, colour picker gradient and cursor are new; the atlas pages and the font stay
		Set<Texture> gone = new LinkedHashSet<Texture>(before), added = new LinkedHashSet<Texture>(after);
		gone.removeAll(after);
		added.removeAll(before);
		// Exactly three textures drop out of the frame and three new ones take their place, so any
		// other texture rebuilt on resume would fail here.
		assertEquals(3, gone.size());
		assertEquals(3, added.size());
		assertNotSame(fade, screen.fadeTexture);

		host.key(KeyEvent.KEYCODE_BACK);
		host.key(KeyEvent.KEYCODE_BACK);
		CardSprite card = screen.tableaux.get(3).cards.peek();
		Play.drag(host, card, screen.freecells.get(2));
		assertSame(card, screen.freecells.get(2).cards.peek());
		assertEquals(1, screen.moveCount);
		// The clock still runs after the resume.
		assertTrue(screen.stopWatch.getSeconds() > seconds);
	}
}
