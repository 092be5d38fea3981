package com.zensarex.freecell.pile;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.a_2;
import com.zensarex.input.TapButton;
import com.zensarex.util.Strings;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.screen.GameScreen;

/**
 * Base for card piles. Cards are laid out relative to anchor.
 */
public abstract class Pile extends TapButton {
	public Pile(GameScreen game, n image) {
		super(image);
		this.screen = game;
		this.cards = new a_2<CardSprite>();
		this.anchor = new k();
	}
	
	/**
	 * Override this method to check if the given card can be
	 * taken from this pile.
	 * @param card card being moved
	 * @return true if the card can be moved
	 */
	public abstract boolean canDrop(CardSprite card);
	
	public abstract boolean canDropStack(CardSprite card, int length);
	
	public boolean canPickUp(CardSprite card) {
		return canDrop(card);
	}
	
	public boolean canAccept(CardSprite card, int length) {
		return canDropStack(card, length);
	}
	
	public float getBaseWidth() {
		return getRegionWidth();
	}
	
	public float getBaseHeight() {
		return getRegionHeight();
	}
	
	public abstract void setup();
	
	/**
	 * enabled is not cleared here.
	 */
	public void resetState() {
		locked = false;
		highlighted = false;
		touched = false;
	}
	
	/**
	 * move each card in pile to appropriate location
	 * @param deltaTime seconds since last frame (for animation)
	 */
	public void layoutCards(float deltaTime) {
		// By default every card goes to the anchor itself, so they sit exactly on top of one
		// another.
		for (CardSprite card : cards)
			card.moveTo(anchor.d, anchor.e);
	}
	
	public void snapCards() {
		for (CardSprite card : cards)
			card.stopAt(anchor.d, anchor.e);
	}
	
	public int countSelected() {
		int n = 0;
		for (CardSprite card : cards)
			if (card.dragging)
				n++;
		return n;
	}
	
	// draws the empty slot: tinted red when highlighted, fainter when idle
	void drawSlot(l batch) {
		// The slot is drawn 14 scaled units down and left of the anchor so it frames the card
		// area.
		float border = 14.0f * screen.getCardScale();
		setPosition(anchor.d - border, anchor.e - border);
		if (locked || touched)
			draw(batch, 0.9f);
		else {
			if (highlighted) {
				batch.a(1.0f, 0.0f, 0.0f, 0.5f);
				batch.a(this, anchor.d - border, anchor.e - border,
					e(), f());
				// Resets the batch to (1, 1, 1, 1) after the red half-alpha draw so later draws do
				// not keep those values.
				batch.a(1.0f, 1.0f, 1.0f, 1.0f);
			}
			else
				draw(batch, 0.5f);
		}
	}
	
	public void drawCards(l batch, int stackId) {
		// A stackId of -1 draws only the empty slot, never cards.
		if (stackId == -1)
			drawSlot(batch);
		else
			for (CardSprite card : cards) {
				if (card.getStackId() == stackId) {
					// Selected cards are drawn twice: a dark translucent copy 7 units lower, then
					// the card itself. The two offsets cancel, so the position is unchanged.
					if (card.dragging) {
						card.offset(0.0f, -7.0f);
						card.setScale(1.06f, 1.0f);					
						card.setColor(0.0f, 0.0f, 0.0f, 0.2f);
						card.draw(batch);
						card.offset(0.0f, 7.0f);					
						card.setScale(1.02f);					
						card.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						card.draw(batch);
					}
					else {
						// Scale and color are reset so a card drawn earlier as selected does not
						// keep its shadow settings.
						card.setScale(1.0f);
						card.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						card.draw(batch);
					}
				}
			}
	}
	
	public boolean locked;
	public boolean enabled;
	public boolean needsMoreFreecells;
	public boolean highlighted = false;
	public a_2<CardSprite> cards;
	public k anchor;
	public final GameScreen screen;
	
	/**
	 * One "rank:symbol:release()" entry per card, in list order, joined with commas.
	 */
	public String serialize() {
		String[] codes = new String[cards.b];
		for (int i = 0; i < cards.b; i++)
			codes[i] = cards.a(i).rank + ":" + 
				cards.a(i).suit.symbol() + ":" +
				cards.a(i).release();
		return Strings.join(",", codes);
	}
		
}
