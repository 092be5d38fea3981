package com.zensarex.freecell.pile;

import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.screen.GameScreen;

public class TableauPile extends Pile {
	
	public float spacing;

	public TableauPile(GameScreen screen) {
		super(screen, screen.game.findRegion("tableau_placeholder"));
	}
	
	/**
	 * Count the number of consecutive rank-descending /
	 * color-alternating cards starting at the top of the
	 * pile
	 * @param pile
	 * @return number of cards in suit
	 */
	private int countRun(TableauPile pile) {
		// Walks backward from the end of the list while each earlier card is one rank higher and
		// of the other color. Example: red 9, black 8, red 7 gives 3.
		int n = 1;
		if (pile.cards.size == 0)
			return 0;
		if (pile.cards.size == 1)
			return 1;
		for (int i = 1; i < pile.cards.size; i++) {
			CardSprite c1 = pile.cards.get(pile.cards.size - i);
			CardSprite c2 = pile.cards.get(pile.cards.size - i - 1);
			if (c2.rank != c1.rank + 1)
				break;
			if (c2.suit.isRed() == c1.suit.isRed())
				break;
			n++;
		}
		return n;
	}

	@Override
	public boolean canPickUp(CardSprite card) {
		// can take if we have enough stuff to move
		return countRun(this) >= 
			cards.size - cards.indexOf(card, true);	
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
		// An empty pile takes any card. Otherwise the card must be one rank lower and of the other
		// color. length is not checked.
		return cards.size == 0 ? true :
			card.rank == cards.peek().rank - 1 &&
				card.suit.isRed() != cards.peek().suit.isRed();
	}
	
	@Override
	public void setup() {
	}
	
	@Override
	public void layoutCards(float deltaTime) {
		for (CardSprite card : cards)
			card.enabled = card.isFaceUp();				
		if (cards.size > 0) {
			float cardHeight = 
				cards.get(0).getHeight();
			float boardHeight = anchor.y;
			if (screen.game.isPortrait()) {
				// Gap is the smaller of 0.30 card heights (0.26 in landscape) and anchor.y /
				// (count - 1), so the last card stays at or above y = 0. Example: height 100,
				// anchor.y 200, 21 cards gives min(30, 10) = 10. With one card the division gives
				// infinity, so the height-based value is used.
				spacing = Math.min(0.30f * cardHeight, 
					(boardHeight - 0) / (cards.size - 1));
			}
			else {
				spacing = Math.min(0.26f * cardHeight, 
					(boardHeight - 0) / (cards.size - 1));
			}
			float offset = 0.0f;
			// Cards step downward from the anchor in list order.
			for (int i = 0; i < cards.size; i++) {
				cards.get(i).moveTo(anchor.x,
					anchor.y - offset);
				offset += spacing;
			}
		}
	}
	
	public int getRunLength() {
		return countRun(this);
	}

}
