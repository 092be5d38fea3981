/*
 * A pile that takes any card or stack, lets any card be picked up, and neither sets up nor lays
 * out its cards, so cards keep the positions they are given. It draws its slot on layer -1, and
 * otherwise only the cards whose state equals the layer.
 */
package com.zensarex.freecell.pile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.screen.GameScreen;

public class DealerPile extends Pile {
	public int dealIndex = 0;

	public DealerPile(GameScreen screen) {
		super(screen, screen.game.findRegion("freecell_placeholder"));
	}

	/**
	 * No check at all: any card, buried or not, can be picked up.
	 */
	@Override
	public boolean canPickUp(CardSprite card) {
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
		// Any card or stack of any length is accepted.
		return true;
	}
	
	@Override
	public void drawCards(SpriteBatch batch, int layer) {
		// -1 draws the slot. Positive layers draw at 1.02 scale, and other layers at 1.0. Selection is
		// not drawn here.
		if (layer == -1)
			drawSlot(batch);
		else if (layer > 0)
			for (CardSprite card : cards) {
				if (card.getState() == layer) {
					card.setScale(1.02f);
					card.setColor(1.0f, 1.0f, 1.0f, 1.0f); // prevent dimming
					card.draw(batch);
				}
			}			
		else
			for (CardSprite card : cards)
				if (card.getState() == layer) {
					// Layer 0 and other negative layers draw at normal scale. Colour is reset to
					// opaque white on each draw so a tint set elsewhere doesn't carry over.
					card.setScale(1.0f);
					card.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					card.draw(batch);
				}			
	}
	
	@Override
	public void setup() {
	}
	
	/**
	 * Left empty so cards keep the positions set elsewhere instead of collapsing onto the anchor.
	 */
	@Override
	public void layoutCards(float deltaTime) {
	}
	
}
