package com.zensarex.freecell;

import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;
import com.zensarex.host.Host;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: a started app past its tutorial, and touches on cards and piles. */
public final class Play {
	private Play() {
	}

	/** Starts AndroidLauncher as after a first run (tutorial seen) and deals the numbered game. */
	public static Host deal(int gameNumber) {
		RuntimeEnvironment.getApplication().getSharedPreferences("FREECELL_PREFERENCES", 0).edit()
				.putBoolean("SEEN_TUTORIAL", true).commit();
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
		host.tapWorld(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() * 0.8f);
	}

	/** Drags the card (and the cards on it) onto the top card of the pile, or its empty slot. */
	public static void drag(Host host, CardSprite card, Pile target) {
		float x = target.anchor.d, y = target.anchor.e;
		if (target.cards.size > 0) {
			x = target.cards.peek().getX();
			y = target.cards.peek().getY();
		}
		host.dragWorld(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() * 0.8f,
				x + card.getWidth() / 2, y + card.getHeight() * 0.8f);
	}
}
