/*
 * Test helpers that lay out an exact position. clear empties every pile of the screen, then place
 * and foundation append named cards. Because place only appends, clear should come first.
 */
package com.zensarex.freecell.board;

import com.zensarex.freecell.Play;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;

/** Test steps that lay out a known position: piles emptied, then named cards ("10h", "1s") placed. */
public final class Board {
	private Board() {
	}

	public static void clear(GameScreen screen) {
		for (Pile pile : screen.allPiles)
			pile.cards.clear();
	}

	/**
	 * The last character is the suit letter and the rest is the rank, so "10h" gives rank 10 and
	 * suit "h". Cards are added in order, with the last one on top.
	 */
	public static void place(GameScreen screen, Pile pile, String... cards) {
		for (String card : cards)
			pile.cards.add(Play.card(screen, Integer.parseInt(card.substring(0, card.length() - 1)),
					card.substring(card.length() - 1)));
	}

	/** Puts ace up to the given rank of the suit on the foundation. */
	static void foundation(GameScreen screen, int index, String suit, int upTo) {
		// Ranks 1 through upTo are added in order, so upTo 0 places nothing and the given rank
		// ends on top.
		for (int rank = 1; rank <= upTo; rank++)
			place(screen, screen.foundations.get(index), rank + suit);
	}
}
