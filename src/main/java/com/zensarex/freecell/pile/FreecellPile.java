package com.zensarex.freecell.pile;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.screen.GameScreen;

public class FreecellPile extends Pile {

	public FreecellPile(GameScreen screen) {
		super(screen, screen.game.findRegion("freecell_placeholder"));
	}

	@Override
	public boolean canPickUp(CardSprite card) {
		// Any card may be taken from this pile.
		return true;
	}

	/**
	 * Override this method to check if a stack can be dropped
	 * on this pile.
	 * @param card bottom card being dropped
	 * @param length number of cards being dropped
	 * @return true if the stack can be dropped
	 */
	@Override
	public boolean canAccept(CardSprite card, int length) {
		// Only a single card is accepted, and only while cards.size is 0.
		return length == 1 && cards.size == 0;
	}
	
	@Override
	public void setup() {
	}
	
	@Override
	public void layoutCards(float deltaTime) {
		// Each card sits one unit above the previous one.
		int i = 0;
		for (CardSprite card : cards) {
			card.moveTo(anchor.x,
				anchor.y + i);
			i++;
		}
	}
}
