/*
 * Plays the win animation, in which the 52 foundation cards are released one at a time and fly off
 * sideways under gravity, bouncing off the bottom and side edges of the safe area. activate
 * (called by start) records the bounds, clears the counters, hides the overlays and sets running.
 * Each update first waits out a short delay while the foundations keep laying out. It then sets
 * the launch velocities once and moves every released card. reset restores bounds and counters
 * without touching running.
 */
package com.zensarex.freecell.animation;

import com.zensarex.util.Geometry;
import com.zensarex.freecell.CardSprite;
import com.zensarex.freecell.FreecellGame;
import com.zensarex.freecell.pile.Pile;
import com.zensarex.freecell.screen.GameScreen;

public class CascadeAnimation extends Animator {
	
	// Cards are dropped into the cascade at this rate
	private static final float DROP_RATE = 10.0f;
	
	public CascadeAnimation(GameScreen screen) {
		super(screen);
		this.game = screen.game;
	}

	private final FreecellGame game;

	private float minX;
	private float maxX;
	private float baseY;
	private float dropTimer;
	private int dropCount;
	private float delay;
	private boolean initialized;

	/**
	 * position self with new velocity, accounting for gravity
	 * @param card the sprite to move
	 * @param elapsedTime seconds to advance
	 */
	private void applyGravity(CardSprite card, float elapsedTime) {
		float x_base = card.getX();
		float vx = card.cascadeVelocity.x;
		card.setX(x_base + vx * elapsedTime);
		float y_base = card.getY();
		float vy = card.cascadeVelocity.y;
		// Constant downward acceleration. The position step uses the velocity from before the
		// step, and the velocity is updated afterwards. For example, vy 0 over 0.1 s drops the
		// card 20 units and leaves vy at -400.
		float acc = -4000.0f;
		card.setY(y_base + vy * elapsedTime + 0.5f * acc * elapsedTime * elapsedTime);
		card.cascadeVelocity.y += acc * elapsedTime;
	}
	
	private void initCascade() {
		if (!initialized) {
			// Snapping puts every card at rest on its pile anchor, so maxY and the launch start
			// from settled positions.
			for (Pile pile : screen.allPiles)
				pile.snapCards();
			float maxY = 0.0f;
			for (CardSprite card : screen.deck.cards)
				maxY = Math.max(maxY, card.getY());
			for (CardSprite card: screen.deck.cards) {
				if (game.preferences.freecellsOnLeft)
					card.cascadeVelocity.x = -800.0f;
				else	
					card.cascadeVelocity.x = 800.0f;
				// With g = 4000, an upward speed of sqrt(8000·h) lifts a card exactly h before it
				// falls, so each card peaks at the height of the highest card. For example, a card
				// 50 below maxY starts at about 632.
				if (screen.isSideLayout())
					card.cascadeVelocity.y = (float) Math.sqrt((maxY - card.getY()) * 8000.0f);
				else
					card.cascadeVelocity.y = 0.0f;
			}
			initialized = true;
		}	
	}
	
	public void start() {
		activate(true);
	}
	
	public void update(float dt) {
		if (running) {
			for (CardSprite card : screen.deck.cards)
				card.advance(dt);
			delay -= dt;
			if (delay > 0.0f)
				for (Pile pile : screen.foundations)
					pile.layoutCards(dt);
			else {
				initCascade();
				// A frame longer than 0.1 s is skipped entirely, including the drop timer, so a
				// stall doesn't fling cards through the bounds.
				if (dt > 0.1f)
					return;
				dropTimer += dt;
				// Releases one card per 0.1 s, up to 52. Subtracting the interval instead of
				// zeroing the timer carries leftover time into the next release.
				if (dropTimer > 1.0f / DROP_RATE && dropCount < 52) {
					dropCount++;
					dropTimer -= 1.0f / DROP_RATE;
				}
				for (int i = 0; i < dropCount; i++) {
					// Cards leave from the top of each foundation downward, one suit pile after
					// another, which needs every foundation to hold 13 cards. For example, i = 14
					// gives suit 1, rank 1, index 11.
					int suit = i / 13;
					int rank = i - 13 * suit;
					CardSprite card = screen.foundations.get(suit).cards.get(12 - rank);
					// check if we bounce
					float bounce = Geometry.quadraticRoot(card.getY() - baseY, card.cascadeVelocity.y, -4000.0f); 
					// If the card reaches baseY within this frame, it moves to the contact time,
					// flips its vertical velocity and spends the rest of dt moving upward.
					if (bounce >= 0.0f && bounce < dt) {
						applyGravity(card, bounce);
						card.cascadeVelocity.y *= -1.0f;
						applyGravity(card, dt - bounce);
					}
					else
						applyGravity(card, dt);
					// check for hitting wall
					if (card.getX() > maxX) {
						card.setX(maxX);
						card.cascadeVelocity.x *= -1.0f;
					}
					else if (card.getX() < minX) {
						card.setX(minX);
						card.cascadeVelocity.x *= -1.0f;
					}
				}	
			}
		}
	}

	public void activate(boolean playSound) {
		if (!running) {
			minX = game.getSafeLeft();
			baseY = game.getSafeBottom();
			// maxX limits the left edge so the card's right edge stays inside the safe right
			// bound.
			maxX = game.getSafeRight() - screen.deck.cards.get(0).getWidth();
			dropTimer = 0.0f;
			dropCount = 0;
			delay = 0.3f;
			screen.menuOverlay.hide();
			screen.helpDialog.hide();
			screen.menuDialog.hide();
			screen.statisticsDialog.hide();
			running = true;
			// Clearing initialized makes the launch velocities be recomputed once the new delay
			// runs out.
			initialized = false;
			if (playSound)
				screen.sounds.play(screen.sounds.winSound);
		}
	}
	
	public void stop() {
		running = false;
	}
	
	/**
	 * Repeats the setup from activate but leaves running, the dialogs and the sound alone.
	 */
	public void reset() {
		minX = game.getSafeLeft();
		baseY = game.getSafeBottom();
		maxX = game.getSafeRight() - screen.deck.cards.get(0).getWidth();
		dropTimer = 0.0f;
		dropCount = 0;
		delay = 0.3f;
		initialized = false;
	}
}
