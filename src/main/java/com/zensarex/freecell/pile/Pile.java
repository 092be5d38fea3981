package com.zensarex.freecell.pile;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensarex.input.TapButton;
import com.zensarex.util.Strings;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.screen.GameScreen;

/**
 * Base for card piles. Cards are laid out relative to anchor.
 */
public abstract class Pile extends TapButton {
	public Pile(GameScreen screen, TextureRegion image) {
		super(image);
		this.screen = screen;
		this.cards = new Array<CardSprite>();
		this.anchor = new Vector2();
	}
	
	/**
	 * Override this method to check if the given card can be
	 * taken from this pile.
	 * @param card card being moved
	 * @return true if the card can be moved
	 */
	public abstract boolean canPickUp(CardSprite card);
	
	public abstract boolean canAccept(CardSprite card, int length);
	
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
			card.moveTo(anchor.x, anchor.y);
	}
	
	public void snapCards() {
		for (CardSprite card : cards)
			card.stopAt(anchor.x, anchor.y);
	}
	
	public int countSelected() {
		int n = 0;
		for (CardSprite card : cards)
			if (card.dragging)
				n++;
		return n;
	}
	
	// draws the empty slot: tinted red when highlighted, fainter when idle
	void drawSlot(SpriteBatch batch) {
		// The slot is drawn 14 scaled units down and left of the anchor so it frames the card
		// area.
		float border = 14.0f * screen.getCardScale();
		setPosition(anchor.x - border, anchor.y - border);
		if (locked || touched)
			draw(batch, 0.9f);
		else {
			if (highlighted) {
				batch.setColor(1.0f, 0.0f, 0.0f, 0.5f);
				batch.draw(this, anchor.x - border, anchor.y - border,
					getWidth(), getHeight());
				// Resets the batch to (1, 1, 1, 1) after the red half-alpha draw so later draws do
				// not keep those values.
				batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			else
				draw(batch, 0.5f);
		}
	}
	
	public void drawCards(SpriteBatch batch, int layer) {
		// A layer of -1 draws only the empty slot, never cards.
		if (layer == -1)
			drawSlot(batch);
		else
			for (CardSprite card : cards) {
				if (card.getState() == layer) {
					// Selected cards are drawn twice: a dark translucent copy 7 units lower, then
					// the card itself. The two offsets cancel, so the position is unchanged.
					if (card.dragging) {
						card.translate(0.0f, -7.0f);
						card.setScale(1.06f, 1.0f);					
						card.setColor(0.0f, 0.0f, 0.0f, 0.2f);
						card.draw(batch);
						card.translate(0.0f, 7.0f);					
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
	public Array<CardSprite> cards;
	public Vector2 anchor;
	public final GameScreen screen;
	
	/**
	 * One "rank:symbol:isFaceUp()" entry per card, in list order, joined with commas.
	 */
	public String serialize() {
		String[] codes = new String[cards.size];
		for (int i = 0; i < cards.size; i++)
			codes[i] = cards.get(i).rank + ":" + 
				cards.get(i).suit.symbol() + ":" +
				cards.get(i).isFaceUp();
		return Strings.join(",", codes);
	}
		
}
