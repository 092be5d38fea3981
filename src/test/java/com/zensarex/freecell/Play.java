/*
 * Shared helpers for the Robolectric tests. They start the app with its tutorial marked seen and
 * deal a game, find cards, tap and drag them in world coordinates, read private fields by
 * reflection, read the message banner and press menu buttons. Every touch goes through Host, so
 * results come from the game's own input handling.
 */
package com.zensarex.freecell;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: a started app past its tutorial, touches on cards, piles and menu buttons. */
public final class Play {
	private Play() {
	}

	public static SharedPreferences prefs(String name) {
		// Mode 0 is Context.MODE_PRIVATE; tests use it to preset or check the game's saved values.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Starts AndroidLauncher as after a first run (tutorial seen) and deals the numbered game. */
	public static Host deal(int gameNumber) {
		// Written before the start so the tutorial doesn't run and take the first touches;
		// commit() writes it at once.
		prefs("FREECELL_PREFERENCES").edit().putBoolean("SEEN_TUTORIAL", true).commit();
		Host host = Host.start(1000);
		host.screen().newGame(gameNumber);
		host.run(2000);
		return host;
	}

	/** The card of the given rank and suit symbol (c, d, h, s). */
	public static CardSprite card(GameScreen screen, int rank, String suit) {
		for (CardSprite card : screen.deck.cards)
			if (card.rank == rank && card.suit.symbol().equals(suit))
				return card;
		throw new AssertionError("no card " + rank + suit);
	}

	public static void tap(Host host, CardSprite card) {
		// Touches near the card's top, the part still showing when later cards overlap its lower
		// part in a column.
		host.tapWorld(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() * 0.8f);
	}

	/** Drags the card (and the cards on it) onto the top card of the pile, or its empty slot. */
	public static void drag(Host host, CardSprite card, Pile target) {
		// Drops on the target's top card, or on the empty slot, at the same point relative to it
		// as the grab point on the moving card.
		float x = target.anchor.x, y = target.anchor.y;
		if (target.cards.size > 0) {
			x = target.cards.peek().getX();
			y = target.cards.peek().getY();
		}
		host.dragWorld(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() * 0.8f,
				x + card.getWidth() / 2, y + card.getHeight() * 0.8f);
	}

	/** A field of the game, private and inherited ones too. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// Walks up from the runtime class, so the most derived field of that name wins;
		// setAccessible reaches private fields.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name);
	}

	/** The banner's text while it shows, else null. */
	public static String banner(GameScreen screen) {
		// remaining above zero means the banner is still showing.
		return (float) field(screen.messageBanner, "remaining") > 0 ? field(screen.messageBanner, "message") : null;
	}

	/** Opens the menu overlay with a tap on empty table (below the cards) if it is closed, then taps the named button. */
	public static void menu(Host host, String button) {
		if (!host.screen().menuOverlay.open)
			host.tapWorld(540, 420);
		assertTrue(host.screen().menuOverlay.open);
		Sprite sprite = field(host.screen().menuOverlay, button);
		host.tapWorld(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}
}
