package com.zensarex.freecell.pile;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.screen.GameScreen;

public class FoundationPile extends Pile {

	public FoundationPile(GameScreen screen) {
		super(screen, screen.game.findRegion("foundation_placeholder"));
	}

	@Override
	public boolean canPickUp(CardSprite card) {
		return card == cards.peek();
	}

	/**
	 * Override this method to check if a stack can be dropped
	 * on this pile.
	 * @param card bottom card being dropped
	 * @param length number of cards being dropped; at most 1
	 * @return true if the stack can be dropped
	 */
	@Override
	public boolean canAccept(CardSprite card, int length) {
		// Stacks of more than one card are never accepted.
		if (length > 1)
			return false;
		// Builds up by suit starting at rank 1. Each card must be one rank higher than cards.peek()
		// and of the same suit.
		return cards.size == 0 ? card.rank == 1 :
			card.rank == cards.peek().rank + 1 && 
				card.suit == cards.peek().suit;
	}
	
	@Override
	public void setup() {
	}
	
	@Override
	public void layoutCards(float deltaTime) {
		// Each card sits one unit above the previous one. Thirteen cards span 12 units.
		int i = 0;
		for (CardSprite card : cards) {
			card.moveTo(anchor.x,
				anchor.y + i);
			i++;
		}
	}
	
}
